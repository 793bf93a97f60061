/*
 * Fills a ListView with MeMberItemCartEntity rows shown in DigitalListItemWidget2 views, which are
 * built with the MemberCallback from the constructor. A recycled row keeps its ViewHolder in its
 * tag, so only new rows look up their text views. Every bind writes the card name, period count,
 * expiry date and code. It also hands the status, code and entity to the widget itself. The list
 * is held by reference and replaced through replaceData.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.DigitalListItemWidget2;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.List;

public class DigitalListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MeMberItemCartEntity> dataLists;
	DigitalListItemWidget2.MemberCallback mMemCallback;

	public DigitalListAdapter(Context context,
			List<MeMberItemCartEntity> datas, DigitalListItemWidget2.MemberCallback memBerCallback) {
		mContext = context;
		mMemCallback = memBerCallback;
		dataLists = datas;
	}

	/**
	 * Swaps in the list by reference and redraws; null yields zero rows.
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
		// Relies on position being below getCount().
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row, so the widget is created and its views are
		// cached in a tag. Otherwise the tag from that earlier creation is read back.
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
			viewHolder.statusBt = ((DigitalListItemWidget2) convertView)
					.getStatusTypeBt();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MeMberItemCartEntity mMeMberEntity = dataLists.get(position);
		// Prefixing an empty string turns a null card name into the text null.
		viewHolder.cardNameTitle.setText("" + mMeMberEntity.getCardName());
		// Wraps the count in the 共…期 label, so nums 12 gives 共12期.
		viewHolder.numSun.setText("共" + mMeMberEntity.getNums() + "期");
		// geteTime() must be a decimal long, because Long.parseLong throws NumberFormatException
		// on null or non-numeric text. The parsed value goes to StringUtils.getDateTimeNoDetail
		// and 到期 is appended to the result.
		viewHolder.endTime
				.setText(StringUtils.getDateTimeNoDetail(Long
						.parseLong(mMeMberEntity.geteTime()))
						+ "到期");
		// The status, code and entity below are set on the widget on every bind, so a recycled
		// widget carries the current row's values.
		viewHolder.jihuoCode.setText("激活码：" + mMeMberEntity.getCode());

		((DigitalListItemWidget2) convertView).setStatusTypeBt(mMeMberEntity
				.getStatus());

		((DigitalListItemWidget2) convertView).setJihuoCode(""
				+ mMeMberEntity.getCode());
		((DigitalListItemWidget2) convertView)
				.setMeMberItemCartEntity(mMeMberEntity);
		return convertView;
	}

	/**
	 * Holds the widget's child views, looked up once when the widget is created.
	 */
	public class ViewHolder {
		public TextView cardNameTitle, numSun, endTime, jihuoCode, statusBt,
				numCur;
		public ImageLoadView imgSmallpic;

	}

}
