/*
 * Shows a delivery address as a white row of fixed height. The row has an icon on the left, up to
 * two lines of address text to its right, a hidden arrow at the right edge and a thin grey divider
 * along the bottom. Every size passes through ResolutionUtil, so the literal pixel figures are
 * scaled to the device. Callers fill the text with setAddressValue, or show a placeholder with
 * setEmptyAddValue. Both depend on views that init creates, and only the context-only constructor
 * calls init.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

/**
 * 收货地址显示控件
 */
public class ReceivingGoodsAddressWidget extends RelativeLayout {

	private ResolutionUtil resolution;

	private RelativeLayout rootLayout;

	/**
	 * Id given to the left-hand icon view so the RIGHT_OF rule on the address text has a sibling
	 * to anchor to.
	 */
	private static final int GOIMG = 300;

	/**
	 * Address text view, written by setEmptyAddValue and setAddressValue.
	 */
	private TextView addValue;

	public ReceivingGoodsAddressWidget(Context context) {
		super(context);
		init();
	}

	public ReceivingGoodsAddressWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReceivingGoodsAddressWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ReceivingGoodsAddressWidget(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// The row is 175 design pixels tall after scaling; the icon, arrow and text are all
		// centred vertically inside it.
		RelativeLayout.LayoutParams ly_p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(175));
		rootLayout.setLayoutParams(ly_p);
		addView(rootLayout);

		TextView addressTv = new TextView(getContext());
		// RelativeLayout rules refer to siblings by id, so without this id the text would have no
		// anchor to sit right of.
		addressTv.setId(GOIMG);
		addressTv.setTextSize(resolution.px2sp2px(40));
		// The icon is drawn as the background of a TextView that never receives text.
		addressTv.setBackgroundResource(R.drawable.icon_address_bg);
		RelativeLayout.LayoutParams addressParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(45), resolution.px2dp2pxHeight(51));
		addressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addressParams.leftMargin = resolution.px2dp2pxWidth(50);
		addressTv.setLayoutParams(addressParams);
		rootLayout.addView(addressTv);

		ImageView goImg = new ImageView(getContext());
		goImg.setBackgroundResource(R.mipmap.icon_go);
		RelativeLayout.LayoutParams goImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
		goImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		goImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		goImgParams.rightMargin = resolution.px2dp2pxWidth(70);
		goImg.setLayoutParams(goImgParams);
		rootLayout.addView(goImg);

		addValue = new TextView(getContext());
		addValue.setTextSize(resolution.px2sp2px(35));
		addValue.setTextColor(Color.BLACK);
		// Long addresses wrap to two lines at most and end with an ellipsis.
		addValue.setMaxLines(2);
		addValue.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams addValueParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addValueParams.addRule(RelativeLayout.RIGHT_OF, GOIMG);
		// The text stretches to the row's right edge minus this margin, which keeps it clear of
		// the arrow's position.
		addValueParams.rightMargin = resolution.px2dp2pxWidth(90);
		addValueParams.leftMargin = resolution.px2dp2pxWidth(50);
		addValue.setLayoutParams(addValueParams);
		rootLayout.addView(addValue);

		ImageView bottomImg = new ImageView(getContext());
		bottomImg.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams bottomImgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));
		bottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The divider is indented 40 from the left but runs to the right edge.
		bottomImgParams.leftMargin = resolution.px2dp2pxWidth(40);
		bottomImg.setLayoutParams(bottomImgParams);
		rootLayout.addView(bottomImg);
		// GONE removes the arrow from layout entirely; no other view's rules refer to it, so
		// nothing else shifts.
		goImg.setVisibility(View.GONE);
	}

	public void setEmptyAddValue() {
		// Shows the placeholder string resource in place of an address.
		addValue.setText(R.string.plase_selected_address);
	}

	public void setAddressValue(String address) {
		addValue.setText(address);
	}

}
