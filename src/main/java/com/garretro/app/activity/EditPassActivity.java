/*
 * Builds a password-change screen entirely in code and handles its input, an SMS code request and
 * a user-agreement popup. onCreate makes a root RelativeLayout and initView fills it with a
 * header, a centred column of input rows, a submit button and an agreement row, each clickable
 * view tagged with an id constant that onClick switches on. A successful code request disables the
 * code button and starts a countdown in which mHandler posts itself a delayed message once a
 * second, sharing the time counter and the getCheckCode view with sendCodeCallback. The agreement
 * link lazily opens a PopupWindow around mUserProcolWidget, whose callbacks set mCheckBox and
 * close the popup through dismissDialog.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.Paint;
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
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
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

public class EditPassActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * View ids given with setId so that onClick can tell the header, submit button, code button
	 * and agreement link apart; the ids must stay distinct from one another.
	 */
	private static final int HEADERWIDGET = 0X12F;
	private static final int LOGINBT = 0X130;
	//获取验证码
	private static final int GETCHECKCODE = 0X133;
	/**
	 * Delay in milliseconds between countdown ticks, so each CODE_WHAT message advances the
	 * countdown by one second.
	 */
	private static final int CODE_TIME = 1000;
	/**
	 * Message code the countdown Handler reacts to; any other what value falls through to the
	 * default branch and is ignored.
	 */
	private static final int CODE_WHAT = 0X134;
	private static final int PROTOCOLCLICKTV = 0X135;
	
	/**
	 * Root container set as the content view in onCreate; initView adds the header and the centred
	 * body to it, so it must exist before initView runs.
	 */
	private RelativeLayout rootLayout;
	
	private EditText userEt,checkCodeEt,passEt,commitPassEt;
	
	/**
	 * Seconds left on the code countdown, starting at 60; the Handler decrements it and puts it
	 * back to 60 when it reaches zero, so the next request starts a full count again.
	 */
	private int time = 60;
	//协议复选框
	private CheckBox mCheckBox;
	/**
	 * Created on the first tap of the agreement link and reused after that; it stays null until
	 * then, which is why dismissDialog checks for null.
	 */
	private PopupWindow mPopupWindow;
	private UserProcolWidget mUserProcolWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundResource(R.mipmap.login_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// initView reads rootLayout, so it has to run after the root is created and set as the
		// content view.
		initView();
	}
	
	private void initView(){
		//返回标题
		HeaderWidget headerWidget = new HeaderWidget(this, 34, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the whole form column in the screen, and the two 160 margins
		// below keep it clear of both side edges.
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		//设置横向边距
		bodyLayoutParams.leftMargin = resolution.px2dp2pxWidth(160);
		bodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(160);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		
		//用户名
		LinearLayout userNameLayout = new LinearLayout(this);
		userNameLayout.setBackgroundResource(R.drawable.address_info_bg);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams userNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		userNameLayout.setLayoutParams(userNameLayoutParams);
		bodyLayout.addView(userNameLayout);
		
		//用户号码图片
		ImageView userIcon = new ImageView(this);
		userIcon.setBackgroundResource(R.mipmap.icon_login_user);
		LinearLayout.LayoutParams loginUserParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(45));
		loginUserParams.gravity = Gravity.CENTER_VERTICAL;
		userIcon.setLayoutParams(loginUserParams);
		userNameLayout.addView(userIcon);
		
		//用户名输入框
		userEt = new EditText(this);
		userEt.setTextSize(resolution.px2sp2px(40));
		userEt.setTextColor(Color.BLACK);
		userEt.setHintTextColor(Color.rgb(179, 179, 179));
		userEt.setHint(R.string.phone_email_title);
		userEt.setBackgroundColor(Color.TRANSPARENT);
		// TYPE_CLASS_PHONE brings up a phone keypad, even though the same field is also the number
		// sent when an SMS code is requested.
		userEt.setInputType(InputType.TYPE_CLASS_PHONE);
		userEt.setSingleLine();
		userEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		LinearLayout.LayoutParams userEtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		userEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		userEtParams.gravity = Gravity.CENTER_VERTICAL;
		userEt.setLayoutParams(userEtParams);
		userNameLayout.addView(userEt);
		
		//验证码
		RelativeLayout checkCodeLayout = new RelativeLayout(this);
		checkCodeLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams checkCodeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		checkCodeLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		checkCodeLayout.setLayoutParams(checkCodeLayoutParams);
		bodyLayout.addView(checkCodeLayout);
		// GONE hides the code row and takes it out of the column's layout; checkCodeEt and
		// getCheckCode are still created and still read in onClick.
		checkCodeLayout.setVisibility(View.GONE);
		
		ImageView checkCodeIcon = new ImageView(this);
		checkCodeIcon.setBackgroundResource(R.mipmap.icon_check_code);
		RelativeLayout.LayoutParams checkCodeIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(41), resolution.px2dp2pxHeight(39));
		checkCodeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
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
		// setEms(6) makes the code field about six characters wide, which leaves room on the right
		// for the get-code button aligned to the parent edge.
		checkCodeEt.setEms(6);
		checkCodeEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		RelativeLayout.LayoutParams checkCodeEtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkCodeEtParams.leftMargin = resolution.px2dp2pxWidth(81);
		checkCodeEtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkCodeEt.setLayoutParams(checkCodeEtParams);
		checkCodeLayout.addView(checkCodeEt);
		
		//获取验证码
		getCheckCode = new TextView(this);
		getCheckCode.setId(GETCHECKCODE);
		getCheckCode.setTextSize(resolution.px2sp2px(30));
		getCheckCode.setTextColor(Color.rgb(198, 52, 55));
		getCheckCode.setText(R.string.getcheck_code);
		getCheckCode.setGravity(Gravity.CENTER);
		getCheckCode.setBackgroundResource(R.drawable.get_check_code_bg_one);
		RelativeLayout.LayoutParams getCheckCodeParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(55));
		getCheckCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getCheckCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		getCheckCodeParams.rightMargin = resolution.px2dp2pxWidth(15);
		getCheckCode.setLayoutParams(getCheckCodeParams);
		checkCodeLayout.addView(getCheckCode);
		// Taps arrive in onClick with id GETCHECKCODE and lead to sendCode.
		getCheckCode.setOnClickListener(this);
		
		//密码
		LinearLayout passLayout = new LinearLayout(this);
		passLayout.setBackgroundResource(R.drawable.address_info_bg);
		passLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		passLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		passLayout.setLayoutParams(passLayoutParams);
		bodyLayout.addView(passLayout);
		
		ImageView passIcon = new ImageView(this);
		passIcon.setBackgroundResource(R.mipmap.icon_login_pass);
		LinearLayout.LayoutParams passIconParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(46), resolution.px2dp2pxHeight(47));
		passIconParams.gravity = Gravity.CENTER_VERTICAL;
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
		// PasswordTransformationMethod masks the typed characters; the confirmation field below is
		// set up the same way so both look alike.
		passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		LinearLayout.LayoutParams passEtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		passEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		passEtParams.gravity = Gravity.CENTER_VERTICAL;
		passEt.setLayoutParams(passEtParams);
		passLayout.addView(passEt);
		
		//确认密码
		LinearLayout commitPassLayout = new LinearLayout(this);
		commitPassLayout.setBackgroundResource(R.drawable.address_info_bg);
		commitPassLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams commitPassLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		commitPassLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		commitPassLayout.setLayoutParams(commitPassLayoutParams);
		bodyLayout.addView(commitPassLayout);
		
		ImageView commitPassImg = new ImageView(this);
		commitPassImg.setBackgroundResource(R.drawable.commit_pass_icon);
		LinearLayout.LayoutParams commitPassImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(46), resolution.px2dp2pxHeight(47));
		commitPassImgParams.gravity = Gravity.CENTER_VERTICAL;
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
		commitPassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		LinearLayout.LayoutParams commitPassEtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		commitPassEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		commitPassEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		commitPassEtParams.gravity = Gravity.CENTER_VERTICAL;
		commitPassEt.setLayoutParams(commitPassEtParams);
		commitPassLayout.addView(commitPassEt);
		
		//提交
		TextView loginBt = new TextView(this);
		loginBt.setId(LOGINBT);
		loginBt.setTextSize(resolution.px2sp2px(40));
		loginBt.setTextColor(Color.WHITE);
		loginBt.setText("修改密码");
		loginBt.setGravity(Gravity.CENTER);
		loginBt.setBackgroundResource(R.drawable.now_pay_bt_bg);
		LinearLayout.LayoutParams loginBtParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(90));
		loginBtParmas.topMargin = resolution.px2dp2pxHeight(85);
		loginBt.setLayoutParams(loginBtParmas);
		bodyLayout.addView(loginBt);
		// Taps arrive in onClick with id LOGINBT, which runs the form checks.
		loginBt.setOnClickListener(this);
		
		//用户协议
		LinearLayout szzLayout = new LinearLayout(this);
		LinearLayout.LayoutParams szzLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		szzLayoutParams.topMargin = resolution.px2dp2pxHeight(140);
		szzLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		szzLayout.setLayoutParams(szzLayoutParams);
		bodyLayout.addView(szzLayout);
		
		mCheckBox = new CheckBox(this);
		mCheckBox.setBackgroundResource(R.drawable.check_all_box_bg);
		// A transparent button drawable hides the default tick, so only the background from
		// check_all_box_bg shows the checked state.
		mCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout.LayoutParams mCheckBoxParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(62), resolution.px2dp2pxWidth(62));
		mCheckBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mCheckBoxParams.leftMargin = resolution.px2dp2pxWidth(40);
		mCheckBox.setLayoutParams(mCheckBoxParams);
		szzLayout.addView(mCheckBox);
		
		TextView protocolTv = new TextView(this);
		protocolTv.setTextSize(resolution.px2sp2px(40));
		protocolTv.setTextColor(Color.GRAY);
		protocolTv.setText("我已阅读并同意");
		LinearLayout.LayoutParams protocolTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocolTvParams.gravity = Gravity.CENTER_VERTICAL;
		protocolTvParams.leftMargin = resolution.px2dp2pxWidth(20);
		protocolTv.setLayoutParams(protocolTvParams);
		szzLayout.addView(protocolTv);
		
		TextView protocolClickTv = new TextView(this);
		protocolClickTv.setId(PROTOCOLCLICKTV);
		protocolClickTv.setTextSize(resolution.px2sp2px(40));
		protocolClickTv.setTextColor(Color.RED);
		protocolClickTv.setText("少庄主用户协议");
		LinearLayout.LayoutParams protocolClickTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		protocolClickTvParams.gravity = Gravity.CENTER_VERTICAL;
		protocolClickTv.setLayoutParams(protocolClickTvParams);
		szzLayout.addView(protocolClickTv);
		// Taps arrive in onClick with id PROTOCOLCLICKTV and open the agreement popup.
		protocolClickTv.setOnClickListener(this);
		// setFlags replaces every paint flag with the underline flag, so anti-aliasing is turned
		// back on on the next line.
		protocolClickTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		protocolClickTv.getPaint().setAntiAlias(true);//抗锯齿
		
		// Built once here and wrapped by the PopupWindow later; backCallback is how the widget
		// reports agree, decline or back to this activity.
		mUserProcolWidget = new UserProcolWidget(this, backCallback);
	}

	//标题回掉
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		
		@Override
		public void menuAction() {
		}
		
		@Override
		public void backAction() {
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		// Dispatches on the ids set in initView; a view with any other id matches no case and is
		// ignored.
		switch (v.getId()) {
		//修改密码
		case LOGINBT:
			// Every field is trimmed before it is checked, so a field of only spaces counts as
			// empty, and "abc " equals "abc" in the match check.
			String userStr = userEt.getText().toString().trim();
			String passStr = passEt.getText().toString().trim();
			String checkCodeStr = checkCodeEt.getText().toString().trim();
			String commitPassStr = commitPassEt.getText().toString().trim();
			// The checks run in a fixed order and stop at the first one that fails, showing only
			// that one toast; for example, an empty code field with mismatched passwords shows
			// only the empty-code message.
			if (TextUtils.isEmpty(userStr)) {
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.phone_empty_title));
				break;
			} else if(TextUtils.isEmpty(passStr)){
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.pass_empty_title));
				break;
			}else if (TextUtils.isEmpty(checkCodeStr)) {
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.check_empty_title));
				break;
			} else if(TextUtils.isEmpty(commitPassStr)){
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.plase_put_commit_pass));
				// The confirmation is compared with the trimmed password before its format is
				// checked, so a mismatch is reported even when the password format is also wrong.
				break;
			} else if(!commitPassStr.equals(passStr)){
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.error_pass_title));
				break;
			}else if(!StringUtils.checkPassFormat(passStr)){
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.pass_format_error));
				break;
			}else if(!mCheckBox.isChecked()){
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.commit_protocoqing_title));
				break;
			}
			break;
			
		case GETCHECKCODE:
			String phoneStr = userEt.getText().toString().trim();
			// An empty number shows a toast and sends no request, so the countdown never starts.
			if (TextUtils.isEmpty(phoneStr)) {
				ToastUtil.showShortToast(EditPassActivity.this, getString(R.string.phone_empty_title));
				break;
			}
			sendCode(phoneStr);
			break;
			
		case PROTOCOLCLICKTV:
			showPopupDiolog();
			break;
		}
	}
	
	private void showPopupDiolog(){
		// The PopupWindow is made once and reused; the true argument makes it focusable, so it
		// takes key and touch input while shown.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mUserProcolWidget, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	//注册
	private void register(String mobile,String password,String smsCode,String source){
		// The progress dialog shown here is closed by registerCallback on both the success path
		// and the error path.
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		// Form fields posted to the register endpoint; requestPostUrl comes from BaseActivity and
		// passes the reply to registerCallback.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		bodyMap.put("password", password);
		bodyMap.put("smsCode", smsCode);
		bodyMap.put("source", source);
		requestPostUrl("https://www.shop.example/api/members/register", bodyMap, null ,registerCallback);
	}
	
	//发送验证码
	private void sendCode(String phone){
		// Posts the number with a fixed type value; the reply, success or failure, comes back in
		// sendCodeCallback.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", phone);
		bodyMap.put("type", "2");
		requestPostUrl("https://www.shop.example/api/sms/send", bodyMap, null ,sendCodeCallback);
	}
	
	/**
	 * Handles the register reply: the parser throws ServiceException for a reply it treats as a
	 * failure, and that message is shown instead of the success dialog.
	 */
	private VolleyController.VolleyCallback registerCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			// Dismissed first so the progress dialog closes whether the parse below succeeds or
			// throws.
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser mParser = new AddAddressParser();
				mParser.executeToObject(response);
				showRegisterSuccess();
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Transport failures such as timeouts come here rather than to onResponse, and are
			// shown through the base helper.
			getVolleyErrorTitle(error);
		}
	};
	
	private TextView getCheckCode;
	/**
	 * Starts the countdown only after the parser accepts the reply, so a rejected request leaves
	 * the button enabled for another try.
	 */
	private VolleyController.VolleyCallback sendCodeCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser mParser = new AddAddressParser();
				mParser.executeToObject(response);
				// The button is disabled at once and shows the current count, for example "60s",
				// before the first one-second tick arrives.
				getCheckCode.setEnabled(false);
				getCheckCode.setText(time+"s");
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
	 * A Handler made this way is bound to the Looper of the thread that creates the activity, so
	 * handleMessage can update the button view directly.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_WHAT:
				// Clearing every pending message first keeps a single countdown chain alive, so
				// stray queued ticks cannot make the count fall by more than one per second.
				removeCallbacksAndMessages(null);
				time = time - 1;
				// With time at 1 the decrement gives 0, so the button is re-enabled, shows its
				// label again and time goes back to 60; at 59 the label becomes "58s" and another
				// tick is posted.
				if (time <= 0) {
					getCheckCode.setEnabled(true);
					getCheckCode.setText(R.string.getcheck_code);
					time = 60;
				}else{
					getCheckCode.setText(time+"s");
					sendEmptyMessageDelayed(CODE_WHAT, CODE_TIME);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void showRegisterSuccess(){
		// actionCallback receives the dialog's buttons; both confirm and cancel close the dialog
		// and end this screen.
		DialogUtils.showAlertDialog(this, getString(R.string.register_success), null, 1, null, -1, null, actionCallback);
	}
	
	//弹框回调
	private AlertDialogWidget.ActionCallback actionCallback = new AlertDialogWidget.ActionCallback() {
		
		@Override
		public void viewClick() {
			
		}
		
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
	};
	
	/**
	 * Links the agreement popup to the checkbox: agreeing ticks it, declining clears it, and back
	 * leaves it as it was; every path closes the popup.
	 */
	private UserProcolWidget.BackCallback backCallback = new UserProcolWidget.BackCallback() {
		
		@Override
		public void queryAction() {
			mCheckBox.setChecked(true);
			dismissDialog();
		}
		
		@Override
		public void cancleAction() {
			mCheckBox.setChecked(false);
			dismissDialog();
		}
		
		@Override
		public void backAction() {
			dismissDialog();
		}
	};
	
	private void dismissDialog(){
		// The popup is null until the agreement link is first tapped and may already be closed, so
		// dismiss runs only when it exists and is showing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
