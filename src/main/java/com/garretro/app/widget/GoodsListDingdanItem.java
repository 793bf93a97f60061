/*
 * Shows one line of an order: a product thumbnail on the left, the name and a fixed "/500g" unit
 * text beside it, the formatted price at the bottom and the quantity at the bottom right. The
 * constructor stores the OrderItemInfoEntity and then runs init(), which builds the view tree.
 * init() ends by calling initView(), which copies the entity's fields into the children, so the
 * entity is read once, during construction. setGone() lets the caller show or hide the price and
 * quantity together.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class GoodsListDingdanItem extends RelativeLayout {
    /**
     * This is read only by initView during construction. Changes made to the entity afterwards do
     * not reach the text already set.
     */
    private OrderItemInfoEntity mOrderItemInfoEntity;
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    /**
     * Ids 400 and 401 anchor the RIGHT_OF and BELOW rules among bodyLayout's children.
     */
    private static final int ICONIMG = 400;
    private static final int TITLETV = 401;
    private ImageLoadView iconImg;
    private TextView titleTv;
    private TextView kgTV;
    private TextView moneyTV;
    private TextView numTV;

    public GoodsListDingdanItem(Context context, OrderItemInfoEntity entity) {
        super(context);
        mOrderItemInfoEntity = entity;
        init();
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(330));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        LayoutParams bodyLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        rootLayout.addView(bodyLayout);

        iconImg = new ImageLoadView(getContext());
        iconImg.setId(ICONIMG);
        // Both sides use the height helper, so the icon stays square: 300 against the row's 330.
        LayoutParams iconImgParams = new LayoutParams(
                resolution.px2dp2pxHeight(300), resolution.px2dp2pxHeight(300));
        iconImgParams.addRule(CENTER_VERTICAL);
        iconImgParams.leftMargin = resolution.px2dp2pxWidth(30);
        iconImg.setLayoutParams(iconImgParams);
        bodyLayout.addView(iconImg);

        titleTv = new TextView(getContext());
        titleTv.setId(TITLETV);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.BLACK);
        // The name wraps to at most two lines of about 14 ems and ends with an ellipsis when it is
        // longer.
        titleTv.setMaxEms(14);
        titleTv.setMaxLines(2);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTitleParams.addRule(RIGHT_OF, ICONIMG);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleTv);

        kgTV = new TextView(getContext());
        kgTV.setTextSize(resolution.px2sp2px(30));
        kgTV.setTextColor(Color.rgb(194, 194, 194));
        kgTV.setMaxEms(14);
        kgTV.setMaxLines(2);
        kgTV.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams kgTVleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The weight text sits under the name through id 401 and stays in the same text column
        // through RIGHT_OF 400.
        kgTVleParams.addRule(BELOW, TITLETV);
        kgTVleParams.addRule(RIGHT_OF, ICONIMG);
        kgTVleParams.topMargin = resolution.px2dp2pxHeight(30);
        kgTVleParams.leftMargin = resolution.px2dp2pxWidth(30);
        kgTV.setLayoutParams(kgTVleParams);
        bodyLayout.addView(kgTV);

        moneyTV = new TextView(getContext());
        moneyTV.setTextSize(resolution.px2sp2px(35));
        moneyTV.setTextColor(Color.RED);
        LayoutParams valueTvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The price is anchored to the bottom of the text column, 30 up from the edge.
        valueTvParams.addRule(RIGHT_OF, ICONIMG);
        valueTvParams.addRule(ALIGN_PARENT_BOTTOM);
        valueTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        valueTvParams.bottomMargin = resolution.px2dp2pxHeight(30);
        moneyTV.setLayoutParams(valueTvParams);
        bodyLayout.addView(moneyTV);

        numTV = new TextView(getContext());
        LayoutParams addGoodsImgParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The quantity sits in the bottom-right corner, 20 up and 30 in from the edges.
        addGoodsImgParams.addRule(ALIGN_PARENT_BOTTOM);
        addGoodsImgParams.addRule(ALIGN_PARENT_RIGHT);
        addGoodsImgParams.bottomMargin = resolution.px2dp2pxHeight(20);
        addGoodsImgParams.rightMargin = resolution.px2dp2pxWidth(30);
        numTV.setLayoutParams(addGoodsImgParams);
        bodyLayout.addView(numTV);


        // initView runs last because it writes into children that must already exist.
        initView();
    }

    /**
     * true shows both price and quantity. false sets both GONE so they take no space. No other
     * view is anchored to them, so the rest of the row keeps its place.
     */
    public void setGone(boolean flag) {
        if (flag) {
            numTV.setVisibility(View.VISIBLE);
            moneyTV.setVisibility(View.VISIBLE);
        } else {
            numTV.setVisibility(View.GONE);
            moneyTV.setVisibility(View.GONE);
        }
    }

    private void initView() {
        iconImg.setImageUrl(mOrderItemInfoEntity.getSmallPic());
        titleTv.setText(mOrderItemInfoEntity.getName());
        // The unit text is the same for every item.
        kgTV.setText("/500g");
        moneyTV.setText(StringUtils.formatMoney(mOrderItemInfoEntity.getPrice()));
        // Concatenating with an empty string makes the count a String for setText.
        numTV.setText(mOrderItemInfoEntity.getNums() + "");

    }
}
