/*
 * Shows a modal update prompt, built entirely in code from an UpdateVersionEntity passed in the
 * launching intent. onCreate sets up a window with no title that ignores outside touches and
 * installs an empty root layout. init then fills that root with the title, version name and brief,
 * plus a "later" button and a "now" button. Both buttons route through onClick by view id: "later"
 * just finishes, while "now" goes to updateApp, which checks external storage, marks the
 * application as downloading and hands the entity to the update service. dispatchKeyEvent swallows
 * Back, so the buttons are the way to leave.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.UpdateVersionEntity;
import com.garretro.app.utils.FileUtil;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;

public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener {

	/********* property **********/
	private static final int TITLECONTENTLAYOUT = 200;
	/**
	 * Together with TITLECONTENTLAYOUT, these ids are set on views in init and read back by the
	 * BELOW rule and by onClick, so all three must stay distinct.
	 */
	private static final int CONFIRMTTITLE = 201;
	private static final int CANCLETITLE = 202;

	/**
	 * Filled from the intent in init and read again in onClick when "now" is tapped; it stays null
	 * if the extra was absent.
	 */
	private UpdateVersionEntity versionEntity;
	private RelativeLayout rootLayout;
	private RelativeLayout cancleLayout;
	/**
	 * Created in onCreate before init runs, because init converts every design size and text size
	 * through it.
	 */
	private ResolutionUtil resolution;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@TargetApi(11)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window do not close it, so together with the Back handling only the
		// buttons end the prompt.
		setFinishOnTouchOutside(false);

		// 像素转化
		resolution = new ResolutionUtil(this);

		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The root starts empty; init attaches all visible children to it afterwards.
		this.setContentView(rootLayout);

		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {

		// The key "VERSIONENTITY" must match the one used by whoever starts this activity.
		versionEntity = (UpdateVersionEntity) getIntent().getSerializableExtra(
				"VERSIONENTITY");

		// With no entity, nothing is added and the root layout stays empty.
		if (versionEntity == null) {
			return;
		}
		/**** 一.顶部alert框 ****/

		// 1. alert外框布局
		RelativeLayout contentLayout = new RelativeLayout(this);
		// The box is 800 by 500 design units; the title area below takes 370 of the 500, and the
		// button row gets the remaining height.
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(800), resolution.px2dp2pxHeight(500));
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setBackgroundResource(R.drawable.dialog_bg);
		rootLayout.addView(contentLayout);
		// 2. 上半部分（标题描述部分）
		RelativeLayout titleContentLayout = new RelativeLayout(this);
		// The id is needed because bottomLayout positions itself with a BELOW rule on it.
		titleContentLayout.setId(TITLECONTENTLAYOUT);
		RelativeLayout.LayoutParams titleContentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(370));
		titleContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleContentLayout.setLayoutParams(titleContentLayoutParams);
		contentLayout.addView(titleContentLayout);

		LinearLayout titleLayout = new LinearLayout(this);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.topMargin = resolution.px2dp2pxHeight(60);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleContentLayout.addView(titleLayout);

		// 3. 提示标题（提示标题）
		// 提示标题(标题)
		TextView tv_title = new TextView(this);
		tv_title.setTextSize(resolution.px2sp2px(40));
		tv_title.setTextColor(0xFF000000);
		tv_title.setText(getResources().getString(R.string.update_title));
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		tv_title.setLayoutParams(tv_titleParams);
		titleLayout.addView(tv_title);

		// 提示标题(版本描述)
		TextView tv_message = new TextView(this);
		tv_message.setTextSize(resolution.px2sp2px(35));
		tv_message.setTextColor(getResources().getColor(
				R.color.dialog_message_bg));
		// String concatenation means a null version name would show as the text "null" after the
		// prefix.
		tv_message.setText(getResources().getString(R.string.get_update_version)
				+ versionEntity.getVersionName());
		LinearLayout.LayoutParams tv_messageParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(600),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_messageParams.gravity = Gravity.CENTER_HORIZONTAL;
		tv_messageParams.topMargin = resolution.px2dp2pxHeight(10);

		tv_message.setLayoutParams(tv_messageParams);
		titleLayout.addView(tv_message);

		TextView messageTv = new TextView(this);
		messageTv.setTextSize(resolution.px2sp2px(35));
		messageTv.setTextColor(getResources().getColor(
				R.color.dialog_message_bg));
		messageTv.setText("更新内容：" + versionEntity.getBrief());
		LinearLayout.LayoutParams messageTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(600),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageTvParams.gravity = Gravity.CENTER_HORIZONTAL;
		messageTvParams.topMargin = resolution.px2dp2pxHeight(10);

		messageTv.setLayoutParams(messageTvParams);
		titleLayout.addView(messageTv);

		// 4. 分割线
		ImageView topImg = new ImageView(this);
		topImg.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams topImgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(2));
		// Pinned to the bottom of the 370-unit title area, so it draws the line just above the
		// button row.
		topImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topImg.setLayoutParams(topImgParams);
		titleContentLayout.addView(topImg);

		// 5. 底部布局
		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, TITLECONTENTLAYOUT);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		contentLayout.addView(bottomLayout);

		// 底部取消区域布局
		cancleLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams cancleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both halves have weight 1, so they split the row evenly; if one is GONE, the other takes
		// the full width.
		cancleLayoutParams.weight = 1;
		cancleLayout.setLayoutParams(cancleLayoutParams);
		bottomLayout.addView(cancleLayout);
		// 底部确定区域布局
		RelativeLayout confimLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams confimLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		confimLayoutParams.weight = 1;
		confimLayout.setLayoutParams(confimLayoutParams);
		bottomLayout.addView(confimLayout);

		// 竖中分割线
		ImageView rightImg = new ImageView(this);
		// rightImg sits on the right edge of the cancel half and leftImg on the left edge of the
		// confirm half; side by side, they form a 2-unit divider down the middle.
		rightImg.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(1),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightImg.setLayoutParams(rightImgParams);
		cancleLayout.addView(rightImg);
		ImageView leftImg = new ImageView(this);
		leftImg.setBackgroundColor(Color.rgb(225, 225, 225));
		RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(1),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftImg.setLayoutParams(leftImgParams);
		confimLayout.addView(leftImg);

		// 提示标题(取消)
		TextView cancleTitle = new TextView(this);
		cancleTitle.setId(CANCLETITLE);
		cancleTitle.setTextSize(resolution.px2sp2px(40));
		cancleTitle.setTextColor(Color.rgb(185, 37, 29));
		cancleTitle.setText(getResources().getString(R.string.later_update));
		cancleTitle.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams cancleTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		cancleTitle.setLayoutParams(cancleTitleParams);
		cancleLayout.addView(cancleTitle);
		cancleTitle.setOnClickListener(this);

		// When typeId is 1, the cancel half and the confirm half's left divider are both hidden,
		// leaving a single full-width confirm button.
		if (versionEntity.getTypeId() == 1) {
			cancleLayout.setVisibility(View.GONE);
			leftImg.setVisibility(View.GONE);
		}

		// 提示标题(确定)
		TextView confirmTtitle = new TextView(this);
		confirmTtitle.setId(CONFIRMTTITLE);
		confirmTtitle.setTextSize(resolution.px2sp2px(40));
		confirmTtitle.setTextColor(Color.rgb(185, 37, 29));
		confirmTtitle
				.setText(getResources().getString(R.string.now_update));
		confirmTtitle.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams confirmTtitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		confirmTtitle.setLayoutParams(confirmTtitleParams);
		confimLayout.addView(confirmTtitle);

		confirmTtitle.setOnClickListener(this);

	}
	/**
	 * 更新应用
	 */
	private void updateApp(UpdateVersionEntity versionEntity) {
		// Checks run in order, mounted first and then size; the first failure shows a toast and
		// leaves the prompt open for another try.
		if (!FileUtil.isMounted()) {

			Toast.makeText(this,
					this.getResources().getString(R.string.unmounted),
					Toast.LENGTH_SHORT).show();
		} else if ((int) (FileUtil.getTotalExternalStorageSize() / (1024 * 1024)) < 30) {
			// The size is divided by 1024*1024 and truncated to an int before being compared with
			// 30. For example, 31,457,280 gives exactly 30 and passes, while 31,457,279 truncates
			// to 29 and lands here.
			Toast.makeText(this,
					this.getResources().getString(R.string.unmounted_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// The application-wide downloading flag is set before the service is started, and this
			// class never clears it.
			STZApplication.application.setIsDownLoading(true);
			IntentUtils.jumpUpdateService(this, versionEntity);
			// The toast uses the application context because the activity finishes on the next
			// step.
			Toast.makeText(getApplicationContext(),
					this.getString(R.string.app_version_uploading),
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void onClick(View arg0) {
		// Views are told apart only by the ids assigned in init; any other view id falls through
		// to default and does nothing.
		switch (arg0.getId()) {
		case CONFIRMTTITLE:// 立即更新
			updateApp(versionEntity);
			break;
		case CANCLETITLE:// 取消
			this.finish();
			break;

		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the down press of Back is consumed. Back releases and every other key still reach
		// the default dispatch, but without the down press the activity's own back handling never
		// starts.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:

				return true;

			}
		}

		return super.dispatchKeyEvent(event);
	}
}
