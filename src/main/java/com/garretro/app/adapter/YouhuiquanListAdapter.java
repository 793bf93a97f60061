/*
 * Binds a list of coupon entities to rows built as YouhuiquanItemWidget views in a list container.
 * A constructor stores the context, list and callback. getView builds a widget only when no
 * recycled row is given, caches its child views in a ViewHolder set as the view's tag, and on
 * every call refills the row from the entity at that position. replaceData swaps in a whole new
 * list and asks the container to redraw. The adapter keeps the caller's list object as given
 * rather than copying it.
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
import com.garretro.app.widget.YouhuiquanItemUseWidget;
import com.garretro.app.widget.YouhuiquanItemWidget;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanListAdapter extends BaseAdapter{
	private List<YouhuiquanDetailEntity> dataLists;
	private Context mContext;
	/**
	 * Holds three drawable ids, added by initImageView in the order one, two, three; each
	 * constructor calls it once.
	 */
	private List<Integer> imageViewBack=new ArrayList<Integer>();
	int quanNoUse=R.drawable.quan_nouse;
	YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback;
	YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback mUserCallback;
    boolean isactivity=false;
	/**
	 * The callback and isactivity flag given here are passed into every YouhuiquanItemWidget this
	 * adapter creates.
	 */
	public YouhuiquanListAdapter(Context mContext,List<YouhuiquanDetailEntity> dataLists,YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback,boolean isactivity){
		 this.mContext=mContext;
		 this.dataLists=dataLists;
		 this.mCallback=mCallback;
		 this.isactivity=isactivity;
		 initImageView();
	 }
	/**
	 * Stores only the user callback, so mCallback stays null and isactivity keeps its false
	 * default.
	 */
	public YouhuiquanListAdapter(Context mContext,List<YouhuiquanDetailEntity> dataLists,YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback mUserCallback){
		 this.mContext=mContext;
		 this.dataLists=dataLists;
		 this.mUserCallback=mUserCallback;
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
		// A null list counts as empty, so the container shows no rows.
		return dataLists == null ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the same entity gets a different id after replaceData
		// reorders or shortens the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The widget and its child-view lookups are made once per new row; later calls reach the
		// same views through the tag.
		if(convertView==null){
			convertView=new YouhuiquanItemWidget(mContext, mCallback,isactivity);
			holder=new ViewHolder();
			holder.imageViewLeft=((YouhuiquanItemWidget)convertView).getImageViewLeft();
			holder.quanNoTitle=((YouhuiquanItemWidget)convertView).getQuanNoTitle();
			holder.useFanWei=((YouhuiquanItemWidget)convertView).getUseFanWei();
			holder.mCouponsName=((YouhuiquanItemWidget)convertView).getmCouponsName();
			holder.youxiaoqiTime=((YouhuiquanItemWidget)convertView).getYouxiaoqiTime();
			holder.clickButton=((YouhuiquanItemWidget)convertView).getClickButton();
			holder.moneyNum=((YouhuiquanItemWidget)convertView).getMoneyNum();
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A recycled row still shows its previous entity, so every field is set again here; the
		// number shown is one-based, so position 0 shows 1.
		YouhuiquanDetailEntity myouhuiquanEntity=dataLists.get(position);
		 ((YouhuiquanItemWidget)convertView).setImgviewLeft(position);
		 ((YouhuiquanItemWidget)convertView).setleftTextView(position+1);
		 ((YouhuiquanItemWidget)convertView).setMoneyTextView(myouhuiquanEntity.getType(), myouhuiquanEntity.getTypeExt());
		 holder.useFanWei.setText(myouhuiquanEntity.getBrief());
		 holder.mCouponsName.setText(myouhuiquanEntity.getCouponsName());
		 // eTime must have at least 10 characters or substring throws; a 19-character timestamp is
		 // cut to its first 10 characters.
		 String time= myouhuiquanEntity.geteTime().substring(0, 10);//截取10位
		 holder.youxiaoqiTime.setText("有效期至："+time);
		 ((YouhuiquanItemWidget)convertView).setYouhuiquanDetailEntity(myouhuiquanEntity);
		 
		 
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView imageViewLeft;
		public TextView quanNoTitle;
		public TextView clickButton;
		public TextView youxiaoqiTime;
		public TextView useFanWei;
		public TextView mCouponsName;
		public TextView moneyNum;

	}

}
