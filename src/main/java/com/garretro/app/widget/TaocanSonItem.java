/*
 * Builds, entirely in code, a card for one shipment batch of a package order and wires up its
 * actions. The constructor stores the order entity, a TaocanAction callback and the application
 * object, then init() builds the view tree, creates the button TextViews and finally fills every
 * view from the entity. Which bottom buttons show depends on the entity's status code. onClick
 * dispatches on the view id: it posts a logistics query and opens the logistics screen, opens the
 * shipping-date screen, confirms receipt through a POST followed by refresh(), or opens the goods
 * detail screen. Both POSTs go through requestPostUrl, and the two callback fields dismiss the
 * progress dialog and show a toast.
 */
package com.garretro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CradsItemOrderListDetailInfoEntity;
import com.garretro.app.service.entity.ExpressDataEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ExpressParser;
import com.garretro.app.service.parser.OprationOrderParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 套餐订单的子订单信息
 * 一种套餐 ，分批发货
 */
public class TaocanSonItem extends RelativeLayout implements View.OnClickListener {


    /**
     * Supplies the user id and token for every request body. It is obtained by casting the
     * constructor's context to Activity, so a non-Activity context throws ClassCastException
     * during construction.
     */
    private STZApplication app;

    Context mConText;

    /**
     * Source of all displayed text and button state. It is read once while the views are built and
     * again on each click, so later changes to the object affect the click actions but not the
     * text already shown.
     */
    CradsItemOrderListDetailInfoEntity mCradsItemOrderListDetailInfoEntity;

    private LinearLayout rootLayout;

    private ResolutionUtil resolution;

    /**
     * Status codes compared with getStatus() when the buttons are set up. Only 0, 2 and 3 select
     * their own branch; every other value, including -2 and -3, falls into the branch that hides
     * all action buttons.
     */
    public static final int JIAOYICHENGGONG = 0;
    public static final int DAIKUKUAN = 1;
    public static final int WEIFAHUO = 2;
    public static final int YIFAHUO = 3;

    public static final int DINGDANGUANBI = -2;
    public static final int DAISHENHE = -3;
    protected static final String CHAR_SET = "utf-8";

    /**
     * Ids given to views at build time. TOSTRTVID is the anchor for the order number's RIGHT_OF
     * rule, and TITLETV, TIP and YELLOWLINE are assigned to the body text, the tip line and the
     * red strip.
     */
    private static final int TITLETV = 0x191;
    private static final int TITLETVSECOND = 0x192;
    private static final int TIP = 0x193;
    private static final int YELLOWLINE = 0x194;
    private static final int TOSTRTVID = 0x195;

    private TextView tostrTv;//购买商品类型
    private TextView orderNoTv;//订单编号
    private TextView orderStateTv;//订单状态

    private TextView middleTv;//物流信息卡片

    RelativeLayout bodyLayoutSecond;

    private LinearLayout btomLineLayout;
    private RelativeLayout btomRelaLayout;//按钮父view

    /**
     * Button ids that onClick switches on. They must stay distinct from each other and from the
     * hexadecimal view ids above, or a click would run the wrong branch.
     */
    public static final int CHAKANWULIU = 10;
    public static final int BIANJI = 20;
    public static final int QUERENSHOUHUO = 30;
    public static final int BAOSIZE = 40;

    /**
     * These are created in init before initdaifukuanBtn styles them, and they are kept as fields
     * so that status handling and the receipt dialog can toggle their visibility later.
     */
    TextView dchakanwuliu, dquerenshouhuo, dbianjixinxi, dbaosize;

    String[] zimu = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "Z", "Z"};

    TaocanAction mTaocanAction ;

    /**
     * The fields are assigned before init() because init ends by reading the entity, and the
     * receipt-confirm path later calls the callback.
     */
    public TaocanSonItem(Context context, CradsItemOrderListDetailInfoEntity data, TaocanAction action) {
        super(context);
        mCradsItemOrderListDetailInfoEntity = data;
        mConText = context;
        mTaocanAction = action;
        app = (STZApplication) ((Activity) context).getApplication();
        init();
    }

    public void setDbaosize(String size) {
    }

    TextView tvtip;

    /**
     * tvtip exists from construction onward and starts visible, so this call only needs to hide it
     * or show it again.
     */
    public void setTvtip(boolean isshowTip) {
        if (isshowTip) {
            tvtip.setVisibility(VISIBLE);
        } else {
            tvtip.setVisibility(GONE);
        }

    }

    /**
     * 布局初始化
     */
    private void init() {
        // Must be created first, because every size and margin below converts design pixels
        // through it.
        resolution = new ResolutionUtil(getContext());

        // Resulting hierarchy: a vertical root holding the tip line, a red strip and
        // contentLayout, which in turn stacks the header row, the body text and the button bar.
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        tvtip = new TextView(getContext());
        tvtip.setText("不方便收货？点击”无法收货“试试~");
        tvtip.setTextSize(resolution.px2sp2px(35));
        tvtip.setTextColor(Color.rgb(163, 163, 163));
        tvtip.setBackgroundColor(Color.rgb(247, 247, 247));
        tvtip.setGravity(Gravity.CENTER_VERTICAL);
        tvtip.setId(TIP);
        LinearLayout.LayoutParams tvtipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(80));
        tvtipParams.topMargin = resolution.px2dp2pxHeight(10);
        tvtipParams.leftMargin = resolution.px2dp2pxWidth(30);
        tvtip.setLayoutParams(tvtipParams);
        rootLayout.addView(tvtip);

        // A short decorative strip, 200 by 10 design units, where both dimensions use the height
        // conversion, indented 50 from the left.
        RelativeLayout yellowLayout = new RelativeLayout(getContext());
        yellowLayout.setBackgroundResource(R.drawable.top_red_line);
        yellowLayout.setId(YELLOWLINE);
        LinearLayout.LayoutParams yellowLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxHeight(200),
                resolution.px2dp2pxHeight(10));
        yellowLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
        yellowLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
        yellowLayout.setLayoutParams(yellowLayoutParams);
        rootLayout.addView(yellowLayout);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.address_info_bg_red);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
        contentLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        // Header row 138 design units high, showing the type on the left, the order number beside
        // it and the status on the right.
        RelativeLayout orderStateLayout = new RelativeLayout(getContext());

        orderStateLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        LinearLayout.LayoutParams orderStateLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(138));
        orderStateLayout.setLayoutParams(orderStateLayoutParams);
        contentLayout.addView(orderStateLayout);

        tostrTv = new TextView(getContext());
        tostrTv.setTextSize(resolution.px2sp2px(40));
        tostrTv.setTextColor(Color.RED);
        tostrTv.setId(TOSTRTVID);
        RelativeLayout.LayoutParams tostrTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tostrTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tostrTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        tostrTv.setLayoutParams(tostrTvParams);
        orderStateLayout.addView(tostrTv);

        orderNoTv = new TextView(getContext());
        orderNoTv.setTextSize(resolution.px2sp2px(40));
        orderNoTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams orderNoTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        orderNoTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The rule refers to tostrTv by the TOSTRTVID id set above, so the order number is laid
        // out just right of the type text.
        orderNoTvParams.addRule(RelativeLayout.RIGHT_OF, TOSTRTVID);
        orderNoTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        orderNoTv.setLayoutParams(orderNoTvParams);
        orderStateLayout.addView(orderNoTv);

        orderStateTv = new TextView(getContext());
        orderStateTv.setTextColor(Color.RED);
        orderStateTv.setTextSize(resolution.px2sp2px(45));
        RelativeLayout.LayoutParams orderStateTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        orderStateTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        orderStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orderStateTvParams.rightMargin = resolution.px2dp2pxWidth(40);
        orderStateTv.setLayoutParams(orderStateTvParams);
        orderStateLayout.addView(orderStateTv);

        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        contentLayout.addView(bodyLayout);

        middleTv = new TextView(getContext());
        middleTv.setId(TITLETV);
        middleTv.setTextSize(resolution.px2sp2px(37));
        middleTv.setTextColor(Color.rgb(120, 120, 120));
        RelativeLayout.LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTitleParams.bottomMargin = resolution.px2dp2pxWidth(30);
        middleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(middleTv);


        // Button bar 138 high. btomLineLayout wraps its content and is aligned right, so the
        // buttons' widths and margins decide how far left the row extends.
        btomRelaLayout = new RelativeLayout(getContext());
        btomRelaLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams btomRelaLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(138));
        btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
        contentLayout.addView(btomRelaLayout);


        btomLineLayout = new LinearLayout(getContext());
        btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams btomLineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        btomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btomLineLayout.setLayoutParams(btomLineLayoutParams);
        btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        btomRelaLayout.addView(btomLineLayout);


        // These must exist before initdaifukuanBtn adds them to the bar.
        // parseDetailOrderInfoEntityItem must run after it, because it reads the
        // LinearLayout.LayoutParams that createBtn gives dbaosize.
        dchakanwuliu = new TextView(getContext());
        dquerenshouhuo = new TextView(getContext());

        dbianjixinxi = new TextView(getContext());
        dbaosize = new TextView(getContext());
        initdaifukuanBtn();

        // Runs last, once every TextView it writes to has been created and attached.
        parseDetailOrderInfoEntityItem();
    }


    /**
     * Copies the entity into the header and body texts and picks which action buttons are visible
     * from the status code.
     */
    private void parseDetailOrderInfoEntityItem() {

        String tostr = mCradsItemOrderListDetailInfoEntity.getTostr();
        tostrTv.setText(tostr);//类型

        String orderCode = mCradsItemOrderListDetailInfoEntity.getOrderId();
        orderNoTv.setText("订单编号：" + orderCode);

        String statusMag = mCradsItemOrderListDetailInfoEntity.getStatusMsg();
        orderStateTv.setText(statusMag);

        // The stage timestamp must be a numeric string, otherwise Long.parseLong throws. If the
        // formatted result is null or empty, the general shipped time is formatted instead and
        // must also be numeric.
        String time = StringUtils.getDateTimeNoDetail(Long.parseLong(mCradsItemOrderListDetailInfoEntity.getStageShipedTime()));//时间戳转时间
        Log.v("TaocanSonItem", "stageShipedTime = " + time);
        if (time == null || time.equals("")) {//分批发货时间为空时使用发货时间
            time = StringUtils.getDateTimeNoDetail(Long.parseLong(mCradsItemOrderListDetailInfoEntity.getShipedTime()));
            Log.v("TaocanSonItem", "stageShipedTime = null ,time = " + time);
        }
        int totalNumber = mCradsItemOrderListDetailInfoEntity.getTotalNums();//发货商品数量
        String totalNumberStr = "" + totalNumber;

        // AddrInfoParse splits the raw address string. The consignee becomes the name, and
        // province, city, area and street are joined with no separator to form one address line.
        final String AddrInfo = mCradsItemOrderListDetailInfoEntity.getAddrInfo();
        AddrInfoParse addInfoEntity = new AddrInfoParse(AddrInfo);
        addInfoEntity.parse();
        String name = addInfoEntity.getConsignee();//收货人
        String address = addInfoEntity.getProvinceName() + addInfoEntity.getCityName() + addInfoEntity.getAreaName() + addInfoEntity.getAddr();//地址

        String addInfo1 = mCradsItemOrderListDetailInfoEntity.getAddrInfo1();
        middleTv.setText(addInfo1);
        // Writes the final three-line text into middleTv, replacing whatever was set just before.
        setYushoudingdanorderMiddle(totalNumberStr, name, time, address, middleTv);

        // Package button margins keep the row's total width at 1030 design units. For status 2 or
        // 0: 160 + 570 + one 280 button + 20 = 1030. For status 3: 160 + 270 + two buttons of 300
        // = 1030. Otherwise: 160 + 870 = 1030. The package button therefore stays in one place.
        if (mCradsItemOrderListDetailInfoEntity.getStatus() == WEIFAHUO) {
            dbianjixinxi.setVisibility(View.VISIBLE);
            dquerenshouhuo.setVisibility(View.GONE);
            dchakanwuliu.setVisibility(View.GONE);
        } else if (mCradsItemOrderListDetailInfoEntity.getStatus() == JIAOYICHENGGONG) {
            dbianjixinxi.setVisibility(View.GONE);
            dquerenshouhuo.setVisibility(View.GONE);
            dchakanwuliu.setVisibility(View.VISIBLE);


        } else if (mCradsItemOrderListDetailInfoEntity.getStatus() == YIFAHUO) {
            dbianjixinxi.setVisibility(View.GONE);
            dquerenshouhuo.setVisibility(View.VISIBLE);
            dchakanwuliu.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) dbaosize.getLayoutParams();
            para.rightMargin = resolution.px2dp2pxWidth(270);
            dbaosize.setLayoutParams(para);


        } else {
            dbianjixinxi.setVisibility(View.GONE);
            dquerenshouhuo.setVisibility(View.GONE);
            dchakanwuliu.setVisibility(View.GONE);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) dbaosize.getLayoutParams();
            para.rightMargin = resolution.px2dp2pxWidth(870);
            dbaosize.setLayoutParams(para);

        }
        // getPackageInfo() must be non-null here, and again when the package button is clicked.
        // The package button is never hidden.
        String baosize = mCradsItemOrderListDetailInfoEntity.getPackageInfo().getPackageName();
        dbaosize.setText(baosize);


    }

    /**
     * The call order fixes the left-to-right order in the bar: package, logistics, confirm
     * receipt, then edit.
     */
    public void initdaifukuanBtn() {
        createBtn(dbaosize, BAOSIZE, R.string.baosize, btomLineLayout);
        createBtn(dchakanwuliu, false, CHAKANWULIU, R.string.chakanwuliu, btomLineLayout);
        createBtn(dquerenshouhuo, true, QUERENSHOUHUO, R.string.querenshouhuo_blank, btomLineLayout);
        createBtn(dbianjixinxi, false, BIANJI, R.string.wufashiyong, btomLineLayout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case CHAKANWULIU:
                // Posts the entity's express number. The response is handled by wuliuInfoCallback.
                getExpressInfo(mCradsItemOrderListDetailInfoEntity.getExpressNo());//物流信息

                break;
            case BIANJI:
                IntentUtils.jumpFaHuoriqiActivity(mConText, 2,mCradsItemOrderListDetailInfoEntity);
                break;
            case QUERENSHOUHUO:
                // On confirm, the view updates at once without waiting for the server reply. The
                // request is sent, the receipt and edit buttons are hidden, logistics is shown,
                // the status text is set and the owner is asked to refresh.
                DialogUtils.showAlertDialog(mConText, "提示", "确定收货？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {
                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        getorderOprationOrder(1, mCradsItemOrderListDetailInfoEntity.getOrderId());

                        dbianjixinxi.setVisibility(View.GONE);
                        dquerenshouhuo.setVisibility(View.GONE);
                        // Status 3 is YIFAHUO. Hiding the confirm button leaves package plus
                        // logistics, so the margin becomes 570 to keep 160 + 570 + 300 = 1030
                        // design units.
                        if (mCradsItemOrderListDetailInfoEntity.getStatus() == 3) {
                            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) dbaosize.getLayoutParams();
                            para.rightMargin = resolution.px2dp2pxWidth(570);
                            dbaosize.setLayoutParams(para);
                        }
                        dchakanwuliu.setVisibility(View.VISIBLE);
                        orderStateTv.setText("已完成");
                        mTaocanAction.refresh();
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void viewClick() {

                    }
                });

                break;
            case BAOSIZE:
                IntentUtils.jumpGoodsDetailctivity(mConText, mCradsItemOrderListDetailInfoEntity.getOrdersItemList(), false, mCradsItemOrderListDetailInfoEntity.getPackageInfo().getPackageName());
                break;

        }
    }

    /**
     * Builds the form body for an order operation. The operation number is sent as a decimal
     * string, and the result is reported by oprationOrderCallback.
     */
    private void getorderOprationOrder(int opration, String orderId) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("opration", "" + opration);
        bodyMap.put("orderId", orderId);
        requestPostUrl("https://www.api-host.example/api/order/oprationOrder", bodyMap, null, oprationOrderCallback);

    }

    /**
     * Success and failure replies are both shown as the server's message. A ServiceException
     * thrown by the parser is shown through showErrorTitle instead.
     */
    private VolleyController.VolleyCallback oprationOrderCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                final OprationOrderParser parser = new OprationOrderParser();
                ApiResult result = parser.executeToObject(response);
                if (result.isSuccess()) {
                    ToastUtil.testShow(mConText, result.getMessage());
                } else {
                    ToastUtil.testShow(mConText, result.getMessage());
                }
            } catch (ServiceException e) {//显示错误信息
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            showErrorTitle(getVolleyErrorTitle(error));
        }
    };


    private void getExpressInfo(String expressNo) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("expressNo", expressNo);

        requestPostUrl("https://www.api-host.example/api/express", bodyMap, null, wuliuInfoCallback);
    }

    /**
     * Acts only when the reply's data list is non-empty. It takes the first ExpressEntity, toasts
     * its status, keeps its data list and opens the logistics screen with the order id and shipped
     * time. An empty list shows nothing.
     */
    private VolleyController.VolleyCallback wuliuInfoCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                final ExpressParser parser = new ExpressParser();
                parser.executeToObject(response);
                ApiResult result = parser.executeToObject(response);


                if (result.getDataList() != null && result.getDataList().size() != 0) {//数据不为空
                    mExpressEntity = (ExpressEntity) StringUtils.parserResultList(result, new ExpressEntity()).get(0);
                    if (mExpressEntity != null) {
                        ToastUtil.showShortToast(mConText, mExpressEntity.getStatusMsg());
                        mExpressDataEntityList = mExpressEntity.getExpressDataEntityList();
                        IntentUtils.jumpWuliuactivity(mConText, mExpressEntity, mCradsItemOrderListDetailInfoEntity.getOrderId(), mCradsItemOrderListDetailInfoEntity.getShipedTime());
                    } else {
                        ToastUtil.showShortToast(mConText, "物流信息异常");
                    }


                }

            } catch (ServiceException e) {//显示错误信息
                showErrorTitle(e.getMessage());
            }


        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            showErrorTitle(getVolleyErrorTitle(error));
        }
    };


    /**
     * Last fetched logistics result and its entries. They are replaced on each successful
     * non-empty reply.
     */
    ExpressEntity mExpressEntity;
    List<ExpressDataEntity> mExpressDataEntityList;


    /**
     * 通过错误返回error,形成一个显示错误的String串
     *
     * @param error
     */
    public String getVolleyErrorTitle(VolleyError error) {
        if (error instanceof TimeoutError) {
            return getResources().getString(R.string.time_out_error);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return getServiceError(error);
        } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
            return mConText.getString(R.string.connection_error);
        }
        return mConText.getString(R.string.network_error);
    }

    /**
     * 通过networkResponse的状态码，来获取对应的错误信息。
     *
     * @param error
     * @return
     */
    private String getServiceError(VolleyError error) {
        // When a response is present, the status code is appended. For example, a 500 reply gives
        // the connection-error text followed by " : 500".
        NetworkResponse nr = error.networkResponse;
        if (nr != null) {
            return mConText.getString(R.string.connection_error) + " : " + nr.statusCode;
        }
        return mConText.getString(R.string.connection_error);
    }

    public void showErrorTitle(String message) {
        ToastUtil.showShortToast(mConText, message);
    }


    /**
     * Logs every body entry with the token value masked as "***", then sends the POST through a
     * new VolleyController bound to the given callback.
     */
    public void requestPostUrl(String action, Map<String, String> bodyMap, Map<String, String> headerMap, VolleyController.VolleyCallback callback) {

        if ((bodyMap != null && bodyMap.size() > 0)) {
            Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // token 不写入日志
                Log.v("BaseActivity", "key = " + key + ", value is " + ("token".equals(key) ? "***" : val));

            }
        } else {
            Log.v("BaseActivity", "bodyMap is null or size is zero");
        }

        VolleyController volleyController = new VolleyController(mConText, callback);
        // urlFormat is called with no extra arguments, so the action still passes through
        // String.format. A literal '%' in an action URL would be read as a format specifier.
        volleyController.requestPostAction(urlFormat(action), bodyMap, headerMap);
    }

    /**
     * Each argument is cast to String and URL-encoded as UTF-8 before substitution. A non-String
     * argument throws ClassCastException.
     */
    private static String urlFormat(String urlFormat, Object... params) {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                params[i] = urlEncode((String) params[i]);
            }
            urlFormat = String.format(urlFormat, params);
        }

        return urlFormat;

    }

    /**
     * Null or empty input yields "". If the charset is rejected, the error is logged and "" is
     * returned as well.
     */
    private static String urlEncode(String param) {
        String result = "";
        if (TextUtils.isEmpty(param)) {
            return result;
        }

        try {
            result = URLEncoder.encode(param, CHAR_SET);
        } catch (UnsupportedEncodingException e) {
            Log.i("msg", e.getMessage());
            return result;
        }

        return result;
    }


    /**
     * Styles a 280 by 90 action button with a 20 right margin, red or grey according to isRed,
     * adds it to the row and routes its clicks to this view's onClick. It needs resolution to be
     * initialised.
     */
    public void createBtn(TextView tv, boolean isRed, int tvid, int stringTV, LinearLayout linearLayout) {
        tv.setId(tvid);
        tv.setText(stringTV);
        tv.setTextSize(resolution.px2sp2px(45));
        tv.setGravity(Gravity.CENTER);
        if (isRed) {
            tv.setTextColor(Color.parseColor("#c63437"));
            tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
        } else {
            tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
            tv.setTextColor(Color.rgb(120, 120, 120));
        }
        LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280),
                resolution.px2dp2pxHeight(90));
        dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20);
        tv.setLayoutParams(dnowPayTitleParams);
        linearLayout.addView(tv);
        tv.setOnClickListener(this);

    }

    /**
     * Package-name button: always red and 160 wide. Its initial 570 right margin is later changed
     * according to status, so that the row keeps a constant width.
     */
    public void createBtn(TextView tv, int tvid, int stringTV, LinearLayout linearLayout) {
        tv.setId(tvid);
        tv.setText(stringTV);
        tv.setTextSize(resolution.px2sp2px(45));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#c63437"));
        tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
        LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(160),
                resolution.px2dp2pxHeight(90));
        dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(570);
        tv.setLayoutParams(dnowPayTitleParams);
        linearLayout.addView(tv);
        tv.setOnClickListener(this);

    }


    /**
     * Produces three labelled lines separated by blank lines: consignee, ship date and address.
     * For example, "收货人：A\n\n发货日期：B\n\n发货地址：C".
     */
    public void setYushoudingdanorderMiddle(String shangpinshuliang, String shouhuoren, String fahuoriqi, String fahuodizhi, TextView tv) {
        StringBuffer sb = new StringBuffer();
        sb.append("收货人：" + shouhuoren).append("\n\n发货日期：" + fahuoriqi).append("\n\n发货地址：" + fahuodizhi);
        tv.setText(sb.toString());
    }


    /**
     * Implemented by the owner of the card. refresh() is called right after the receipt-confirm
     * request is queued, before any reply arrives.
     */
    public interface TaocanAction {
        void refresh();
    }


}
