/*
 * Drives a ListView of GoodsListItem rows whose count follows the size of a String list. Each row
 * gets a gray icon background, a fixed title text and the price 180.0 formatted by
 * StringUtils.formatMoney, without reading its list element. The adapter itself is the click
 * listener for every row's add-goods image. A click shows the add-to-cart text through
 * ToastUtil.testShow.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.GoodsListItem;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private List<String> dataLists;

	public GoodsListAdapter(Context context, List<String> datas) {
		mContext = context;
		dataLists = datas;
	}

	/**
	 * Keeps the new list by reference and redraws; only its size affects what is shown.
	 */
	public void replaceDatas(List<String> datalists) {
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
		// Creates the row and caches its four child views only when no recycled view is given.
		if (convertView == null) {
			convertView = new GoodsListItem(mContext);
			viewHolder = new ViewHolder();

			viewHolder.iconImg = ((GoodsListItem) convertView).getIconImg();
			viewHolder.titleTv = ((GoodsListItem) convertView).getTitleTv();
			viewHolder.valueTv = ((GoodsListItem) convertView).getValueTv();
			viewHolder.addGoodsImg = ((GoodsListItem) convertView).getAddGoodsImg();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// All row content is set on every call, so recycled rows need no clearing.
		viewHolder.iconImg.setBackgroundColor(Color.GRAY);
		viewHolder.titleTv.setText("猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称猪肉名称");
		viewHolder.valueTv.setText(StringUtils.formatMoney(180.0));
		// One listener instance serves all rows, and onClick receives only the view, so it cannot
		// tell which row was tapped.
		viewHolder.addGoodsImg.setOnClickListener(this);
		return convertView;
	}

	public class ViewHolder {
		private TextView titleTv;
		private TextView valueTv;
		private ImageView iconImg;
		private ImageView addGoodsImg;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.testShow(mContext, "添加购物车");
	}
}
