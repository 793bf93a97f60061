/*
 * Shows MeMberItemCartEntity rows in DigitalListItemWidget2 views, writing the card name, count,
 * expiry and code straight from the entity getters. It adds no labels and no date formatting. Rows
 * are recycled through a ViewHolder stored in each widget's tag. The constructor takes no
 * MemberCallback, so mMemCallback keeps its default null when it is passed to each new widget.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.widget.DigitalListItemWidget2;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class DigitalListAdapter2 extends BaseAdapter {
	private Context mContext;
	private List<MeMberItemCartEntity> dataLists;
	DigitalListItemWidget2.MemberCallback mMemCallback;

	public DigitalListAdapter2(Context context,
			List<MeMberItemCartEntity> datas) {
		mContext = context;
		dataLists = datas;
	}

	/**
	 * Replaces the list reference and redraws; null shows no rows.
	 */
	public void replaceData(List<MeMberItemCartEntity> dataLists) {
		this.dataLists = dataLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (dataLists == null) ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects position below getCount().
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New widgets get their views cached in the tag, and recycled ones read the cached holder
		// back.
		if (convertView == null) {
			convertView = new DigitalListItemWidget2(mContext, mMemCallback);
			viewHolder = new ViewHolder();

			viewHolder.cardNameTitle = ((DigitalListItemWidget2) convertView)
					.getCardNameTitle();
			viewHolder.numSun = ((DigitalListItemWidget2) convertView)
					.getNumSum();
			viewHolder.endTime = ((DigitalListItemWidget2) convertView)
					.getEndTime();
			viewHolder.jihuoCode = ((DigitalListItemWidget2) convertView)
					.getJihuoCode();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every bind overwrites all four texts, so recycled rows show nothing stale in them.
		MeMberItemCartEntity mMeMberEntity = dataLists.get(position);
		viewHolder.cardNameTitle.setText(mMeMberEntity.getCardName());
		viewHolder.numSun.setText(mMeMberEntity.getNums());
		viewHolder.endTime.setText(mMeMberEntity.geteTime());
		viewHolder.jihuoCode.setText(mMeMberEntity.getCode());
		return convertView;
	}

	/**
	 * Child-view cache for a DigitalListItemWidget2 row.
	 */
	public class ViewHolder {
		public TextView cardNameTitle, numSun, endTime, jihuoCode, numCur;
		public ImageLoadView imgSmallpic;

	}
}
