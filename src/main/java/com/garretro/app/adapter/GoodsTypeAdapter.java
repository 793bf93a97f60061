/*
 * Shows GoodsTypeEntity objects as image rows. getView reuses a recycled GoodsTypesItemWidget or
 * builds one, then loads the entity's getsUrl value into its image. replaceData replaces the held
 * list by reference and calls notifyDataSetChanged so the view refreshes.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.widget.GoodsTypesItemWidget;

import java.util.List;

/**
 * Goods categories, one image row (GoodsTypesItemWidget) each.
 */
public class GoodsTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<GoodsTypeEntity> dataLists;

	public GoodsTypeAdapter(Context context, List<GoodsTypeEntity> datas) {
		mContext = context;
		dataLists = datas;
	}

	public void replaceData(List<GoodsTypeEntity> datalists) {
		dataLists = datalists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (dataLists == null) ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView gets a new widget; a recycled one must already be a
		// GoodsTypesItemWidget for the cast below to work.
		if (convertView == null) {
			convertView = new GoodsTypesItemWidget(mContext);
		}
		((GoodsTypesItemWidget) convertView).getImg().setImageUrl(dataLists.get(position).getsUrl());
		return convertView;
	}
}
