/*
 * Builds an order-line row in code: a square image on the left, a name and a second grey label
 * stacked to its right, and a quantity on the far right, inside a 220-unit-wide inner layout. The
 * constructor decides the background: the Context-only one uses a drawable, the one with a boolean
 * uses plain white. setData copies an order item's picture URL, name and count into the views, and
 * setImgData sets only the image.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class OrderListAsGoodsItem extends RelativeLayout {
    /**
     * Fixed view id for iconImg, so the name and kgTv labels can be placed RIGHT_OF it inside
     * rootLayout.
     */
    private final static int ICONIMG = 200;
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    //图标
    private ImageLoadView iconImg;
    //标题
    private TextView nameTv;
    private TextView kgTv;
    //数量
    private TextView numTv;
    /**
     * Set by the constructors before init() runs, and init() reads it to pick the background.
     */
    private boolean hasBg;

    public OrderListAsGoodsItem(Context context) {
	super(context);
	hasBg = true;
	init();
    }

    public OrderListAsGoodsItem(Context context, boolean isImg) {
	super(context);
	hasBg = false;
	init();
    }

    /**
     * The AttributeSet constructors do not call init(), so setData and setImgData need an instance
     * built by one of the first two constructors.
     */
    public OrderListAsGoodsItem(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public OrderListAsGoodsItem(final Context context, AttributeSet attrs, final int defStyle) {
	super(context, attrs, defStyle);
    }

    private void init() {
	resolution = new ResolutionUtil(getContext());
	rootLayout = new RelativeLayout(getContext());
	if (hasBg) {
	    rootLayout.setBackgroundResource(R.drawable.address_info_bg); // 背景色
	} else {
	    rootLayout.setBackgroundResource(android.R.color.white);
	}
	RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
		resolution.px2dp2pxWidth(220.0f), LayoutParams.MATCH_PARENT);
	rootLayout.setLayoutParams(rootLayoutParams);
	addView(rootLayout);

	iconImg = new ImageLoadView(getContext());
	iconImg.setId(ICONIMG);
	RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(
		resolution.px2dp2pxHeight(220.0f), resolution.px2dp2pxHeight(220.0f));
	iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
	iconImgParams.leftMargin = resolution.px2dp2pxWidth(10.0f);
	iconImg.setLayoutParams(iconImgParams);
	rootLayout.addView(iconImg);

	nameTv = new TextView(getContext());
	nameTv.setTextColor(Color.BLACK);
	nameTv.setTextSize(resolution.px2sp2px(40.0f));
	RelativeLayout.LayoutParams nameTvParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	nameTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
	nameTvParams.leftMargin = resolution.px2dp2pxWidth(45.0f);
	nameTvParams.topMargin = resolution.px2dp2pxHeight(50.0f);
	nameTv.setLayoutParams(nameTvParams);
	rootLayout.addView(nameTv);

	kgTv = new TextView(getContext());
	kgTv.setTextSize(resolution.px2sp2px(35.0f));
	kgTv.setTextColor(Color.GRAY);
	RelativeLayout.LayoutParams kgTvParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	// kgTv is pinned to the bottom with a 50-unit margin while nameTv sits 50 units from the top,
	// so the two labels mirror each other beside the icon.
	kgTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	kgTvParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
	kgTvParams.leftMargin = resolution.px2dp2pxWidth(45.0f);
	kgTvParams.bottomMargin = resolution.px2dp2pxHeight(50.0f);
	kgTv.setLayoutParams(kgTvParams);
	rootLayout.addView(kgTv);

	numTv = new TextView(getContext());
	numTv.setTextSize(resolution.px2sp2px(40.0f));
	numTv.setTextColor(Color.BLACK);
	RelativeLayout.LayoutParams numTvParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	numTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	numTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
	numTvParams.rightMargin = resolution.px2dp2pxWidth(40.0f);
	numTv.setLayoutParams(numTvParams);
	rootLayout.addView(numTv);

	// All three labels start hidden; setData fills their text but does not change visibility, so
	// they stay GONE until a caller shows them.
	kgTv.setVisibility(View.GONE);
	numTv.setVisibility(View.GONE);
	nameTv.setVisibility(View.GONE);
    }

    /**
     * 设置列表项数据
     */
    public void setData(OrderItemInfoEntity item) {
	iconImg.setImageUrl(item.getSmallPic());
	nameTv.setText(item.getName());
	// The quantity gets an x prefix, so a count of 3 becomes "x3".
	numTv.setText("x" + item.getNums());
    }

    public void setImgData(String url) {
	iconImg.setImageUrl(url);
    }
}
