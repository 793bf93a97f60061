package com.garretro.app.adapter;

import android.view.View;

import java.util.List;

/**
 * The fixed two-page pagers (YouhuiquanFragmentActivity, PlanOrderActivity) use the same view pager
 * as the banners.
 */
public class ViewPagerAdapter extends ViewPageAdapter {

	public ViewPagerAdapter(List<View> views) {
		super(views);
	}
}
