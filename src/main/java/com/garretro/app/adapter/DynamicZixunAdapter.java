/*
 * Lists ZiXunItemCartEntity items in ZinxunListItem rows, each showing a news title, a time text
 * and a small picture loaded by URL. The first creation of a row caches its views in a ViewHolder
 * tag, and recycled rows reuse it. All three shown values are rebound on every getView call. The
 * list is held by reference and swapped through replaceDatas.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.service.entity.ZiXunItemCartEntity;
import com.garretro.app.widget.ZinxunListItem;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class DynamicZixunAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZiXunItemCartEntity> dataLists;

	public DynamicZixunAdapter(Context context, List<ZiXunItemCartEntity> datas) {
		mContext = context;
		dataLists = datas;
	}

	/**
	 * Replaces the list reference and triggers a redraw; null shows nothing.
	 */
	public void replaceDatas(List<ZiXunItemCartEntity> datalists) {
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
		ViewHolder viewHolder = null;
		// Builds and tags a new row only when none is recycled.
		if (convertView == null) {
			convertView = new ZinxunListItem(mContext);
			viewHolder = new ViewHolder();

			viewHolder.titleTv = ((ZinxunListItem) convertView).getTitleTv();
			viewHolder.bgImg = ((ZinxunListItem) convertView).getBgImg();
			viewHolder.playerImg = ((ZinxunListItem) convertView)
					.getPlayerImg();
			viewHolder.titleTvDate = ((ZinxunListItem) convertView)
					.getTitleTvDate();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ZiXunItemCartEntity video = dataLists.get(position);
		viewHolder.titleTv.setText(video.getNewsTitle());
		// getcTime() is shown exactly as returned, with no date formatting.
		viewHolder.titleTvDate.setText(video.getcTime());
		// The image URL is reset on each bind, so a reused row loads this item's picture.
		viewHolder.bgImg.setImageUrl(video.getNewsSmallPic());

		return convertView;
	}

	/**
	 * Child views of a ZinxunListItem, cached so they are looked up once per row.
	 */
	public class ViewHolder {
		private TextView titleTv;
		private TextView titleTvDate;
		private ImageLoadView bgImg;
		private ImageView playerImg;
	}

}
