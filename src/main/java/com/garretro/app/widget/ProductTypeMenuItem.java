/*
 * Entry in the product category menu: a fixed-height RelativeLayout with the given title centred
 * in it, switched between a normal and a selected look. setNormalRootBackground and
 * setSelectedRootBackground each set both the background drawable and the text colour, so calling
 * one fully replaces the other. The item starts in the normal look.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

/**
 * @Description 商品分类菜单项
 */
public class ProductTypeMenuItem extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private TextView titleTv;

    /**
     * Only this constructor builds the views; the AttributeSet constructors leave rootLayout and
     * titleTv null, so the state setters need an item made here.
     */
    public ProductTypeMenuItem(Context context, String title) {
        super(context);
        init(title);
    }

    public ProductTypeMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductTypeMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductTypeMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(String title) {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        titleTv = new TextView(getContext());
        titleTv.setText(title);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(resolution.px2sp2px(35));
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);

        // Applied last because it needs both rootLayout and titleTv to exist.
        setNormalRootBackground();
    }

    public void setNormalRootBackground() {
        rootLayout.setBackgroundResource(R.drawable.product_type_menu_item_normal_bg);
        titleTv.setTextColor(Color.BLACK);
    }

    public void setSelectedRootBackground() {
        rootLayout.setBackgroundResource(R.drawable.product_type_menu_item_selected_bg);
        // Selected text is green, rgb(0, 162, 0), against the selected background.
        titleTv.setTextColor(Color.rgb(0, 162, 0));
    }
}
