/*
 * Builds one tab cell in code: an icon centred at the top, a grey title at the bottom and an
 * optional round count badge, all inside an inner wrap-content RelativeLayout. Only the two
 * constructors taking a title and drawable resource call init(); the AttributeSet constructors
 * leave every child null. After construction, callers switch the title colour between selected and
 * normal, update the badge count, or resize the icon.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

public class HomeTabWidget extends RelativeLayout {
    private ResolutionUtil resolution;
    //布局对象
    private RelativeLayout rootLayout;
    //图片图标对象
    private ImageView topImg;
    //图片文字标题
    private TextView titleTv;
    //数字角标
    private TextView mShoopingNums;
    /**
     * Read by init() to choose the badge's starting visibility, so the four-argument constructor
     * assigns it before calling init().
     */
    private boolean isShowShoopingNums = false;

    public HomeTabWidget(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HomeTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public HomeTabWidget(Context context, String title, int res) {
	super(context);
	init(title, res);
    }

    public HomeTabWidget(Context context, String title, int res, boolean isShowShoopNums) {
	super(context);
	isShowShoopingNums = isShowShoopNums;
	init(title, res);
    }

    private void init(String title, int res) {
	resolution = new ResolutionUtil(getContext());
	rootLayout = new RelativeLayout(getContext());
	RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	rootLayout.setLayoutParams(rootLayoutParams);
	addView(rootLayout);

	topImg = new ImageView(getContext());
	// res is applied as the background, so the drawable is drawn to fill the icon bounds set
	// below.
	topImg.setBackgroundResource(res);
	LayoutParams topImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(60.0f),
		resolution.px2dp2pxWidth(60.0f));
	topImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	topImgParams.topMargin = resolution.px2dp2pxHeight(22.0f);
	topImg.setLayoutParams(topImgParams);
	rootLayout.addView(topImg);

	titleTv = new TextView(getContext());
	// This grey, rgb(121, 121, 121), is the normal colour that isTextNormal restores.
	titleTv.setTextColor(Color.rgb(121, 121, 121));
	titleTv.setTextSize(resolution.px2sp2px(30.0f));
	titleTv.setText(title);
	LayoutParams titleTvParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.WRAP_CONTENT,
		RelativeLayout.LayoutParams.WRAP_CONTENT);
	titleTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	titleTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	titleTvParams.bottomMargin = resolution.px2dp2pxHeight(22.0f);
	titleTv.setLayoutParams(titleTvParams);
	rootLayout.addView(titleTv);

	mShoopingNums = new TextView(getContext());
	mShoopingNums.setTextColor(Color.WHITE);
	mShoopingNums.setTextSize(resolution.px2sp2px(25.0f));
	mShoopingNums.getPaint().setFakeBoldText(true);
	mShoopingNums.setBackgroundResource(R.drawable.my_red_point);
	mShoopingNums.setGravity(Gravity.CENTER);

	RelativeLayout.LayoutParams mmShoopingNumsParams = new RelativeLayout.LayoutParams(
		resolution.px2dp2pxWidth(50.0f),
		resolution.px2dp2pxWidth(50.0f));
	mmShoopingNumsParams.addRule(ALIGN_PARENT_TOP);
	mmShoopingNumsParams.topMargin = resolution.px2dp2pxHeight(5.0f);
	// With ALIGN_PARENT_TOP and a 5-unit top margin, the 50-unit left margin places the 50-unit
	// badge at a fixed offset from the top-left corner of rootLayout.
	mmShoopingNumsParams.leftMargin = resolution.px2dp2pxWidth(50.0f);
	mShoopingNums.setLayoutParams(mmShoopingNumsParams);
	rootLayout.addView(mShoopingNums);
	mShoopingNums.setText("8");
	// The badge starts with text "8" and is visible only when the flag was set; setShoopingNums
	// later replaces both its text and visibility.
	if (isShowShoopingNums) {
	    mShoopingNums.setVisibility(View.VISIBLE);
	} else {
	    mShoopingNums.setVisibility(View.GONE);
	}
    }

    public void isTextSelected() {
	titleTv.setTextColor(Color.RED);
    }

    public void isTextNormal() {
	titleTv.setTextColor(Color.rgb(121, 121, 121));
    }

    public void setShoopingNums(int nums) {
	// Zero or negative counts hide the badge, but the text is still updated: 0 gives a hidden "0",
	// 3 gives a visible "3".
	if (nums <= 0) {
	    mShoopingNums.setVisibility(View.GONE);
	} else {
	    mShoopingNums.setVisibility(View.VISIBLE);
	}
	mShoopingNums.setText("" + nums);
    }

    public void settopImgParmas(int width, int height) {
	// A fresh LayoutParams replaces the old one, so the centring rule and 22-unit top margin from
	// init are applied again here.
	LayoutParams topImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(width),
		resolution.px2dp2pxWidth(height));
	topImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	topImgParams.topMargin = resolution.px2dp2pxHeight(22.0f);
	topImg.setLayoutParams(topImgParams);
    }
}
