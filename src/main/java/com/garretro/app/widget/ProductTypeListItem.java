/*
 * Card-style list row for a product category. A white root of fixed scaled height holds an inset
 * background panel. The panel has a square icon on the left, with a title near the top and a value
 * line near the bottom, both placed right of the icon. Getters hand out the icon and text views so
 * an adapter can fill them. Only the Context constructor builds the layout; the other constructors
 * leave every field null.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

/**
 * @Description 商品分类列表项
 */
public class ProductTypeListItem extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private TextView titleTv;
    private TextView valueTv;
    private ImageView iconImg;
    /**
     * View id given to the icon so both text views can be placed RIGHT_OF it; it must stay unique
     * among bodyLayout's children.
     */
    private static final int ICONIMG = 400;

    public ProductTypeListItem(Context context) {
        super(context);
        init();
    }

    public ProductTypeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductTypeListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductTypeListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // Root height is the design value 300 through ResolutionUtil; the panel below fills it
        // minus its margins.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Insets of 15 top and bottom and 30 left and right leave white space around the panel's
        // background drawable.
        bodyLayoutParams.topMargin = resolution.px2dp2pxHeight(15);
        bodyLayoutParams.bottomMargin = resolution.px2dp2pxHeight(15);
        bodyLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
        bodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        rootLayout.addView(bodyLayout);

        iconImg = new ImageView(getContext());
        iconImg.setId(ICONIMG);
        // Both sides use the width scaling, so the icon stays square at 150 design units and is
        // centred vertically.
        RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(150), resolution.px2dp2pxWidth(150));
        iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconImgParams.leftMargin = resolution.px2dp2pxWidth(30);
        iconImg.setLayoutParams(iconImgParams);
        bodyLayout.addView(iconImg);


        titleTv = new TextView(getContext());
        // The scaled size goes to setTextSize(float), which TextView reads as sp.
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored RIGHT_OF the icon id and pushed 60 down from the panel top, so the title sits
        // in the upper part of the card.
        titleTitleParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(60);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleTv);

        valueTv = new TextView(getContext());
        valueTv.setTextSize(resolution.px2sp2px(35));
        valueTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams valueTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
        // Bottom-aligned with a 60 margin, mirroring the title near the lower edge.
        valueTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        valueTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        valueTvParams.bottomMargin = resolution.px2dp2pxHeight(60);
        valueTv.setLayoutParams(valueTvParams);
        bodyLayout.addView(valueTv);
    }

    public ImageView getIconImg() {
        return iconImg;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getValueTv() {
        return valueTv;
    }
}
