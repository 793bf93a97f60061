/*
 * Backs an item list with ActivityTypeEntity objects. getCount treats a null list as empty, and
 * getView reuses a recycled GoodsTypesItemWidget or builds one, then sets its image from the
 * entity's small picture URL. replaceData swaps the held list and notifies observers so the rows
 * are rebuilt.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretro.app.service.entity.ActivityTypeEntity;
import com.garretro.app.widget.GoodsTypesItemWidget;

import java.util.List;

/**
 * Activities, one image row (GoodsTypesItemWidget) each.
 */
public class ActivitysTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ActivityTypeEntity> dataLists;

	public ActivitysTypeAdapter(Context context, List<ActivityTypeEntity> datas) {
		mContext = context;
		dataLists = datas;
	}

	public void replaceData(List<ActivityTypeEntity> datalists) {
		dataLists = datalists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null counts as zero rows, so the adapter may be built before any data arrives.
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
		if (convertView == null) {
			convertView = new GoodsTypesItemWidget(mContext);
		}
		((GoodsTypesItemWidget) convertView).getImg().setImageUrl(dataLists.get(position).getSmallPic());
		return convertView;
	}
}
