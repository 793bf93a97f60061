/*
 * Shows a static about screen built in code: a vertical root layout fills the window, a header
 * widget sits on top, and one drawable image is centered below it. The header's back action closes
 * the activity and its menu action does nothing. onCreate creates and installs the root before
 * initView adds the children to it.
 */
package com.garretro.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garretro.app.R;
import com.garretro.app.widget.HeaderWidget;

public class AboutActivity extends BaseActivity {

	private static final int MHEADERWIDGET = 200;

	private LinearLayout rootLayout;

	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			AboutActivity.this.finish();
		}

		@Override
		public void menuAction() {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 27, headerCallback);
		mHeaderWidget.setId(MHEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		// Center-horizontal gravity on the vertical root centers both the header and the image
		// across the width.
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.drawable.about_us_all);
		// The size and the top margin are given in design pixels and passed through the resolution
		// converters, separately for width and height.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(629), resolution.px2dp2pxHeight(722));
		imgParams.topMargin = resolution.px2dp2pxHeight(300);
		imgParams.gravity = Gravity.CENTER_HORIZONTAL;
		img.setLayoutParams(imgParams);
		rootLayout.addView(img);
	}

}
