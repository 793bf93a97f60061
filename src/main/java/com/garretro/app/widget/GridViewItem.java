/*
 * Builds a fixed-size grid cell in code: an image loader view above a single-line title, both
 * inside an inner RelativeLayout sized through ResolutionUtil. Callers fill the cell through the
 * two getters, which return the child views created by init().
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

/**
 * Only the Context-only constructor calls init(); the AttributeSet constructors leave resolution,
 * rootLayout, iconImg and titleTv null, so the getters return null for such instances.
 */
public class GridViewItem extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    //图标
    private ImageLoadView iconImg;
    //标题
    private TextView titleTv;

    public GridViewItem(Context context) {
	super(context);
	init();
    }

    public GridViewItem(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public GridViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public GridViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
	resolution = new ResolutionUtil(getContext());
	rootLayout = new RelativeLayout(getContext());
	// The cell is 200 by 340 design units, converted by resolution's width and height methods
	// respectively; the children below are placed inside this box, not directly in the outer view.
	LayoutParams rootLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(200.0f),
		resolution.px2dp2pxHeight(340.0f));
	rootLayout.setLayoutParams(rootLayoutParams);
	addView(rootLayout);

	iconImg = new ImageLoadView(getContext());
	LayoutParams iconImgParams = new LayoutParams(LayoutParams.MATCH_PARENT,
		resolution.px2dp2pxHeight(170.0f));
	// The 65-unit top margin moves the 170-unit-high icon down, leaving space above the title that
	// is pinned to the bottom.
	iconImgParams.topMargin = resolution.px2dp2pxHeight(65.0f);
	iconImg.setLayoutParams(iconImgParams);
	rootLayout.addView(iconImg);

	titleTv = new TextView(getContext());
	titleTv.setTextSize(resolution.px2sp2px(40.0f));
	titleTv.setTextColor(Color.BLACK);
	// Single line with end ellipsis keeps a long title from wrapping past the fixed cell height.
	titleTv.setSingleLine();
	titleTv.setEllipsize(TextUtils.TruncateAt.END);
	LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	titleTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	titleTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	titleTvParams.bottomMargin = resolution.px2dp2pxHeight(10.0f);
	titleTv.setLayoutParams(titleTvParams);
	rootLayout.addView(titleTv);
    }

    public ImageLoadView getIconImg() {
	return iconImg;
    }

    public TextView getTitleTv() {
	return titleTv;
    }

}
