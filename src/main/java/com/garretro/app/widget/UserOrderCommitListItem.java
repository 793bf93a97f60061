/*
 * Builds one order row in code: an image on the left; the goods name, weight text and red total
 * stacked to its right; a count at the right edge; and a thin divider along the bottom. Sizes come
 * from ResolutionUtil scaling of fixed design values. Callers fill the children through the
 * getters. The children exist only when the one-argument constructor is used, since only that
 * constructor calls init.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class UserOrderCommitListItem extends RelativeLayout {
	private RelativeLayout rootLayout;
	/**
	 * Id given to the image so the text views can be placed with RIGHT_OF it.
	 */
	private static final int ICONIMG = 400;
	private ImageLoadView iconImg;
	private TextView goodsName;
	private TextView totalMoney;
	private TextView numTv;
	private TextView kgName;
	private ResolutionUtil resolution;

	public UserOrderCommitListItem(Context context) {
		super(context);
		init();
	}

	public UserOrderCommitListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserOrderCommitListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init() {
		this.resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// The row is 263 scaled height units tall. The 235-unit square image is centred
		// vertically, which leaves about 14 units above and below it.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(263f));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		iconImg = new ImageLoadView(getContext());
		iconImg.setId(ICONIMG);
		LayoutParams iconImgParams = new LayoutParams(resolution.px2dp2pxHeight(235f),
				resolution.px2dp2pxHeight(235f));
		iconImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImgParams.leftMargin = resolution.px2dp2pxWidth(50f);
		iconImg.setLayoutParams(iconImgParams);
		rootLayout.addView(iconImg);

		goodsName = new TextView(getContext());
		goodsName.setTextColor(Color.BLACK);
		goodsName.setSingleLine();
		// The name keeps to one line of at most 20 ems and is cut with an ellipsis at the end.
		goodsName.setMaxEms(20);
		goodsName.setEllipsize(TextUtils.TruncateAt.END);
		goodsName.setTextSize(resolution.px2sp2px(40f));
		LayoutParams goodsNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsNameParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		goodsNameParams.topMargin = resolution.px2dp2pxHeight(20f);
		goodsNameParams.leftMargin = resolution.px2dp2pxWidth(30f);
		goodsName.setLayoutParams(goodsNameParams);
		rootLayout.addView(goodsName);

		kgName = new TextView(getContext());
		kgName.setTextSize(resolution.px2sp2px(35f));
		kgName.setTextColor(Color.GRAY);
		LayoutParams kgNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		kgNameParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		// A top margin of 95 places this text below the name, which sits at 20.
		kgNameParams.topMargin = resolution.px2dp2pxHeight(95f);
		kgNameParams.leftMargin = resolution.px2dp2pxWidth(30f);
		kgName.setLayoutParams(kgNameParams);
		rootLayout.addView(kgName);

		totalMoney = new TextView(getContext());
		totalMoney.setTextSize(resolution.px2sp2px(50f));
		totalMoney.setTextColor(Color.RED);
		LayoutParams totalMoneyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		totalMoneyParams.addRule(RelativeLayout.RIGHT_OF, ICONIMG);
		// The total is pinned to the row bottom, 25 units up, so it sits under the two texts above
		// it.
		totalMoneyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		totalMoneyParams.leftMargin = resolution.px2dp2pxWidth(30f);
		totalMoneyParams.bottomMargin = resolution.px2dp2pxHeight(25f);
		totalMoney.setLayoutParams(totalMoneyParams);
		rootLayout.addView(totalMoney);

		numTv = new TextView(getContext());
		numTv.setTextSize(resolution.px2sp2px(35f));
		numTv.setTextColor(Color.GRAY);
		LayoutParams numTvTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numTvTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The count is centred vertically against the right edge, inset 110 units.
		numTvTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numTvTvParams.rightMargin = resolution.px2dp2pxWidth(110f);
		numTv.setLayoutParams(numTvTvParams);
		rootLayout.addView(numTv);

		ImageView bottomImg = new ImageView(getContext());
		bottomImg.setBackgroundColor(Color.rgb(247, 247, 247));
		// The divider is 2 units high, inset 50 on the left to line up with the image's left
		// margin.
		LayoutParams bottomImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2f));
		bottomImgParams.leftMargin = resolution.px2dp2pxWidth(50f);
		bottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomImg.setLayoutParams(bottomImgParams);
		rootLayout.addView(bottomImg);
	}

	/**
	 * These getters expose the children so callers can set the image, texts and colours for each
	 * row.
	 */
	public ImageLoadView getIconImg() {
		return iconImg;
	}

	public TextView getGoodsName() {
		return goodsName;
	}

	public TextView getKgName() {
		return kgName;
	}

	public TextView getTotalMoney() {
		return totalMoney;
	}

	public TextView getNumTv() {
		return numTv;
	}
}
