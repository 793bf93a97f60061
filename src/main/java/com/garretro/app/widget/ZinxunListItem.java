/*
 * Builds, entirely in code, a white list row 740 scaled units tall. The top 600 units hold an
 * image area with a centred play icon that starts hidden. Below it sits a strip with a single-line
 * black title over a single-line grey date. The child views are created once in init and exposed
 * through getters, so callers set the image, texts and icon visibility. All sizes pass through
 * ResolutionUtil so they scale with the screen.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class ZinxunListItem extends RelativeLayout {

	/**
	 * 内容布局
	 */
	private RelativeLayout rootLayout;
	/**
	 * 展示图片
	 */
	private ImageLoadView bgImg;
	/**
	 * 播放器
	 */
	private ImageView playerImg;
	/**
	 * 标题
	 */
	private TextView titleTv;

	private TextView titleTvDate;

	/**
	 * Child ids that let the RelativeLayout rules place views against each other: the bottom strip
	 * sits below VIDEOTV and the date sits below TITLETV.
	 */
	private static final int TITLETV = 300;
	private static final int DATE = 3002;
	private static final int VIDEOTV = 3001;

	private ResolutionUtil resolution;

	/**
	 * Only this constructor calls init; a row made through the other constructors has no children,
	 * and its getters return null.
	 */
	public ZinxunListItem(Context context) {
		super(context);
		init();
	}

	public ZinxunListItem(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ZinxunListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ZinxunListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

	}

	public TextView getTitleTvDate() {
		return titleTvDate;
	}

	/**
	 * Only swaps the field; the TextView already added to the layout stays on screen, so
	 * getTitleTvDate then returns a view this row does not display.
	 */
	public void setTitleTvDate(TextView titleTvDate) {
		this.titleTvDate = titleTvDate;
	}

	private void init() {
		resolution = new ResolutionUtil(this.getContext());

		rootLayout = new RelativeLayout(this.getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
		// Fixed height; the image area takes 600 of it, and the text strip gets the rest.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(740));
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);

		RelativeLayout videoLayout = new RelativeLayout(this.getContext());
		videoLayout.setId(VIDEOTV);
		LayoutParams videoLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(600));
		videoLayout.setLayoutParams(videoLayoutLayoutParams);
		rootLayout.addView(videoLayout);

		bgImg = new ImageLoadView(this.getContext());
		LayoutParams bgImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bgImg.setLayoutParams(bgImgParams);
		videoLayout.addView(bgImg);

		playerImg = new ImageView(this.getContext());
		playerImg.setBackgroundResource(R.drawable.zixun_video_grey);
		// Both sides use the width scale, so the icon stays square and centred over the image.
		LayoutParams playerImgParams = new LayoutParams(resolution.px2dp2pxWidth(227), resolution.px2dp2pxWidth(227));
		playerImgParams.addRule(CENTER_IN_PARENT, TRUE);
		playerImg.setLayoutParams(playerImgParams);
		videoLayout.addView(playerImg);

		// 隐藏播放按钮
		playerImg.setVisibility(View.GONE);

		// 底部 显示文字
		RelativeLayout bottomLayout = new RelativeLayout(this.getContext());
		LayoutParams bottomLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the parent's bottom and also below the image area, so the strip stretches over
		// the leftover height and centres its text vertically.
		bottomLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
		bottomLayoutLayoutParams.addRule(RelativeLayout.BELOW, VIDEOTV);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLayout.setLayoutParams(bottomLayoutLayoutParams);
		rootLayout.addView(bottomLayout);

		// 标题
		titleTv = new TextView(this.getContext());
		titleTv.setId(TITLETV);
		titleTv.setTextSize(resolution.px2sp2px(45));
		// Thirty ems, a single line and an end ellipsis keep long titles to one truncated line;
		// the date below uses the same settings at a smaller grey size.
		titleTv.setEms(30);
		titleTv.setSingleLine();
		titleTv.setEllipsize(TextUtils.TruncateAt.END);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.leftMargin = resolution.px2dp2pxWidth(60);
		titleTv.setLayoutParams(titleTvParams);
		bottomLayout.addView(titleTv);

		titleTvDate = new TextView(this.getContext());
		titleTvDate.setId(DATE);
		titleTvDate.setTextSize(resolution.px2sp2px(40));
		titleTvDate.setTextColor(Color.GRAY);
		titleTvDate.setEms(30);
		titleTvDate.setSingleLine();
		titleTvDate.setEllipsize(TextUtils.TruncateAt.END);
		titleTvDate.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams titleTvDateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTvDateParams.leftMargin = resolution.px2dp2pxWidth(60);
		// Placed under the title by its id, with the same 60-unit left margin, so the two lines
		// align.
		titleTvDateParams.addRule(RelativeLayout.BELOW, TITLETV);
		titleTvDate.setLayoutParams(titleTvDateParams);
		bottomLayout.addView(titleTvDate);
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public ImageLoadView getBgImg() {
		return bgImg;
	}

	public ImageView getPlayerImg() {
		return playerImg;
	}

}
