/*
 * Lists PayMentEntity objects as PayMentListItem rows, using each method's parameterValue as the
 * row image URL. The list and the PayMentCallback are fixed at construction, and a tap on a row
 * passes the entity bound to that row to the callback.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretro.app.service.entity.PayMentEntity;
import com.garretro.app.widget.PayMentListItem;

import java.util.List;

/**
 * Payment methods, one image row (PayMentListItem) each; a tap reports the method to the callback.
 */
public class PayMentAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayMentEntity> dataLists;
	/**
	 * May be null; taps are then ignored.
	 */
	private PayMentCallback mCallback;

	public interface PayMentCallback {
		void onPayMentChoosed(PayMentEntity item);
	}

	public PayMentAdapter(Context context, List<PayMentEntity> datas, PayMentCallback callback) {
		mContext = context;
		dataLists = datas;
		mCallback = callback;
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
		if (convertView == null) {
			convertView = new PayMentListItem(mContext);
		}
		final PayMentEntity item = dataLists.get(position);
		((PayMentListItem) convertView).getImg().setImageUrl(item.getParameterValue());
		// A new listener is set on every bind, replacing the one left from the row's previous
		// position, and item is captured as final, so a recycled row never reports a stale entity.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onPayMentChoosed(item);
				}
			}
		});
		return convertView;
	}
}
