/*
 * Builds a phone-number registration screen entirely in code and runs a three-step server flow:
 * check the number, send an SMS code, then register. Tapping the code button posts to the
 * isRegister endpoint, and modifyCallback either reports that the number already exists or calls
 * sendCode. sendCodeCallback starts a 60-second countdown that mHandler drives one tick per second
 * through the shared time field. The register button validates all four fields and the agreement
 * checkbox before register posts the form. The agreement popup can tick or untick that checkbox
 * through backCallback.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.UserProcolWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: RegisterActivity
 * @Description: 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private STZApplication app;
	/**
	 * Hand-assigned view ids; onClick switches on the values set for the register button, the code
	 * button and the agreement link to tell them apart.
	 */
	private static final int HEADERWIDGET = 303;
	private static final int LOGINBT = 304;
	private EditText userEt, passEt, checkCodeEt, commitPassEt;
	private static final int GETCHECKCODE = 307;
	private CheckBox mCheckBox;
	private static final int PROTOCOLCLICKTV = 309;
	private UserProcolWidget mUserProcolWidget;
	private PopupWindow mPopupWindow;
	/**
	 * CODE_TIME is the delay in milliseconds between countdown ticks, and CODE_WHAT tags those
	 * tick messages so mHandler can recognise them.
	 */
	private static final int CODE_TIME = 1000;
	private static final int CODE_WHAT = 308;
	private TextView getCheckCode;
	/**
	 * Shared countdown state: sendCodeCallback shows its current value, mHandler decrements it,
	 * and it is set back to 60 when it reaches 0 so the next code request starts a full countdown.
	 */
	private int time = 60;// 验证码倒计时秒数
	private RelativeLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the running Application is not an STZApplication.
		app = (STZApplication) getApplication();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		rootLayout.setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The root layout becomes the content view before initView fills it, so every view added
		// later appears inside this window.
		setContentView(rootLayout);
		initView();
	}
	
	/**
	 * Stacks the form in one vertical body column: logo, phone row, code row, password row,
	 * confirm row, register button, agreement row. Sizes go through the inherited resolution
	 * helper. The protocol widget is created at the end but is not shown until showPopupDiolog
	 * wraps it.
	 */
	private void initView() {
		// headerLayout
		HeaderWidget headerWidget = new HeaderWidget(this, 25, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The body is centered in the root, so the form sits in the middle of the screen rather
		// than below the header.
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		// 头部logo
		LinearLayout imageTopLayout = new LinearLayout(this);
		imageTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		imageTopLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams imageTopLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxWidth(308));
		imageTopLayoutParams.topMargin = resolution.px2dp2pxHeight(100);
		imageTopLayout.setLayoutParams(imageTopLayoutParams);
		bodyLayout.addView(imageTopLayout);
		ImageView userIconTop = new ImageView(this);
		userIconTop.setBackgroundResource(R.drawable.zhucedengru_login);
		LinearLayout.LayoutParams userIconParamTop = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(276),
				LayoutParams.MATCH_PARENT);
		userIconParamTop.gravity = Gravity.CENTER;
		userIconParamTop.leftMargin = resolution.px2dp2pxWidth(40);
		userIconTop.setLayoutParams(userIconParamTop);
		imageTopLayout.addView(userIconTop);
		
		// user and pass layout
		LinearLayout userNameLayout = new LinearLayout(this);
		userNameLayout.setBackgroundResource(R.drawable.address_info_bg);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams userNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		userNameLayoutParams.topMargin = resolution.px2dp2pxHeight(130);
		userNameLayout.setLayoutParams(userNameLayoutParams);
		bodyLayout.addView(userNameLayout);
		
		ImageView userIcon = new ImageView(this);
		userIcon.setBackgroundResource(R.drawable.register_phone);
		LinearLayout.LayoutParams userIconParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
		userIconParams.gravity = Gravity.CENTER_VERTICAL;
		userIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		userIcon.setLayoutParams(userIconParams);
		userNameLayout.addView(userIcon);
		
		userEt = new EditText(this);
		userEt.setTextSize(resolution.px2sp2px(40));
		userEt.setTextColor(Color.BLACK);
		userEt.setHintTextColor(Color.rgb(179, 179, 179));
		userEt.setHint(R.string.phone_email_title);
		userEt.setBackgroundColor(Color.TRANSPARENT);
		// Phone input type brings up a dial-pad style keyboard; the value is still checked only
		// for emptiness.
		userEt.setInputType(InputType.TYPE_CLASS_PHONE);
		userEt.setSingleLine();
		userEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		LinearLayout.LayoutParams userEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		userEtParams.leftMargin = resolution.px2dp2pxWidth(50);
		userEtParams.gravity = Gravity.CENTER_VERTICAL;
		userEt.setLayoutParams(userEtParams);
		userNameLayout.addView(userEt);
		
		// 验证码
		RelativeLayout checkCodeLayout = new RelativeLayout(this);
		checkCodeLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams checkCodeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		checkCodeLayoutParams.topMargin = resolution.px2dp2pxHeight(0);
		checkCodeLayout.setLayoutParams(checkCodeLayoutParams);
		bodyLayout.addView(checkCodeLayout);
		
		ImageView checkCodeIcon = new ImageView(this);
		checkCodeIcon.setBackgroundResource(R.drawable.password_input_again);
		RelativeLayout.LayoutParams checkCodeIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
		checkCodeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkCodeIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		checkCodeIcon.setLayoutParams(checkCodeIconParams);
		checkCodeLayout.addView(checkCodeIcon);
		
		checkCodeEt = new EditText(this);
		checkCodeEt.setTextSize(resolution.px2sp2px(40));
		checkCodeEt.setTextColor(Color.BLACK);
		checkCodeEt.setHintTextColor(Color.rgb(179, 179, 179));
		checkCodeEt.setHint(R.string.sms_code_title);
		checkCodeEt.setBackgroundColor(Color.TRANSPARENT);
		checkCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		checkCodeEt.setSingleLine();
		// An ems-based width on a wrap_content field keeps the code input narrow, leaving room for
		// the button aligned to the parent's right edge.
		checkCodeEt.setEms(6);
		checkCodeEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		RelativeLayout.LayoutParams checkCodeEtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkCodeEtParams.leftMargin = resolution.px2dp2pxWidth(130);
		checkCodeEtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkCodeEt.setLayoutParams(checkCodeEtParams);
		checkCodeLayout.addView(checkCodeEt);
		
		// Starts the SMS flow; sendCodeCallback disables it during the countdown and mHandler
		// re-enables it when the countdown ends.
		getCheckCode = new TextView(this);
		getCheckCode.setId(GETCHECKCODE);
		getCheckCode.setTextSize(resolution.px2sp2px(40));
		getCheckCode.setTextColor(Color.RED);
		getCheckCode.setText(R.string.getcheck_code);
		getCheckCode.setGravity(Gravity.CENTER);
		getCheckCode.setPadding(resolution.px2dp2pxWidth(10),
				resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(10),
				resolution.px2dp2pxHeight(10));
		getCheckCode
				.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_stoke);
		RelativeLayout.LayoutParams getCheckCodeParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxHeight(80));
		getCheckCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getCheckCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		getCheckCodeParams.rightMargin = resolution.px2dp2pxWidth(15);
		getCheckCode.setLayoutParams(getCheckCodeParams);
		checkCodeLayout.addView(getCheckCode);
		getCheckCode.setOnClickListener(this);
		
		// 密码
		LinearLayout passLayout = new LinearLayout(this);
		passLayout.setBackgroundResource(R.drawable.address_info_bg);
		passLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		passLayoutParams.topMargin = resolution.px2dp2pxHeight(0);
		passLayout.setLayoutParams(passLayoutParams);
		bodyLayout.addView(passLayout);
		
		ImageView passIcon = new ImageView(this);
		passIcon.setBackgroundResource(R.drawable.password_input);
		LinearLayout.LayoutParams passIconParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
		passIconParams.gravity = Gravity.CENTER_VERTICAL;
		passIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		passIcon.setLayoutParams(passIconParams);
		passLayout.addView(passIcon);
		
		passEt = new EditText(this);
		passEt.setTextSize(resolution.px2sp2px(40));
		passEt.setTextColor(Color.BLACK);
		passEt.setHintTextColor(Color.rgb(179, 179, 179));
		passEt.setHint(R.string.set_pass_title);
		passEt.setBackgroundColor(Color.TRANSPARENT);
		passEt.setMaxLines(1);
		passEt.setSingleLine(true);
		passEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		// The transformation masks the typed characters; the confirm field uses the same masking
		// so the two entries are typed blind.
		passEt.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		LinearLayout.LayoutParams passEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		passEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		passEtParams.gravity = Gravity.CENTER_VERTICAL;
		passEt.setLayoutParams(passEtParams);
		passLayout.addView(passEt);
		
		// 密码确认
		LinearLayout commitPassLayout = new LinearLayout(this);
		commitPassLayout.setBackgroundResource(R.drawable.address_info_bg);
		commitPassLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams commitPassLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		commitPassLayoutParams.topMargin = resolution.px2dp2pxHeight(0);
		commitPassLayout.setLayoutParams(commitPassLayoutParams);
		bodyLayout.addView(commitPassLayout);
		
		ImageView commitPassImg = new ImageView(this);
		commitPassImg.setBackgroundResource(R.drawable.reginter_password);
		LinearLayout.LayoutParams commitPassImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
		commitPassImgParams.gravity = Gravity.CENTER_VERTICAL;
		commitPassImgParams.leftMargin = resolution.px2dp2pxWidth(40);
		commitPassImg.setLayoutParams(commitPassImgParams);
		commitPassLayout.addView(commitPassImg);
		
		commitPassEt = new EditText(this);
		commitPassEt.setTextSize(resolution.px2sp2px(40));
		commitPassEt.setTextColor(Color.BLACK);
		commitPassEt.setHintTextColor(Color.rgb(179, 179, 179));
		commitPassEt.setHint(R.string.commit_pass_title);
		commitPassEt.setBackgroundColor(Color.TRANSPARENT);
		commitPassEt.setMaxLines(1);
		commitPassEt.setSingleLine(true);
		commitPassEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		commitPassEt.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		LinearLayout.LayoutParams commitPassEtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		commitPassEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		commitPassEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		commitPassEtParams.gravity = Gravity.CENTER_VERTICAL;
		commitPassEt.setLayoutParams(commitPassEtParams);
		commitPassLayout.addView(commitPassEt);
		
		// Despite the loginBt name, this is the register button; its text and click handling lead
		// to register.
		TextView loginBt = new TextView(this);
		loginBt.setId(LOGINBT);
		loginBt.setTextSize(resolution.px2sp2px(45));
		loginBt.setTextColor(Color.WHITE);
		loginBt.setText(R.string.register_blank_title);
		loginBt.setGravity(Gravity.CENTER);
		loginBt.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		LinearLayout.LayoutParams loginBtParmas = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		loginBtParmas.topMargin = resolution.px2dp2pxHeight(140);
		loginBtParmas.leftMargin = resolution.px2dp2pxWidth(40);
		loginBtParmas.rightMargin = resolution.px2dp2pxWidth(40);
		loginBt.setLayoutParams(loginBtParmas);
		bodyLayout.addView(loginBt);
		loginBt.setOnClickListener(this);
		
		LinearLayout szzLayout = new LinearLayout(this);
		LinearLayout.LayoutParams szzLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		szzLayoutParams.topMargin = resolution.px2dp2pxHeight(100);
		szzLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		szzLayout.setLayoutParams(szzLayoutParams);
		bodyLayout.addView(szzLayout);
		mCheckBox = new CheckBox(this);
		mCheckBox.setBackgroundResource(R.drawable.check_all_box_bg);
		// A transparent button drawable hides the default check mark, so only the background
		// drawable shows the checked state.
		mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout.LayoutParams mCheckBoxParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(62), resolution.px2dp2pxWidth(62));
		mCheckBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mCheckBoxParams.leftMargin = resolution.px2dp2pxWidth(40);
		mCheckBox.setLayoutParams(mCheckBoxParams);
		szzLayout.addView(mCheckBox);
		TextView protocolTv = new TextView(this);
		protocolTv.setTextSize(resolution.px2sp2px(45));
		protocolTv.setTextColor(Color.GRAY);
		protocolTv.getPaint().setFlags(8);
		protocolTv.getPaint().setAntiAlias(true);
		protocolTv.setText("我已阅读并同意");
		LinearLayout.LayoutParams protocolTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocolTvParams.gravity = Gravity.CENTER_VERTICAL;
		protocolTvParams.leftMargin = resolution.px2dp2pxWidth(20);
		protocolTv.setLayoutParams(protocolTvParams);
		szzLayout.addView(protocolTv);
		TextView protocolClickTv = new TextView(this);
		protocolClickTv.setId(PROTOCOLCLICKTV);
		protocolClickTv.setTextSize(resolution.px2sp2px(45));
		protocolClickTv.setTextColor(Color.RED);
		protocolClickTv.getPaint().setFlags(8);
		protocolClickTv.getPaint().setAntiAlias(true);
		protocolClickTv.setText("少庄主用户协议");
		LinearLayout.LayoutParams protocolClickTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocolClickTvParams.gravity = Gravity.CENTER_VERTICAL;
		protocolClickTv.setLayoutParams(protocolClickTvParams);
		szzLayout.addView(protocolClickTv);
		protocolClickTv.setOnClickListener(this);
		protocolClickTv.getPaint().setFlags(8); // 设置下划线
		protocolClickTv.getPaint().setAntiAlias(true);
		// Built once here; backCallback lets the widget dismiss the popup and set the agreement
		// checkbox.
		mUserProcolWidget = new UserProcolWidget(this, backCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case LOGINBT:
			// All inputs are trimmed, so leading and trailing spaces are dropped before comparison
			// and sending: a password typed as "  ab " is checked and sent as "ab".
			String userStr = userEt.getText().toString().trim();
			String passStr = passEt.getText().toString().trim();
			String checkCodeStr = checkCodeEt.getText().toString().trim();
			String commitPassStr = commitPassEt.getText().toString().trim();
			// Checks run in a fixed order and the first failure shows a toast and returns without
			// a request. A mismatch is reported before a bad password format, and the agreement
			// box is checked last.
			if (TextUtils.isEmpty(userStr)) {
				ToastUtil.showShortToast(this, getString(R.string.phone_empty_title));
				return;
			}
			if (TextUtils.isEmpty(passStr)) {
				ToastUtil.showShortToast(this, getString(R.string.pass_empty_title));
				return;
			}
			if (TextUtils.isEmpty(checkCodeStr)) {
				ToastUtil.showShortToast(this, getString(R.string.check_empty_title));
				return;
			}
			if (TextUtils.isEmpty(commitPassStr)) {
				ToastUtil.showShortToast(this, getString(R.string.plase_put_commit_pass));
				return;
			}
			if (!commitPassStr.equals(passStr)) {
				ToastUtil.showShortToast(this, getString(R.string.error_pass_title));
				return;
			}
			if (!StringUtils.checkPassFormat(passStr)) {
				ToastUtil.showShortToast(this, getString(R.string.pass_format_error));
				return;
			}
			if (!mCheckBox.isChecked()) {
				ToastUtil.showShortToast(this, getString(R.string.commit_protocoqing_title));
				return;
			}
			// 注册
			register(userStr, passStr, checkCodeStr, String.valueOf(2));
			break;
			
		case GETCHECKCODE:
			// Only emptiness is checked here; checkRegister asks the server about the number
			// before any SMS is sent.
			String phoneStr = userEt.getText().toString().trim();
			if (TextUtils.isEmpty(phoneStr)) {
				ToastUtil.showShortToast(this, getString(R.string.phone_empty_title));
				return;
			}
			checkRegister(phoneStr);
			break;
		case PROTOCOLCLICKTV:
			// Opens the agreement text in a popup, where the user can accept it or decline it.
			showPopupDiolog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 展示协议
	 */
	private void showPopupDiolog() {
		// The popup is created lazily once and reused; the final true makes it focusable so it
		// receives touches and the back key.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mUserProcolWidget, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		mPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		
		@Override
		public void menuAction() {
		}
		
		@Override
		public void backAction() {
			finish();
		}
	};
	
	/**
	 * Handles the isRegister reply. Success means the number already exists, so its message is
	 * shown in a dialog that closes the screen. Any other result sends the SMS code to whatever
	 * the phone field holds now, read again rather than passed through. A parse failure shows the
	 * exception message.
	 */
	private VolleyController.VolleyCallback modifyCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser depositParser = new ModifyPassParser();
				ApiResult apiResult = (ApiResult) depositParser
						.executeToObject(response);
				if (apiResult.isSuccess()) {
					// 已存在
					showModifySuccess(apiResult.getMessage());
				} else {
					// 未注册 发送验证码
					sendCode(userEt.getText().toString().trim());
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
	/**
	 * Any reply that parses without a ServiceException counts as success; the parsed object is
	 * ignored, and the success dialog closes the screen once dismissed.
	 */
	private VolleyController.VolleyCallback registerCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser depositParser = new AddAddressParser();
				depositParser.executeToObject(response);
				showRegisterSuccess();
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
	/**
	 * On success the button is disabled and shows the full count (60 → "60s"), and the first tick
	 * is queued one second later.
	 */
	private VolleyController.VolleyCallback sendCodeCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser depositParser = new AddAddressParser();
				depositParser.executeToObject(response);
				getCheckCode.setEnabled(false);
				getCheckCode.setText(time + "s");
				mHandler.sendEmptyMessageDelayed(CODE_WHAT, CODE_TIME);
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
	
	/**
	 * First request of the code flow; only the mobile number is posted, and modifyCallback decides
	 * whether to send the SMS.
	 */
	private void checkRegister(String mobile) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		requestPostUrl("https://www.shop.example/api/members/isRegister", bodyMap, null,
				modifyCallback);
	}
	
	/**
	 * Shows the server's message; actionCallback closes the screen whichever button is pressed.
	 */
	private void showModifySuccess(String mm) {
		DialogUtils.showAlertDialog(this, mm, null,
				1, null, -1, null,
				actionCallback);
	}
	
	/**
	 * Shared by the "already registered" and "registered" dialogs; confirm and cancel both dismiss
	 * the dialog and finish the activity, so neither one returns the user to the form.
	 */
	private AlertDialogWidget.ActionCallback actionCallback = new AlertDialogWidget.ActionCallback() {
		
		@Override
		public void confirm() {
			DialogUtils.dismissDialog();
			finish();
		}
		
		@Override
		public void cancle() {
			DialogUtils.dismissDialog();
			finish();
		}
		
		@Override
		public void viewClick() {
		}
	};
	
	/**
	 * Back only closes the popup and leaves the checkbox as it was; cancel unticks it and query
	 * ticks it before closing.
	 */
	private UserProcolWidget.BackCallback backCallback = new UserProcolWidget.BackCallback() {
		
		@Override
		public void backAction() {
			dismissDialog();
		}
		
		@Override
		public void cancleAction() {
			mCheckBox.setChecked(false);
			dismissDialog();
		}
		
		@Override
		public void queryAction() {
			mCheckBox.setChecked(true);
			dismissDialog();
		}
	};
	
	/**
	 * Shows a progress dialog that registerCallback dismisses on both the response and the error
	 * path, then posts the four fields as a form body.
	 */
	private void register(final String mobile, final String password,
			final String smsCode, final String source) {
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		bodyMap.put("password", password);
		bodyMap.put("smsCode", smsCode);
		bodyMap.put("source", source);
		requestPostUrl("https://www.shop.example/api/members/register", bodyMap, null,
				registerCallback);
	}
	
	/**
	 * One tick per message. Trace: after sending, time is 60 and "60s" shows; the first tick makes
	 * 59 and queues the next; the 59th tick shows "1s"; the 60th makes 0, re-enables the button,
	 * restores its label and resets time to 60 without queuing another tick.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_WHAT:
				// Clearing queued messages first keeps a single tick chain alive, so the countdown
				// never runs at double speed, even if sendCodeCallback queued a second tick.
				removeCallbacksAndMessages(null);
				time = time - 1;
				if (time <= 0) {
					getCheckCode.setEnabled(true);
					getCheckCode.setText(R.string.getcheck_code);
					time = 60;
				} else {
					getCheckCode.setText(time + "s");
					sendEmptyMessageDelayed(CODE_WHAT, CODE_TIME);
				}
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Dropping pending ticks stops mHandler from updating the code button after the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Second step of the code flow, reached only from modifyCallback; it posts the number with
	 * type "1".
	 */
	private void sendCode(String phone) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", phone);
		bodyMap.put("type", "1");
		requestPostUrl("https://www.shop.example/api/sms/send", bodyMap, null,
				sendCodeCallback);
	}
	
	/**
	 * Same dialog path as showModifySuccess but with a fixed success string, so the screen closes
	 * after registration.
	 */
	private void showRegisterSuccess() {
		DialogUtils.showAlertDialog(this, getString(R.string.register_success),
				null, 1, null, -1, null,
				actionCallback);
	}
	
	/**
	 * Guards both the case where the popup was never created (agreement never opened) and the case
	 * where it is already hidden.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
