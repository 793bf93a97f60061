/*
 * Shows the outcome of a payment and lets the user act on it. The whole screen is built in code,
 * and the "payresult" intent extra picks one of two panels: a success panel, whose order-detail
 * rows are filled by an order-info request, or a failure panel, each with its own pair of bottom
 * buttons. The order id and payment type are read from preferences, and every retry writes them
 * back before paying. A retry posts to mobilePay, and the response goes to sendPayNow, which hands
 * the payload to the WeChat or Alipay SDK by payment type. Alipay results come back through
 * mHandler on the main thread, which opens a fresh result screen and closes this one.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PayMentEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.MobilePayParser;
import com.garretro.app.service.parser.OrderInfoParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.PayResult;
import com.garretro.app.utils.PreferencesUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;
import com.garretro.app.widget.PayMentAlertDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own bottom buttons; onClick tells them apart by the view ids that
 * createBtn gives them.
 */
public class PayResultActivity extends BaseActivity implements OnClickListener {

	private static final int HEADERWIDGET = 200;
	private static final int TOTALMONEYVALUE = 201;
	private static final int TOPLAYOUT = 202;
	private static final int GOBACKTV = 203;
	private static final int NEWPAYTV = 204;
	/**
	 * SDK_PAY_FLAG and SDK_PAY_WEIXIN_FLAG are Message.what codes posted to mHandler, and only
	 * SDK_PAY_FLAG has a case of its own there.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_PAY_WEIXIN_FLAG = 2;
	private static final int GOODSDETAIL = 2003;
	private static final int PAYICON = 2004;
	private static final int LIJIZHIFU = 2005;
	private static final int LIJIZHIFUERROR = 2006;
	/**
	 * These four ids serve both as the view ids of the bottom buttons and as the case labels in
	 * onClick, so they must stay distinct from each other and from the ids given to the header and
	 * top layout (200 and 202).
	 */
	public static final int CHAKANDINGDAN=10;
	public static final int JIXUGOUWU=20;
	public static final int FANHUIGOUWU=30;
	public static final int CHONGXINZHIFU=40;
	/*
	 * 总体布局
	 */
	private RelativeLayout rootLayout;
	/*
	 * 顶部标题
	 */
	private LinearLayout topLayout;
	/**
	 * Set once from the intent in getIntentDatas and read in initView to choose the success or
	 * failure panel; nothing changes it afterwards.
	 */
	boolean isSuccess = false;
	/*
	 * 底部支付按钮
	 */
	private RelativeLayout btomRelaLayout;
	/**
	 * 共、件商品
	 */
	private TextView totalSize;
	private PayMentAlertDialog dialog;
	private String orderId;
	private PayMentEntity payMentType;

	/**
	 * 订单创建时间
	 */
	private TextView orderCreateTimeValue;
	/**
	 * 支付金额
	 */
	private TextView payMoneyValue;
	private LinearLayout btomLineLayout;
	private TextView newPayTv;
	private TextView shenlveHao;

	/**
	 * 订单项容器
	 */
	private LinearLayout goodsListLayout;
	HeaderWidget headerWidget;
	RelativeLayout errorRelativeLayout;
	Map<RelativeLayout, ImageView> chooseImgMap;

	/**
	 * 订单数据
	 */
	private OrderInfoEntity orderInfo;

	private ImageView imgArrow;

	private TextView lijizhifuTv;
	LinearLayout.LayoutParams goodsListLayoutTotalParams;
	LinearLayout goodsListLayoutTotal;

	TextView tchakandingdan;
	TextView tchongxinhzifu;
	TextView tfanhuidingdan;
	TextView tjixugouwu;

	/**
	 * 订单号
	 */
	private RelativeLayout mDingdsanhaoRe;

	private TextView mDingdsanhaoTV;
	private RelativeLayout mChengjiaoshijianRe;

	private TextView mChengjiaoshijianTV;
	private RelativeLayout mZhifufangshiRe;

	private TextView mZhifufangshiTV;

	private RelativeLayout mDingdangzhuangtaiRe;

	private TextView mDingdangzhuangtaiTV;
	private LinearLayout emptyContentSuccessLayout;

	/**
	 * Unboxing the "payresult" flag needs the intent to carry a Boolean under that key. The
	 * intent's order id is read only on success, and onCreate then replaces it with the stored
	 * one.
	 */
	public void getIntentDatas() {
		isSuccess = (Boolean) getIntent().getSerializableExtra("payresult");
		if (isSuccess) {
			orderId = (String) getIntent().getSerializableExtra("orderId");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		getIntentDatas();
		// Overwrites whatever getIntentDatas set, so every request and button here uses the id
		// saved by sendPayActio or sendPayNow. This is how a failure screen opened with a null id
		// still knows which order to retry.
		orderId = PreferencesUtils.getString(this, "PayOrderID");
		// The stored payment type chooses the SDK in sendPayNow: 1 means WeChat and 2 means
		// Alipay. Any other value makes a retry post mobilePay but start no payment.
		mPaytypeparameterkey = PreferencesUtils.getInt(this, "PAYTYPEPARAMETERKEY");

		// initView must run after the two reads above, because it picks the panel from isSuccess
		// and may request order info with orderId.
		initView();
	}

	/**
	 * <p>
	 * 初始化界面
	 * </p>
	 */
	private void initView() {
		// app has to be set here, before getOrderInfo or sendPayActio read the user id and token
		// from it.
		app = (STZApplication) getApplication();
		headerWidget = new HeaderWidget(this, 161, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		/*
		 * 总模块布局开始
		 */
		topLayout = new LinearLayout(this);
		topLayout.setId(TOPLAYOUT);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);

		// Holds both result panels and the button bar. It fills the space below the header and is
		// added after topLayout, so it draws over it.
		errorRelativeLayout = new RelativeLayout(this);
		errorRelativeLayout.setBackgroundColor(Color.rgb(245, 246, 247));
		LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		errorRelativeLayout.setLayoutParams(emptyLayoutParams);
		rootLayout.addView(errorRelativeLayout);

        emptyContentSuccessLayout = new LinearLayout(this);
        emptyContentSuccessLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams emptyContentSuccessLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Both panels sit 200 units, scaled by resolution, below the header; only one is visible
        // at a time, chosen at the end of initView.
        emptyContentSuccessLayoutParams.topMargin = resolution.px2dp2pxHeight(200f);
        emptyContentSuccessLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyContentSuccessLayout.setLayoutParams(emptyContentSuccessLayoutParams);
        errorRelativeLayout.addView(emptyContentSuccessLayout);


        /*
		 * 订单支付成功提示
		 */
        ImageView emptySuccessImg = new ImageView(this);
        emptySuccessImg.setBackgroundResource(R.drawable.pay_success);
        LinearLayout.LayoutParams emptySuccessImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(200f), resolution.px2dp2pxHeight(200f));
        emptySuccessImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptySuccessImg.setLayoutParams(emptySuccessImgParams);
        emptyContentSuccessLayout.addView(emptySuccessImg);

        TextView emptySuccessTitle = new TextView(this);
        emptySuccessTitle.setText(R.string.zhifuchrnggong);
        emptySuccessTitle.setTextColor(Color.RED);
        emptySuccessTitle.setTextSize(resolution.px2sp2px(45f));
        LinearLayout.LayoutParams emptySuccessTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptySuccessTitleParams.topMargin = resolution.px2dp2pxHeight(80f);
        emptySuccessTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptySuccessTitle.setLayoutParams(emptySuccessTitleParams);
        emptyContentSuccessLayout.addView(emptySuccessTitle);

        TextView emptySuccessTipTitle = new TextView(this);
        emptySuccessTipTitle.setText(R.string.zhifuchrnggongtip);
        emptySuccessTipTitle.setTextColor(Color.rgb(0xae, 0xaf, 0xb0));
        emptySuccessTipTitle.setTextSize(resolution.px2sp2px(45f));
        LinearLayout.LayoutParams emptySuccessTipTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptySuccessTipTitleParams.topMargin = resolution.px2dp2pxHeight(30f);
        emptySuccessTipTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptySuccessTipTitle.setLayoutParams(emptySuccessTipTitleParams);
        emptyContentSuccessLayout.addView(emptySuccessTipTitle);

        // The failure panel is kept as a local because only the visibility switch at the end of
        // initView touches it again.
        LinearLayout emptyContentLayout = new LinearLayout(this);
        emptyContentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams emptyContentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyContentLayoutParams.topMargin = resolution.px2dp2pxHeight(200f);
        emptyContentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyContentLayout.setLayoutParams(emptyContentLayoutParams);
        errorRelativeLayout.addView(emptyContentLayout);

        ImageView emptyImg = new ImageView(this);
        emptyImg.setBackgroundResource(R.drawable.pay_error);
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(200f), resolution.px2dp2pxHeight(200f));
        emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyContentLayout.addView(emptyImg);

        TextView emptyTitle = new TextView(this);
        emptyTitle.setText(R.string.baoqianzhifushibai);
        emptyTitle.setTextColor(Color.RED);
        emptyTitle.setTextSize(resolution.px2sp2px(45f));
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyTitleParams.topMargin = resolution.px2dp2pxHeight(80f);
        emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyContentLayout.addView(emptyTitle);



        /*
         * 重新支付按钮布局
         */
		btomRelaLayout = new RelativeLayout(this);
		btomRelaLayout.setBackgroundColor(Color.WHITE);
		LayoutParams btomRelaLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(200f));
		// The bar is pinned to the bottom of errorRelativeLayout and holds btomLineLayout, into
		// which createBtn later adds the buttons.
		btomRelaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
		errorRelativeLayout.addView(btomRelaLayout);





		// The four value views are fields so that setOrderInfoData can fill them once the
		// order-info response arrives.
		mDingdsanhaoTV = new TextView(this);
		mChengjiaoshijianTV = new TextView(this);
		mZhifufangshiTV = new TextView(this);
		mDingdangzhuangtaiTV=new TextView(this);


		mDingdsanhaoRe=new RelativeLayout(this);
		mChengjiaoshijianRe= new RelativeLayout(this);
		mZhifufangshiRe=new RelativeLayout(this);
		mDingdangzhuangtaiRe=new RelativeLayout(this);
		// Rows are appended to the success panel in this order under its tip text, and only the
		// first one gets the extra top gap.
		createItem(mDingdsanhaoRe, mDingdsanhaoTV, R.string.dingdanhao, true);

		createItem(mChengjiaoshijianRe, mChengjiaoshijianTV, R.string.chengjiaoshijian);
		createItem(mZhifufangshiRe, mZhifufangshiTV, R.string.zhifufangshi);
		createItem(mDingdangzhuangtaiRe, mDingdangzhuangtaiTV, R.string.dingdanzhuanyai);
		// Right-aligned and vertically centred, so buttons added later line up left to right and
		// finish near the right edge, 30 units in.
		btomLineLayout = new LinearLayout(this);
		btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams btomLineLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btomLineLayoutParams.rightMargin = resolution.px2dp2pxWidth(30f);
		btomLineLayout.setLayoutParams(btomLineLayoutParams);
		btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		btomRelaLayout.addView(btomLineLayout);


        // The branch runs only after every layout piece exists, because initchenggong and
        // initshibai add into btomLineLayout and getOrderInfo's callback writes into the row
        // views.
        if (isSuccess == true) {
            emptyContentLayout.setVisibility(View.GONE);
            emptyContentSuccessLayout.setVisibility(View.VISIBLE);
            initchenggong();
            getOrderInfo(orderId);
        } else if (isSuccess == false) {
            emptyContentLayout.setVisibility(View.VISIBLE);
            emptyContentSuccessLayout.setVisibility(View.GONE);
            initshibai();
        }
		PreferencesUtils.getString(this, "PayOrderID");
		PreferencesUtils.getString(this, "PayOrderID");

	}


	/**
	 * Posts the member id, token and order id; orderInfoCallback handles the reply and fills the
	 * success rows.
	 */
	private void getOrderInfo(String orderId) {

		Map<String, String> bodyMap = new HashMap<String, String>();

		bodyMap.put("memberId",app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("orderId", orderId);
		requestPostUrl("https://www.shop.example/api/order/info", bodyMap, null, orderInfoCallback);
	}

	/* 2.加载订单数据 */
	private VolleyCallback orderInfoCallback = new VolleyCallback() {
		@Override
		public void onResponse(String response) {
			// ProgressDialogUtil is called statically, so this dismiss can close a dialog shown by
			// another screen, such as the one mHandler shows just before it opens a success
			// screen.
			ProgressDialogUtil.dismiss();
			try {
				OrderInfoParser orderInfoParser = new OrderInfoParser();
				ApiResult result = orderInfoParser.executeToObject(response);
				// Only the first entry of the data list is used. An empty or missing list leaves
				// the rows blank and shows a load-error toast instead.
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					orderInfo = StringUtils.parserResultList(result, new OrderInfoEntity()).get(0);
					setOrderInfoData();
				} else {
					ToastUtil.showShortToast(PayResultActivity.this, getString(R.string.load_order_error));
				}
			} catch (ServiceException e) {
				// Parser failures surface through the inherited showErrorTitle; network failures
				// go through getVolleyErrorTitle below.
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
	 * 显示订单数据
	 */
	private void setOrderInfoData() {
		// Fills the four rows created in initView: the order id, the creation time formatted by
		// StringUtils.getDateTime, the status text and the payment name.
		mDingdsanhaoTV.setText(orderInfo.getOrderId());
		mChengjiaoshijianTV.setText(StringUtils.getDateTime(orderInfo.getCreatetime()));
		mDingdangzhuangtaiTV.setText(orderInfo.getStatusMsg());
		mZhifufangshiTV.setText(orderInfo.getPayment());
	}

	/**
	 * Adds the success buttons, CHAKANDINGDAN first and then the red JIXUGOUWU, so the red one
	 * sits rightmost.
	 */
	public void initchenggong() {
		createBtn(tchakandingdan, false, CHAKANDINGDAN, R.string.chakandingdan);
		createBtn(tjixugouwu, true, JIXUGOUWU, R.string.jixugouwu);

	}

	/**
	 * Adds the failure buttons in the same way: FANHUIGOUWU first, then the red CHONGXINZHIFU,
	 * which onClick routes to sendPayActio.
	 */
	public void initshibai() {
		createBtn(tfanhuidingdan, false, FANHUIGOUWU, R.string.fanhuidingdan);
		createBtn(tchongxinhzifu, true, CHONGXINZHIFU, R.string.chongxinzhifu);

	}

	/**
	 * Builds one button, tags it with tvid for onClick and adds it to btomLineLayout. After that
	 * the view is reached only through its id and that layout.
	 */
	public void createBtn(TextView tv, boolean isRed, int tvid, int stringTV) {
		tv = new TextView(this);
		tv.setId(tvid);
		tv.setText(stringTV);
		tv.setTextSize(resolution.px2sp2px(50f));
		tv.setGravity(Gravity.CENTER);
		// Red buttons get a red text colour on the filled background; the others keep the default
		// text colour on the plain background.
		if (isRed) {
			tv.setTextColor(Color.parseColor("#c63437"));
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
		} else {
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
		}
		// Every button is 280 by 100 units after resolution scaling, with 20 units of space after
		// it.
		LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280f), resolution.px2dp2pxHeight(100f));

		dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20f);
		tv.setLayoutParams(dnowPayTitleParams);
		btomLineLayout.addView(tv);
		tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The ids are the public constants assigned in createBtn, so each case matches exactly one
		// button.
		switch (view.getId()) {
		case CHAKANDINGDAN:
            // Passes the order id loaded from preferences in onCreate, not necessarily the one the
            // intent carried.
            IntentUtils.jumpOrderInfoActivity(PayResultActivity.this,orderId);
			break;
		case JIXUGOUWU:
            IntentUtils.jumpHomeActivity(this);
			break;
		case FANHUIGOUWU:
			// Only closes this screen, which returns the user to whatever started it.
			finish();
			break;
		case CHONGXINZHIFU:
			// This only queues the mobilePay request. The screen stays for its progress dialog
			// and the payment, and mHandler finishes it once the next result screen is opened.
			sendPayActio();
			break;
		}
	}


	/**
	 * Shorthand for a row that has no extra top margin.
	 */
	public void createItem(RelativeLayout rela, TextView right, int leftID) {
		createItem(rela, right, leftID, false);
	}


	/**
	 * Adds a white row 138 units high to the success panel, with the given value view on the right
	 * and a new label built from leftID on the left, each 40 units in from its edge.
	 */
	public void createItem(RelativeLayout youhuiquanLayout, TextView right, int leftID, boolean isFirst) {
		youhuiquanLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams youhuiquanLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138f));
		if (isFirst) {
			youhuiquanLayoutParams.topMargin = resolution.px2dp2pxHeight(20f);
		}
		youhuiquanLayout.setLayoutParams(youhuiquanLayoutParams);
		emptyContentSuccessLayout.addView(youhuiquanLayout);

		right.setTextColor(Color.rgb(0xae, 0xaf, 0xb0));
		right.setTextSize(resolution.px2sp2px(45f));
		LayoutParams rightValueParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightValueParams.addRule(RelativeLayout.ALIGN_RIGHT);
		rightValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightValueParams.rightMargin = resolution.px2dp2pxWidth(40f);
		right.setLayoutParams(rightValueParams);
		youhuiquanLayout.addView(right);

		TextView left = new TextView(this);
		left.setTextColor(Color.rgb(0xae, 0xaf, 0xb0));
		left.setText(R.string.youhuiquan);
		left.setTextSize(resolution.px2sp2px(45f));
		// The label ends up showing leftID, because this call replaces the text set two lines
		// above.
		left.setText(leftID);
		LayoutParams leftTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
		leftTitleParams.leftMargin = resolution.px2dp2pxWidth(40f);
		left.setLayoutParams(leftTitleParams);
		youhuiquanLayout.addView(left);
	}

	/**
	 * The payment type loaded in onCreate and saved back before each payment; it is sent as
	 * paymentId and read by sendPayNow.
	 */
	int mPaytypeparameterkey;
	private STZApplication app;


	/**
	 * Saves the order id and type first, so a result screen opened later with a null id can read
	 * them back in onCreate. The dialog stays up until mobilePayCallback answers.
	 */
	private void sendPayActio() {
		PreferencesUtils.putString(this, "PayOrderID", orderId);
		PreferencesUtils.putInt(this, "PAYTYPEPARAMETERKEY", mPaytypeparameterkey);
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));

		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId",app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("orderId", orderId);
		// The server gets the type as a decimal string; for example, key 2 is sent as "2".
		bodyMap.put("paymentId", String.valueOf(mPaytypeparameterkey));
		requestPostUrl("https://www.shop.example/api/pay/mobilePay", bodyMap, null, mobilePayCallback);
	}

	private VolleyCallback mobilePayCallback = new VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				MobilePayParser mobilePayParser = new MobilePayParser();
				ApiResult result = mobilePayParser.executeToObject(response);
				// An empty payload only dismisses the dialog: no payment starts and no message is
				// shown.
				if (!TextUtils.isEmpty(result.getMobileResult())) {
					Log.v("NowPayActivity", "result.getMobileResult() = " + result.getMobileResult());
					sendPayNow(result.getMobileResult());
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
	 * 发起支付动作
	 * @param payValue
	 */
	private void sendPayNow(final String payValue) {
		// Written again just before the hand-off to an SDK, with the same values sendPayActio
		// stored.
		PreferencesUtils.putString(this, "PayOrderID", orderId);
		PreferencesUtils.putInt(this, "PAYTYPEPARAMETERKEY", mPaytypeparameterkey);

		/* 1.判断支付类型并执行支付 */
		if (mPaytypeparameterkey==1) {
			// For WeChat the mobilePay payload is parsed as JSON in weinxinPayAction; for Alipay
			// it is passed to PayTask unchanged.
			weinxinPayAction(payValue);
		}else if (mPaytypeparameterkey==2) {
			// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
			// returns its result string through mHandler.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(PayResultActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payValue);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					// Sending a message instead of touching views here moves the result onto the
					// thread that created mHandler, where the activity can start screens and
					// finish.
					mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}


	/**
	 * Builds a PayReq from the payload's fields and passes it to the WeChat API. A failure while
	 * filling or sending it shows a toast with the error message and leaves result false.
	 */
	private void weinxinPayAction(String payValue) {
		try {
			JSONObject json = new JSONObject(payValue);

			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
			// The app is registered with the payload's own appid before sendReq. A missing appid
			// throws JSONException, which the outer catch handles, so neither the request nor the
			// message is sent.
			msgApi.registerApp(json.getString("appid"));
			boolean result = false;
			Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();

			PayReq req = new PayReq();

			try {
				if (json != null) {
					// The JSON keys differ in case from the PayReq fields (partnerId, prepayid,
					// noncestr). Each key must be present, or getString throws and the inner catch
					// stops filling the request.
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerId");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData = "app data"; // optional
					Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
					// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
					result = msgApi.sendReq(req);
					Log.d("PAY_GET", "result ＝ " + result);
				} else {
					Log.d("PAY_GET", "服务器请求错误");
					Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// Posted whether or not sendReq succeeded; msg.obj holds the boolean that sendReq
			// returned, or false after any failure above.
			Message msg = new Message();
			msg.what = SDK_PAY_WEIXIN_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * HEADER回调
	 */
	private HeaderCallback headerCallback = new HeaderCallback() {

		@Override
		public void menuAction() {
		}

		@Override
		public void backAction() {
			// Back goes to the order list rather than the previous screen: the clear-top jump
			// passes 21, and finish removes this screen as well.
			IntentUtils.jumpOrderListActivityClearTop(PayResultActivity.this,21);
			finish();
		}
	};

	/**
	 * 支付宝支付关键回调
	 */
	private Handler mHandler = new Handler() {
		// The Handler is created along with the activity on the main thread, so this method runs
		// there even for messages sent from the Alipay thread.
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {

				// PayResult splits the SDK's result string, and only resultStatus decides the
				// branch below.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Status "9000" shows a success toast and a progress dialog, then opens a
					// success screen for this order, whose orderInfoCallback dismisses that
					// dialog.
					ToastUtil.showShortToast(PayResultActivity.this,
							getString(R.string.pay_success));
					ProgressDialogUtil.showProgress(PayResultActivity.this,getString(R.string.loading_data_title));
					IntentUtils.jumpPayResultActivity(PayResultActivity.this,true,orderId);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil
								.showShortToast(PayResultActivity.this,
										getString(R.string.paying_state));
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						ToastUtil.showShortToast(PayResultActivity.this,
								getString(R.string.pay_fail));
					}
					// Any other status, including "8000" after its own toast, opens a failure
					// screen with a null id. That screen reads the order from the preferences
					// saved before paying.
					IntentUtils.jumpPayResultActivity(PayResultActivity.this,false,null);
				}
				// This screen closes in both branches, so after each Alipay attempt the newly
				// opened result screen takes its place.
				finish();
				break;
			}
			default:
				break;
			}
		};
	};

}
