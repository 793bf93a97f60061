/*
 * Builds, in code, a payment screen for one order and takes it from order data to a payment SDK
 * call. The screen shows the order total, up to three goods thumbnails and the creation time, then
 * lists the server's payment methods as selectable rows. If the launching intent carries an
 * "orderinfo" extra, that order is shown directly. Otherwise the intent's order fields are posted
 * to create an order, and the returned id is used to fetch the full order. Leaving the error state
 * through setIsErrorTijiao(false) is what requests the payment list. The pay button posts orderId
 * and payTypeParameterKey to get a payload, which goes to the WeChat or Alipay SDK, and Alipay's
 * result comes back through mHandler.
 */
package com.garretro.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.service.entity.PayMentEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.MobilePayParser;
import com.garretro.app.service.parser.OrderAddParser;
import com.garretro.app.service.parser.OrderInfoParser;
import com.garretro.app.service.parser.PayMentParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.PayResult;
import com.garretro.app.utils.PreferencesUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.OrderListAsGoodsItem;
import com.garretro.app.widget.PayMentAlertDialog;
import com.garretro.app.widget.imageLoader.ImageLoadView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 立即支付界面
 */
public class NowPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the Log calls in this activity.
     */
    private static final String TAG = "NowPayActivity";

    /**
     * Ids set on views built in code. BELOW rules refer to HEADERWIDGET and HEADERWIDGETERROR, and
     * onClick switches on GOODSDETAIL, LIJIZHIFU and LIJIZHIFUERROR.
     */
    private static final int HEADERWIDGET = 200;

    private static final int TOTALMONEYVALUE = 201;

    private static final int TOPLAYOUT = 202;

    private static final int GOBACKTV = 203;

    private static final int NEWPAYTV = 204;

    /**
     * Every payment row's icon gets this same id. RelativeLayout resolves RIGHT_OF among children
     * of the same parent, so each row's title lines up with its own icon.
     */
    private static final int GOODSDETAIL = 2003;

    private static final int PAYICON = 2004;

    /**
     * Set on both the bottom container and its text view, so a tap on either reaches the same
     * onClick case. LIJIZHIFUERROR does the same for the resubmit button.
     */
    private static final int LIJIZHIFU = 2005;

    private static final int LIJIZHIFUERROR = 2006;

    private static final int HEADERWIDGETERROR = 2001;

    /**
     * Holds the layout params initView assigns to goodsListLayoutTotal, including its 30-unit top
     * margin.
     */
    LinearLayout.LayoutParams goodsListLayoutTotalParams;

    /**
     * The two headers are toggled by setIsErrorTijiao, so only one of them is visible at a time.
     */
    HeaderWidget headerWidget;

    HeaderWidget headerWidgetError;

    /**
     * The root layout must exist before initView adds children to it. initView must run before
     * getIntentData, because getIntentData may write into payMoneyValue, totalSize and the other
     * views initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
        getIntentData();
    }

    private RelativeLayout rootLayout;

    /**
     * Builds both view trees up front. The normal tree has a header and topLayout, which holds the
     * amount row, goods strip and creation-time row, plus a bottom pay button. The error tree has
     * a second header and a full-screen panel with a resubmit button. The error parts start GONE.
     */
    private void initView() {
        // app supplies the memberId and token sent in every POST body.
        app = (STZApplication) getApplication();
        headerWidget = new HeaderWidget(this, 161,
                headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        topLayout = new LinearLayout(this);
        topLayout.setId(TOPLAYOUT);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // topLayout sits under the normal header. Payment rows added later by createPayWidgth are
        // appended to it after the creation-time row.
        topLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        topLayout.setLayoutParams(topLayoutParams);
        rootLayout.addView(topLayout);
        RelativeLayout payMoneyLayout = new RelativeLayout(this);
        payMoneyLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams payMoneyLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(138.0F));
        payMoneyLayoutParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        payMoneyLayout.setLayoutParams(payMoneyLayoutParams);
        topLayout.addView(payMoneyLayout);
        payMoneyValue = new TextView(this);
        payMoneyValue.setTextColor(Color.RED);
        payMoneyValue.setTextSize(resolution.px2sp2px(50.0F));
        RelativeLayout.LayoutParams payMoneyValueParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payMoneyValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        payMoneyValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        payMoneyValueParams.rightMargin = resolution
                .px2dp2pxWidth(40.0F);
        payMoneyValue.setLayoutParams(payMoneyValueParams);
        payMoneyLayout.addView(payMoneyValue);
        TextView payMoneyTitle = new TextView(this);
        payMoneyTitle.setTextColor(Color.BLACK);
        payMoneyTitle.setText(R.string.dingdanjine);
        payMoneyTitle.setTextSize(resolution.px2sp2px(50.0F));
        RelativeLayout.LayoutParams payMoneyTitleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payMoneyTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        payMoneyTitleParams.leftMargin = resolution
                .px2dp2pxWidth(40.0F);
        payMoneyTitle.setLayoutParams(payMoneyTitleParams);
        payMoneyLayout.addView(payMoneyTitle);
        goodsListLayoutTotal = new LinearLayout(this);
        goodsListLayoutTotal.setBackgroundColor(Color.WHITE);
        goodsListLayoutTotal.setId(GOODSDETAIL);
        goodsListLayoutTotal.setOrientation(LinearLayout.HORIZONTAL);
        goodsListLayoutTotalParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        goodsListLayoutTotalParams.topMargin = resolution
                .px2dp2pxHeight(30.0F);
        goodsListLayoutTotal.setLayoutParams(goodsListLayoutTotalParams);
        goodsListLayoutTotal.setGravity(Gravity.CENTER_VERTICAL);
        // A tap on the whole goods strip reaches onClick through its GOODSDETAIL id.
        goodsListLayoutTotal.setOnClickListener(this);
        topLayout.addView(goodsListLayoutTotal);
        goodsListLayout = new LinearLayout(this);
        goodsListLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams goodsListLayoutParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(700.0F), resolution
                        .px2dp2pxWidth(275.0F));

        goodsListLayoutParams.leftMargin = resolution
                .px2dp2pxWidth(40.0F);
        goodsListLayout.setLayoutParams(goodsListLayoutParams);
        goodsListLayout.setGravity(Gravity.CENTER_VERTICAL);
        goodsListLayoutTotal.addView(goodsListLayout);
        // Runs after goodsListLayout is added, so the ellipsis, item count and arrow follow the
        // thumbnails in the horizontal strip.
        createItemRight();
        RelativeLayout orderCreateTimeLayout = new RelativeLayout(this);
        orderCreateTimeLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        LinearLayout.LayoutParams orderCreateTimeLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(138.0F));
        orderCreateTimeLayout.setLayoutParams(orderCreateTimeLayoutParams);
        topLayout.addView(orderCreateTimeLayout);
        orderCreateTimeValue = new TextView(this);
        orderCreateTimeValue.setTextColor(Color.rgb(161, 162, 163));
        orderCreateTimeValue.setTextSize(resolution.px2sp2px(40.0F));
        RelativeLayout.LayoutParams orderCreateTimeValueParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        orderCreateTimeValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        orderCreateTimeValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orderCreateTimeValueParams.rightMargin = resolution
                .px2dp2pxWidth(40.0F);
        orderCreateTimeValue.setLayoutParams(orderCreateTimeValueParams);
        orderCreateTimeLayout.addView(orderCreateTimeValue);
        // 底部立即支付
        btnLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180.0F));
        // Pinned to the bottom of the root layout, so the button's position does not depend on
        // topLayout's height.
        btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayout.setId(LIJIZHIFU);
        btnLayout.setBackgroundColor(Color.WHITE);
        btnLayout.setLayoutParams(btnLayoutParma);
        btnLayout.setOnClickListener(this);
        rootLayout.addView(btnLayout);
        lijizhifuTv = new TextView(this);
        lijizhifuTv.setId(LIJIZHIFU);
        lijizhifuTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        lijizhifuTv.setTextSize(resolution.px2sp2px(45.0F));
        lijizhifuTv.setTextColor(Color.WHITE);
        lijizhifuTv.setText(R.string.now_zhifu_title);
        lijizhifuTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130.0F));
        settlementTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settlementTvParams.leftMargin = resolution
                .px2dp2pxWidth(30.0F);
        settlementTvParams.rightMargin = resolution
                .px2dp2pxWidth(30.0F);
        lijizhifuTv.setLayoutParams(settlementTvParams);
        btnLayout.addView(lijizhifuTv);
        // A tap on the text starts sendPayActio through the LIJIZHIFU case, just like a tap on its
        // container.
        lijizhifuTv.setOnClickListener(this);
        // 错误状态下的UI
        headerWidgetError = new HeaderWidget(this,
                162, headerCallback);
        // Has its own id so the error panel can be placed BELOW it. It stays GONE until the error
        // state is entered.
        headerWidgetError.setId(HEADERWIDGETERROR);
        rootLayout.addView(headerWidgetError);
        headerWidgetError.setVisibility(View.GONE);
        // Fills the space under the error header. Its contents are an icon, a message and the
        // resubmit button.
        errorRelativeLayout = new RelativeLayout(this);
        errorRelativeLayout.setBackgroundColor(Color.rgb(245, 246, 247));
        RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGETERROR);
        errorRelativeLayout.setLayoutParams(emptyLayoutParams);
        rootLayout.addView(errorRelativeLayout);
        errorRelativeLayout.setVisibility(View.GONE);
        LinearLayout emptyContentLayout = new LinearLayout(this);
        emptyContentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams emptyContentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyContentLayoutParams.topMargin = resolution.px2dp2pxHeight(200.0F);
        emptyContentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyContentLayout.setLayoutParams(emptyContentLayoutParams);
        errorRelativeLayout.addView(emptyContentLayout);
        ImageView emptyImg = new ImageView(this);
        emptyImg.setBackgroundResource(R.drawable.pay_error);
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(200.0F), resolution.px2dp2pxHeight(200.0F));
        emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyContentLayout.addView(emptyImg);
        TextView emptyTitle = new TextView(this);
        emptyTitle.setText(R.string.lijizhifu_error_title_new);
        emptyTitle.setTextColor(Color.BLACK);
        emptyTitle.setTextSize(resolution.px2sp2px(40.0F));
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyTitleParams.topMargin = resolution.px2dp2pxHeight(80.0F);
        emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyContentLayout.addView(emptyTitle);
        // Child of errorRelativeLayout, so hiding the panel also hides the button.
        // setIsErrorTijiao still sets its visibility explicitly.
        btnLayoutError = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutErrorParma = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180.0F));
        btnLayoutErrorParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayoutErrorParma.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLayoutError.setId(LIJIZHIFUERROR);
        btnLayoutError.setBackgroundColor(Color.WHITE);
        btnLayoutError.setLayoutParams(btnLayoutErrorParma);
        btnLayoutError.setOnClickListener(this);
        errorRelativeLayout.addView(btnLayoutError);
        TextView lijizhifuTvError = new TextView(this);
        lijizhifuTvError.setId(LIJIZHIFUERROR);
        lijizhifuTvError.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        lijizhifuTvError.setTextSize(resolution.px2sp2px(45.0F));
        lijizhifuTvError.setTextColor(Color.WHITE);
        lijizhifuTvError.setText(R.string.chongxin_tijiao_title);
        lijizhifuTvError.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lijizhifuTvErrorParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130.0F));
        lijizhifuTvErrorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lijizhifuTvErrorParams.leftMargin = resolution
                .px2dp2pxWidth(30.0F);
        lijizhifuTvErrorParams.rightMargin = resolution
                .px2dp2pxWidth(30.0F);
        lijizhifuTvError.setLayoutParams(lijizhifuTvErrorParams);
        btnLayoutError.addView(lijizhifuTvError);
        // A tap routes to the LIJIZHIFUERROR case, which runs getIntentData again and so repeats
        // the order submission when no "orderinfo" extra exists.
        lijizhifuTvError.setOnClickListener(this);
    }

    RelativeLayout errorRelativeLayout;
    
    /**
     * true hides the normal header, content and pay button and shows the error header and panel.
     * false reverses that and also calls getPayList, so every switch back to the normal state
     * starts a payment-list request. That includes the first display from getIntentData and the
     * one after a successful order add.
     */
    public void setIsErrorTijiao(boolean flag)
    {
        if(flag)
        {
            errorRelativeLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            btnLayoutError.setVisibility(View.VISIBLE);
            headerWidget.setVisibility(View.GONE);
            headerWidgetError.setVisibility(View.VISIBLE);
        }
        else
        {
            btnLayout.setVisibility(View.VISIBLE);
            btnLayoutError.setVisibility(View.GONE);
            errorRelativeLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            headerWidget.setVisibility(View.VISIBLE);
            headerWidgetError.setVisibility(View.GONE);
            // Loading payment methods is tied to entering the normal state rather than to
            // onCreate.
            getPayList();
        }
    }

    /**
     * Shared by both headers. The menu action does nothing and the back action leaves the screen.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void menuAction() {

        }

        @Override
        public void backAction() {
            // Opens the order list activity with the argument 21 passed as given, then finishes
            // this screen.
            IntentUtils.jumpOrderListActivityClearTop(NowPayActivity.this, 21);
            finish();
        }
    };

    RelativeLayout btnLayout;

    RelativeLayout btnLayoutError;

    private LinearLayout topLayout;

    private TextView payMoneyValue;

    private LinearLayout goodsListLayout;

    LinearLayout goodsListLayoutTotal;

    /**
     * The arrow, ellipsis and count views are created in createItemRight. setDataLists updates the
     * ellipsis and count views.
     */
    private ImageView imgArrow;

    private TextView shenlveHao;

    private TextView totalSize;

    private TextView orderCreateTimeValue;

    /**
     * Only touched by dismiss(); no code shown assigns it, so it stays null unless set elsewhere.
     */
    private PayMentAlertDialog dialog;

    private STZApplication app;

    private OrderInfoEntity orderInfo;

    private TextView lijizhifuTv;

    private TextView newPayTv;

    /**
     * Starts at 0. showPayMentList sets it to the first method's key, and tapping a row replaces
     * it. sendPayActio sends it as "paymentId", and sendPayNow branches on 1 (WeChat) or 2
     * (Alipay).
     */
    public int payTypeParameterKey = 0;

    /**
     * Comes either from the "orderinfo" extra or from the order-add response. It is then used for
     * the info request, the mobile pay request, the preferences entry and the success result
     * screen.
     */
    private String orderId;

    private PayMentEntity payMentType;

    private List<ShoopingCartEntity> shoopingCartEntityList;

    /**
     * Appends three views to goodsListLayoutTotal in order: the "..." text, the item-count text
     * and the right arrow. setDataLists later toggles the first and rewrites the second.
     */
    public void createItemRight() {
        shenlveHao = new TextView(this);
        shenlveHao.setTextSize(resolution.px2sp2px(40.0F));
        shenlveHao.setTextColor(Color.BLACK);
        shenlveHao.setText("...");
        LinearLayout.LayoutParams shenlveHaoTvParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(120.0F),
                LayoutParams.WRAP_CONTENT);
        shenlveHaoTvParams.bottomMargin = resolution
                .px2dp2pxWidth(10.0F);
        shenlveHao.setLayoutParams(shenlveHaoTvParams);
        goodsListLayoutTotal.addView(shenlveHao);
        totalSize = new TextView(this);
        totalSize.setTextSize(resolution.px2sp2px(40.0F));
        totalSize.setTextColor(Color.BLACK);
        // Placeholder text that setDataLists overwrites with the real total once order data
        // arrives.
        totalSize.setText("共5件");
        totalSize.setGravity(Gravity.LEFT);
        RelativeLayout.LayoutParams totalSizeTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(150.0F),
                LayoutParams.WRAP_CONTENT);
        totalSize.setLayoutParams(totalSizeTvParams);
        goodsListLayoutTotal.addView(totalSize);
        imgArrow = new ImageView(this);
        imgArrow.setBackgroundResource(R.drawable.dingdan_right);
        RelativeLayout.LayoutParams imgArrowTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(30.0F),
                resolution.px2dp2pxHeight(50.0F));
        imgArrowTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgArrowTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgArrowTvParams.rightMargin = resolution
                .px2dp2pxWidth(40.0F);
        imgArrow.setLayoutParams(imgArrowTvParams);
        goodsListLayoutTotal.addView(imgArrow);
    }

    /**
     * The full item list last passed to setDataLists. onClick hands over the whole list, even when
     * only three thumbnails are shown.
     */
    private List<OrderItemInfoEntity> ordersItemDetailList;

    private List<OrderItemInfoEntity> ordersItemDetailListTemp;

    /**
     * Copies picture, name, count and price from the cart item into the given orderItem. It
     * returns that same instance, so the caller's object is changed in place.
     */
    public OrderItemInfoEntity createOrderItemInfoEntity(
            ShoopingCartEntity shoopingCartItem, OrderItemInfoEntity orderItem) {
        orderItem.setSmallPic(shoopingCartItem.getSmallPic());
        orderItem.setName(shoopingCartItem.getName());
        orderItem.setNums(shoopingCartItem.getNums());
        orderItem.setPrice(shoopingCartItem.getPrice());
        return orderItem;
    }

    /**
     * Requires orderInfo to be non-null. It fills the formatted total, prefixes the creation time
     * with its label and rebuilds the goods strip from the order's item list.
     */
    private void setOrderInfoData() {
        payMoneyValue.setText(StringUtils.formatMoney(orderInfo
                .getTotalAmount()));
        orderCreateTimeValue.setText("下单时间："
                + StringUtils.getDateTime(orderInfo.getCreatetime()));
        setDataLists(orderInfo.getOrdersItemList());
    }

    /**
     * 获取传进来的数据，没有订单信息时先提交订单
     */
    private void getIntentData() {
        // Present when the caller already has an order; absent when this screen must create the
        // order itself.
        orderInfo = (OrderInfoEntity) getIntent().getSerializableExtra(
                "orderinfo");
        if (orderInfo != null) {
            Log.v(TAG, "orderInfo IS NULL");
            setOrderInfoData();
            orderId = orderInfo.getOrderId();
            // The order already exists, so only the payment list is still needed, and
            // setIsErrorTijiao(false) requests it.
            setIsErrorTijiao(false);
        } else {
            // Missing int extras default to -1 and are sent to the server as "-1".
            int addrId = getIntent().getIntExtra("addrId", -1);
            int sources = getIntent().getIntExtra("source", -1);
            String goodsLists = getIntent().getStringExtra("goodslist");
            String toStr = getIntent().getStringExtra("tostr");
            String orderType = getIntent().getStringExtra("orderType");
            String invoiceType = getIntent().getStringExtra("invoiceType");
            String invoiceTitle = getIntent().getStringExtra("invoiceTitle");
            String shipedtime = getIntent().getStringExtra("shipedTime");
            String couponsId = getIntent().getStringExtra("couponsId");
            // The intent fields pass through unchanged, and addOrderAction decides which optional
            // ones go into the body.
            addOrderAction(addrId, sources, goodsLists, toStr, orderType,
                    invoiceType, invoiceTitle, shipedtime, couponsId);
        }
    }

    /**
     * Only calls super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the new order. orderAddCallback then either switches to the error state or stores the
     * id and loads the order. The progress dialog shown here stays open on the success path until
     * a later callback dismisses it.
     */
    private void addOrderAction(int addrId, int sources, String goodsLists,
            String toStr, String orderType, String invoiceType,
            String invoiceTitle, String shipedtime, String coupsid) {
        ProgressDialogUtil.showProgress(this,
                getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("addrId", String.valueOf(addrId));
        bodyMap.put("source", String.valueOf(sources));
        bodyMap.put("goodsList", goodsLists);
        bodyMap.put("orderType", orderType);
        bodyMap.put("tostr", toStr);
        bodyMap.put("invoiceType", invoiceType);
        // shipedTime and couponsId are sent only when non-null and non-empty, so blank values are
        // left out of the body rather than sent as empty strings.
        if (shipedtime != null && !shipedtime.equals("")) {
            bodyMap.put("shipedTime", shipedtime);
        }
        if (coupsid != null && !coupsid.equals("")) {
            bodyMap.put("couponsId", coupsid);
        }
        // invoiceTitle is included only for invoice type "2"; for other types it is left out.
        if (invoiceType.equals("2")) {
            bodyMap.put("invoiceTitle", invoiceTitle);
        }
        requestPostUrl("https://www.shop.example/api/order/add", bodyMap, null,
                orderAddCallback);
    }

    /*
     * 获取订单信息
     */
    private void getOrderInfo(String orderId) {

        // Shows no progress dialog of its own. On the add-order path the one from addOrderAction
        // is still open, and orderInfoCallback dismisses it.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("orderId", orderId);
        requestPostUrl("https://www.shop.example/api/order/info", bodyMap, null, orderInfoCallback);
    }

    /**
     * Treats a response without an order id like a parse failure: it dismisses progress and shows
     * the error panel, from which the user can resubmit.
     */
    private VolleyController.VolleyCallback orderAddCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            try {
                OrderAddParser parser = new OrderAddParser();
                ApiResult entity = parser.executeToObject(result);
                // The server's only success signal checked here is a non-empty order id.
                if (TextUtils.isEmpty(entity.getOrderId())) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.showShortToast(NowPayActivity.this,
                            getString(R.string.order_add_error));
                    setIsErrorTijiao(true);
                } else {
                    // Restoring the normal state starts the payment-list request before
                    // getOrderInfo runs, so both requests are in flight together.
                    setIsErrorTijiao(false);
                    orderId = entity.getOrderId();
                    getOrderInfo(orderId);
                }
            } catch (ServiceException e) {
                // Parse errors also lead to the error panel, with the exception's message shown.
                ProgressDialogUtil.dismiss();
                setIsErrorTijiao(true);
                showErrorTitle(e.getMessage());
            }
        }

        // A network failure reports the error and switches to the error layout with the resubmit
        // button.
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            setIsErrorTijiao(true);
            getVolleyErrorTitle(error);
        }
    };

    /**
     * Loads the created order. On an empty list it shows a toast and leaves the amount, time and
     * goods views unfilled.
     */
    private VolleyController.VolleyCallback orderInfoCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                OrderInfoParser parser = new OrderInfoParser();
                ApiResult entity = parser.executeToObject(result);
                if (entity.getDataList() == null
                        || entity.getDataList().size() == 0) {
                    ToastUtil.showShortToast(NowPayActivity.this,
                            getString(R.string.load_order_error));
                    return;
                } else {
                    // Only the first parsed entity is used. For example, a two-entry list displays
                    // entry 0 and ignores entry 1.
                    orderInfo = StringUtils.parserResultList(entity,
                            new OrderInfoEntity()).get(0);
                    setOrderInfoData();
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

    // 点击立即支付按钮后
    private void sendPayActio() {
        // Needs orderId and payTypeParameterKey to be set. The server returns a payment payload
        // that mobilePayCallback passes to sendPayNow.
        ProgressDialogUtil.showProgress(this,
                getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("orderId", orderId);
        bodyMap.put("paymentId", String.valueOf(payTypeParameterKey));
        requestPostUrl("https://www.shop.example/api/pay/mobilePay", bodyMap, null, mobilePayCallback);
    }

    /**
     * Hands the server's payment payload to sendPayNow. An empty payload ends the flow silently
     * after the progress dialog closes.
     */
    private VolleyController.VolleyCallback mobilePayCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                MobilePayParser parser = new MobilePayParser();
                ApiResult entity = parser.executeToObject(result);
                if (TextUtils.isEmpty(entity.getMobileResult())) {
                    return;
                }
                Log.v(TAG, "result.getMobileResult() = "
                        + entity.getMobileResult());
                // The payload format depends on the chosen method: a JSON object for WeChat, or a
                // string passed straight to PayTask.pay for Alipay.
                sendPayNow(entity.getMobileResult());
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
     * Stores the list, clears old thumbnails, sums every item's count into the total text and
     * shows at most three thumbnails. For example, counts 2, 1, 3 and 1 give "共7件". Since four
     * items exceed three, the first three are shown and the ellipsis becomes visible. A null list
     * clears the thumbnails but leaves the count and ellipsis as they were.
     */
    public void setDataLists(List<OrderItemInfoEntity> dataLists) {
        ordersItemDetailList = dataLists;
        if (goodsListLayout != null) {
            goodsListLayout.removeAllViews();
        }
        if (dataLists != null) {
            int size = dataLists.size();
            int AllsizeS = 0;
            // The total counts units, not lines: one line with a count of 5 gives "共5件".
            for (int i = 0; i < dataLists.size(); i++) {
                AllsizeS = AllsizeS + dataLists.get(i).getNums();
            }
            totalSize.setText("共" + AllsizeS + "件");
            if (size > 3) {
                size = 3;
                shenlveHao.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the ellipsis's fixed width, so the count and
                // arrow stay in the same place.
                shenlveHao.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < size; i++) {
                OrderListAsGoodsItem item = new OrderListAsGoodsItem(this,
                        false);
                // Each thumbnail carries its item both as a tag and as display data.
                item.setTag(dataLists.get(i));
                item.setData(dataLists.get(i));
                goodsListLayout.addView(item);
            }
        }

    }

    /**
     * Picks the action from the clicked view's id. Each case matches one of the ids set in
     * initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case GOBACKTV:
            IntentUtils.jumpHomeActivity(this);
            break;
        case GOODSDETAIL: {
            // Opening goods detail needs at least one item; before order data arrives the tap does
            // nothing.
            if (ordersItemDetailList != null && ordersItemDetailList.size() > 0) {
                IntentUtils.jumpGoodsDetailctivity(this, ordersItemDetailList);
            }
            break;
        }
        case LIJIZHIFU:
            sendPayActio();
            break;
        case LIJIZHIFUERROR:
            // Retries from the start: it shows the passed-in order, or re-posts the order when
            // there is none.
            getIntentData();
            break;
        }
    }

    /**
     * Turns the payment-method response into selectable rows. An empty list only shows a toast,
     * leaving no rows and payTypeParameterKey at its previous value.
     */
    private VolleyController.VolleyCallback payMentListCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                PayMentParser parser = new PayMentParser();
                ApiResult entity = parser.executeToObject(result);
                if (entity.getDataList() == null
                        || entity.getDataList().size() == 0) {
                    ToastUtil.showShortToast(NowPayActivity.this,
                            getString(R.string.getpay_ment_error));
                    return;
                } else {
                    // Each server entry becomes a PayMentEntity in server order, and that order
                    // decides icons and the default choice.
                    List<PayMentEntity> itemList = StringUtils
                            .parserResultList(entity, new PayMentEntity());
                    showPayMentList(itemList);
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

    /*
     * 获取支付方式列表
     */
    private void getPayList() {
        // A GET request with no memberId or token, unlike the POST requests in this class.
        ProgressDialogUtil.showProgress(this,
                getString(R.string.loading_data_title));
        requestGetUrl("https://www.shop.example/api/payment/list", payMentListCallback);
    }

    /**
     * Maps each payment row to its check-mark image, so a tap can mark one row and clear the
     * others. showPayMentList rebuilds it.
     */
    Map<RelativeLayout, ImageView> chooseImgMap;

    /**
     * Builds one row per method and preselects the first one. When i is 0, only row 0 exists in
     * the map, so only its check mark is set, and payTypeParameterKey takes that method's key.
     * Later rows start unmarked.
     */
    private void showPayMentList(List<PayMentEntity> itemList) {

        chooseImgMap = new HashMap<RelativeLayout, ImageView>();
        for (int i = 0; i < itemList.size(); i++) {
            createPayWidgth(itemList.get(i), i);
            if (i == 0) {
                payTypeParameterKey = itemList.get(0).getParameterKey();
                Iterator iter = chooseImgMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    ImageView val = (ImageView) entry.getValue();
                    val.setBackgroundResource(R.drawable.pay_check);
                }
            }
        }
    }

    /**
     * Adds one tappable payment row to topLayout, with an icon, the method's type name and a
     * check-mark slot. The row is registered in chooseImgMap so its click listener can switch the
     * marks.
     */
    public void createPayWidgth(final PayMentEntity item, final int position) {

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        // The row's id is the method's parameter key.
        relativeLayout.setId(item.getParameterKey());
        relativeLayout.setBackgroundResource(R.drawable.above_list_bg);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125.0F));
        relativeLayout.setLayoutParams(relativeLayoutParams);
        topLayout.addView(relativeLayout);
        ImageLoadView imageIcon = new ImageLoadView(this);
        imageIcon.setId(PAYICON);
        imageIcon.setBackgroundResource(R.drawable.my_xiaoxi);
        RelativeLayout.LayoutParams imageIconParams = null;
        // The icon is chosen by list position, not by key. Position 0 gets an 80x65 built-in image
        // and position 1 an 80x80 one. Any later position loads its image from getParameterValue
        // at 100x100.
        if (position == 0) {
            imageIcon.setBackgroundResource(R.drawable.weixin_icon);
            imageIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(80.0F),
                    resolution.px2dp2pxHeight(65.0F));
        } else if (position == 1) {
            imageIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(80.0F),
                    resolution.px2dp2pxHeight(80.0F));
            imageIcon.setBackgroundResource(R.drawable.zhifubao_icon);
        } else {
            imageIcon.setImageUrl(item.getParameterValue());
            imageIconParams = new RelativeLayout.LayoutParams(
                    resolution.px2dp2pxWidth(100.0F),
                    resolution.px2dp2pxHeight(100.0F));
        }
        imageIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageIconParams.leftMargin = resolution.px2dp2pxWidth(60.0F);
        imageIcon.setLayoutParams(imageIconParams);
        relativeLayout.addView(imageIcon);
        TextView contentTV = new TextView(this);
        contentTV.setTextColor(Color.parseColor("#303030"));
        contentTV.setTextSize(resolution.px2sp2px(45.0F));
        contentTV.setText(item.getParameterTypeName());
        RelativeLayout.LayoutParams contentTVTitleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentTVTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the type name to the right of this row's own PAYICON sibling.
        contentTVTitleParams.addRule(RelativeLayout.RIGHT_OF, PAYICON);
        contentTVTitleParams.leftMargin = resolution.px2dp2pxWidth(43.0F);
        contentTV.setLayoutParams(contentTVTitleParams);
        relativeLayout.addView(contentTV);
        final ImageView chooseImg = new ImageView(this);
        RelativeLayout.LayoutParams chooseImgParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(69.0F),
                resolution.px2dp2pxHeight(51.0F));
        chooseImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        chooseImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        chooseImgParams.rightMargin = resolution.px2dp2pxWidth(43.0F);
        chooseImg.setLayoutParams(chooseImgParams);
        relativeLayout.addView(chooseImg);
        // Must be registered before any tap can happen, since the listener below walks this map.
        chooseImgMap.put(relativeLayout, chooseImg);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the tapped method's key, which sendPayActio will send.
                payTypeParameterKey = item.getParameterKey();
                Iterator iter = chooseImgMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    RelativeLayout key = (RelativeLayout) entry.getKey();
                    ImageView val = (ImageView) entry.getValue();
                    // Compares by reference, so only the tapped row gets the check mark and every
                    // other row's mark is cleared to the white background.
                    if (key == relativeLayout) {
                        val.setBackgroundResource(R.drawable.pay_check);
                    } else {
                        val.setBackgroundResource(R.color.white_bg);
                    }
                }
            }
        });
    }

    /**
     * Closes the dialog only when it exists and is showing, so calling it at other times does
     * nothing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the Alipay result string, and
     * SDK_PAY_WEIXIN_FLAG carries the WeChat send result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_PAY_WEIXIN_FLAG = 2;

    /**
     * Saves the order id and method key in preferences under "PayOrderID" and
     * "PAYTYPEPARAMETERKEY", then launches the SDK for key 1 or 2. For any other key, only the
     * preferences are written.
     */
    private void sendPayNow(final String payValue) {
        PreferencesUtils.putString(this, "PayOrderID", orderId);
        PreferencesUtils.putInt(this, "PAYTYPEPARAMETERKEY",
                payTypeParameterKey);
        if (payTypeParameterKey == 1) {
            weinxinPayAction(payValue);
        } else if (payTypeParameterKey == 2) {
            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            Runnable payRunnable = new Runnable() {

                // PayTask.pay blocks until the Alipay flow ends, so it runs here on a worker
                // thread. The result string is posted to mHandler so the UI work happens on the
                // thread that created the handler.
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(NowPayActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payValue);

                    // The raw result string travels in msg.obj, and handleMessage parses it with
                    // PayResult.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Created in a field initializer, so it binds to the thread that constructs the activity. Only
     * SDK_PAY_FLAG is acted on; any other code, including SDK_PAY_WEIXIN_FLAG, reaches the default
     * case.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // Splits the Alipay result string into its result text and status code.
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    ToastUtil.showShortToast(NowPayActivity.this,
                            getString(R.string.pay_success));
                    // A progress dialog is shown just before opening the result screen for a
                    // successful payment.
                    ProgressDialogUtil.showProgress(NowPayActivity.this,
                            getString(R.string.loading_data_title));
                    // On success the result screen receives true and the current orderId.
                    IntentUtils.jumpPayResultActivity(NowPayActivity.this,
                            true, orderId);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showShortToast(NowPayActivity.this,
                                getString(R.string.paying_state));
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtil.showShortToast(NowPayActivity.this,
                                getString(R.string.pay_fail));
                    }
                    // Every non-success status, including the pending one, opens the result screen
                    // with false and no order id.
                    IntentUtils.jumpPayResultActivity(NowPayActivity.this,
                            false, null);
                }
                break;
            }
            // WeChat send results posted by weinxinPayAction end up here with no further action.
            default:
                break;
            }
        };
    };

    /**
     * Parses the server's JSON payload and registers its "appid". It copies appid, partnerId,
     * prepayid, noncestr, timestamp, package and sign into a PayReq and sends it through the
     * WeChat API, then posts the boolean send result to mHandler.
     */
    private void weinxinPayAction(final String payValue) {
        try {
            // Throws JSONException for a malformed payload, which skips everything down to the
            // outer catch.
            JSONObject json = new JSONObject(payValue);
            final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            // A payload without "appid" also throws here, before any request object is built.
            api.registerApp(json.getString("appid"));
            Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
            // Stays false if a field read or sendReq throws, so the posted message then reports
            // false.
            boolean result = false;
            final PayReq req = new PayReq();
            try {
                if (json != null) {
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerId");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
                    // Returns whether the request was handed off, not the payment's outcome.
                    result = api.sendReq(req);
                    Log.d("PAY_GET", "result ＝ " + String.valueOf(result));
                } else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A missing field or send failure is logged and shown as a toast, and execution
                // continues to post the message.
                Log.e("PAY_GET", "异常：" + e.getMessage());
                Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
            // Posted in both the success and inner-exception cases, carrying the boolean as
            // msg.obj.
            Message msg = new Message();
            msg.what = SDK_PAY_WEIXIN_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            // Parse or appid failures only print a stack trace: no toast is shown and no message
            // is posted.
            e.printStackTrace();
        }
    }
}
