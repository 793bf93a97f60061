/*
 * Lists VideoEntity items as DynamicListItem rows that show a title and a background image loaded
 * from the entity's image URL. New rows cache their title, background and player views in a
 * ViewHolder tag. Recycled rows reuse that holder and are rebound on each call.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.widget.DynamicListItem;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoEntity> dataLists;

	public DynamicAdapter(Context context, List<VideoEntity> datas) {
		mContext = context;
		dataLists = datas;
	}

	/**
	 * Keeps the list by reference and redraws; null means no rows.
	 */
	public void replaceDatas(List<VideoEntity> datalists) {
		dataLists = datalists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (dataLists == null) ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Position must be below getCount().
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Creates and tags a row only when none is recycled; otherwise the existing holder is read
		// from the tag.
		if (convertView == null) {
			convertView = new DynamicListItem(mContext);
			viewHolder = new ViewHolder();

			viewHolder.titleTv = ((DynamicListItem) convertView).getTitleTv();
			viewHolder.bgImg = ((DynamicListItem) convertView).getBgImg();
			viewHolder.playerImg = ((DynamicListItem) convertView)
					.getPlayerImg();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VideoEntity video = dataLists.get(position);
		viewHolder.titleTv.setText(video.getTitle());
		// The URL is set on every bind, so a recycled row is pointed at this item's image.
		viewHolder.bgImg.setImageUrl(video.getImgUrl());

		return convertView;
	}

	/**
	 * Caches the row's child views fetched once from DynamicListItem.
	 */
	public class ViewHolder {
		private TextView titleTv;
		private ImageLoadView bgImg;
		private ImageView playerImg;
	}

}
