/*
 * Shows one order's details on a screen built entirely in code, and offers the actions allowed for
 * the order's state. onCreate reads the order id from the intent and builds the views once. Every
 * onResume posts the order-info request; its callback fills the views, picks the bottom buttons
 * through createStatusButton, may request the default address, always requests express tracking,
 * and starts a payment countdown for unpaid orders. Clicks reach onClick by view id, and each
 * action posts an order-operation request, opens another screen through IntentUtils, or both. The
 * loaded orderInfo field is shared state that the button builders and click handlers read, so they
 * must only run after a successful load.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.fragment.RecommendFragment;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CradsItemOrderListDetailInfoEntity;
import com.garretro.app.service.entity.ExpressDataEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.entity.InvoiceInfoEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.ExpressParser;
import com.garretro.app.service.parser.OprationOrderParser;
import com.garretro.app.service.parser.OrderInfoParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AddrInfoParse;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.OrderListAsGoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页面
 */
public class OrderDeatilActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Constants used as view ids rather than order statuses: SHIJIFU anchors the paid-amount title
	 * beside its value, HEADERWIDGET and BUTTOMIDID let the scroll view sit between header and
	 * bottom bar, and GOODSDETAIL and WULIU route clicks on those rows to onClick.
	 */
	private static final int SHIJIFU = 2002;
	private static final int PAYMONEYTITLE = 2001;
	private static final int BUTTOMIDID = 20011;
	private static final int HEADERWIDGET = 200;
	private static final int GOODSDETAIL = 2003;
	private static final int WULIU = 2004;
	private static final String TAG = "OrderDeatilActivity";
	Context mConText;
	private STZApplication app;
	ScrollView  scrollView;
	LinearLayout contentLayout;
	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	/**
	 * The header's back action closes this screen; its menu action does nothing.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void backAction() {
			finish();
		}
		@Override
		public void menuAction() {}
	};
	private String orderId;
	/**
	 * Set only by orderInfoCallback and null until the first load succeeds; every button builder
	 * and most onClick cases dereference it.
	 */
	private OrderInfoEntity orderInfo;
	// 上根线以上部分控件
	private TextView orderNoTv;// 订单号
	private TextView orderStateTv;// 状态
	RelativeLayout wuliuLayout;// 物流信息
	private TextView wuliuStateTv;// 物流状态
	private TextView addressTv;// 收货地址
	private TextView  textViewRightFapiao;// 发票
	RelativeLayout shouHuoStateLayout;// 收货地址
	private ImageView imgArrow;// 列表图标
	private TextView shenlveHao;// 省略号
	private TextView totalSize;// 总个数
	private LinearLayout goodsListLayout;// 商品展示列表
	LinearLayout goodsListLayoutTotal;// 商品展示列表
	/**
	 * Full item list from the last load, including items beyond the three that are drawn; the
	 * goods-row click passes it on as is.
	 */
	private List<OrderItemInfoEntity> ordersItemDetailList;//订单详情.
	private LinearLayout btomLineLayout;// 底部按钮布局
	private RelativeLayout btomRelaLayout;// 底部按钮布局
	LinearLayout lineLayoutFapiao,lineLayoutSonghuo;// 发票、送货布局
	// 商品总额
	private TextView payMoneyValue;
	private TextView youhuiquanValue;
	private TextView yunfeiValue;
	private TextView shijufuValue;
	private TextView orderCreateTimeValue;
	private boolean isRequestWuliu = false;
	// 付款时限（毫秒）
	long fourHourTime = 3600000 * Integer.parseInt(RecommendFragment.mInitConfigEntity.getLastPayTimeH());
	/**
	 *代付款
	 */
	public static final int DAIKUKUAN = 1;

	/**
	 *未发货
	 */
	public static final int WEIFAHUO = 2;

	/**
	 *已发货
	 */
	public static final int YIFAHUO = 3;

	/**
	 *交易成功
	 */
	public static final int JIAOYICHENGGONG = 0;

	/**
	 *订单关闭
	 */
	public static final int DINGDANGUANBI = -2;

	/**
	 *代审核
	 */
	public static final int DAISHENHE = -3;


	/**
	 *支付
	 */
	public static final int PAYNOW = 10;

	/**
	 *修改订单信息
	 */
	public static final int BIANJI = 20;

	/**
	 *删除订单
	 */
	public static final int SHANCHUDINGDAN = 30;

	/**
	 *再次购买
	 */
	public static final int ZAICIGOUMAI = 40;

	/**
	 *查看物流
	 */
	public static final int CHANKANWULU = 50;

	/**
	 *确认收货
	 */
	public static final int QUURENSHOUHUO = 60;

	/**
	 *取消订单
	 */
	public static final int QUXIAODINGDAN = 70;

	/**
	 *查看卡券
	 */
	public static final int CHAKANKAQUAN = 80;

	/**
	 *查看订单
	 */
	public static final int CHAKANDINGDAN = 90;

	/**
	 *查看拆单
	 */
	public static final int CHAKANCHAIDAN = 100;
	/**
	 * Action buttons are created once in initView and re-added to the bottom bar on each status
	 * rebuild. createBtn gives each its id from the action constants, so onClick tells them apart
	 * by id, and buttons in different groups that share an id, such as both delete buttons with
	 * SHANCHUDINGDAN, run the same handler.
	 */
	TextView
	// 代付款
	dnowPayTitle,dbianjixinxi,dshanchudingdan,dzaicigoumai,
	//已发货
	ychakanwuliu ,yquerenshouhuo,ychakankaquan,
	//未付款
	wquxiaodingdan,wbianjixinxi;
	/**
	 * textViewRight and textViewmiddle are assigned inside createDateChoose and textViewTime
	 * inside the countdown form of createBtn; textViewRight later shows the shipping time.
	 */
	TextView
	// 交易成功
	tchakandingdan,tchakanchaidan,jshanchudingdan,jchakanwuliu,jzaicihoumai,
	textViewRight,textViewTime,textViewmiddle;
	/**
	 * Kept as fields so that service-type orders can hide the coupon and freight rows after
	 * loading.
	 */
	RelativeLayout youhuiquanLayout,yunfeiLayout;
	/**
	 * Holds the address entity returned to onActivityResult.
	 */
	AddressDetailEntity addressDetailEntityitem;
	/**
	 * Parser of the last address string shown; the pay action reads its address id.
	 */
	AddrInfoParse addInfoEntity;
	/**
	 * Set by the entity form of parseAddressInfo.
	 */
	String addid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConText = this;
		app=(STZApplication)getApplication();
		// All views are built in code; rootLayout is the content view and the parent of the
		// header, the scroll area and the bottom bar.
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// getIntentData must run before the first onResume because getOrderInfo sends orderId, and
		// initView must run before any callback because the callbacks write into the views it
		// creates.
		getIntentData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The order is reloaded on every resume, not only on create, so coming back from the
		// payment, edit or address screens refreshes the status, buttons and countdown. The
		// callback dismisses the dialog for either outcome.
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		getOrderInfo(orderId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the payment countdown while the screen is hidden; the next onResume reloads the
		// order and, if it is still unpaid, starts a fresh countdown from the newly computed
		// remaining time.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// Null if the launching intent did not set the extra; the value goes unchanged into the
		// request body.
		orderId = intent.getStringExtra("orderId");
		Log.v(TAG, "orderId = " + orderId);
	}

	/**
	 * 获取订单的详细信息
	 * 
	 * @param orderId
	 */
	private void getOrderInfo(String orderId) {
		// Like every request here, the body carries the logged-in member id and token from the
		// application object; the order id is added and the reply goes to orderInfoCallback.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("orderId", orderId);
		requestPostUrl("https://www.shop.example/api/order/info", bodyMap, null,
				orderInfoCallback);
	}

	/**
	 * Fills every section in a fixed order on each load, so anything it writes replaces the
	 * placeholder texts set in initView.
	 */
	private VolleyController.VolleyCallback orderInfoCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			// Dismissed first so the dialog closes whether parsing succeeds, throws, or yields no
			// data.
			ProgressDialogUtil.dismiss();
			try {
				OrderInfoParser parser = new OrderInfoParser();
				ApiResult result = parser.executeToObject(response);
				// An empty result leaves the placeholder texts on screen and skips the buttons,
				// address, tracking and countdown setup below.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					ToastUtil.showShortToast(OrderDeatilActivity.this,getString(R.string.load_order_error));
					return;
				}
				// Only the first parsed entity is used.
				orderInfo = StringUtils.parserResultList(result, new OrderInfoEntity()).get(0);
				orderNoTv.setText("订单编号："+orderInfo.getOrderId());
				orderStateTv.setText(orderInfo.getStatusMsg());
				// Redraws the goods strip and stores the list for the goods-row click.
				setDataLists(orderInfo.getOrdersItemList());
				payMoneyValue.setText(StringUtils.formatMoney(orderInfo.getAmountPayable()) );
				youhuiquanValue.setText(StringUtils.formatMoney(orderInfo.getCouponsAmount()));
				yunfeiValue.setText( StringUtils.formatMoney(orderInfo.getFreight()));
				shijufuValue.setText(StringUtils.formatMoney(orderInfo.getTotalAmount()) );
				orderCreateTimeValue.setText(mConText.getString(R.string.order_create_time_title)+"："+StringUtils.getDateTime(orderInfo.getCreatetime()));
				// Sums the quantities of all items, not only the three drawn; for example items
				// with nums 2, 1 and 3 give "共6件".
				int AllsizeS = 0;
				for (int i = 0; i < orderInfo.getOrdersItemList().size(); i++) {
					AllsizeS = AllsizeS
							+ orderInfo.getOrdersItemList().get(i).getNums();
				}
				totalSize.setText("共" + AllsizeS + "件");
				// typeChild is 1 only when the child-order array is non-empty and isTotal is 1; an
				// order with child entries but another isTotal value is treated as an ordinary
				// order. The confirm-receipt handler repeats the same test.
				int typeChild = 0;
				if (orderInfo.getChildOrdersJsonArray() != null
						&& orderInfo.getChildOrdersJsonArray().length() > 0
						&& orderInfo.getIsTotal() == 1) {
					typeChild = 1;// 有子订单
				}
				// Runs before the countdown is started further down, because the countdown writes
				// into textViewTime, which the pay-button builder creates during this call.
				createStatusButton(orderInfo.getStatus(), typeChild);

				// The literal string "null" is treated like an empty address; in that case a
				// separate request fills addressTv with the member's default address.
				if (orderInfo.getAddrInfo() != null&&!orderInfo.getAddrInfo().equals("")&&!orderInfo.getAddrInfo().equals("null")) {
					addressTv.setText(parseAddressInfo(orderInfo.getAddrInfo()));
				} else {
					getDefaultAddress();
				}
				// Type strings "0" and "1" show fixed labels; for "2" the second setText replaces
				// the first, so the row ends up showing the invoice title. A missing entity or any
				// other type keeps the "不开发票" default set in createFaPiaoChoose.
				InvoiceInfoEntity invoiceInfoEntity=orderInfo.getmInvoiceInfoEntity();
				if (invoiceInfoEntity!=null) {
					String type=invoiceInfoEntity.getInvoiceType();
					if ("0".equals(type)) {
						textViewRightFapiao.setText("不开发票");
					}else if ("1".equals(type)) {
						textViewRightFapiao.setText("个人");
					}else if ("2".equals(type)) {
						textViewRightFapiao.setText("公司");
						textViewRightFapiao.setText(invoiceInfoEntity.getTitle());
					}
				}
				// Across these checks, orderType 2, marked as service orders in this class, hides
				// the delivery-time, logistics, address, coupon and freight rows.
				if (orderInfo.getOrderType()==2) {
					lineLayoutSonghuo.setVisibility(View.GONE);
				}
				if (orderInfo.getOrderType()==2) {//服务类
					wuliuLayout.setVisibility(View.GONE);
					shouHuoStateLayout.setVisibility(View.GONE);
					youhuiquanLayout.setVisibility(View.GONE);
				}
				// The value "0" is shown as it is; any other value must parse as a long and is
				// formatted as a date before display.
				String time=orderInfo.getShipedTime();
				if (!time.equals("0")) {
					time=StringUtils.getDateTimeNoDetail(Long.parseLong(time));
				}
				textViewRight.setText(time);
				// The tracking request is sent for every loaded order, including those whose
				// logistics row is hidden.
				setWuliuInfo(orderInfo.getExpressNo());
				// Status 1 equals DAIKUKUAN, the unpaid state, so only unpaid orders get a
				// countdown.
				if (orderInfo.getStatus() == 1) {// 代付款状态
					fukuanTimeCaulca(orderInfo.getCreatetime());
				}
				 if (orderInfo.getOrderType()==2) {//服务类
						wuliuLayout.setVisibility(View.GONE);
						shouHuoStateLayout.setVisibility(View.GONE);
						yunfeiLayout.setVisibility(View.GONE);
				     }
				
			} catch (ServiceException e) {
				// A parse failure shows the exception message instead of filling the page.
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// A network error shows the error text; the page keeps whatever it showed before.
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	private void initView() {
		// The action button views are made once here and reused on every rebuild of the bottom
		// bar; createStatusButton empties the bar before re-adding them.
		dnowPayTitle = new TextView(mConText);
		dbianjixinxi=new TextView(mConText);
		dshanchudingdan=new TextView(mConText);
		dzaicigoumai=new TextView(mConText);

		ychakanwuliu=new TextView(mConText);
		yquerenshouhuo=new TextView(mConText);
		ychakankaquan=new TextView(mConText);

		wquxiaodingdan=new TextView(mConText);
		wbianjixinxi=new TextView(mConText);

		tchakandingdan=new TextView(mConText);
		tchakanchaidan=new TextView(mConText);
		jshanchudingdan=new TextView(mConText);
		jchakanwuliu=new TextView(mConText);
		jzaicihoumai=new TextView(mConText);

		headerWidget = new HeaderWidget(this, 38,
				headerCallback, R.string.dingdanxiangqing_title);
		// The id lets the scroll view be placed below the header.
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// resolution must be set before any px2dp2px call below; those helpers scale the layout's
		// pixel values to the device screen.
		resolution = new ResolutionUtil(this);
		
		scrollView= new ScrollView(this);
		RelativeLayout.LayoutParams scrollViewPa = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view sits between the header and the bottom bar; the bar with id BUTTOMIDID
		// is added at the end of this method, and RelativeLayout resolves the ABOVE rule by id
		// when it lays out.
		scrollViewPa.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		scrollViewPa.addRule(RelativeLayout.ABOVE, BUTTOMIDID);
		scrollView.setLayoutParams(scrollViewPa);
		rootLayout.addView(scrollView);

		// Each section below is appended to this vertical layout in call order, so the order of
		// the blocks, including the createDateChoose, createItemRight and createFaPiaoChoose
		// calls, is the on-screen order from top to bottom.
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		scrollView.addView(contentLayout);

		// 订单信息布局
		RelativeLayout orderStateLayout = new RelativeLayout(this);
		orderStateLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams orderStateLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(148));
		orderStateLayoutParams.topMargin = resolution.px2dp2pxWidth(20);
		orderStateLayout.setLayoutParams(orderStateLayoutParams);
		contentLayout.addView(orderStateLayout);

		orderNoTv = new TextView(this);
		orderNoTv.setTextSize(resolution.px2sp2px(40));
		orderNoTv.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams orderNoTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderNoTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orderNoTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		orderNoTv.setLayoutParams(orderNoTvParams);
		orderStateLayout.addView(orderNoTv);

		// Red state label on the right; besides the load, the countdown's finish and the
		// confirm-receipt handler also overwrite it.
		orderStateTv = new TextView(this);
		orderStateTv.setTextColor(Color.RED);
		orderStateTv.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams orderStateTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderStateTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orderStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		orderStateTvParams.rightMargin = resolution.px2dp2pxWidth(60);
		orderStateTv.setLayoutParams(orderStateTvParams);
		orderStateLayout.addView(orderStateTv);

		// Clickable through its WULIU id and hidden from the start; its status line keeps the
		// "暂无物流信息" placeholder until tracking data arrives.
		wuliuLayout = new RelativeLayout(this);
		wuliuLayout.setId(WULIU);
		LinearLayout.LayoutParams wuliuLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180));
		wuliuLayoutParams.topMargin = resolution.px2dp2pxWidth(20);
		wuliuLayout.setBackgroundColor(Color.WHITE);
		wuliuLayout.setLayoutParams(wuliuLayoutParams);
		wuliuLayout.setOnClickListener(this);
		contentLayout.addView(wuliuLayout);

		TextView wuliuTv = new TextView(this);
		wuliuTv.setTextSize(resolution.px2sp2px(40));
		wuliuTv.setTextColor(Color.BLACK);
		wuliuTv.setText("物流跟踪");
		RelativeLayout.LayoutParams wuliuTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wuliuTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wuliuTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		wuliuTvParams.topMargin = resolution.px2dp2pxWidth(30);
		wuliuTv.setLayoutParams(wuliuTvParams);
		wuliuLayout.addView(wuliuTv);

		wuliuStateTv = new TextView(this);
		wuliuStateTv.setTextColor(Color.rgb(161, 162, 163));
		wuliuStateTv.setTextSize(resolution.px2sp2px(40));
		wuliuStateTv.setText("暂无物流信息");
		RelativeLayout.LayoutParams wuliuStateTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wuliuStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wuliuStateTvParams.leftMargin = resolution.px2dp2pxWidth(40);
		wuliuStateTvParams.bottomMargin = resolution.px2dp2pxWidth(20);
		wuliuStateTv.setLayoutParams(wuliuStateTvParams);
		wuliuLayout.addView(wuliuStateTv);

		ImageView imgViewright = new ImageView(this);
		imgViewright.setBackgroundResource(R.drawable.dingdan_right);
		RelativeLayout.LayoutParams imgViewrightParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgViewrightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgViewrightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewrightParams.rightMargin = resolution.px2dp2pxWidth(40);
		imgViewright.setLayoutParams(imgViewrightParams);
		wuliuLayout.addView(imgViewright);
		wuliuLayout.setVisibility(View.GONE);
		
		//收货地址
		shouHuoStateLayout = new RelativeLayout(this);
		shouHuoStateLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams shouHuoStateLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(210));
		shouHuoStateLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
		contentLayout.addView(shouHuoStateLayout);
		
		ImageView addImage = new ImageView(this);
		addImage.setBackgroundResource(R.drawable.dingdan_add);
		RelativeLayout.LayoutParams addImageParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(36), resolution.px2dp2pxWidth(50));
		addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addImageParams.leftMargin = resolution.px2dp2pxWidth(40);
		addImage.setLayoutParams(addImageParams);
		shouHuoStateLayout.addView(addImage);
		
		addressTv = new TextView(this);
		addressTv.setTextSize(resolution.px2sp2px(40));
		addressTv.setTextColor(Color.rgb(161, 162, 163));
		RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
		addressTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addressTvParams.leftMargin = resolution.px2dp2pxWidth(120);
		// Placeholder only; replaced by the order's address or the default-address reply.
		addressTv.setText("阿结束多哈手动快回家\nasdasdasdasd");
		addressTv.setLayoutParams(addressTvParams);
		shouHuoStateLayout.addView(addressTv);

		ImageView imgViewright1 = new ImageView(this);
		imgViewright1.setBackgroundResource(R.drawable.dingdan_right);
		RelativeLayout.LayoutParams imgViewright1Params = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgViewright1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgViewright1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewright1Params.rightMargin = resolution.px2dp2pxWidth(40);
		imgViewright1.setLayoutParams(imgViewright1Params);
		shouHuoStateLayout.addView(imgViewright1);
		
		TextView addressButom = new TextView(this);
		// The stripe bitmap is tiled horizontally only, so it repeats across the full width at a
		// fixed 20-unit height.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.address_line);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		bd.setTileModeX(Shader.TileMode.REPEAT);
		addressButom.setBackgroundDrawable(bd);
		LinearLayout.LayoutParams addressButomLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(20));
		addressButom.setLayoutParams(addressButomLayoutParams);
		contentLayout.addView(addressButom);
		
		// Delivery-time row; createDateChoose also assigns textViewRight, which the order callback
		// fills with the shipping time.
		lineLayoutSonghuo = new LinearLayout(this);
		createDateChoose(lineLayoutSonghuo, 1);
		
		// Clickable goods row with id GOODSDETAIL: a fixed-width strip of item views followed by
		// the ellipsis, count and arrow added by createItemRight.
		goodsListLayoutTotal = new LinearLayout(this);
		goodsListLayoutTotal.setBackgroundColor(Color.WHITE);
		goodsListLayoutTotal.setId(GOODSDETAIL);
		goodsListLayoutTotal.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams goodsListLayoutTotalParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		goodsListLayoutTotalParams.topMargin = resolution
				.px2dp2pxWidth(30);
		goodsListLayoutTotal.setLayoutParams(goodsListLayoutTotalParams);
		goodsListLayoutTotal.setGravity(Gravity.CENTER_VERTICAL);
		goodsListLayoutTotal.setOnClickListener(this);
		contentLayout.addView(goodsListLayoutTotal);
		
		
		// 物品信息展示.
		goodsListLayout = new LinearLayout(this);
		goodsListLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams goodsListLayoutParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(700), resolution
						.px2dp2pxWidth(275));
		goodsListLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		goodsListLayout.setLayoutParams(goodsListLayoutParams);
		goodsListLayout.setGravity(Gravity.CENTER_VERTICAL);
		goodsListLayoutTotal.addView(goodsListLayout);

		// 合计
		createItemRight();
		// 商品合计
		RelativeLayout payMoneyLayout = new RelativeLayout(this);
		payMoneyLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams payMoneyLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
		payMoneyLayout.setLayoutParams(payMoneyLayoutParams);
		contentLayout.addView(payMoneyLayout);
		
		TextView line1 = new TextView(this);
		line1.setBackgroundColor(Color.parseColor("#E4E6E8"));
		RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		line1Params.leftMargin = resolution.px2dp2pxWidth(40);
		line1Params.rightMargin = resolution.px2dp2pxWidth(40);
		line1.setLayoutParams(line1Params);
		payMoneyLayout.addView(line1);

		payMoneyValue = new TextView(this);
		payMoneyValue.setTextColor(Color.RED);
		payMoneyValue.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams payMoneyTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payMoneyTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payMoneyTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		payMoneyTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		payMoneyValue.setLayoutParams(payMoneyTitleParams);
		payMoneyLayout.addView(payMoneyValue);

		TextView payMoneyTitle = new TextView(this);
		payMoneyTitle.setTextColor(Color.BLACK);
		payMoneyTitle.setText(R.string.shangpindingjia);
		payMoneyTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams payMoneyTitleParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payMoneyTitleParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		payMoneyTitleParams1.leftMargin = resolution.px2dp2pxWidth(40);
		payMoneyTitle.setLayoutParams(payMoneyTitleParams1);
		payMoneyLayout.addView(payMoneyTitle);
		
		// 优惠券
		youhuiquanLayout = new RelativeLayout(this);
		youhuiquanLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams youhuiquanLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
		youhuiquanLayoutParams.topMargin = resolution.px2dp2pxWidth(20);
		youhuiquanLayout.setLayoutParams(youhuiquanLayoutParams);
		contentLayout.addView(youhuiquanLayout);

		youhuiquanValue = new TextView(this);
		youhuiquanValue.setTextColor(Color.RED);
		youhuiquanValue.setTextSize(resolution.px2sp2px(50));
		
		youhuiquanValue.setTextSize(resolution.px2sp2px(45));
		youhuiquanValue.setTextColor(Color.rgb(169, 170, 171));
		RelativeLayout.LayoutParams youhuiquanValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		youhuiquanValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		youhuiquanValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		youhuiquanValueParams.rightMargin = resolution.px2dp2pxWidth(40);
		youhuiquanValue.setLayoutParams(youhuiquanValueParams);
		youhuiquanLayout.addView(youhuiquanValue);

		TextView youhuiquanLayoutTitle = new TextView(this);
		youhuiquanLayoutTitle.setTextColor(Color.BLACK);
		youhuiquanLayoutTitle.setText(R.string.youhuiquan);
		youhuiquanLayoutTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams youhuiquanLayoutTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		youhuiquanLayoutTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		youhuiquanLayoutTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
		youhuiquanLayoutTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		youhuiquanLayoutTitle.setLayoutParams(youhuiquanLayoutTitleParams);
		youhuiquanLayout.addView(youhuiquanLayoutTitle);

		// 运费
		yunfeiLayout = new RelativeLayout(this);
		yunfeiLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams yunfeiLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
		yunfeiLayout.setLayoutParams(yunfeiLayoutParams);
		contentLayout.addView(yunfeiLayout);
		
		TextView line2 = new TextView(this);
		line2.setBackgroundColor(Color.parseColor("#E4E6E8"));
		RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		line2Params.leftMargin = resolution.px2dp2pxWidth(40);
		line2Params.rightMargin = resolution.px2dp2pxWidth(40);
		line2.setLayoutParams(line2Params);
		yunfeiLayout.addView(line2);

		yunfeiValue = new TextView(this);
		yunfeiValue.setTextSize(resolution.px2sp2px(50));
		yunfeiValue.setTextSize(resolution.px2sp2px(45));
		yunfeiValue.setTextColor(Color.rgb(169, 170, 171));
		RelativeLayout.LayoutParams yunfeiValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yunfeiValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		yunfeiValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		yunfeiValueParams.rightMargin = resolution.px2dp2pxWidth(40);
		yunfeiValue.setLayoutParams(yunfeiValueParams);
		yunfeiLayout.addView(yunfeiValue);

		TextView yunfeiLayoutTitle = new TextView(this);
		yunfeiLayoutTitle.setTextColor(Color.BLACK);
		yunfeiLayoutTitle.setText(R.string.yunfei);
		yunfeiLayoutTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams yunfeiLayoutTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yunfeiLayoutTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		yunfeiLayoutTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
		yunfeiLayoutTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		yunfeiLayoutTitle.setLayoutParams(yunfeiLayoutTitleParams);
		yunfeiLayout.addView(yunfeiLayoutTitle);
		
		// 实付款
		RelativeLayout shijifuLayout = new RelativeLayout(this);
		shijifuLayout.setBackgroundColor(Color.WHITE);
		
		LinearLayout.LayoutParams shijifuLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
		shijifuLayout.setLayoutParams(shijifuLayoutParams);
		contentLayout.addView(shijifuLayout);
		
		TextView line3 = new TextView(this);
		line3.setBackgroundColor(Color.parseColor("#E4E6E8"));
		RelativeLayout.LayoutParams line3Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
		line3Params.leftMargin = resolution.px2dp2pxWidth(40);
		line3Params.rightMargin = resolution.px2dp2pxWidth(40);
		line3.setLayoutParams(line3Params);
		shijifuLayout.addView(line3);

		shijufuValue = new TextView(this);
		shijufuValue.setId(SHIJIFU);
		shijufuValue.setTextColor(Color.RED);
		shijufuValue.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams shijufuValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shijufuValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shijufuValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		shijufuValueParams.rightMargin = resolution.px2dp2pxWidth(40);
		shijufuValue.setLayoutParams(shijufuValueParams);
		shijifuLayout.addView(shijufuValue);

		TextView shijifuTitle = new TextView(this);
		shijifuTitle.setTextColor(Color.BLACK);
		shijifuTitle.setText(R.string.shifukuan);
		shijifuTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams shijifuTitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shijifuTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shijifuTitleParams.addRule(RelativeLayout.LEFT_OF, SHIJIFU);
		shijifuTitleParams.rightMargin = resolution.px2dp2pxWidth(10);
		shijifuTitle.setLayoutParams(shijifuTitleParams);
		shijifuLayout.addView(shijifuTitle);
		
		
		// Invoice row; createFaPiaoChoose assigns textViewRightFapiao, which the order callback
		// updates.
		lineLayoutFapiao = new LinearLayout(this);
		createFaPiaoChoose(lineLayoutFapiao);
		
		// 创建时间
		RelativeLayout orderCreateTimeLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams orderCreateTimeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
		orderCreateTimeLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
		orderCreateTimeLayout.setLayoutParams(orderCreateTimeLayoutParams);
		contentLayout.addView(orderCreateTimeLayout);

		orderCreateTimeValue = new TextView(this);
		orderCreateTimeValue.setTextColor(Color.rgb(161, 162, 163));
		orderCreateTimeValue.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams orderCreateTimeValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderCreateTimeValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orderCreateTimeValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		orderCreateTimeValueParams.rightMargin = resolution.px2dp2pxWidth(20);
		orderCreateTimeValue.setLayoutParams(orderCreateTimeValueParams);
		orderCreateTimeLayout.addView(orderCreateTimeValue);

		
		
		// Bottom bar pinned to the parent's bottom outside the scroll view, so buttons stay on
		// screen while the content scrolls.
		btomRelaLayout = new RelativeLayout(this);
		btomRelaLayout.setBackgroundColor(Color.WHITE);
		btomRelaLayout.setId(BUTTOMIDID);
		RelativeLayout.LayoutParams btomRelaLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180));
		btomRelaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
		rootLayout.addView(btomRelaLayout);
		
		//底部按钮布局
		btomLineLayout = new LinearLayout(this);
		btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams btomLineLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btomLineLayout.setLayoutParams(btomLineLayoutParams);
		btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		btomRelaLayout.addView(btomLineLayout);
	}

	/**
	 * 订单列表的商品数量TV
	 */
	public void createItemRight() {
		// Ellipsis that setDataLists shows only when the order has more than three items.
		shenlveHao = new TextView(this);
		shenlveHao.setTextSize(resolution.px2sp2px(40));
		shenlveHao.setTextColor(Color.BLACK);
		shenlveHao.setText("...");
		LinearLayout.LayoutParams shenlveHaoTvParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(120), LayoutParams.WRAP_CONTENT);
		shenlveHaoTvParams.bottomMargin = resolution.px2dp2pxWidth(10);
		shenlveHao.setLayoutParams(shenlveHaoTvParams);
		goodsListLayoutTotal.addView(shenlveHao);

		// Placeholder count; the order callback replaces it with the summed quantity.
		totalSize = new TextView(this);
		totalSize.setTextSize(resolution.px2sp2px(40));
		totalSize.setTextColor(Color.BLACK);
		totalSize.setText("共5件");
		totalSize.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams totalSizeTvParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(150), LayoutParams.WRAP_CONTENT);
		totalSize.setLayoutParams(totalSizeTvParams);
		goodsListLayoutTotal.addView(totalSize);

		imgArrow = new ImageView(this);
		imgArrow.setBackgroundResource(R.drawable.dingdan_right);
		RelativeLayout.LayoutParams imgArrowTvParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgArrowTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgArrowTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgArrowTvParams.rightMargin = resolution.px2dp2pxWidth(40);
		imgArrow.setLayoutParams(imgArrowTvParams);
		goodsListLayoutTotal.addView(imgArrow);
	}

	/**
	 * @param hasChld
	 *            :0 无子订单，可以正常按钮结构 ，1 有子订单
	 */
	public void createStatusButton(int type, int hasChld) {
		Log.v(TAG, "type = " + type);
		// Clearing first lets the reused button views be added again, since each still has the bar
		// as parent from the last build, and removes buttons left from an earlier status.
		btomLineLayout.removeAllViews();
		// Both branches map the same statuses to the same builders and differ only in the flag
		// passed on; DAISHENHE hides the bar, and an unlisted status leaves the bar empty with its
		// visibility unchanged.
		if (hasChld == 1) {//有子订单
			switch (type) {
			case DINGDANGUANBI:// 订单关闭
				initDingdanguanbiBtn(false);
				break;

			case JIAOYICHENGGONG:// 交易成功
				initjiaoyichenggongBtn(false);
				break;

			case DAIKUKUAN:// 代付款
				initdaifukuanBtn(false);
				break;

			case WEIFAHUO:// 待发货
				initweifukuanBtn(false);
				break;

			case YIFAHUO:// 已发货
				inityifahuoBtn(false);
				break;

			case DAISHENHE:// 代审核
				btomRelaLayout.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		} else {//普通订单
			switch (type) {
			case DINGDANGUANBI:// 订单关闭
				initDingdanguanbiBtn(true);
				break;

			case JIAOYICHENGGONG:// 交易成功
				initjiaoyichenggongBtn(true);
				break;

			case DAIKUKUAN:// 代付款
				initdaifukuanBtn(true);
				break;

			case WEIFAHUO:// 代发货
				initweifukuanBtn(true);
				break;

			case YIFAHUO:// 已发货
				inityifahuoBtn(true);
				break;

			case DAISHENHE:// 代审核
				btomRelaLayout.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 发货时间行
	 */
	public void createDateChoose(LinearLayout relativeLay, int Type) {
		// With a null argument a fresh layout is built and added to the page, but the caller keeps
		// no reference to it.
		if (relativeLay == null) {
			relativeLay = new LinearLayout(this);
		}
		relativeLay.setOrientation(LinearLayout.HORIZONTAL);
		relativeLay.setBackgroundResource(R.drawable.address_info_bg_white);
		relativeLay.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams relativeLayParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(120));
		// Type 2 drops the top margin; types 1, 2 and 3 all use the same label resource, and any
		// other Type leaves the label blank.
		if (Type != 2) {
			relativeLayParams.topMargin = resolution.px2dp2pxHeight(20);
		}
		relativeLay.setLayoutParams(relativeLayParams);
		contentLayout.addView(relativeLay);

		TextView textViewleft = new TextView(this);
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewleftParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(200), LayoutParams.WRAP_CONTENT);
		textViewleftParams.leftMargin = resolution.px2dp2pxWidth(50);
		textViewleft.setLayoutParams(textViewleftParams);
		textViewleft.setTextColor(Color.BLACK);
		textViewleft.setTextSize(resolution.px2sp2px(40));
		relativeLay.addView(textViewleft);

		// Assigns the textViewmiddle field; it stays INVISIBLE but still takes its 350-unit width,
		// which pushes textViewRight towards the right edge.
		textViewmiddle = new TextView(this);
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewmiddleParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(350), LayoutParams.WRAP_CONTENT);
		textViewmiddleParams.leftMargin = resolution.px2dp2pxWidth(50);
		textViewmiddle.setLayoutParams(textViewmiddleParams);
		textViewmiddle.setTextColor(Color.BLACK);
		textViewmiddle.setTextSize(resolution.px2sp2px(30));
		relativeLay.addView(textViewmiddle);
		textViewmiddle.setVisibility(View.INVISIBLE);

		// Shows "请选择" until the order callback writes the shipping time here.
		textViewRight = new TextView(this);
		textViewRight.setGravity(Gravity.CENTER_VERTICAL);
		textViewRight.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams textViewRightParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(270), LayoutParams.WRAP_CONTENT);
		textViewRightParams.leftMargin = resolution.px2dp2pxWidth(120);
		textViewRight.setLayoutParams(textViewRightParams);
		textViewRight.setTextSize(resolution.px2sp2px(38));
		textViewRight.setTextColor(Color.rgb(169, 170, 171));
		textViewRight.setText("请选择");
		relativeLay.addView(textViewRight);

		ImageView imgViewright = new ImageView(this);
		imgViewright.setBackgroundResource(R.drawable.dingdan_right);
		LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
		imgViewright1Params.leftMargin = resolution.px2dp2pxWidth(40);
		imgViewright.setLayoutParams(imgViewright1Params);
		relativeLay.addView(imgViewright);
		// The row gets no click listener; its arrow is added but hidden.
		imgViewright.setVisibility(View.GONE);

		if (Type == 1) {
			textViewleft.setText(R.string.bz_fahuonoshangbannian);
		} else if (Type == 2) {
			textViewleft.setText(R.string.bz_fahuonoshangbannian);
		} else if (Type == 3) {
			textViewleft.setText(R.string.bz_fahuonoshangbannian);
		}
	}

	
	
		/**
		 *发票
		 */
		public void createFaPiaoChoose(LinearLayout relativeLay) {
			// A null argument gets a new layout that is added to the page but not returned.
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
			contentLayout.addView(relativeLay);
	
			TextView textViewleft = new TextView(this);
			textViewleft.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams textViewleftParams = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textViewleftParams.leftMargin = resolution.px2dp2pxWidth(50);
			textViewleft.setLayoutParams(textViewleftParams);
			textViewleft.setTextColor(Color.BLACK);
			textViewleft.setTextSize(resolution.px2sp2px(40));
			relativeLay.addView(textViewleft);
	
			// Keeps "不开发票" when the order has no invoice entity or an unknown type.
			textViewRightFapiao = new TextView(this);
			textViewRightFapiao.setGravity(Gravity.CENTER_VERTICAL);
			textViewRightFapiao.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams textViewRightParams = new LinearLayout.LayoutParams(
					resolution.px2dp2pxWidth(300), LayoutParams.WRAP_CONTENT);
			textViewRightParams.leftMargin = resolution.px2dp2pxWidth(565);
			textViewRightFapiao.setLayoutParams(textViewRightParams);
			textViewRightFapiao.setTextSize(resolution.px2sp2px(38));
			textViewRightFapiao.setTextColor(Color.rgb(169, 170, 171));
			textViewRightFapiao.setText("不开发票");
			relativeLay.addView(textViewRightFapiao);
	
			ImageView imgViewright = new ImageView(this);
			imgViewright.setBackgroundResource(R.drawable.dingdan_right);
			LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(
					resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(50));
			imgViewright1Params.leftMargin = resolution.px2dp2pxWidth(40);
			imgViewright.setLayoutParams(imgViewright1Params);
			relativeLay.addView(imgViewright);
			imgViewright.setVisibility(View.GONE);
	
			textViewleft.setText(R.string.string_fapiao);
		}

	/**
	 * Uses the three-argument createBtn, which adds the countdown label and time view before the
	 * pay button; the time stays blank until the order callback starts the countdown.
	 */
	public void initdaifukuanBtn(boolean isNoChild) {
		createBtn(dnowPayTitle, PAYNOW, R.string.now_qu_zhifu_title);// 去支付
	}

	/**
	 * Closed orders: the flag says whether the order counts as having child orders, and the
	 * orderType and isTotal values pick the buttons.
	 */
	public void initDingdanguanbiBtn(boolean isNoChild) {
		if (isNoChild) {//无子订单
			// Example: orderType 0 with isTotal 0 gets only re-buy; orderType 0 with isTotal 1
			// falls through to delete plus re-buy, like every other type.
			if (orderInfo.getOrderType()==0&&orderInfo.getIsTotal()!=1) {//行业订单
				createBtn(dzaicigoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}
			createBtn(dshanchudingdan, false, SHANCHUDINGDAN,
					R.string.shacnhudingdan);// 删除订单
			createBtn(dzaicigoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
		} else {//有子订单
			// With child orders, type 0 gets only delete, and every other type gets delete and
			// re-buy.
			if (orderInfo.getOrderType()==0) {//行业订单
				createBtn(dshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}
			createBtn(dshanchudingdan, false, SHANCHUDINGDAN,
					R.string.shacnhudingdan);// 删除订单
			createBtn(dzaicigoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
		}
		btomRelaLayout.setVisibility(View.VISIBLE);
		

	}

	/**
	 * Shipped orders: card orders show view-split, service orders hide the bar, and the rest show
	 * logistics and confirm receipt.
	 */
	public void inityifahuoBtn(boolean isNoChild) {
		if (isNoChild) {//无子订单
			if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}else if (orderInfo.getOrderType()==2) {//服务类
				btomRelaLayout.setVisibility(View.GONE);
				return;
			}
			
			createBtn(ychakanwuliu, false, CHANKANWULU,
					R.string.chakanwuliu);// 查看物流
			createBtn(yquerenshouhuo, true, QUURENSHOUHUO,
					R.string.querenshouhuo_blank);// 确认收货
			btomRelaLayout.setVisibility(View.VISIBLE);
		} else {//有子订单
			if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}
			btomRelaLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Unshipped orders: the bar shows cancel and one more action, or is hidden when no action
	 * applies.
	 */
	public void initweifukuanBtn(boolean isNoChild) {
		if (isNoChild) {//无子订单
			// Card orders (type 1) get cancel plus view-split, with or without child orders.
			if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(wquxiaodingdan, false, QUXIAODINGDAN,
						R.string.quxiaodingdan);// 取消订单
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}else if (orderInfo.getOrderType()==2) {//服务类
				btomRelaLayout.setVisibility(View.GONE);
				LayoutParams scrollViewPa = scrollView.getLayoutParams();
				scrollViewPa.height = LayoutParams.MATCH_PARENT;
				scrollView.setLayoutParams(scrollViewPa);
				return;
			}
			//普通订单
			if (orderInfo.getIsTotal()==1) {
				createBtn(wquxiaodingdan, false, QUXIAODINGDAN,
						R.string.quxiaodingdan);// 取消订单
				createBtn(wbianjixinxi, true, BIANJI, R.string.bianjixinxi);// 编辑信息
				btomRelaLayout.setVisibility(View.VISIBLE);
			}else {
				btomRelaLayout.setVisibility(View.GONE);
				LayoutParams scrollViewPa = scrollView.getLayoutParams();
				scrollViewPa.height = LayoutParams.MATCH_PARENT;
				scrollView.setLayoutParams(scrollViewPa);
			}
		} else {//有子订单
			// With child orders, type 0 follows the same isTotal rule, type 1 gets cancel plus
			// view-split, and any other type hides the bar.
			if (orderInfo.getOrderType()==0) {//是否是行业订单
				if (orderInfo.getIsTotal()==1) {
					createBtn(wquxiaodingdan, false, QUXIAODINGDAN,
							R.string.quxiaodingdan);// 取消订单
					createBtn(wbianjixinxi, true, BIANJI, R.string.bianjixinxi);// 编辑信息
					btomRelaLayout.setVisibility(View.VISIBLE);
				}else {
					btomRelaLayout.setVisibility(View.GONE);
					LayoutParams scrollViewPa = scrollView.getLayoutParams();
					scrollViewPa.height = LayoutParams.MATCH_PARENT;
					scrollView.setLayoutParams(scrollViewPa);
				}
				
			} else if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(wquxiaodingdan, false, QUXIAODINGDAN,
						R.string.quxiaodingdan);// 取消订单
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				btomRelaLayout.setVisibility(View.VISIBLE);
			} else {
				btomRelaLayout.setVisibility(View.GONE);
			}
		
		}

		
	}

	/**
	 * Completed orders: delete and re-buy are offered in most cases, plus view-split, card view or
	 * logistics by order type.
	 */
	public void initjiaoyichenggongBtn(boolean isNoChild) {
		if (isNoChild) {//无子订单分支
			if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}else if (orderInfo.getOrderType()==2) {//服务类
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
				createBtn(ychakankaquan, false, CHAKANKAQUAN,
						R.string.chakankaquan);// 查看卡券
				createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
				btomRelaLayout.setVisibility(View.VISIBLE);
				return;
			}

			// For ordinary orders delete appears only when isTotal is 1; logistics and re-buy
			// always appear, so isTotal 0 yields two buttons and isTotal 1 yields three.
			if (orderInfo.getIsTotal()==1) {
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
			}
			createBtn(jchakanwuliu, false, CHANKANWULU,
					R.string.chakanwuliu);// 查看物流
			createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
			btomRelaLayout.setVisibility(View.VISIBLE);
		} else {//有子订单分支
			// With child orders, type 0 gets only delete, type 2 gets delete, re-buy and card
			// view, type 1 gets delete, view-split and re-buy, and any other type leaves the bar
			// empty but visible.
			if (orderInfo.getOrderType()==0) {//是否是行业订单
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
			
			}else if (orderInfo.getOrderType()==2) {//服务类
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
				createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
				createBtn(ychakankaquan, false, CHAKANKAQUAN,
						R.string.chakankaquan);// 查看卡券
			}else if (orderInfo.getOrderType()==1) {//卡券类
				createBtn(jshanchudingdan, false, SHANCHUDINGDAN,
						R.string.shacnhudingdan);// 删除订单
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);// 查看拆单
				createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);// 再次购买
			}
			btomRelaLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 底部操作按钮
	 */
	public void createBtn(TextView tv, boolean isRed, int tvid, int stringTV) {
		// The null branch only makes a local view; the fields the shown callers pass are all
		// created in initView, so they never reach it.
		if (tv == null) {
			tv = new TextView(mConText);
		}
		// The id, not the view object, tells onClick which action was tapped.
		tv.setId(tvid);
		tv.setText(stringTV);
		tv.setTextSize(resolution.px2sp2px(50));
		tv.setGravity(Gravity.CENTER);
		// Red buttons use the highlighted background and red text; others keep the default text
		// colour on the plain background.
		if (isRed) {
			tv.setTextColor(Color.parseColor("#c63437"));
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
		} else {
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
		}
		LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(280),
				resolution.px2dp2pxHeight(90));
		dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20);
		tv.setLayoutParams(dnowPayTitleParams);
		// Appended after any buttons already in the bar, so call order is left-to-right order.
		btomLineLayout.addView(tv);
		tv.setOnClickListener(this);
	}
	
	/**
	 * 付款按钮，带剩余付款时间
	 */
	public void createBtn(TextView tv,  int tvid, int stringTV) {
		
		// A new label view is made on each call; createStatusButton clears the previous one before
		// this runs again.
		TextView textViewleft = new TextView(this);
		textViewleft.setText("付款剩余时间：");
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		textViewleft.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams textViewleftTitleParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(280),
				LayoutParams.MATCH_PARENT);
		textViewleft.setLayoutParams(textViewleftTitleParams);
		btomLineLayout.addView(textViewleft);
		
		// Replaces the textViewTime field, and onTick reads the field on every tick, so the
		// countdown always writes to the view now in the bar.
		textViewTime = new TextView(this);
		textViewTime.setText("");
		textViewTime.setGravity(Gravity.CENTER_VERTICAL);
		textViewTime.setTextSize(resolution.px2sp2px(45));
		textViewTime.setTextColor(Color.RED);
		LinearLayout.LayoutParams textViewTimeTitleParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(250),
				LayoutParams.MATCH_PARENT);
		// The wide right margin keeps the time text clear of the pay button that follows.
		textViewTimeTitleParams.rightMargin = resolution.px2dp2pxWidth(200);
		textViewTime.setLayoutParams(textViewTimeTitleParams);
		btomLineLayout.addView(textViewTime);
		
		if (tv == null) {
			tv = new TextView(mConText);
		}
		tv.setId(tvid);
		tv.setText(stringTV);
		tv.setTextSize(resolution.px2sp2px(50));
		tv.setGravity(Gravity.CENTER);
		// The pay button has white text on its own background; when the countdown ends it is
		// greyed and disabled.
		tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(280),
				resolution.px2dp2pxHeight(90));
		dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20);
		tv.setLayoutParams(dnowPayTitleParams);
		btomLineLayout.addView(tv);
		tv.setOnClickListener(this);
	}

	/**
	 * Null until the first unpaid order loads.
	 */
	private CountDownTimer timer;

	/**
	 * The timer is kept in a field. Every call, which is once per successful load of an unpaid
	 * order, cancels any earlier countdown before starting a new one; onPause cancels it too.
	 */
	private void startCountDownTime(long time) {
		if (timer != null) {
			timer.cancel();
		}
		// Ticks once per second; a remaining time of zero or less makes CountDownTimer call
		// onFinish straight away.
		timer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// StringUtils formats the remaining milliseconds for display.
				textViewTime.setText(StringUtils.getDateTimeDetail(millisUntilFinished));

			}

			@Override
			public void onFinish() {
				// Only local views change: the pay button is greyed and disabled and the state
				// reads closed. This code sends nothing to the server, so the next reload shows
				// whatever status the server returns.
				textViewTime.setText("待付款时间已结束");
				dnowPayTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_grey);
				dnowPayTitle.setEnabled(false);
				orderStateTv.setText("订单关闭");
				Log.d(TAG, "onFinish -- 倒计时结束");
			}
		};
		timer.start();
	}
	
	/**
	 * The remaining time is the limit in fourHourTime, which is 3600000 ms times the configured
	 * hour count, minus the time since creation; xiadantime is taken as epoch milliseconds because
	 * it is subtracted from System.currentTimeMillis(). Example: a 4-hour limit is 14,400,000 ms,
	 * and an order created 3,600,000 ms ago leaves 10,800,000 ms. An order older than the limit
	 * gives a negative value and the countdown finishes at once.
	 */
	public void fukuanTimeCaulca(long xiadantime){
		// 剩余付款时间 = 付款时限 - 下单后已过去的时间
		long startTime=fourHourTime-(System.currentTimeMillis()-xiadantime);
		startCountDownTime(startTime);
		
	}

	/**
	 * Called only when the order has no usable address; the body holds just the member id and
	 * token, so the reply cannot depend on this order.
	 */
	private void getDefaultAddress() {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		requestPostUrl("https://www.shop.example/api/membersAddrs/info", bodyMap, null,
				defaultAddrCallback);
	}
	
	private VolleyController.VolleyCallback defaultAddrCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// Closes the dialog that onResume opened, if it is still showing.
			ProgressDialogUtil.dismiss();
			try {
				AddressDefaultParser parser = new AddressDefaultParser();
				ApiResult result = parser.executeToObject(response);
				// With no default address on record the text reads "没有默认地址".
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					Log.v("AddressListActivity", "default address is null");
					addressTv.setText("没有默认地址");
					return;
				}

				AddressDetailEntity defaultAddress = StringUtils
						.parserResultList(result, new AddressDetailEntity())
						.get(0);
				// Goes through the entity form, which records addid; addInfoEntity stays null, so
				// the pay action falls back to its placeholder parser.
				addressTv.setText(parseAddressInfo(defaultAddress));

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only resultCode 1 is handled, reading the chosen address from the "addritem" extra; for
		// other codes nothing runs, not even the super call.
		if (resultCode == 1) {
			addressDetailEntityitem = (AddressDetailEntity) data
					.getSerializableExtra("addritem");
			addressTv.setText(parseAddressInfo(addressDetailEntityitem));
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 操作订单
	 */
	private VolleyController.VolleyCallback oprationOrderCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				OprationOrderParser parser = new OprationOrderParser();
				ApiResult result = parser.executeToObject(response);
				// Success and failure both show the server message; the page is not refreshed
				// here, so callers that need a new state finish, open another screen, or update
				// views themselves.
				if (result.isSuccess()) {
					ToastUtil.testShow(OrderDeatilActivity.this, result.getMessage());
				} else {
					ToastUtil.testShow(OrderDeatilActivity.this, result.getMessage());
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
	 * Null until the tracking request returns data; both logistics click paths hand the entity to
	 * the tracking screen.
	 */
	List<ExpressDataEntity> mExpressDataEntityList;
	ExpressEntity mExpressEntity;

	/**
	 * 设置物流信息
	 * 
	 * @param expressNo
	 */
	private void setWuliuInfo(String expressNo) {
		// Replies land in wuliuInfoCallback, which updates only wuliuStateTv and the cached
		// express entity.
		getExpressInfo(expressNo, wuliuInfoCallback);
	}

	/**
	 * Tracking reply handler; apart from the error dialog it changes only the logistics status
	 * line and the cached entity.
	 */
	private VolleyController.VolleyCallback wuliuInfoCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {

				ExpressParser parser = new ExpressParser();
				parser.executeToObject(response);
				ApiResult result1 = parser.executeToObject(response);
				// An empty result returns quietly, keeping the previous mExpressEntity and the
				// placeholder text.
				if (result1.getDataList() == null
						|| result1.getDataList().size() == 0) {
					return;

				}
				mExpressEntity = StringUtils
						.parserResultList(result1, new ExpressEntity()).get(0);

				mExpressDataEntityList = mExpressEntity
						.getExpressDataEntityList();
				// Only the first tracking entry is shown, as its station text followed by the
				// first ten characters of acceptTime. A non-null but empty list, or a time shorter
				// than ten characters, throws and ends in the generic catch, which only prints the
				// stack trace.
				if (mExpressDataEntityList != null) {
					if (mExpressDataEntityList.get(0).getAcceptStation() != null
							&& !mExpressDataEntityList.get(0)
									.getAcceptStation().equals("")) {

						String time = mExpressDataEntityList.get(0)
								.getAcceptTime();
						wuliuStateTv.setText(mExpressDataEntityList.get(0)
								.getAcceptStation() + time.substring(0, 10));
					}
				}

			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

	/**
	 * 操作订单
	 * 
	 * @param opration
	 * @param orderId
	 */
	private void getorderOprationOrder(int opration, String orderId) {
		// Operation codes sent from onClick: -1 on delete, 2 on re-buy, 1 on confirm receipt and
		// -2 on cancel; the code goes as a decimal string, so -2 becomes "-2".
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("opration", opration + "");
		bodyMap.put("orderId", orderId);
		requestPostUrl("https://www.shop.example/api/order/oprationOrder", bodyMap, null,
				oprationOrderCallback);
	}

	/**
	 * 获取物流信息
	 * 
	 * @param expressNo
	 * @param wuliuInfoCallback
	 */
	private void getExpressInfo(String expressNo,
			VolleyController.VolleyCallback wuliuInfoCallback) {
		// Same credentials as the other requests, plus the express number from the loaded order.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("expressNo", expressNo);
		requestPostUrl("https://www.shop.example/api/express", bodyMap, null, wuliuInfoCallback);
	}

	/**
	 * Parses the raw address string and keeps the parser in addInfoEntity for the pay action.
	 * Output shape: "收货人：<consignee> <mobile>", a newline, then
	 * "收货地址：<province>-<city>-<area>-<addr>".
	 */
	public String parseAddressInfo(String addINfo) {
		addInfoEntity = new AddrInfoParse(addINfo);
		addInfoEntity.parse();
		StringBuffer sbRen = new StringBuffer();
		StringBuffer sbshouhuo = new StringBuffer();
		sbRen.append("收货人：").append(addInfoEntity.getConsignee()).append(" ")
		.append(addInfoEntity.getMobile()).append("\n");
		sbRen.append("收货地址：").append(addInfoEntity.getProvinceName()).append("-")
		.append(addInfoEntity.getCityName()).append("-")
		.append(addInfoEntity.getAreaName()).append("-");
		sbshouhuo.append(addInfoEntity.getAddr());
		// An empty detailed address falls back to the default-address text from the same parse.
		if (sbshouhuo.length() == 0) {
			sbshouhuo.append(addInfoEntity.getDefAddr());
		}
		sbRen.append(sbshouhuo);
		return sbRen.toString();
	}

	/**
	 * Same layout as the string form, but uses getQuName for the district and has no fallback; it
	 * also records the entity's address id in addid.
	 */
	public String parseAddressInfo(AddressDetailEntity addINfo) {
		addid = addINfo.getAddrId() +"";
		StringBuffer sbRen = new StringBuffer();
		StringBuffer sbshouhuo = new StringBuffer();

		sbRen.append("收货人：").append(addINfo.getConsignee()).append(" ").append(addINfo.getMobile())
		.append("\n");
		sbRen.append("收货地址：").append(addINfo.getProvinceName()).append("-")
		.append(addINfo.getCityName()).append("-")
		.append(addINfo.getQuName()).append("-");
		sbshouhuo.append(addINfo.getAddr());
		sbRen.append(sbshouhuo);
		return sbRen.toString();
	}

	@Override
	public void onClick(View view) {
		
		
		
		// Dispatches on the id set by createBtn or on the row ids; the order-dependent cases read
		// orderInfo, which exists once a load has succeeded.
		switch (view.getId()) {
		case PAYNOW://支付
			
			// The shipping time is formatted the same way as on the delivery-time row before it
			// goes to the payment screen.
			String time=orderInfo.getShipedTime();
			if (!time.equals("0")) {
				time=StringUtils.getDateTimeNoDetail(Long.parseLong(time));
			}
			// When the address came from the default-address request, addInfoEntity is null and a
			// placeholder parser built from "1" is used without parse(); its address id must still
			// parse as an int for the call below.
			if (addInfoEntity==null) {
				addInfoEntity = new AddrInfoParse("1");
			}
			
			// Passes the address id, the "goodsId:nums" list from getGoodsList, the order and its
			// type as a string, and the no-invoice label with the shipping time.
			IntentUtils.jumpNowPayActivity(OrderDeatilActivity.this, Integer.parseInt(addInfoEntity.getAddrId()), 2, getGoodsList(), "",
					orderInfo,orderInfo.getOrderType()+"","0","不开发票",time,null);
			break;
		case BIANJI://编辑信息
			// Service orders (type 2) send a new CradsItemOrderListDetailInfoEntity that carries
			// only the address string; other types send the whole order.
			if (orderInfo.getOrderType()==2) {//服务类
				CradsItemOrderListDetailInfoEntity mCradsItemOrderListDetailInfoEntity=new CradsItemOrderListDetailInfoEntity();
				mCradsItemOrderListDetailInfoEntity.setAddrInfo(orderInfo.getAddrInfo());
				IntentUtils.jumpFaHuoriqiActivity(mConText, orderInfo.getOrderType(),mCradsItemOrderListDetailInfoEntity);
			}else {
				IntentUtils.jumpFaHuoriqiActivity(mConText, orderInfo.getOrderType(),orderInfo);
			}
			break;
			
		case SHANCHUDINGDAN://删除订单
			// Confirm sends operation -1 and closes the page without waiting for the reply; cancel
			// only closes the dialog.
			DialogUtils.showAlertDialog(mConText, "提示", "确定删除？", 2,
			null, -1, null, new AlertDialogWidget.ActionCallback() {
				
				@Override
				public void viewClick() {
					
				}
				
				@Override
				public void confirm() {
					DialogUtils.dismissDialog();
					getorderOprationOrder(-1,
							OrderDeatilActivity.this.orderId);
					OrderDeatilActivity.this.finish();
				}
				
				@Override
				public void cancle() {
					DialogUtils.dismissDialog();
				}
			});
			break;
			
		case ZAICIGOUMAI://再次购买
			// Card orders (type 1) skip the server call and build one cart entry from the first
			// item's name, goods id and picture, using the order's total count as nums and its
			// total amount as price; for example 3 units totalling 90 become one entry with nums 3
			// and price 90, sent with amount 90.
			if (orderInfo.getOrderType()==1) {//卡券类
				List<ShoopingCartEntity> itemLists = new ArrayList<ShoopingCartEntity>();
				ShoopingCartEntity shoopingCartEntity = new ShoopingCartEntity();
				
				shoopingCartEntity.setNums(orderInfo.getTotalNums());//所购买商品数量
				shoopingCartEntity
						.setGroup(2);//商品分组
				shoopingCartEntity
						.setTypeId(1);//商品类别id
				shoopingCartEntity.setPrice(orderInfo.getTotalAmount());//商品单价						
				shoopingCartEntity.setName(orderInfo.getOrdersItemList()
						.get(0).getName());//商品name
				shoopingCartEntity.setItemId(orderInfo.getOrdersItemList()
						.get(0).getGoodsId());//商品id
				shoopingCartEntity.setSmallPic(orderInfo
						.getOrdersItemList().get(0).getSmallPic());
				
				itemLists.add(shoopingCartEntity);
				
				if (itemLists != null && itemLists.size() != 0) {
					ApiResult result = new ApiResult();
					result.setDataList(itemLists);
					IntentUtils.jumpOrderCommitActivity(mConText,orderInfo.getTotalAmount(), result);
				}
				break;
			}
			
			// Other types send operation 2 and open the shopping cart at once, without waiting for
			// the reply.
			getorderOprationOrder(2, orderInfo.getOrderId());
			IntentUtils.jumpShoopingCartActivity(mConText);
			break;

		case CHANKANWULU://查看物流
			// mExpressEntity is passed as it is; it stays null until the tracking request has
			// returned data, while the WULIU row case checks for that first.
			IntentUtils.jumpWuliuactivity(mConText,mExpressEntity,orderId,orderInfo.getShipedTime());
			break;
			
		case QUURENSHOUHUO://确认收货
			// Confirm sends operation 1, then redraws the buttons as the completed state with the
			// same child-order test as the load callback and relabels the status, without waiting
			// for the reply or reloading.
			DialogUtils.showAlertDialog(OrderDeatilActivity.this, "提示", "确定收货？", 2,
			null, -1, null, new AlertDialogWidget.ActionCallback() {
				
				@Override
				public void viewClick() {
					
				}
				
				@Override
				public void confirm() {
					DialogUtils.dismissDialog();
					getorderOprationOrder(1,
							OrderDeatilActivity.this.orderId);
					btomLineLayout.removeAllViews();
					if (orderInfo.getChildOrdersJsonArray() != null
							&& orderInfo.getChildOrdersJsonArray().length() > 0
							&& orderInfo.getIsTotal() == 1) {
							initjiaoyichenggongBtn(false);
					}else {
						initjiaoyichenggongBtn(true);
					}
					orderStateTv.setText("已完成");
				}
				
				@Override
				public void cancle() {
					DialogUtils.dismissDialog();
				}
			});
			break;
		case QUXIAODINGDAN://取消订单
			
			// Confirm sends operation -2 and closes the page at once; cancel only closes the
			// dialog.
			DialogUtils.showAlertDialog(OrderDeatilActivity.this, "提示", "确定取消订单？", 2,
			null, -1, null, new AlertDialogWidget.ActionCallback() {
				
				@Override
				public void viewClick() {
					
				}
				
				@Override
				public void confirm() {
					DialogUtils.dismissDialog();
					getorderOprationOrder(-2,
							OrderDeatilActivity.this.orderId);
					OrderDeatilActivity.this.finish();
				}
				
				@Override
				public void cancle() {
					DialogUtils.dismissDialog();
				}
			});
			
			break;
		case CHAKANKAQUAN://查看卡券
			IntentUtils.jumpTaoCankaActivity(mConText);
			break;
		case CHAKANDINGDAN://查看订单
			IntentUtils.jumpOrderInfoActivity(mConText,orderInfo.getOrderId());
			break;
			
		case CHAKANCHAIDAN://查看拆单
			IntentUtils.jumpTaocanandYushouActivity(mConText,2);
			break;
			
		case GOODSDETAIL://商品详情
			// A missing or empty item list makes the row click do nothing.
			if (ordersItemDetailList==null||ordersItemDetailList.size()<=0) {
				return;
			}
			IntentUtils.jumpGoodsDetailctivity(mConText, ordersItemDetailList);
			break;
			
		case WULIU://物流信息

			// Without tracking data a toast is shown instead of opening the tracking screen.
			if (mExpressEntity != null) {
				IntentUtils.jumpWuliuactivity(mConText, mExpressEntity,
						orderInfo.getOrderId(),orderInfo.getShipedTime());
			} else {
				ToastUtil.showShortToast(mConText, "物流信息异常");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds "goodsId:nums" pairs joined by commas with no trailing comma; items (101, 2) and
	 * (205, 1) give "101:2,205:1". A missing or empty item list returns null.
	 */
	private String getGoodsList() {
		if (orderInfo.getOrdersItemList() == null
				|| orderInfo.getOrdersItemList().size() == 0) {
			return null;
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < orderInfo.getOrdersItemList().size(); i++) {
			stringBuffer.append(String.valueOf(orderInfo.getOrdersItemList().get(i).getGoodsId()));
			stringBuffer.append(String.valueOf(":"));
			stringBuffer.append(String.valueOf(orderInfo.getOrdersItemList().get(i).getNums()));
			if (i < orderInfo.getOrdersItemList().size() - 1) {
				stringBuffer.append(String.valueOf(","));
			}

		}
		return stringBuffer.toString();
	}

	public void setDataLists(List<OrderItemInfoEntity> dataLists) {
		// The full list is kept even though at most three entries are drawn.
		ordersItemDetailList = dataLists;
		// Old item views are removed first so the reload on each onResume does not stack
		// duplicates.
		if (goodsListLayout != null) {
			goodsListLayout.removeAllViews();
		}
		if (dataLists == null) {
			return;
		}
		int initSize = dataLists.size();
		// Example: five items draw the first three and show the ellipsis; three or fewer hide it
		// with INVISIBLE, which keeps its width so the count stays in place.
		if (initSize > 3) {
			initSize = 3;
			shenlveHao.setVisibility(View.VISIBLE);
		} else {
			shenlveHao.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < initSize; i++) {
			OrderListAsGoodsItem orderAsGoodsItem = new OrderListAsGoodsItem(
					mConText, false);
			// Each item view gets its entity both as tag and as display data.
			orderAsGoodsItem.setTag(dataLists.get(i));
			orderAsGoodsItem.setData(dataLists.get(i));
			goodsListLayout.addView(orderAsGoodsItem);
		}
	}
}
