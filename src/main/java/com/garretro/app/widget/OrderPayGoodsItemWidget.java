/*
 * Shows one goods thumbnail: a box of 155 by 130 design pixels, scaled by ResolutionUtil and given
 * a 30 right margin, that holds an ImageLoadView filling it. setBgUrl loads an image into that
 * view from a URL, and isLeft adds a 30 left margin to the same box. Only the Context-only
 * constructor runs init, so setBgUrl and isLeft need an instance built that way.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class OrderPayGoodsItemWidget extends LinearLayout{
	private RelativeLayout rootLayout;
	private ResolutionUtil resolution;
	private ImageLoadView img;

	public OrderPayGoodsItemWidget(Context context) {
		super(context);
		init();
	}

	public OrderPayGoodsItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(11)
	public OrderPayGoodsItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout=new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
		LayoutParams rootLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(155), resolution.px2dp2pxHeight(130));
		rootLayoutParams.rightMargin=resolution.px2dp2pxWidth(30);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		//图像
		img = new ImageLoadView(getContext());
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		img.setLayoutParams(imgParams);
		rootLayout.addView(img);
	}
	
	/**
	 * 
	 * @param url
	 *            图片URL
	 */
	public void setBgUrl(String url) {
		img.setImageUrl(url);
	}
	public void isLeft(){
		// Edits the box's existing LinearLayout params in place rather than creating new ones, so
		// the right margin from init is kept.
		LayoutParams rootLayoutParams = (LayoutParams) rootLayout.getLayoutParams();
		rootLayoutParams.leftMargin=resolution.px2dp2pxWidth(30);
	}
}
