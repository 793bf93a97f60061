/*
 * Binds a list of coupon entities to rows built as YouhuiquanItemUseWidget views, each tied to the
 * user callback given at construction. getView creates a widget only when no recycled row is
 * given, keeps its child views in a ViewHolder tag, and on every call refills the row from the
 * entity at that position. Each row's style also depends on the entity's user coupon info.
 * replaceData swaps the list object and asks the container to redraw.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.entity.YouhuiquanDetailUserCouponInfoEntity;
import com.garretro.app.widget.YouhuiquanItemUseWidget;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanListUserAdapter extends BaseAdapter{
	private List<YouhuiquanDetailEntity> dataLists;
	private Context mContext;
	/**
	 * Holds three drawable ids, added by initImageView in order one, two, three when the
	 * constructor runs.
	 */
	private List<Integer> imageViewBack=new ArrayList<Integer>();
	int quanNoUse=R.drawable.quan_nouse;
	YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback mUserCallback;
	public YouhuiquanListUserAdapter(Context mContext, 
			List<YouhuiquanDetailEntity> dataLists,
			YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback mUserCallback) {
		super();
		this.mContext = mContext;
		this.dataLists = dataLists;
		this.mUserCallback = mUserCallback;
		initImageView();
	}

	private void initImageView(){
		imageViewBack.add(R.drawable.quan_one);
		imageViewBack.add(R.drawable.quan_two);
		imageViewBack.add(R.drawable.quan_three);
	}
	
	public void replaceData(List<YouhuiquanDetailEntity> dataLists) {
		 this.dataLists = dataLists;
		 this.notifyDataSetChanged();
	}
	@Override 
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return dataLists == null ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it does not stay with an entity when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new widget is built only without a recycled row; its child views are looked up once
		// and kept in the tag.
		if(convertView==null){
			convertView=new YouhuiquanItemUseWidget(mContext, mUserCallback);
			holder=new ViewHolder();
			holder.imageViewLeft=((YouhuiquanItemUseWidget)convertView).getImageViewLeft();
			holder.quanNoTitle=((YouhuiquanItemUseWidget)convertView).getQuanNoTitle();
			holder.useFanWei=((YouhuiquanItemUseWidget)convertView).getUseFanWei();
			holder.mCouponsName=((YouhuiquanItemUseWidget)convertView).getmCouponsName();
			holder.youxiaoqiTime=((YouhuiquanItemUseWidget)convertView).getYouxiaoqiTime();
			holder.clickButton=((YouhuiquanItemUseWidget)convertView).getClickButton();
			holder.moneyNum=((YouhuiquanItemUseWidget)convertView).getMoneyNum();
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A recycled row still shows its previous entity, so every field, including the style, is
		// set again; the shown number is one-based, so position 2 shows 3.
		YouhuiquanDetailEntity myouhuiquanEntity=dataLists.get(position);
		((YouhuiquanItemUseWidget)convertView).setImgviewLeft(position);
		((YouhuiquanItemUseWidget)convertView).setleftTextView(position+1);
		((YouhuiquanItemUseWidget)convertView).setMoneyTextView(myouhuiquanEntity.getType(), myouhuiquanEntity.getTypeExt());
		holder.useFanWei.setText(myouhuiquanEntity.getBrief());
		holder.mCouponsName.setText(myouhuiquanEntity.getCouponsName());
		// eTime needs at least 10 characters or substring throws; a longer timestamp keeps only
		// its first 10.
		String time= myouhuiquanEntity.geteTime().substring(0, 10);//截取10位
		holder.youxiaoqiTime.setText("有效期至："+time);
		// The entity must carry user coupon info, since isCoupons is read without a null check;
		// false gives the row the black style, true clears it.
		YouhuiquanDetailUserCouponInfoEntity youhuiquanDetailEntity = myouhuiquanEntity.getYouhuiquanDetailUserCouponInfoEntity();
		((YouhuiquanItemUseWidget)convertView).setBlackStyle(!youhuiquanDetailEntity.isCoupons());
		((YouhuiquanItemUseWidget)convertView).setYouhuiquanDetailEntity(myouhuiquanEntity);
		return convertView;
	}

	public class ViewHolder{
		public ImageView imageViewLeft;
		public TextView quanNoTitle;
		public ImageView clickButton;
		public TextView youxiaoqiTime;
		public TextView useFanWei;
		public TextView mCouponsName;
		public TextView moneyNum;

	}



}
