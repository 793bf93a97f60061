/*
 * Shows an expandable presale group: a header with two text lines, an arrow and a hidden edit
 * icon, and below it a vertical list of YushouSonItem rows built from a JSON array of orders. The
 * constructor stores the array, the callbacks and the position. init then builds the header, fills
 * the list through parseJsonArray and sets the starting open or closed state. Taps on the header
 * body or the arrow toggle the list through controlXialaImage, which keeps the arrow image and the
 * list visibility in step. Only the item at position 0 starts open.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 预售标题项，点击可展开子订单列表
 */
public class YushouTitleItem extends RelativeLayout implements View.OnClickListener {
    /**
     * These ids serve both layout rules and click dispatch: the list is placed BELOW MIDDLEVIEWID,
     * and onClick matches MIDDLEVIEWID and XIALAICON.
     */
    private static final int ICONIMG = 400;
    private static final int TITLETV = 401;
    private static final int EDITTV = 402;
    private static final int XIALAICON = 403;
    private static final int MIDDLEVIEWID = 404;
    private TextView titleUpTv, titleTvDown;
    private ImageView editImage;
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private ImageView xilaImg; //箭头图标，点击后展开
    int position = -1;
    /**
     * True means the list is currently closed, so the next tap opens it. init sets it alongside
     * the starting visibility, and onClick flips it after each toggle.
     */
    boolean isExpend = true;
    LinearLayout butoomLayout;
    private JSONArray childStrJsonArray;
    private STZApplication app;

    public TextView getTitleUpTv() {
        return titleUpTv;
    }

    public TextView getTitleTvDown() {
        return titleTvDown;
    }

    YushouSonItem.OrderItemcallback mOrderItemcallback;
    Context mContext;
    YushouSonItem.YushouAction mYushouAction;

    public YushouTitleItem(Context context, JSONArray jsArray, int position, YushouSonItem.OrderItemcallback orderItemcallback, YushouSonItem.YushouAction yushouAction) {
        super(context);
        mContext = context;
        this.mOrderItemcallback = orderItemcallback;
        this.childStrJsonArray = jsArray;
        this.mYushouAction = yushouAction;
        this.position = position;
        // The cast requires the application object to be an STZApplication; any other type throws
        // ClassCastException here.
        app = ((STZApplication) mContext.getApplicationContext());
        init();
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);


        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setId(MIDDLEVIEWID);
        bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180));
        bodyLayout.setLayoutParams(bodyLayoutParams);
        // Both the body and the arrow inside it have this listener. A tap on the arrow arrives
        // with XIALAICON rather than MIDDLEVIEWID, and the two cases toggle the same way.
        bodyLayout.setOnClickListener(this);
        rootLayout.addView(bodyLayout);
        //上方标题
        titleUpTv = new TextView(getContext());
        titleUpTv.setId(TITLETV);
        titleUpTv.setTextSize(resolution.px2sp2px(45));
        titleUpTv.setTextColor(Color.BLACK);
        LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleUpTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleUpTv);

        //箭头图标
        xilaImg = new ImageView(getContext());
        xilaImg.setId(XIALAICON);
        xilaImg.setBackgroundResource(R.drawable.yushouxiala);
        LayoutParams xilaImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(24));
        xilaImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        xilaImgParams.topMargin = resolution.px2dp2pxHeight(50);
        xilaImgParams.rightMargin = resolution.px2dp2pxWidth(40);
        xilaImg.setOnClickListener(this);
        xilaImg.setLayoutParams(xilaImgParams);
        bodyLayout.addView(xilaImg);

        //编辑图标
        editImage = new ImageView(getContext());
        editImage.setId(EDITTV);
        editImage.setBackgroundResource(R.drawable.yushou_edit);
        LayoutParams editImageParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
        editImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editImageParams.topMargin = resolution.px2dp2pxHeight(40);
        editImageParams.rightMargin = resolution.px2dp2pxWidth(130);
        editImage.setLayoutParams(editImageParams);
        bodyLayout.addView(editImage);
        editImage.setVisibility(INVISIBLE);

        titleTvDown = new TextView(getContext());
        titleTvDown.setTextSize(resolution.px2sp2px(35));
        titleTvDown.setTextColor(Color.rgb(163, 163, 163));
        LayoutParams addGoodsImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addGoodsImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addGoodsImgParams.bottomMargin = resolution.px2dp2pxHeight(40);
        addGoodsImgParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTvDown.setLayoutParams(addGoodsImgParams);
        bodyLayout.addView(titleTvDown);

        butoomLayout = new LinearLayout(getContext());
        butoomLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams butoomLayoutChildTotalParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The child list hangs below the header through the MIDDLEVIEWID rule, so the header id
        // must be set before the list is laid out.
        butoomLayoutChildTotalParams.addRule(RelativeLayout.BELOW, MIDDLEVIEWID);
        butoomLayout.setLayoutParams(butoomLayoutChildTotalParams);
        rootLayout.addView(butoomLayout);

        //得到数据
        parseJsonArray();
        // At position 0, isExpend becomes false and the list shows with the up arrow. At position
        // 3, isExpend becomes true and the list is GONE with the down arrow.
        if (position == 0) {//默认放开
            isExpend = false;
            controlXialaImage(true);
        } else {
            isExpend = true;
            controlXialaImage(false);
        }
    }

    /**
     * 控制箭头方向
     */
    public void controlXialaImage(boolean isexpends) {
        // GONE rather than INVISIBLE, so a closed group takes no height from the list it sits in.
        if (isexpends) {
            xilaImg.setBackgroundResource(R.drawable.yushoushangla);
            butoomLayout.setVisibility(VISIBLE);
        } else {
            xilaImg.setBackgroundResource(R.drawable.yushouxiala);
            butoomLayout.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case XIALAICON://箭头
                // Opens when the flag says closed and closes otherwise, then flips the flag to
                // match the new state.
                if (isExpend) {
                    controlXialaImage(true);
                    isExpend = false;
                } else {
                    controlXialaImage(false);
                    isExpend = true;
                }
                break;
            case MIDDLEVIEWID://点击标题区域，展开或收起
                if (isExpend) {
                    controlXialaImage(true);
                    isExpend = false;
                } else {
                    controlXialaImage(false);
                    isExpend = true;
                }
                break;
        }
    }

    /**
     * Works in two passes: first each JSON element becomes an OrderInfoEntity, then each entity
     * becomes a YushouSonItem added in array order. Only the first row gets setTvtip(true). An
     * empty array adds no rows, and a null one only logs.
     */
    private void parseJsonArray() {
        if (childStrJsonArray != null) {
            Log.v("OrderListItem", "childStrJson ＝ " + childStrJsonArray.toString());
            if (childStrJsonArray == null || childStrJsonArray.length() == 0) {
                Log.v("OrderListItem", "array == null or array.length() == 0 ");
            }
            OrderInfoEntity mOrderInfoEntity;
            ArrayList<OrderInfoEntity> mOrderInfoEntities = new ArrayList<>();
            for (int i = 0; i < childStrJsonArray.length(); i++) {
                mOrderInfoEntity = new OrderInfoEntity();
                // The value parseJson returns replaces the freshly created entity. optJSONObject
                // yields null for an element that is not an object, and parseJson receives that
                // null as is.
                mOrderInfoEntity = mOrderInfoEntity.parseJson(childStrJsonArray.optJSONObject(i));
                mOrderInfoEntities.add(mOrderInfoEntity);
            }
            for (int i = 0; i < mOrderInfoEntities.size(); i++) {
                final YushouSonItem orderListChildItem = new YushouSonItem(getContext(), mOrderInfoEntities.get(i), mOrderItemcallback, mYushouAction);
                if (i == 0) {
                    orderListChildItem.setTvtip(true);
                } else {
                    orderListChildItem.setTvtip(false);
                }
                butoomLayout.addView(orderListChildItem);

            }
        } else {
            Log.v("OrderListItem", "childStrJson ==null");
        }

    }
}
