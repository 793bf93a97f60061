/*
 * Collects a free-text feedback message and a phone number, then posts them to a feedback
 * endpoint. onCreate builds a grey root, and initView adds a header widget plus, below it, an
 * image, a large input box and a phone row. Submission starts from the header's menu action, which
 * validates both fields and calls feedBackAdd. The reply arrives in feedBackAddCallback, which
 * closes the progress dialog and then either shows success and finishes or shows the error. The
 * header's back action simply finishes.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

public class WentiFankuiActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The header id lets bodyLayout position itself with a BELOW rule.
	 */
	private static final int HEADERWIDGET = 303;
	private static final int SAVEBT = 304;

	private RelativeLayout rootLayout;

	private STZApplication app;
	/**
	 * Set in onCreate and used by the header callback to show its validation toasts.
	 */
	Context mContext;
	
	/**
	 * Kept as fields because the header callback reads their text when the menu action fires.
	 */
	EditText inputInfo;
	EditText phoneInputTv;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		app = (STZApplication) getApplication();

		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.setContentView(rootLayout);


		initView();

	}

	private void initView() {
		// headerWidget
		HeaderWidget headerWidget = new HeaderWidget(this,
				401, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		LinearLayout bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams bodyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// This keeps the body under the header, even though CENTER_IN_PARENT is also set.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(bodyLayout);
		

		//顶部图片
		ImageView topImage = new ImageView(this);
		topImage.setBackgroundResource(R.drawable.wentifankui_top);
		LinearLayout.LayoutParams topImageParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(250));
		topImageParams.topMargin = resolution.px2dp2pxHeight(50);
		topImageParams.leftMargin = resolution.px2dp2pxWidth(40);
		topImageParams.rightMargin = resolution.px2dp2pxWidth(40);

		topImage.setLayoutParams(topImageParams);
		bodyLayout.addView(topImage);
		
		//输入
		inputInfo = new EditText(this);
		inputInfo.setGravity(Gravity.LEFT);
		inputInfo.setGravity(Gravity.TOP);
		inputInfo.setBackgroundResource(R.drawable.address_info_bg_geryseven_all);
		// The box is 700 design units tall, and its text starts at the top because of the TOP
		// gravity set just above.
		LinearLayout.LayoutParams inputInfoParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(700));
		inputInfoParams.leftMargin = resolution.px2dp2pxWidth(40);
		inputInfoParams.rightMargin = resolution.px2dp2pxWidth(40);
		inputInfoParams.topMargin = resolution.px2dp2pxWidth(40);
		inputInfo.setLayoutParams(inputInfoParams);
		inputInfo.setHint("请在这输入...");
		inputInfo.setPadding(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40), resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(40));
		inputInfo.setHintTextColor(Color.GRAY);
		inputInfo.setTextColor(Color.GRAY);
		inputInfo.setTextSize(resolution.px2sp2px(40));
		bodyLayout.addView(inputInfo);
		//手机号码
		LinearLayout butLayout = new LinearLayout(this);
		butLayout.setBackgroundColor(Color.WHITE);
		butLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams butLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(100));
		butLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		butLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);

		butLayout.setLayoutParams(butLayoutParams);
		bodyLayout.addView(butLayout);
		
		TextView phoneTv = new TextView(this);
		phoneTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams phoneTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(300),
				LayoutParams.MATCH_PARENT);
		phoneTv.setLayoutParams(phoneTvParams);
		phoneTv.setTextColor(Color.GRAY);
		phoneTv.setText("手机号");
		phoneTv.setBackgroundResource(R.drawable.address_info_bg_geryseven_notop);
		phoneTv.setTextSize(resolution.px2sp2px(40));
		butLayout.addView(phoneTv);
		
		TextView lineTV = new TextView(this);
		lineTV.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams lineTVParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(2),
				LayoutParams.MATCH_PARENT);
		lineTV.setLayoutParams(lineTVParams);
		// Being GONE, the divider takes no space, so the phone label sits directly against the
		// input.
		lineTV.setVisibility(View.GONE);
		butLayout.addView(lineTV);
		
		phoneInputTv = new EditText(this);
		phoneInputTv.setPadding(resolution.px2dp2pxWidth(20), resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(20), resolution.px2dp2pxHeight(10));
		LinearLayout.LayoutParams phoneInputTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Inside the horizontal row, the MATCH_PARENT width fills whatever is left after the
		// 300-unit label.
		phoneInputTv.setLayoutParams(phoneInputTvParams);
		phoneInputTv.setHintTextColor(Color.GRAY);
		phoneInputTv.setTextColor(Color.GRAY);
		phoneInputTv.setBackgroundResource(R.drawable.address_info_bg_geryseven_notop_andleft);
		phoneInputTv.setHint("方便我们更快向你反馈哦～");
		phoneInputTv.setTextSize(resolution.px2sp2px(40));
		butLayout.addView(phoneInputTv);
		
		
	
	}


	/**
	 * 调用提交接口
	 * 
	 * @param mobile
	 *            手机号
	 */
	private void feedBackAdd(String mobile, String content) {
		// The progress dialog opens before the request, and both the response path and the error
		// path of feedBackAddCallback dismiss it.
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("content", content);
		// Source is always sent as the constant "2"; content and mobile are sent exactly as typed.
		bodyMap.put("source", "2");
		bodyMap.put("mobile", mobile);
		requestPostUrl("https://www.feedback-server.example/api/feedBack/add", bodyMap, null, feedBackAddCallback);
	}
	/**
	 * 问题反馈数据回调
	 */
	private VolleyController.VolleyCallback feedBackAddCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String jsonData) {
			ProgressDialogUtil.dismiss();
			try {
				// Only whether executeToObject throws matters here; its return value is not used,
				// and a ServiceException switches to the error toast.
				AddAddressParser parser = new AddAddressParser();
				parser.executeToObject(jsonData);
				showSuccess();
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Transport and HTTP failures never reach the parser; they are reported through
			// getVolleyErrorTitle instead.
			getVolleyErrorTitle(error);
		}
	};
	private void showSuccess(){
		// Finishing only here means the form stays open, with its input intact, after any failure.
		ToastUtil.testShow(this, getString(R.string.wentifankui_success));
		this.finish();
	}

	/**
	 * 头部回调
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void menuAction() {
			// Both values are read at tap time, so edits up to the moment of the tap are
			// submitted.
			String content = inputInfo.getText().toString();
			String phone = phoneInputTv.getText().toString();
			// Content is checked first, so at most one toast appears per tap. Only an exactly
			// empty string is rejected, which means text made only of spaces is still sent.
			if (content.equals("")) {
				ToastUtil.testShow(mContext, "提交内容不能为空");
				return;
			}
			if (phone.equals("")) {
				ToastUtil.testShow(mContext, "手机号不能为空");
				return;
			}
			// feedBackAdd takes the phone first and the content second, the reverse of how they
			// are read above.
			feedBackAdd(phone, content);
		}

		@Override
		public void backAction() {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		v.getId();

	}
}
