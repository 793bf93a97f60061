/*
 * Builds one product row entirely in code. A white RelativeLayout, whose height is scaled from
 * 420, holds an image on the left, a column of name, price and card-info text to its right, a red
 * plus-shaped add button at the right edge and a grey divider along the bottom. Getters hand the
 * child views to callers, who fill in the content. The fixed IDs let the text column be placed to
 * the right of the image and let onClick recognise the button. Only the one-argument constructor
 * calls init; the other two build no children, and the getters then return null.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

/**
 * -----------------------------------------------
 *
 * @description 数码选项widget <br>
 *              -----------------------------------------------
 */
public class DigitalListItemWidget extends RelativeLayout implements View.OnClickListener {

	/**
	 * Fixed view IDs. IMG must be set before contentLayout's RIGHT_OF rule is resolved, and
	 * ADDCARDBT is the case matched in onClick.
	 */
	private static final int IMG = 200;
	private static final int ADDCARDBT = 201;

	private ResolutionUtil resolution;

	// 背景布局
	private RelativeLayout rootLayout;

	// 三部分布局
	private ImageLoadView img; // 左
	private TextView priceTv,cardInfoTv,nameTitle;// 中
	private RelativeLayout addCardBt;// 右

	public DigitalListItemWidget(Context context) {
		super(context);
		init();
	}

	public DigitalListItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DigitalListItemWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());

		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// Every pixel size in this class is passed through ResolutionUtil, so the row keeps its
		// proportions on different screen sizes.
		android.widget.RelativeLayout.LayoutParams rootLayoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(420f));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		// 商品图片 imgLoadView
		img = new ImageLoadView(getContext());
		img.setId(IMG);
		// Both the width and the height of the image go through the width conversion, from 300 and
		// 280.
		android.widget.RelativeLayout.LayoutParams imgParams = new android.widget.RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(300f),resolution.px2dp2pxWidth(280f));
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgParams.leftMargin = resolution.px2dp2pxWidth(40f);
		img.setLayoutParams(imgParams);
		rootLayout.addView(img);

		//中间数据区域
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		android.widget.RelativeLayout.LayoutParams contentLayoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placing the column to the right of the image depends on img already having the IMG id.
		contentLayoutParams.addRule(RelativeLayout.RIGHT_OF,IMG);
		contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(45f);
		contentLayout.setLayoutParams(contentLayoutParams);
		rootLayout.addView(contentLayout);

		//内部元素
		nameTitle = new TextView(getContext());
		nameTitle.setTextColor(Color.BLACK);
		// Text sizes are converted through ResolutionUtil as well, so the 35, 40 and 30 values
		// scale the same way the layout does.
		nameTitle.setTextSize(resolution.px2sp2px(35f));
		LinearLayout.LayoutParams nameTitleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameTitle.setLayoutParams(nameTitleParams);
		contentLayout.addView(nameTitle);
		
		priceTv = new TextView(getContext());
		priceTv.setTextColor(Color.RED);
		priceTv.setTextSize(resolution.px2sp2px(40f));
		LinearLayout.LayoutParams priceTvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceTvParams.topMargin = resolution.px2dp2pxHeight(30f);
		priceTv.setLayoutParams(priceTvParams);
		contentLayout.addView(priceTv);
		
		cardInfoTv = new TextView(getContext());
		cardInfoTv.setTextColor(Color.GRAY);
		cardInfoTv.setTextSize(resolution.px2sp2px(30f));
		// The card info is kept to one line of at most 16 ems and ends with an ellipsis, so long
		// text cannot push into the add button.
		cardInfoTv.setSingleLine();
		cardInfoTv.setMaxEms(16);
		cardInfoTv.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams cardInfoTvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardInfoTvParams.topMargin = resolution.px2dp2pxHeight(30f);
		cardInfoTv.setLayoutParams(cardInfoTvParams);
		contentLayout.addView(cardInfoTv);


		// 最右边的加入购物车
		addCardBt = new RelativeLayout(getContext());
		addCardBt.setId(ADDCARDBT);
		// The button is a RelativeLayout rather than an ImageView so that the two bars below can
		// be centred inside it.
		addCardBt.setBackgroundResource(R.drawable.digital_add_card_bg);
		android.widget.RelativeLayout.LayoutParams addCardBtParams = new android.widget.RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(90f), resolution.px2dp2pxHeight(62f));
		addCardBtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addCardBtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addCardBtParams.rightMargin = resolution.px2dp2pxWidth(50f);
		addCardBt.setLayoutParams(addCardBtParams);
		rootLayout.addView(addCardBt);
		
		// A 30 by 4 horizontal bar and a 4 by 30 vertical bar, both centred, cross to draw a plus
		// sign.
		ImageView addCartHLine = new ImageView(getContext());
		addCartHLine.setBackgroundColor(Color.RED);
		android.widget.RelativeLayout.LayoutParams addCartHLineParams = new android.widget.RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(30f), resolution.px2dp2pxHeight(4f));
		addCartHLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addCartHLine.setLayoutParams(addCartHLineParams);
		addCardBt.addView(addCartHLine);

		ImageView addCartVLine = new ImageView(getContext());
		addCartVLine.setBackgroundColor(Color.RED);
		android.widget.RelativeLayout.LayoutParams addCartVLineParams = new android.widget.RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(4f), resolution.px2dp2pxHeight(30f));
		addCartVLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addCartVLine.setLayoutParams(addCartVLineParams);
		addCardBt.addView(addCartVLine);
		
		// 底线
		ImageView bottomLine = new ImageView(getContext());
		bottomLine.setBackgroundColor(Color.rgb(208, 205, 211));
		// A 3-high divider at the bottom edge, inset 50 on each side, so it does not reach the
		// row's edges.
		android.widget.RelativeLayout.LayoutParams bottomLineParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(3f));
		bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLineParams.leftMargin = resolution.px2dp2pxWidth(50f);
		bottomLineParams.rightMargin = resolution.px2dp2pxWidth(50f);
		bottomLine.setLayoutParams(bottomLineParams);
		rootLayout.addView(bottomLine);

	}

	/**
	 * These getters return the live child views, and callers set text, image URL and click
	 * listeners on them directly.
	 */
	public ImageLoadView getImg() {
		return img;
	}

	public TextView getNameTitle() {
		return nameTitle;
	}
	
	public TextView getPriceTv() {
		return priceTv;
	}
	
	public TextView getCardInfoTv() {
		return cardInfoTv;
	}
	
	public RelativeLayout getAddCartBt(){
		return addCardBt;
	}

	@Override
	public void onClick(View v) {
		// Reacts only to a view whose id is ADDCARDBT. init does not register this listener on any
		// view, so a caller must do that for the toast to appear.
		switch (v.getId()) {
		case ADDCARDBT:
			ToastUtil.testShow(getContext(), "add");
			break;
		}

	}
}
