/*
 * Hosts caller-built views as pager pages. Each view is both the page and its key, so
 * isViewFromObject matches by identity and destroyItem simply detaches it. clearAllData and
 * changeList only replace the list reference and do not notify.
 */
package com.garretro.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of views: page i shows views.get(i). getItemPosition returns POSITION_NONE so
 * that changeList followed by notifyDataSetChanged redraws every page.
 */
public class ViewPageAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPageAdapter(List<View> views) {
		this.views = views;
	}

	public void clearAllData() {
		views = new ArrayList<View>();
	}

	public void changeList(List<View> list) {
		views = list;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view still attached elsewhere, such as one reused after changeList, is detached first
		// because addView rejects a child that already has a parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
