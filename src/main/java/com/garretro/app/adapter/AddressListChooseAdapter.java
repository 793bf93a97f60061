/*
 * Backs a ListView of addresses to choose from, building a new AddressListChooseItem on every
 * getView call for its AddressDetailEntity and the shared Addresslistcall callback. Each row gets
 * the consignee, the hyphen-joined address and the mobile number. A default address shows a label
 * and the address_default drawable, while any other address has the item's button hidden instead.
 * The list is held by reference and replaced whole through replaceDatas.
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
import com.garretro.app.widget.AddressListChooseItem;

import java.util.List;

/**
 * 选择地址页面的listView的adapter
 */
public class AddressListChooseAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddressDetailEntity> dataLists;
	private checkChangedCallback callback;
	private AddressListChooseItem.Addresslistcall addresslistcallback;

	public AddressListChooseAdapter(Context context,
			List<AddressDetailEntity> dataLists, checkChangedCallback callback,
			AddressListChooseItem.Addresslistcall ertificationAdptercallback) {
		mContext = context;
		this.dataLists = dataLists;
		this.callback = callback;
		this.addresslistcallback = ertificationAdptercallback;
	}

	/**
	 * Stores the new list without copying and asks the ListView to redraw. A null list makes
	 * getCount return 0.
	 */
	public void replaceDatas(List<AddressDetailEntity> dataLists) {
		this.dataLists = dataLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (dataLists == null) ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes position is below getCount(); the list is indexed without checks.
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it is not stable across replaceDatas.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// the item is bound to its entity on construction, so it is never reused
		convertView = new AddressListChooseItem(mContext,
				dataLists.get(position), addresslistcallback);
		viewHolder = new ViewHolder();
		viewHolder.nameTv = ((AddressListChooseItem) convertView).getNameTv();
		viewHolder.addressTv = ((AddressListChooseItem) convertView)
				.getAddressTv();
		viewHolder.phoneTv = ((AddressListChooseItem) convertView)
				.getPhoneTv();
		viewHolder.checkBox =((AddressListChooseItem) convertView)
				.getCheckBox();
		viewHolder.defaultTv = ((AddressListChooseItem) convertView).getDefaultTv();
		// The tag gives any code holding the row access to its child views.
		convertView.setTag(viewHolder);

		viewHolder = (ViewHolder) convertView.getTag();
		AddressDetailEntity mAddressDetailEntity = dataLists.get(position);
		viewHolder.nameTv.setText(mAddressDetailEntity.getConsignee());
		// Builds province-city-getQuName-street with hyphens, so parts A, B, C and D give
		// "A-B-C-D". A null part becomes the text null.
		viewHolder.addressTv.setText(mAddressDetailEntity.getProvinceName()+
								"-"+mAddressDetailEntity.getCityName()+
								"-"+mAddressDetailEntity.getQuName()+
								"-"+mAddressDetailEntity.getAddr());
		viewHolder.phoneTv.setText(mAddressDetailEntity.getMobile());
		// Because the item is new on every call, the non-default branch leaves defaultTv and
		// checkBox in the item's initial state, not a previous row's state. Only a value of
		// exactly 1 counts as default.
		if(mAddressDetailEntity.getDefAddr()==1){
			viewHolder.defaultTv.setText("默认地址");
			viewHolder.checkBox.setBackgroundResource(R.drawable.address_default);
		}else{
			((AddressListChooseItem) convertView).showButtonVisable(false);
		}
		return convertView;
	}

	/**
	 * Caches the child views of an AddressListChooseItem so getView binds through one object.
	 */
	public class ViewHolder {
		private TextView nameTv, addressTv, phoneTv, defaultTv;
		private ImageView checkBox;
	}

	/**
	 * Carries a position and a checked flag; this adapter only stores the instance it is given.
	 */
	public interface checkChangedCallback {
		void checkedChanged(int position, boolean ischecked);
	}
}
