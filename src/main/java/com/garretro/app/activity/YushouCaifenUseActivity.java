/*
 * Lets a logged-in user set the delivery address and delivery date for the order passed in the
 * intent, then sends both to the server. onCreate builds the whole view tree in code, reads the
 * order from the "baseentity" extra, and requests the default address. onResume requests the
 * pre-sale time list until one has loaded. The address response fills addressTv and addid1, and
 * tapping the address opens a chooser that reports back through onActivityResult. The time
 * response sets the date picker's bounds and an initial date in selectTimeInMillis and shipedTime.
 * The save button posts addid1 and selectTimeInMillis with the order's id and type.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PreTimeEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.parser.PreSaleDefaultTimeParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YushouCaifenUseActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = "TaocankaUseActivity";
	/**
	 * Application object holding the current user; getUser_2() supplies memberId and token for
	 * both authenticated requests and decides login versus chooser on the address tap.
	 */
	private STZApplication app;
	// 标题对象
	private static final int HEADERWIDGET = 300;
	/**
	 * Vertical column under the header; rows appear top to bottom in the order they are added:
	 * address row, date row, tip text.
	 */
	private LinearLayout contentLayout;
	// 收货地址容器
	RelativeLayout shouHuoStateLayout;
	/**
	 * Shows the formatted address from parseAddressInfo; tapping it opens the address chooser, or
	 * the login screen when no user is set.
	 */
	private TextView addressTv;
	/**
	 * First entry of the default-address response; stays null if the user has no default address.
	 */
	private AddressDetailEntity defaultAddress;

	private RelativeLayout rootLayout;
	/**
	 * Date row; it does nothing when tapped until setPreInfoData attaches the picker listener
	 * after the time list loads.
	 */
	LinearLayout lineLayoutSonghuo;
	Context mContext;
	String orderType;
	String orderId;
	/**
	 * Written by parseAddressInfo each time an address is formatted; the save request sends
	 * addid1, not this field.
	 */
	String addid;
	/**
	 * 保存
	 */
	private static final int BAOCUN = 3001;
	/** 获取默认地址的回调 */
	private VolleyCallback defaultAddrCallback = new VolleyCallback() {
		@Override
		public void onResponse(String result) {
			ProgressDialogUtil.dismiss();
			try {
				AddressDefaultParser parser = new AddressDefaultParser();
				ApiResult stringResult = parser.executeToObject(result);
				// A missing or empty list means there is no default address, so the user is sent
				// to the address list instead. addid1 then stays null, and updateOrderAddrInfo
				// leaves addrId1 out of the request.
				if (stringResult.getDataList() == null
						|| stringResult.getDataList().size() == 0) {
					ToastUtil.testShow(YushouCaifenUseActivity.this, "请先设置默认地址");
					IntentUtils.jumpAddressListActivity(YushouCaifenUseActivity.this);
				} else {
					defaultAddress = (AddressDetailEntity) StringUtils.parserResultList(stringResult, new AddressDetailEntity()).get(0);
					addressTv.setText(parseAddressInfo(defaultAddress));
					// addid1 is the id the save button submits, so it must follow whichever
					// address is currently shown.
					addid1 = defaultAddress.getAddrId()+"";
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Dismissed on every response path, error included, so the progress dialog never stays
			// over the screen.
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};
	/**
	 * "0" means no date has been chosen; onClick refuses to submit while it still holds "0".
	 */
	String shipedTime="0";
	/** 获取预售默认收货时间的回调 */
	private VolleyCallback preSaleDefaultTimeCallback = new VolleyCallback() {
		@Override
		public void onResponse(String result) {
			ProgressDialogUtil.dismiss();
			try {
				PreSaleDefaultTimeParser parser = new PreSaleDefaultTimeParser();
				ApiResult stringResult = parser
						.executeToObject(result);
				if (stringResult.getDataList() == null
						|| stringResult.getDataList().size() == 0) {
					// With an empty list the picker is never armed and shipedTime stays "0", so
					// saving only shows the empty-date toast.
					ToastUtil.showShortToast(YushouCaifenUseActivity.this,
							getString(R.string.load_order_error));
				} else {
					preTimeLists = StringUtils.parserResultList(stringResult,
							new PreTimeEntity());
					// The picker range comes from the list's first and last entries, not from a
					// search for the smallest and largest. Both are converted to millisecond
					// strings and parsed again when the row is tapped.
					setPreInfoData(StringUtils.changeStringTolong(preTimeLists.get(0).getTime()),StringUtils.changeStringTolong(preTimeLists.get(preTimeLists.size()-1).getTime()));
					textViewRight.setText(preTimeLists.get(0).getTime());
					// This path stores the server's raw time string, while the picker path stores
					// "year-month-day". The value submitted therefore has the server's format
					// until the user picks a date.
					selectTimeInMillis = preTimeLists.get(0).getTime();
					shipedTime = preTimeLists.get(0).getTime();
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
	 * Stays null until a time response returns a non-empty list; onResume uses null to decide
	 * whether to request again.
	 */
	List<PreTimeEntity> preTimeLists;
	/**
	 * Address picked in the chooser, received through onActivityResult.
	 */
	AddressDetailEntity addressDetailEntityitem;
	/**
	 * Address id sent as addrId1 on save; null until an address has loaded or been chosen.
	 */
	String addid1;
	/**
	 * Order whose id and type the save request sends; read from the intent at the end of initView.
	 */
	private OrderInfoEntity orderInfoEntity;
	/**
	 * Shows the selected delivery date; created in createDateChoose and updated by the time
	 * response and the picker.
	 */
	TextView textViewRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.setContentView(rootLayout);
		mContext = this;
		// initView must run before initDatas, because the address response writes into addressTv
		// and the time response writes into textViewRight.
		initView();
		initDatas();
	}

	private void initDatas() {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		  getDefaultAddress();
	}

	private void getIntentDatas() {
		// Null if the extra is absent; onClick reads getOrderId and getOrderType from it without a
		// check.
		orderInfoEntity = (OrderInfoEntity) getIntent().getSerializableExtra("baseentity");

	}

	/**
	 * 解析收货信息
	 * 
	 * @param addINfo
	 *            接口返回地址信息对象
	 * @return 返回收货信息字符串
	 */
	public String parseAddressInfo(AddressDetailEntity addINfo) {
		// This also stores the id in addid as a side effect. The result reads "收货人：consignee
		// mobile", a newline, then "收货地址：province-city-district-" followed directly by the street
		// address.
		addid = addINfo.getAddrId()+"";
		StringBuffer sbRen = new StringBuffer();
		StringBuffer sbshouhuo = new StringBuffer();
		sbRen.append("收货人：").append(addINfo.getConsignee()).append(" ")
				.append(addINfo.getMobile()).append("\n").append("收货地址：")

				.append(addINfo.getProvinceName()).append("-")
				.append(addINfo.getCityName()).append("-")
				.append(addINfo.getQuName()).append("-");
		sbshouhuo.append(addINfo.getAddr());
		return sbRen.append(sbshouhuo).toString();
	}

	private void initView() {
		app = (STZApplication) getApplication();
		HeaderWidget mHeaderWidget = new HeaderWidget(this,
				1321, headerCallback);
		// The id lets contentLayoutAll use RelativeLayout.BELOW to sit under the header.
		mHeaderWidget.setId(HEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		LinearLayout contentLayoutAll = new LinearLayout(this);
		contentLayoutAll.setOrientation(LinearLayout.VERTICAL);
		LayoutParams contentLayoutAlParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutAlParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		contentLayoutAll.setLayoutParams(contentLayoutAlParams);
		this.rootLayout.addView(contentLayoutAll);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayoutAll.addView(contentLayout);
		// 收货地址
		shouHuoStateLayout = new RelativeLayout(this);
		shouHuoStateLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams shouHuoStateLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(210));
		shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
		contentLayout.addView(shouHuoStateLayout);
		// 地址
		ImageView addImage = new ImageView(this);
		addImage.setBackgroundResource(R.drawable.dingdan_add);
		LayoutParams addImageParams = new LayoutParams(
				resolution.px2dp2pxWidth(40), resolution.px2dp2pxWidth(55));
		addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addImageParams.leftMargin = resolution.px2dp2pxWidth(50);
		addImage.setLayoutParams(addImageParams);
		shouHuoStateLayout.addView(addImage);

		addressTv = new TextView(this);
		addressTv.setTextSize(resolution.px2sp2px(40));
		addressTv.setTextColor(Color.BLACK);
		LayoutParams addressTvParams = new LayoutParams(
				resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
		addressTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addressTvParams.leftMargin = resolution.px2dp2pxWidth(120);
		addressTv.setText("阿结束多哈手动快回家\nasdasdasdasd");
		addressTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a user, login runs with a carrier naming the chooser activity. Either
				// way, a picked address comes back through onActivityResult, which accepts only
				// resultCode 5.
				if (app.getUser_2() == null) {
		            IntentUtils.jumpLoginActivity(YushouCaifenUseActivity.this, new LoginCarrier("com.garretro.app.activity.AddressListChooseActivity",null));
		        } else {
		        	IntentUtils.jumpAddressListChooseActivity(YushouCaifenUseActivity.this);
		        	
		        }
			}
		});
		addressTv.setLayoutParams(addressTvParams);
		shouHuoStateLayout.addView(addressTv);

		// 地址箭头
		ImageView imgViewright1 = new ImageView(this);
		imgViewright1.setBackgroundResource(R.drawable.dingdan_right);
		LayoutParams imgViewright1Params = new LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgViewright1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgViewright1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewright1Params.rightMargin = resolution.px2dp2pxWidth(40);
		imgViewright1.setLayoutParams(imgViewright1Params);
		shouHuoStateLayout.addView(imgViewright1);

		lineLayoutSonghuo = new LinearLayout(this);
		// createDateChoose appends this row to contentLayout itself, so calling it here puts the
		// date row between the address row and the tip text.
		createDateChoose(lineLayoutSonghuo);
		
		TextView tipmeeageTv = new TextView(this);
		tipmeeageTv.setTextSize(resolution.px2sp2px(45));
		tipmeeageTv.setTextColor(Color.rgb(161, 162, 163));
		LinearLayout.LayoutParams tipmeeageTvTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
		tipmeeageTvTvParams.leftMargin = resolution.px2dp2pxWidth(50);
		tipmeeageTvTvParams.topMargin = resolution.px2dp2pxWidth(50);
		tipmeeageTv.setText(R.string.bz_yushoucaibaotip);
		tipmeeageTv.setPadding(resolution.px2dp2pxWidth(50),
				resolution.px2dp2pxHeight(50), 0, 0);
		contentLayout.addView(tipmeeageTv);

		// 底部保存按钮栏
		RelativeLayout bottomLayout = new RelativeLayout(this);
		bottomLayout.setId(BAOCUN);
		bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
		LayoutParams bottomLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		// 保存按钮
		TextView addAddressTitle = new TextView(this);
		addAddressTitle.setId(BAOCUN);
		addAddressTitle.setTextSize(resolution.px2sp2px(50));
		addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		addAddressTitle.setTextColor(Color.WHITE);
		addAddressTitle.setText(R.string.baocun_title);
		addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		addAddressTitle.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		LayoutParams addAddressTitleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
		addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		addAddressTitle.setLayoutParams(addAddressTitleParams);
		bottomLayout.addView(addAddressTitle);
		// The button carries the id BAOCUN, which is the value onClick switches on. The bottom bar
		// has the same id but no listener.
		addAddressTitle.setOnClickListener(this);
		// Runs last, so orderInfoEntity is set before the user can press save.
		getIntentDatas();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code is ignored, including a cancelled chooser, and super is then not
		// called.
		if (resultCode == 5) {
			addressDetailEntityitem = (AddressDetailEntity) data
					.getSerializableExtra("addritem");
			addressTv.setText(parseAddressInfo(addressDetailEntityitem));
			// Updates the id the save request will send, so the submitted address matches the one
			// shown.
			addid1 = addressDetailEntityitem.getAddrId()+"";
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 标题栏回调方法
	 */
	private HeaderCallback headerCallback = new HeaderCallback() {

		@Override
		public void backAction() {
			// Back closes the screen without saving anything.
			finish();
		}

		@Override
		public void menuAction() {

		}
	};

	/**
	 * 
	 * @param relativeLay
	 *            外容器
	 */

	public void createDateChoose(LinearLayout relativeLay) {
		// 内容头部的外容器
		if (relativeLay == null) {
			relativeLay = new LinearLayout(this);
		}
		relativeLay.setOrientation(LinearLayout.HORIZONTAL);
		relativeLay.setBackgroundColor(Color.WHITE);
		relativeLay.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams relativeLayParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		relativeLayParams.topMargin = resolution.px2dp2pxHeight(20);
		relativeLay.setLayoutParams(relativeLayParams);
		// The row is attached to contentLayout here, so contentLayout must already exist, which
		// initView guarantees.
		contentLayout.addView(relativeLay);
		// 收货时间
		TextView textViewleft = new TextView(this);
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewleftParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewleftParams.leftMargin = resolution.px2dp2pxWidth(50);
		textViewleft.setLayoutParams(textViewleftParams);
		textViewleft.setTextColor(Color.BLACK);
		textViewleft.setTextSize(resolution.px2sp2px(40));
		
		relativeLay.addView(textViewleft);

		// 右侧显示所选日期
		textViewRight = new TextView(this);
		textViewRight.setGravity(Gravity.CENTER_VERTICAL);
		textViewRight.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams textViewRightParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(300), LayoutParams.WRAP_CONTENT);
		textViewRightParams.leftMargin = resolution.px2dp2pxWidth(423);
		textViewRight.setLayoutParams(textViewRightParams);
		textViewRight.setTextSize(resolution.px2sp2px(38));
		textViewRight.setTextColor(Color.rgb(169, 170, 171));
		textViewRight.setText("请选择");
		relativeLay.addView(textViewRight);
		// 右侧箭头
		ImageView imgViewright = new ImageView(this);
		imgViewright.setBackgroundResource(R.drawable.dingdan_right);
		LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgViewright1Params.leftMargin = resolution.px2dp2pxWidth(40);
		imgViewright.setLayoutParams(imgViewright1Params);
		relativeLay.addView(imgViewright);
		textViewleft.setText(R.string.bz_songhuonoshangbannian);
	}

	private void preSaleDefaultTime() {
		Map<String, String> bodyMap = new HashMap<String, String>();
		// The body is empty: unlike the other two requests, this one sends no memberId or token.
		String url = "https://www.shop.example/api/system/preSaleDefaultTimeStr";
		requestPostUrl(url, bodyMap, null, preSaleDefaultTimeCallback);
	}

	/**
	 * min and max are millisecond strings. If either is not a plain decimal number, Long.parseLong
	 * throws NumberFormatException when the row is tapped, not here.
	 */
	private void setPreInfoData(final String min, final String max) {
		
		lineLayoutSonghuo.setOnClickListener(new OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {

				// The picker opens on today's date, and setMinDate and setMaxDate below restrict
				// selection to the server range.
				Calendar c = Calendar.getInstance();

				DatePickerDialog dialog = null;
				 dialog = new DatePickerDialog(YushouCaifenUseActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view,
									int year, int monthOfYear,
									int dayOfMonth) {
								// monthOfYear is zero-based, so it is shifted by one for display.
								// For example, monthOfYear 2 and day 5 show "…年3月5日" and store
								// "…-3-5", with no zero padding.
								textViewRight.setText(year + "年"
										+ (monthOfYear + 1) + "月"
										+ dayOfMonth + "日");
								c.set(year, monthOfYear + 1, dayOfMonth);
								selectTimeInMillis = year + "-"
										+ (monthOfYear + 1) + "-"
										+ dayOfMonth;
								// Kept equal to selectTimeInMillis, because onClick checks
								// shipedTime but submits selectTimeInMillis.
								shipedTime = selectTimeInMillis;
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				 // 可选日期限制在预售默认时间范围内
				 dialog.getDatePicker().setMinDate(Long.parseLong(min));
				 dialog.getDatePicker().setMaxDate(Long.parseLong(max));
				 dialog.show();
			}

		});
	}
	/**
	 * Value submitted as shipedTime; it holds either the server's first time string or the
	 * picker's "year-month-day" text.
	 */
	private String selectTimeInMillis = "0";

	/** 提交订单的回调 */
	private VolleyCallback oprationOrderCallback = new VolleyCallback() {

		@Override
		public void onResponse(String result) {
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser parser = new ModifyPassParser();
				ApiResult orderResult = parser.executeToObject(result);
				// On success the screen closes and the next screen opens with the argument 2. On
				// failure the server message is shown and the screen stays open for another try.
				if (orderResult.isSuccess()) {
					ToastUtil.testShow(mContext, orderResult.getMessage());
					finish();
					IntentUtils.jumpTaocanandYushouActivity(mContext, 2);
				} else {
					ToastUtil.testShow(mContext, orderResult.getMessage());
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

	@Override
	protected void onResume() {
		super.onResume();
		// Runs until the default times have loaded, so a return from the address chooser keeps
		// a date picked earlier. The response sets the shown date, selectTimeInMillis and
		// shipedTime to the first server entry.
		if (preTimeLists == null) {
			preSaleDefaultTime();
		}
	}

	/**
	 * 获取默认地址
	 */
	private void getDefaultAddress() {
		ProgressDialogUtil.showProgress(this,
				getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		String url = "https://www.shop.example/api/membersAddrs/info";
		requestPostUrl(url, bodyMap, null, defaultAddrCallback);
	
	}
	/**
	 * onClick passes null for addrId, so only addrId1 is sent. Null ids are omitted entirely
	 * instead of being sent as the string "null".
	 */
	private void updateOrderAddrInfo(String addrId,String addrId1,String orderId,String orderType,String shipedTime) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		if(addrId != null){
			bodyMap.put("addrId", ""+addrId);
		}
		if(addrId1 != null){
			bodyMap.put("addrId1",""+ addrId1);
		}
		// Sent as given; onClick has already rejected the "0" placeholder by checking shipedTime.
		bodyMap.put("shipedTime", shipedTime);
		bodyMap.put("orderId", orderId);
		bodyMap.put("orderType", orderType);
		String url = "https://www.shop.example/api/order/updateOrderAddrInfo";
		requestPostUrl(url, bodyMap, null, oprationOrderCallback);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case BAOCUN:
			// Both places that set a date assign shipedTime and selectTimeInMillis together, so
			// checking one covers the value actually sent.
			if(shipedTime.equals("0")){
				ToastUtil.testShow(mContext, "收货日期为空");
			}else{
				// addid1 may still be null here if no address has loaded, in which case the
				// request carries no address id.
				updateOrderAddrInfo(null, addid1, ""+orderInfoEntity.getOrderId(), ""+orderInfoEntity.getOrderType(), selectTimeInMillis);
			}
			
			
			break;
		default:
			break;

		}

	}

}
