/*
 * Builds a change-password screen entirely in code: three masked single-line fields and a save
 * button in a centred body, with a header above. Tapping save runs onClick's checks in a fixed
 * order. Only if all of them pass does modifyPass show a progress dialog and post the old and new
 * passwords with the held user's id and token. modifyCallback closes the progress dialog and
 * parses the reply. On success it shows a dialog and calls outLogin, which clears the user held in
 * app and the saved login state; actionCallback then decides where the user goes.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPassActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * View ids for the header and the save button; onClick matches the button by SAVEBT.
	 */
	private static final int HEADERWIDGET = 303;
	private static final int SAVEBT= 304;
	private EditText  userEt;
	private EditText passEt;
	private EditText commitPassEt;
	
	private RelativeLayout rootLayout;
	/**
	 * Application object set in onCreate; modifyPass reads the user from it and outLogin resets
	 * it, so it must be set before any click can reach those methods.
	 */
	private STZApplication app;
	
	private int time=60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(STZApplication) getApplication();
		rootLayout=new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		rootLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// The root is attached first, and initView then fills it with the header, the input rows
		// and the save button.
		setContentView(rootLayout);
		initView();
		
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		// The header's back action is routed through headerCallback, which finishes the activity.
		HeaderWidget headerWidget=new HeaderWidget(this,281, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		
		LinearLayout bodyLayout=new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bodyLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The body is centred in the whole root rather than placed below the header.
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);

		LinearLayout imageTopLayout=new LinearLayout(this);
		imageTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		imageTopLayout.setGravity(Gravity.CENTER);
		// Every size in this layout passes through resolution's conversions from fixed numbers, so
		// rows and margins scale with the screen.
		LinearLayout.LayoutParams imageTopLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,resolution.px2dp2pxWidth(308));
		imageTopLayoutParams.topMargin=resolution.px2dp2pxHeight(30);
		imageTopLayout.setLayoutParams(imageTopLayoutParams);
		bodyLayout.addView(imageTopLayout);
		
		ImageView userIconTop=new ImageView(this);
		userIconTop.setBackgroundResource(R.drawable.zhucedengru_login);
		LinearLayout.LayoutParams userIconParamTop=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(276),LinearLayout.LayoutParams.MATCH_PARENT);
		userIconParamTop.gravity=Gravity.CENTER;
		userIconParamTop.leftMargin=resolution.px2dp2pxWidth(40);
		userIconTop.setLayoutParams(userIconParamTop);
		imageTopLayout.addView(userIconTop);
		
				LinearLayout userNameLayout=new LinearLayout(this);
				userNameLayout.setBackgroundResource(R.drawable.address_info_bg);
				userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams userNameLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(130));
				// The first input row has a larger top margin than the two rows after it (130
				// against 30).
				userNameLayoutParams.topMargin=resolution.px2dp2pxHeight(130);
				userNameLayout.setLayoutParams(userNameLayoutParams);
				bodyLayout.addView(userNameLayout);
				
						ImageView userIcon=new ImageView(this);
						userIcon.setBackgroundResource(R.drawable.reginter_password);
						LinearLayout.LayoutParams userIconParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
						userIconParams.gravity=Gravity.CENTER_VERTICAL;
						userIconParams.leftMargin=resolution.px2dp2pxWidth(40);
						userIcon.setLayoutParams(userIconParams);
						userNameLayout.addView(userIcon);
						
								// userEt's text becomes the first argument of modifyPass and is
								// sent as oldPwd.
								userEt=new EditText(this);
								userEt.setTextSize(resolution.px2sp2px(40));
								userEt.setTextColor(Color.BLACK);
								userEt.setHintTextColor(Color.rgb(179, 179, 179));
								userEt.setHint(R.string.inputyuanshimima);
								userEt.setBackgroundColor(Color.TRANSPARENT);
								userEt.setSingleLine();
								// Masks the typed characters; the same transformation is applied
								// to all three fields.
								userEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
								userEt.setPadding(0,resolution.px2dp2pxHeight(5),0,0);
								LinearLayout.LayoutParams userEtParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
								userEtParams.rightMargin=resolution.px2dp2pxWidth(50);
								userEtParams.leftMargin=resolution.px2dp2pxWidth(40);
								userEtParams.gravity=Gravity.CENTER_VERTICAL;
								userEt.setLayoutParams(userEtParams);
								userNameLayout.addView(userEt);
								
			LinearLayout passLayout=new LinearLayout(this);
			passLayout.setBackgroundResource(R.drawable.address_info_bg);
			passLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams passLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(130));
			passLayoutParams.topMargin=resolution.px2dp2pxHeight(30);
			passLayout.setLayoutParams(passLayoutParams);
			bodyLayout.addView(passLayout);
			
					ImageView passIcon=new ImageView(this);
					passIcon.setBackgroundResource(R.drawable.password_input);
					LinearLayout.LayoutParams passIconParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
					passIconParams.gravity=Gravity.CENTER_VERTICAL;
					passIconParams.leftMargin=resolution.px2dp2pxWidth(40);
					passIcon.setLayoutParams(passIconParams);
					passLayout.addView(passIcon);
					
							// passEt's text is the value format-checked in onClick and sent as
							// newPwd.
							passEt=new EditText(this);
							passEt.setTextSize(resolution.px2sp2px(40));
							passEt.setTextColor(Color.BLACK);
							passEt.setHintTextColor(Color.rgb(179, 179, 179));
							passEt.setHint(R.string.inputnewshimima);
							passEt.setBackgroundColor(Color.TRANSPARENT);
							passEt.setMaxLines(1);
							passEt.setSingleLine(true);
							passEt.setPadding(0,resolution.px2dp2pxHeight(5),0,0);
							passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
							LinearLayout.LayoutParams passEtParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							passEtParams.rightMargin=resolution.px2dp2pxWidth(50);
							passEtParams.leftMargin=resolution.px2dp2pxWidth(40);
							passEtParams.gravity=Gravity.CENTER_VERTICAL;
							passEt.setLayoutParams(passEtParams);
							passLayout.addView(passEt);
							
			LinearLayout commitPassLayout=new LinearLayout(this);
			commitPassLayout.setBackgroundResource(R.drawable.address_info_bg);
			commitPassLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams commitPassLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(130));
			commitPassLayoutParams.topMargin=resolution.px2dp2pxHeight(30);
			commitPassLayout.setLayoutParams(commitPassLayoutParams);
			bodyLayout.addView(commitPassLayout);
			
					ImageView commitPassImg=new ImageView(this);
					commitPassImg.setBackgroundResource(R.drawable.modfy_queren);
					LinearLayout.LayoutParams commitPassImgParams=new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(44), resolution.px2dp2pxHeight(50));
					commitPassImgParams.gravity=Gravity.CENTER_VERTICAL;
					commitPassImgParams.leftMargin=resolution.px2dp2pxWidth(40);
					commitPassImg.setLayoutParams(commitPassImgParams);
					commitPassLayout.addView(commitPassImg);
					
							// commitPassEt is only compared with passEt in onClick; modifyPass
							// does not put it in the request body.
							commitPassEt=new EditText(this);
							commitPassEt.setTextSize(resolution.px2sp2px(40));
							commitPassEt.setTextColor(Color.BLACK);
							commitPassEt.setHintTextColor(Color.rgb(179, 179, 179));
							commitPassEt.setHint(R.string.inputnewmimaagain);
							commitPassEt.setBackgroundColor(Color.TRANSPARENT);
							commitPassEt.setMaxLines(1);
							commitPassEt.setSingleLine(true);
							commitPassEt.setPadding(0,resolution.px2dp2pxHeight(5),0,0);
							commitPassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
							LinearLayout.LayoutParams commitPassEtParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							commitPassEtParams.rightMargin=resolution.px2dp2pxWidth(50);
							commitPassEtParams.leftMargin=resolution.px2dp2pxWidth(40);
							commitPassEtParams.gravity=Gravity.CENTER_VERTICAL;
							commitPassEt.setLayoutParams(commitPassEtParams);
							commitPassLayout.addView(commitPassEt);
							
		// This TextView serves as the save button; the activity itself is its click listener, so
		// onClick must keep handling SAVEBT.
		TextView loginBt=new TextView(this);
		loginBt.setId(SAVEBT);
		loginBt.setTextSize(resolution.px2sp2px(45));
		loginBt.setTextColor(Color.WHITE);
		loginBt.setText(R.string.baocun_blank_title);
		loginBt.setGravity(Gravity.CENTER);
		loginBt.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		LinearLayout.LayoutParams  loginBtParmas=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		loginBtParmas.topMargin=resolution.px2dp2pxHeight(280);
		loginBtParmas.leftMargin=resolution.px2dp2pxWidth(40);
		loginBtParmas.rightMargin=resolution.px2dp2pxWidth(40);
		loginBt.setLayoutParams(loginBtParmas);
		bodyLayout.addView(loginBt);
		
		loginBt.setOnClickListener(this);
		
	}
	

	

	/**
	 * 头部按钮的监听事件
	 */
	private HeaderWidget.HeaderCallback headerCallback=new HeaderWidget.HeaderCallback() {
		
		@Override
		public void menuAction() {
			
		}
		@Override
		public void backAction() {
			// Back closes the screen without sending anything.
			finish();

		}
	};
	
	@Override
	public void onClick(View v) {
		// Only the save button registers this listener, so every other id falls to default and
		// does nothing.
		switch (v.getId()) {
		case SAVEBT:
			
			// All three values are trimmed, so a field holding only spaces counts as empty, and
			// surrounding spaces reach neither the comparison nor the request.
			String yuanshimima=userEt.getText().toString().trim();
			String newmima=passEt.getText().toString().trim();
			String mewnimaagain=commitPassEt.getText().toString().trim();
			// Checks stop at the first failure with one toast, in this order: empty old, empty
			// new, empty confirm, new format, mismatch. For example, with a badly formatted new
			// password and a different confirmation, only the format toast is shown.
			if(TextUtils.isEmpty(yuanshimima)){
				ToastUtil.showShortToast(this, this.getString(R.string.yuanshi_pass_empty_title));
				return;
			}
			if(TextUtils.isEmpty(newmima)){
				ToastUtil.showShortToast(this, this.getString(R.string.new_pass_empty_title));
				return;
			}
			if(TextUtils.isEmpty(mewnimaagain)){
				ToastUtil.showShortToast(this, this.getString(R.string.conform_pass_empty_title));
				return;
			}
			if(!StringUtils.checkPassFormat(newmima)){
				ToastUtil.showShortToast(this, this.getString(R.string.pass_format_error));
				return;
			}
			// Exact, case-sensitive equals on the trimmed strings; "Abc1" and "abc1" count as a
			// mismatch.
			if(!newmima.equals(mewnimaagain)){
				ToastUtil.showShortToast(this, this.getString(R.string.conform_and_new_pass_error_title));
				return;
			}
			// Reached only after all five checks pass.
			modifyPass(yuanshimima,newmima,mewnimaagain);
			
			break;

		default:
			break;
		}
	}
	/**
	 * 修改密码请求的callback
	 */
	private VolleyController.VolleyCallback modifyCallback=new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// Dismissed first, so the progress dialog closes on the success, failure and
			// parse-error paths alike.
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser parser=new ModifyPassParser();
				ApiResult result=parser.executeToObject(response);
				// On success the stored login is cleared, and the screen stays until the dialog
				// is answered, so the next screen sees no user.
				if(result.isSuccess()){
					showModifySuccess();
					outLogin();
				}else{
					// A failed result shows the server's message, and the user stays on the screen
					// with the fields intact to try again.
					ToastUtil.testShow(ModifyPassActivity.this, result.getMessage());
				}
			} catch (ServiceException e) {
				// A reply that cannot be parsed raises ServiceException, whose message is shown
				// instead.
				showErrorTitle(e.getMessage());
			}
			
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Network and HTTP failures go to getVolleyErrorTitle with the Volley error.
			getVolleyErrorTitle(error);
		}
	};
	/***
	 * 修改密码
	 */
	private void modifyPass(String yuanmima,String newmima,String newmimaagain){
		// The progress dialog opened here is closed by whichever callback method runs.
		ProgressDialogUtil.showProgress(this, this.getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String> ();
		// With no user held in app, the request is sent without memberId and token.
		if(app.getUser_2()!=null){
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", app.getUser_2().getToken());
		}
		bodyMap.put("oldPwd", yuanmima);
		bodyMap.put("newPwd", newmima);
		// The reply is handled by modifyCallback; the third argument is passed as null.
		requestPostUrl("https://www.shop.example/api/members/editPassword",bodyMap,null,modifyCallback);
		
		
	}
	/**
	 * 如果修改密码成功  则退出 需要重新登录 
	 */
	private void showModifySuccess(){
		// Confirm opens the my page. Cancel also logs out and opens the login screen.
		DialogUtils.showAlertDialog(ModifyPassActivity.this, getString(R.string.modify_success), null, 1, null, -1, null, actionCallback);
		
	}
	
	/**
	 * Buttons of the success dialog; viewClick does nothing.
	 */
	private AlertDialogWidget.ActionCallback actionCallback=new AlertDialogWidget.ActionCallback() {
		
		@Override
		public void viewClick() {
			
		}
		
		@Override
		public void confirm() {
			DialogUtils.dismissDialog();
			// confirm does not call finish, so this activity is left in place when the next screen
			// opens.
			IntentUtils.jumpMyFragmentActivity(ModifyPassActivity.this);
		}
		
		@Override
		public void cancle() {
			DialogUtils.dismissDialog();
			// outLogin already ran in onResponse; calling it again repeats the same resets.
			outLogin();
			IntentUtils.jumpLoginActivity(ModifyPassActivity.this);
			// Finishing after starting the login screen removes this screen from the back stack.
			finish();
		}
	};
	/**
	 * 退出登录
	 */
	private void outLogin(){
		// Clears the user first, then refreshes the UUID and the stored login state.
		app.setUser(null);
		// getInstance is called with this before each static use; the object it returns is not
		// kept.
		LoginPreference.getInstance(this);
		// The UUID is read before clearUserLoginState runs, so app receives the value stored
		// before clearing.
		app.setUuid(LoginPreference.getUUID());
		LoginPreference.getInstance(this);
		LoginPreference.clearUserLoginState();
		
	}
	

}
