/*
 * Builds a login screen in code and runs a two-step sign-in against the member API. Pressing login
 * checks that the trimmed username and password are non-empty, then posts the mobile number to a
 * pre-login check. That check's callback shows or hides the captcha row and either asks for a code
 * or calls loginAction. The login callback turns the parsed result into a UserEntity and stores it
 * in the application and in LoginPreference. It then opens the page named by the LoginCarrier from
 * the intent, if there is one, and closes this screen.
 */
package com.garretro.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.LoginParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 *@ClassName LoginActivity.java
 *@Description 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	public static final int LOGIN_SUCCESS_RESULT = 100;// 登录成功页面返回码
	public static final int LOGIN_SUCCESS_REQUEST = 200;// 登录成功页面请求码

	/**
	 * View IDs set on the views built in initView. onClick matches the last four to tell login,
	 * register, forgot-password and captcha refresh apart; the header ID is only set on the view.
	 */
	private static final int HEADERWIDGET = 303;// 返回区域
	private static final int LOGINBT = 304;// 登录
	private static final int NOWREGISTER = 305;// 现在注册账号区域
	private static final int WANGPASSTV = 306;// 忘记密码区域
	private static final int YANZHENGMACHANGE = 307;// 验证码刷新区域

	private STZApplication app;
	private EditText userEt; // 用户名输入框
	private EditText passEt; // 密码输入框
	private EditText yanzhengmaEdit; // 验证码输入框
	private ImageLoadView mYanzhengmaLoadView; // 验证码控件
	RelativeLayout checkCodeLayout; // 验证码布局

	private RelativeLayout rootLayout;

	/**
	 * Copies of the name and password that loginAction actually sends. loginCallback reads them to
	 * fill the UserEntity, because the callback receives only the response text.
	 */
	private String accountName;//用户名
	private String accountPass;//用户密码

	/**
	 * Filled by getIntentData. It is null when the screen was opened without it, and then a
	 * successful login simply closes this screen.
	 */
	private LoginCarrier mLoginCarrier;//启动本页面的实体类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Application must be an STZApplication: it supplies the uid sent with login and
		// receives the logged-in user.
		app = (STZApplication) getApplication();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		rootLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(params);
		// The root is set as content first, and initView then adds every child to it, so the
		// screen uses no XML layout.
		setContentView(rootLayout);
		getIntentData();
		initView();
	}

	/**
	 * 获取页面数据
	 */
	private void getIntentData() {
		// Null when the launching intent carries no parcelable under this key; LoginSuccess checks
		// for that case.
		mLoginCarrier = getIntent().getParcelableExtra("INTERCEPTOR_INVOKER");
	}
	
	/**
	 * 初始化页面UI
	 */
	private void initView(){
		// resolution comes from BaseActivity and scales the design-pixel numbers used throughout
		// this method to the device. headerCallback handles the header's back action.
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 24,headerCallback);
		mHeaderWidget.setId(HEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		
		//内容主体
		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The whole form is centred in the root, and its rows stack top to bottom in the order
		// they are added below.
		bodyLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParam);
		rootLayout.addView(bodyLayout);

		// 上边添加图片
		LinearLayout imageTopLayout = new LinearLayout(this);
		imageTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		imageTopLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams imageTopLayoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxWidth(308));
		imageTopLayoutParams.topMargin = resolution.px2dp2pxHeight(100);
		imageTopLayout.setLayoutParams(imageTopLayoutParams);
		bodyLayout.addView(imageTopLayout);

		// 上边添加用户图片
		ImageView userIconTop = new ImageView(this);
		userIconTop.setBackgroundResource(R.drawable.zhucedengru_login);
		LinearLayout.LayoutParams userIconParamTop = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(276),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		userIconParamTop.gravity = Gravity.CENTER;
		userIconParamTop.leftMargin = resolution.px2dp2pxWidth(40);
		userIconTop.setLayoutParams(userIconParamTop);
		imageTopLayout.addView(userIconTop);
		
		// 用户名输入框
		LinearLayout userNameLayout = new LinearLayout(this);
		userNameLayout.setBackgroundResource(R.drawable.address_info_bg);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams userNameLayoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		userNameLayoutParams.topMargin = resolution.px2dp2pxHeight(130);
		userNameLayout.setLayoutParams(userNameLayoutParams);
		bodyLayout.addView(userNameLayout);

		// 用户icon 名字
		ImageView userIcon = new ImageView(this);
		userIcon.setBackgroundResource(R.drawable.login);
		LinearLayout.LayoutParams userIconParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
		userIconParams.gravity = Gravity.CENTER_VERTICAL;
		userIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		userIcon.setLayoutParams(userIconParams);
		userNameLayout.addView(userIcon);

		// 用户名输入框
		userEt = new EditText(this);
		userEt.setTextSize(resolution.px2sp2px(40));
		userEt.setTextColor(Color.BLACK);
		userEt.setHintTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
		userEt.setHint(R.string.phone_email_title);
		userEt.setBackgroundColor(Color.TRANSPARENT);
		// Phone keyboard, consistent with the value being sent as the mobile parameter in every
		// request.
		userEt.setInputType(InputType.TYPE_CLASS_PHONE);
		userEt.setSingleLine();
		userEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		LinearLayout.LayoutParams userEtParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		userEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		userEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		userEtParams.gravity = Gravity.CENTER_VERTICAL;
		userEt.setLayoutParams(userEtParams);
		userNameLayout.addView(userEt);

		// 密码输入框布局
		LinearLayout passLayout = new LinearLayout(this);
		passLayout.setBackgroundResource(R.drawable.address_info_bg);
		passLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams passLayoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		passLayout.setLayoutParams(passLayoutParams);
		bodyLayout.addView(passLayout);

		// 密码icon
		ImageView passIcon = new ImageView(this);
		passIcon.setBackgroundResource(R.drawable.password_input);
		LinearLayout.LayoutParams passIconParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(43), resolution.px2dp2pxHeight(50));
		passIconParams.gravity = Gravity.CENTER_VERTICAL;
		passIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		passIcon.setLayoutParams(passIconParams);
		passLayout.addView(passIcon);

		// 密码输入框
		passEt = new EditText(this);
		passEt.setTextSize(resolution.px2sp2px(40));
		passEt.setTextColor(Color.BLACK);
		passEt.setHintTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
		passEt.setHint(R.string.pass_title);
		passEt.setBackgroundColor(Color.TRANSPARENT);
		passEt.setMaxLines(1);
		passEt.setSingleLine(true);
		passEt.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		// Masks the typed characters on screen; accountPass still receives the plain trimmed text.
		passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		LinearLayout.LayoutParams passEtParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		passEtParams.rightMargin = resolution.px2dp2pxWidth(50);
		passEtParams.leftMargin = resolution.px2dp2pxWidth(40);
		passEtParams.gravity = Gravity.CENTER_VERTICAL;
		passEt.setLayoutParams(passEtParams);
		passLayout.addView(passEt);

		// 添加验证码布局线
		checkCodeLayout = new RelativeLayout(this);
		checkCodeLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams checkCodeLayoutParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		checkCodeLayout.setLayoutParams(checkCodeLayoutParams);
		bodyLayout.addView(checkCodeLayout);

		// 验证码icon
		ImageView checkCodeIcon = new ImageView(this);
		checkCodeIcon.setBackgroundResource(R.drawable.password_input_again);
		RelativeLayout.LayoutParams checkCodeIconParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
		checkCodeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkCodeIconParams.leftMargin = resolution.px2dp2pxWidth(60);
		checkCodeIcon.setLayoutParams(checkCodeIconParams);
		checkCodeLayout.addView(checkCodeIcon);
		// The captcha row starts hidden and takes no space. beforeloginCallback shows it when the
		// pre-login check succeeds and hides it again otherwise.
		checkCodeLayout.setVisibility(View.GONE);

		// 验证码输入框
		yanzhengmaEdit = new EditText(this);
		yanzhengmaEdit.setTextSize(resolution.px2sp2px(40));
		yanzhengmaEdit.setTextColor(Color.BLACK);
		yanzhengmaEdit.setHintTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
		yanzhengmaEdit.setHint(R.string.yanzhengma_input_code_title);
		yanzhengmaEdit.setBackgroundColor(Color.TRANSPARENT);
		yanzhengmaEdit.setSingleLine();
		// Width of about six characters; the length of the typed code is not checked anywhere on
		// this screen.
		yanzhengmaEdit.setEms(6);
		yanzhengmaEdit.setPadding(0, resolution.px2dp2pxHeight(5), 0, 0);
		RelativeLayout.LayoutParams yanzhengmaEditEtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		yanzhengmaEditEtParams.leftMargin = resolution.px2dp2pxWidth(120);
		yanzhengmaEditEtParams.addRule(RelativeLayout.CENTER_VERTICAL);
		yanzhengmaEdit.setLayoutParams(yanzhengmaEditEtParams);
		checkCodeLayout.addView(yanzhengmaEdit);

		// 验证码
		mYanzhengmaLoadView = new ImageLoadView(this);
		RelativeLayout.LayoutParams mYanzhengmaLoadViewParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(250), resolution.px2dp2pxHeight(80));
		mYanzhengmaLoadViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mYanzhengmaLoadViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 250 right margin matches the 250 width of the refresh button at the right edge, so
		// the image sits roughly to the button's left.
		mYanzhengmaLoadViewParams.rightMargin = resolution.px2dp2pxWidth(250);
		mYanzhengmaLoadView.setLayoutParams(mYanzhengmaLoadViewParams);
		checkCodeLayout.addView(mYanzhengmaLoadView);
		
		// 验证码 刷新
		TextView getCheckCode = new TextView(this);
		getCheckCode.setId(YANZHENGMACHANGE);
		getCheckCode.setTextSize(resolution.px2sp2px(45));
		getCheckCode.setTextColor(Color.parseColor("#4974ed"));
		getCheckCode.setText(R.string.yanzhengma_change_title);
		getCheckCode.setGravity(Gravity.CENTER);
		getCheckCode.setPadding( resolution.px2dp2pxWidth(10),  resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(10),  resolution.px2dp2pxHeight(10));
		RelativeLayout.LayoutParams getCheckCodeParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(250), resolution.px2dp2pxHeight(100));
		getCheckCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getCheckCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		getCheckCodeParams.rightMargin = resolution.px2dp2pxWidth(30);
		getCheckCode.setLayoutParams(getCheckCodeParams);
		checkCodeLayout.addView(getCheckCode);
		// Tapping this text reaches onClick, which calls setYanzhengma to load a new image.
		getCheckCode.setOnClickListener(this);
		
		//登录
		TextView loginBt = new TextView(this);
		loginBt.setId(LOGINBT);
		loginBt.setTextSize(resolution.px2sp2px(45));
		loginBt.setTextColor(Color.WHITE);
		loginBt.setText(R.string.login_blank_title);
		loginBt.setGravity(Gravity.CENTER);
		loginBt.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		LinearLayout.LayoutParams loginBtParmas = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(120));
		loginBtParmas.topMargin = resolution.px2dp2pxHeight(185);
		loginBtParmas.leftMargin = resolution.px2dp2pxWidth(40);
		loginBtParmas.rightMargin = resolution.px2dp2pxWidth(40);
		loginBt.setLayoutParams(loginBtParmas);
		bodyLayout.addView(loginBt);
		loginBt.setOnClickListener(this);
		
		//现在注册
		TextView nowRegister = new TextView(this);
		nowRegister.setId(NOWREGISTER);
		nowRegister.setTextSize(resolution.px2sp2px(45));
		nowRegister.setTextColor(Color.rgb(0xc6, 0x34, 0x37));
		nowRegister.setText(R.string.register_blank_title);
		nowRegister.setGravity(Gravity.CENTER);
		nowRegister.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
		LinearLayout.LayoutParams nowRegisterParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(120));
		nowRegisterParams.topMargin = resolution.px2dp2pxHeight(30);
		nowRegisterParams.leftMargin = resolution.px2dp2pxWidth(40);
		nowRegisterParams.rightMargin = resolution.px2dp2pxWidth(40);
		nowRegister.setLayoutParams(nowRegisterParams);
		bodyLayout.addView(nowRegister);
		nowRegister.setOnClickListener(this);
		
		//忘记密码
		RelativeLayout thinkPassLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams thinkPassLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		thinkPassLayoutParams.topMargin = resolution.px2dp2pxHeight(80);
		thinkPassLayout.setLayoutParams(thinkPassLayoutParams);
		bodyLayout.addView(thinkPassLayout);
		TextView wangPassTv = new TextView(this);
		wangPassTv.setId(WANGPASSTV);
		// setFlags replaces all paint flags with the underline flag alone, which is why
		// antialiasing is switched back on in the next line.
		wangPassTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		wangPassTv.getPaint().setAntiAlias(true);
		wangPassTv.setTextSize(resolution.px2sp2px(45));
		wangPassTv.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
		wangPassTv.setText(R.string.think_pass_title);
		RelativeLayout.LayoutParams wangPassTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		wangPassTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wangPassTv.setLayoutParams(wangPassTvParams);
		thinkPassLayout.addView(wangPassTv);
		wangPassTv.setOnClickListener(this);
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the IDs set in initView; a view without a matching ID falls through and
		// does nothing.
		switch (v.getId()) {
		case NOWREGISTER://现在注册
			//跳转注册页面
			IntentUtils.jumpRegisterActivity(this);
			break;
		case WANGPASSTV://忘记密码
			//跳转找回密码页面
			IntentUtils.jumpForgetsPassActivity(this);
			break;
		case YANZHENGMACHANGE://切换验证码
			setYanzhengma();
			break;
		case LOGINBT://立即登录
			String userName = userEt.getText().toString().trim();
			String pass = passEt.getText().toString().trim();
			// Both checks use trimmed text, so whitespace-only input is rejected with a toast and
			// no request is sent.
			if(TextUtils.isEmpty(userName)) {
				ToastUtil.showShortToast(LoginActivity.this,getString(R.string.username_empty_title));
				return;
			}
			if(TextUtils.isEmpty(pass)) {
				ToastUtil.showShortToast(LoginActivity.this,getString(R.string.password_empty_title));
				return;
			}
			
			//执行登录是否需要验证码前调
			isNeedYanzhengma();
			
			break;
		}
	}
	
	/**
	 * 请求验证码图片
	 */
	public void setYanzhengma(){
		// The mobile is taken untrimmed and URL-encoded. A random double is appended as an extra
		// query part, so every call gives a different URL even for the same number.
		String urls = "https://www.shop.example/api/members/getCaptcha?mobile="+Uri.encode(userEt.getText().toString())+"&"+ new Random().nextDouble();
		Log.v("LoginActivity", "setYanzhengma = "+urls);
		mYanzhengmaLoadView.setImageUrl(urls);
	}
	
	/**
	 * 判断登录是否需要验证码
	 */
	public void isNeedYanzhengma() {
		Map<String, String> bodyMap = new HashMap<String, String>();
		// Sends the raw field text, whereas loginAction later receives the trimmed value.
		bodyMap.put("mobile", userEt.getText().toString());
		// No progress dialog is shown for this call; the result arrives in beforeloginCallback.
		requestPostUrl("https://www.shop.example/api/members/beforeLogin" , bodyMap, null,beforeloginCallback);
	}
	
	/**
	 * 登录提交处理
	 */
	private void loginAction(String userName, String pass,String captchaCode) {
		// Saved before the request so that loginCallback stores exactly the credentials that were
		// sent.
		accountName = userName;
		accountPass = pass;
		ProgressDialogUtil.showProgress(LoginActivity.this, getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", userName);
		bodyMap.put("password", pass);
		// logintype is always sent as 0 from this screen.
		bodyMap.put("logintype", "0");
		// Null comes from the branch where no captcha is needed, and then the parameter is left
		// out. beforeloginCallback passes a non-null code only when the field is non-empty.
		if(captchaCode!=null){
			bodyMap.put("captchaCode", captchaCode);
		}
		// uid is added only when the application holds a non-empty one. loginCallback sets it to
		// an empty string after success, so later logins in the same process leave it out.
		if(!TextUtils.isEmpty(app.getUuid())){
			bodyMap.put("uid", app.getUuid());
		}
		requestPostUrl("https://www.shop.example/api/members/login" , bodyMap, null,loginCallback);
	}
	
	/**
	 * 判断登录是否需要验证码请求后回调函数
	 */
	private VolleyController.VolleyCallback beforeloginCallback = new VolleyController.VolleyCallback(){
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser mParser = new ModifyPassParser();
				ApiResult mRst = mParser.executeToObject(response);
				// Here a successful pre-login result means a captcha is required, and a failed
				// result means login goes ahead without one.
				if (mRst.isSuccess()) {//返回正常 显示验证码 并刷新验证码
					checkCodeLayout.setVisibility(View.VISIBLE);
					// With no code typed yet, the attempt stops after the row is shown and a fresh
					// image is requested. The user then enters the code and presses login again,
					// and this second pass takes the else branch and logs in with the code.
					if(yanzhengmaEdit.getText().toString()==null||yanzhengmaEdit.getText().toString().equals("")){
						ToastUtil.showShortToast(LoginActivity.this,"需要输入验证码");
						setYanzhengma();
					}else{
						String userName = userEt.getText().toString().trim();
						String pass = passEt.getText().toString().trim();
						loginAction(userName,pass,yanzhengmaEdit.getText().toString());
					}
				}else{//返回失败时 隐藏验证码
					// The failure message is only logged, not shown, because this branch is the
					// normal path when no captcha is needed.
					Log.v("LoginActivity", "beforeloginCallback = "+mRst.getMessage());
					checkCodeLayout.setVisibility(View.GONE);
					String userName = userEt.getText().toString().trim();
					String pass = passEt.getText().toString().trim();
					loginAction(userName,pass,null);
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError mVolleyError) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(mVolleyError);
		}
	};
	
	/**
	 * 验证码请求后回调函数
	 */
	private VolleyController.VolleyCallback getcaptchacallback = new VolleyController.VolleyCallback(){
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser mParser = new ModifyPassParser();
				ApiResult mRst = mParser.executeToObject(response);
				if (mRst.isSuccess()) {//返回正常 刷新验证码
					setYanzhengma();
				}else{//返回失败时 提示错误信息
					ToastUtil.showLongToast(LoginActivity.this,mRst.getMessage());
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError mVolleyError) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(mVolleyError);
		}
	};

	/**
	 * 顶部返回按钮点击操作
	 */
	private HeaderWidget.HeaderCallback headerCallback=new HeaderWidget.HeaderCallback() {
		@Override
		public void menuAction() {

		}
		@Override
		public void backAction() {
			// Back in the header closes the screen without logging in, so no carrier target is
			// opened.
			LoginActivity.this.finish();
		}
	};
	
	/**
	 * 登录请求后回调函数
	 */
	private VolleyController.VolleyCallback loginCallback = new VolleyController.VolleyCallback(){
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				LoginParser mParser = new LoginParser();
				// Unlike beforeloginCallback, this callback does not check isSuccess: any result
				// that parses without a ServiceException is stored as the logged-in user.
				ApiResult mRst = mParser.executeToObject(response);
				UserEntity userEntity= new UserEntity();
				userEntity.setToken(mRst.getAccessToken());
				userEntity.setUserId(mRst.getMemberId());
				userEntity.setSex(mRst.getSex());
				userEntity.setUserPhone(mRst.getMobile());
				userEntity.setUserName(mRst.getName());
				userEntity.setAccountName(accountName);//用户名
				userEntity.setUserPass(accountPass);//密码
				app.setUser(userEntity);
				// Clearing the uuid makes later loginAction calls leave out the uid parameter.
				app.setUuid("");
				// getInstance is called with this context before the static setter runs; keep that
				// order when changing this block.
				LoginPreference.getInstance(LoginActivity.this);
				LoginPreference.setUserEntity(userEntity);//保存用户信息
				LoginSuccess();
			}catch (ServiceException e) {
				// A failed login requests a new captcha image before the error is shown, so the
				// next attempt shows a fresh image. This happens even while the captcha row is
				// hidden.
				setYanzhengma();
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError mVolleyError) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(mVolleyError);
		}
	};
	
	/**
	 * 登录成功后执行函数
	 */
	private void LoginSuccess() {
		// Without a carrier or a target action, no other activity is started and the screen just
		// closes.
		if(mLoginCarrier!=null&&mLoginCarrier.mTargetAction!=null){//跳转到登录成功后转向页
			startActivity(mLoginCarrier);
		}
		// finish runs in both cases, so the login screen is closed after every successful login.
		finish(); 
	}
	
	/**
	 * 跳转到登录成功后转向页
	 */
	private void startActivity(LoginCarrier loginCarrier) {
		// Only LoginSuccess calls this overload, passing mLoginCarrier, so the parameter and the
		// field are the same object. The target is started by its action string, and the carrier's
		// bundle is copied as extras when present.
		Intent intent = new Intent(mLoginCarrier.mTargetAction);
		if (loginCarrier.mbundle != null) {
			intent.putExtras(mLoginCarrier.mbundle);
		}
		startActivity(intent);
	}

}
