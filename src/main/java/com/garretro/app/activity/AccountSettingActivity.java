/*
 * Builds a settings form in code: a header, a nickname field, a sex row that opens a bottom popup
 * picker, and a save button pinned to the bottom. On start the fields are filled from the
 * application's cached user. The sex field keeps a code string in step with the shown label
 * through getID and getName. Saving posts the member id, token, trimmed name and sex code, and the
 * Volley callback parses the reply. A touch outside the focused text field hides the soft
 * keyboard.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.SexSelectedWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the current user edit nickname and sex, posts both to the server, and on success stores the
 * new name and sex and closes.
 */
public class AccountSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * View ids double as the onClick switch cases; the body is placed below the view carrying
	 * MHEADERWIDGET, so the header must get that id before the rule is used.
	 */
	private static final int MHEADERWIDGET = 200;
	/**
	 * Set on both the bottom container and the save text, but only the save text has a click
	 * listener, so this case in onClick always means save.
	 */
	private static final int BOTTOMLAYOUT = 300;
	/**
	 * Shared by the sex label and the sex value, so a tap on either one opens the picker.
	 */
	private static final int SEX = 3001;

	private RelativeLayout rootLayout;
	private EditText nameEt;
	private SexSelectedWidget sexSelectedWidget;
	/**
	 * Created lazily by showPopupWindow on first use and reused after that.
	 */
	private PopupWindow mPopupWindow;
	private TextView sexeT;
	private TextView settlementTv;
	private STZApplication app;

	/**
	 * Picker labels in code order: indexes 0, 1 and 2 match the codes getID returns and getName
	 * reads.
	 */
	String sexlist[] = { "保密", "男", "女" };

	/**
	 * Back closes the screen; the menu action is empty.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			AccountSettingActivity.this.finish();
		}

		@Override
		public void menuAction() {

		}
	};
	/**
	 * Sex code sent on save. It starts from the stored value shown at start and changes when a
	 * value is picked in the popup.
	 */
	String sex = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		// The second color call replaces the first, so the background ends up #f2f2f2.
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		app = (STZApplication) getApplication();
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 33, headerCallback);
		mHeaderWidget.setId(MHEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the body under the header by id; the header was given that id a few lines above.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, MHEADERWIDGET);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);

		LinearLayout nameLayout = new LinearLayout(this);
		nameLayout.setBackgroundResource(R.drawable.address_info_bg);
		nameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		nameLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		nameLayout.setLayoutParams(nameLayoutParams);
		bodyLayout.addView(nameLayout);
		TextView nameTV = new TextView(this);
		LinearLayout.LayoutParams nameTVParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		nameTVParams.gravity = Gravity.CENTER_VERTICAL;
		nameTVParams.leftMargin = resolution.px2dp2pxWidth(40);
		nameTV.setLayoutParams(nameTVParams);
		nameTV.setTextSize(resolution.px2sp2px(45));
		nameTV.setText("昵称：");
		nameTV.setGravity(Gravity.CENTER);
		nameLayout.addView(nameTV);

		nameEt = new EditText(this);
		nameEt.setTextSize(resolution.px2sp2px(45));
		nameEt.setTextColor(Color.BLACK);
		nameEt.setHintTextColor(Color.rgb(179, 179, 179));
		nameEt.setBackgroundColor(Color.TRANSPARENT);
		nameEt.setMaxLines(1);
		nameEt.setSingleLine(true);
		nameEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		LinearLayout.LayoutParams nameEtParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		nameEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		nameEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		nameEtParams.gravity = Gravity.CENTER_VERTICAL;
		nameEt.setLayoutParams(nameEtParams);
		nameLayout.addView(nameEt);

		LinearLayout sexLayout = new LinearLayout(this);
		sexLayout.setBackgroundResource(R.drawable.address_info_bg);
		sexLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams sexLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		sexLayout.setLayoutParams(sexLayoutParams);
		bodyLayout.addView(sexLayout);
		TextView sexTV = new TextView(this);
		LinearLayout.LayoutParams sexTVParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		sexTVParams.gravity = Gravity.CENTER_VERTICAL;
		sexTVParams.leftMargin = resolution.px2dp2pxWidth(40);
		sexTV.setLayoutParams(sexTVParams);
		sexTV.setTextSize(resolution.px2sp2px(45));
		sexTV.setText("性别：");
		sexTV.setGravity(Gravity.CENTER);
		sexTV.setId(SEX);
		sexTV.setOnClickListener(this);
		sexLayout.addView(sexTV);

		sexeT = new TextView(this);
		sexeT.setId(SEX);
		sexeT.setOnClickListener(this);
		sexeT.setTextSize(resolution.px2sp2px(45));
		sexeT.setTextColor(Color.BLACK);
		sexeT.setHintTextColor(Color.rgb(179, 179, 179));
		sexeT.setBackgroundColor(Color.TRANSPARENT);
		sexeT.setMaxLines(1);
		sexeT.setSingleLine(true);
		sexeT.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		LinearLayout.LayoutParams sexeTParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		sexeTParams.rightMargin = resolution.px2dp2pxWidth(50);
		sexeTParams.leftMargin = resolution.px2dp2pxWidth(40);
		sexeTParams.gravity = Gravity.CENTER_VERTICAL;
		sexeT.setLayoutParams(sexeTParams);
		sexeT.setGravity(Gravity.CENTER_VERTICAL);
		sexLayout.addView(sexeT);

		RelativeLayout btnLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(180));
		// Pins the save bar to the bottom of the root, independent of the body's height.
		btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnLayout.setId(BOTTOMLAYOUT);
		btnLayout.setBackgroundColor(Color.WHITE);
		btnLayout.setLayoutParams(btnLayoutParma);
		rootLayout.addView(btnLayout);

		settlementTv = new TextView(this);
		settlementTv.setId(BOTTOMLAYOUT);
		settlementTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		settlementTv.setTextSize(resolution.px2sp2px(45));
		settlementTv.setTextColor(Color.WHITE);
		settlementTv.setText(R.string.baocun_blank_title);
		settlementTv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		settlementTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		settlementTvParams.leftMargin = resolution.px2dp2pxWidth(30);
		settlementTvParams.rightMargin = resolution.px2dp2pxWidth(30);
		settlementTv.setLayoutParams(settlementTvParams);
		btnLayout.addView(settlementTv);
		settlementTv.setOnClickListener(this);
		
		// Prefill runs only when a cached user exists. The code is rebuilt by mapping to the label
		// and back, so any stored value other than 0, 1 or 2 shows the first label and becomes 0.
		// getName calls equals on the stored sex, so it must not be null.
		if(app.getUser_2() != null){
			nameEt.setText(app.getUser_2().getUserName());
			sexeT.setText(getName(app.getUser_2().getSex()));
			sex = getID(sexeT.getText().toString());
		}

		sexSelectedWidget = new SexSelectedWidget(this,
				new SexSelectedWidget.AreaCallback() {

					@Override
					public void finishAction(String province) {
						// The popup closes first, then the picked label is mapped to its code for
						// the save request and shown as the row's text.
						hiddenPopupWindow();
						sex = getID(province);
						sexeT.setText(province);

					}

				});
		// Hands the picker the label list, whose order matches the codes.
		sexSelectedWidget.setAreaLists(Arrays.asList(sexlist));
	}

	/**
	 * Builds the popup around the picker only once, full width with a scaled height and focusable
	 * so it takes touches and the back key. Each call then shows it on the bottom edge of the
	 * window's decor view with the animation style.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void showPopupWindow() {
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(sexSelectedWidget,
					LayoutParams.MATCH_PARENT,
					resolution.px2dp2pxHeight(500), true);
		}
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.showAtLocation(AccountSettingActivity.this.getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void hiddenPopupWindow() {
		// Dismisses only when a popup exists and is showing, so it is harmless before the first
		// show or after a dismiss.
		if (mPopupWindow != null) {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	}

	/**
	 * Maps a picker label to the code sent to the server, e.g. the second label gives 1; any label
	 * not in the list gives 0. It calls equals on the argument, so null throws.
	 */
	public String getID(String name) {
		if (name.equals("保密")) {
			return "0";
		} else if (name.equals("男")) {
			return "1";
		} else if (name.equals("女")) {
			return "2";
		} else {
			return "0";
		}
	}

	/**
	 * Inverse of getID, from stored code to label; an unknown code such as 5 shows the first
	 * label.
	 */
	public String getName(String name) {
		if (name.equals("0")) {
			return "保密";
		} else if (name.equals("1")) {
			return "男";
		} else if (name.equals("2")) {
			return "女";
		} else {
			return "保密";
		}

	}

	/**
	 * Checks on each ACTION_DOWN before normal dispatch. The event is always passed on to super,
	 * so hiding the keyboard never consumes the touch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True only when the focused view is an EditText and the touch lies outside its box in window
	 * coordinates. Example: a field at left 40, top 200 sized 600 by 130 spans x 40 to 640 and y
	 * 200 to 330, so a touch at (100, 250) keeps the keyboard and one at (100, 400) hides it. The
	 * bounds are strict, so a touch exactly on an edge counts as outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// Skips the call when there is no window token to target.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case BOTTOMLAYOUT:
			/**
			 * update info action.
			 */
			String name = nameEt.getText().toString().trim();
			// The trimmed name is sent, so leading and trailing spaces are dropped before the
			// request.
			updateInfo(name);
			break;
		case SEX:
			// A tap while the popup is already showing does nothing, so it is not shown a second
			// time.
			if (mPopupWindow != null && mPopupWindow.isShowing()) {

			} else {
				showPopupWindow();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the reply to updateInfo. Both paths dismiss the progress dialog first. A parsed
	 * success writes back and closes, a parsed failure toasts the server's message, and a parse
	 * error or network error goes to showErrorTitle or getVolleyErrorTitle.
	 */
	private VolleyController.VolleyCallback modifyCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser parser = new ModifyPassParser();
				ApiResult result = parser.executeToObject(response);
				if (result.isSuccess()) {
					showModifySuccess();
				} else {
					ToastUtil.testShow(AccountSettingActivity.this,
							result.getMessage());
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	private void updateInfo(String name) {
		// The progress dialog stays up until modifyCallback dismisses it on either reply path.
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		// Without a cached user nothing is put in the map and no request is sent. The form carries
		// memberId, token, the trimmed name and the current sex code; for example, a name with the
		// third label picked gives sex 2.
		if(app.getUser_2() != null){
		bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("name", name);
		bodyMap.put("sex", sex);
		// Posts the form to the update endpoint, with modifyCallback handling the reply.
		requestPostUrl("https://www.farmshop.example/api/members/updateInfo", bodyMap, null, modifyCallback);
		}
	}

	private void showModifySuccess() {
		// Runs only after the server reports success. The name and sex are written back to the
		// cached user.
		app.getUser_2().setUserName(nameEt.getText().toString().trim());
		app.getUser_2().setSex(sex);
		 ToastUtil.showLongToast(this,
		 getString(R.string.modify_info_success));
		// The screen closes only on success; a failure toast leaves the form open for another try.
		finish();

	}

	private AlertDialogWidget.ActionCallback actionCallback = new AlertDialogWidget.ActionCallback() {

		@Override
		public void confirm() {
			DialogUtils.dismissDialog();
			AccountSettingActivity.this.finish();
		}

		@Override
		public void cancle() {
			DialogUtils.dismissDialog();
			AccountSettingActivity.this.finish();
		}

		@Override
		public void viewClick() {
		}

	};

}
