/*
 * Binds coupon entries to YouhuiquanItemWidget rows. Child views are cached in a ViewHolder tag on
 * first creation; each bind then passes the position, a 1-based number, the coupon type and its
 * extra value to the widget, fills the scope, name and expiry texts, and hands the whole entity to
 * the widget, which was built with the YouhuiquanInfoCallback given at construction. replaceData
 * swaps the list and redraws.
 */
package com.garretro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.widget.YouhuiquanItemWidget;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanFragmentListAdapter extends BaseAdapter {

    private List<CouponItemEntity> dataLists;
    private Context mContext;
    YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback;
    int quanNoUse = R.drawable.quan_nouse;

    public YouhuiquanFragmentListAdapter(Context context, List<CouponItemEntity> datalists, YouhuiquanItemWidget.YouhuiquanInfoCallback callback) {
        this.mContext = context;
        this.dataLists = datalists;
        this.mCallback = callback;
        // Fills imageViewBack with three backgrounds; this works here because field initializers,
        // including the later-declared list, run before the constructor body.
        initImageView();
    }

    private void initImageView() {
        imageViewBack.add(R.drawable.quan_one);
        imageViewBack.add(R.drawable.quan_two);
        imageViewBack.add(R.drawable.quan_three);
    }

    public void replaceData(List<CouponItemEntity> datalists) {
        this.dataLists = datalists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds drawable ids in the order one, two, three once the constructor has run.
     */
    private List<Integer> imageViewBack = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = new YouhuiquanItemWidget(mContext, mCallback,false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewLeft = ((YouhuiquanItemWidget) convertView).getImageViewLeft();
            viewHolder.quanNoTitle = ((YouhuiquanItemWidget) convertView).getQuanNoTitle();
            viewHolder.useFanWei = ((YouhuiquanItemWidget) convertView).getUseFanWei();
            viewHolder.mCouponsName = ((YouhuiquanItemWidget) convertView).getmCouponsName();
            viewHolder.youxiaoqiTime = ((YouhuiquanItemWidget) convertView).getYouxiaoqiTime();
            viewHolder.clickButton = ((YouhuiquanItemWidget) convertView).getClickButton();
            viewHolder.moneyNum = ((YouhuiquanItemWidget) convertView).getMoneyNum();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The widget's left image takes the raw position, while its left label gets position + 1,
        // so the first coupon is numbered 1.
        CouponItemEntity myouhuiquanEntity = dataLists.get(position);
        //赋背景色値
        ((YouhuiquanItemWidget) convertView).setImgviewLeft(position);
        ((YouhuiquanItemWidget) convertView).setleftTextView(position+1);
        ((YouhuiquanItemWidget) convertView).setMoneyTextView(myouhuiquanEntity.getType(), myouhuiquanEntity.getTypeExt());
        //继续赋值部分属性
        viewHolder.useFanWei.setText(myouhuiquanEntity.getBrief());
        viewHolder.mCouponsName.setText(myouhuiquanEntity.getCouponsName());
        // eTime is shown as given after the label, with no date formatting here.
        String time=   myouhuiquanEntity.geteTime();
        viewHolder.youxiaoqiTime.setText("有效期至："+time);
        // A status of 1 keeps the normal style; any other value, e.g. 0 or 2, switches the row to
        // the dark style.
        if (myouhuiquanEntity.getStatus()!=1){
            ((YouhuiquanItemWidget)convertView).setBlackStyle(true);
        }
        ((YouhuiquanItemWidget) convertView).setCouponItemEntity(myouhuiquanEntity);
        return convertView;
    }


    /**
     * Public fields so code holding the tag can read the row's child views.
     */
    public class ViewHolder {
        public ImageView imageViewLeft;
        public TextView quanNoTitle;
        public TextView useFanWei;
        public TextView mCouponsName;
        public TextView youxiaoqiTime;
        public TextView clickButton;
        public TextView moneyNum;
    }
}
