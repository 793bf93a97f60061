/*
 * Backs an address ListView in which every getView call builds a new AddressListItem around its
 * AddressDetailEntity and the shared Addresslistcall callback. It then fills the item's views with
 * the consignee, the hyphen-joined region and street, the mobile number and the default-address
 * state. The data list is held by reference and swapped whole through replaceDatas, which makes
 * the list re-query getCount and getView.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.widget.AddressListItem;

import java.util.List;

/**
 * 选择地址页面的listView的adapter
 */
public class AddressListAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddressDetailEntity> dataLists;
	private checkChangedCallback callback;
	private AddressListItem.Addresslistcall addresslistcallback;

	public AddressListAdapter(Context context,
			List<AddressDetailEntity> dataLists, checkChangedCallback callback,
			AddressListItem.Addresslistcall ertificationAdptercallback) {
		mContext = context;
		this.dataLists = dataLists;
		this.callback = callback;
		this.addresslistcallback = ertificationAdptercallback;
	}

	/**
	 * Keeps the given list by reference rather than copying it, so later changes to that list show
	 * on the next redraw. notifyDataSetChanged makes the attached ListView call getCount and
	 * getView again.
	 */
	public void replaceDatas(List<AddressDetailEntity> dataLists) {
		this.dataLists = dataLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so passing null to the constructor or to replaceDatas shows
		// no rows.
		return (dataLists == null) ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, so it relies on position being below getCount().
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id names a different address after the list
		// is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// the item is bound to its entity on construction, so it is never reused
		convertView = new AddressListItem(mContext,
				dataLists.get(position), addresslistcallback);
		viewHolder = new ViewHolder();
		viewHolder.nameTv = ((AddressListItem) convertView).getNameTv();
		viewHolder.defaultTv = ((AddressListItem) convertView)
				.getDefaultTv();
		viewHolder.addressTv = ((AddressListItem) convertView)
				.getAddressTv();
		viewHolder.phoneTv = ((AddressListItem) convertView)
				.getPhoneTv();
		viewHolder.checkBox =((AddressListItem) convertView)
				.getCheckBox();

		// Tagging the holder on the row lets code that receives the row reach its child views
		// through getTag().
		convertView.setTag(viewHolder);

		viewHolder = (ViewHolder) convertView.getTag();
		AddressDetailEntity mAddressDetailEntity = dataLists.get(position);
		viewHolder.nameTv.setText(mAddressDetailEntity.getConsignee());
		// Joins province, city, getQuName and street with hyphens, so parts A, B, C and D give
		// "A-B-C-D". A null part appears as the text null through string concatenation.
		viewHolder.addressTv.setText(mAddressDetailEntity.getProvinceName()+
								"-"+mAddressDetailEntity.getCityName()+
								"-"+mAddressDetailEntity.getQuName()+
								"-"+mAddressDetailEntity.getAddr());
		viewHolder.phoneTv.setText(mAddressDetailEntity.getMobile());
		// Only a getDefAddr() of exactly 1 counts as default and gets the default label with the
		// checked drawable. Any other value, such as 0 or 2, gets the set-as-default label and the
		// unchecked drawable.
		if(mAddressDetailEntity.getDefAddr()==1){
			viewHolder.defaultTv.setText("默认地址");
			viewHolder.checkBox.setBackgroundResource(R.drawable.fapiao_checked);
		}else{
			viewHolder.defaultTv.setText("设为默认");
			viewHolder.checkBox.setBackgroundResource(R.drawable.fapiao_unchecked);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views taken from AddressListItem. Its private fields are readable by
	 * the enclosing adapter because it is an inner class.
	 */
	public class ViewHolder {
		private TextView nameTv, addressTv, phoneTv, defaultTv;
		private ImageView checkBox;
	}

	/**
	 * Reports a position with a checked flag; the adapter only keeps the instance given to its
	 * constructor.
	 */
	public interface checkChangedCallback {
		void checkedChanged(int position, boolean ischecked);
	}
}
