/*
 * Supplies the rows of a Spinner over a list of CityEntity, each showing getName(). The closed
 * Spinner uses getView with the spinner_checked_checktext layout, black text and
 * resolution.px2sp2px(40.0F). The open drop-down uses getDropDownView with spinner_checked_text
 * and px2sp2px(30.0F). Both reuse a recycled view when one is passed in and rebind it fully.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.CityEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.List;

public class AddressSpinnerAdapter extends ArrayAdapter<CityEntity> {
	/**
	 * The same list handed to the superclass, kept so names can be read by position.
	 */
	private List<CityEntity> mStringArray;
	private Context mContext;

	protected ResolutionUtil resolution;

	public AddressSpinnerAdapter(Context context, List<CityEntity> objects) {
		// Both row methods are overridden and inflate their own layouts, so the layout passed here
		// is not used for these rows.
		super(context, R.layout.spinner_checked_text, objects);
		resolution= new ResolutionUtil(context);
		mContext = context;
		mStringArray = objects;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.spinner_checked_text, parent,
					false);
		}

		// Each layout must contain a view with id text1, cast here to TextView and in getView to
		// CheckedTextView.
		TextView tv = (TextView) convertView.findViewById(R.id.text1);

		// Params are set on every bind, so new and recycled views both wrap their content.
		AbsListView.LayoutParams tvParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tvParams);
		tv.setText(mStringArray.get(position).getName());
		tv.setTextSize(resolution.px2sp2px(30.0F));

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.spinner_checked_checktext,
					parent, false);
		}

		// The closed-state layout must hold a CheckedTextView with id text1, or this cast fails.
		CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.text1);

		AbsListView.LayoutParams tvParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tvParams);
		tv.setText(mStringArray.get(position).getName());
		tv.setTextSize(resolution.px2sp2px(40.0F));
		// The text is colored black explicitly, unlike the drop-down rows.
		tv.setTextColor(Color.BLACK);

		return convertView;
	}
}
