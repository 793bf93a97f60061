/*
 * Builds one package card for a presale order and wires its buttons to order actions. The
 * constructor keeps the order, the two host callbacks and the context, then init() builds the view
 * tree. parseDetailOrderInfoEntityItem() fills that tree from the order: the header, one or two
 * package texts, and a button row under each package picked by the order status. Each button's
 * view id is also its action code, so onClick dispatches on getId(). Clicks either open other
 * screens through IntentUtils or POST to the express or order-operation endpoint, whose replies
 * come back through the two shared VolleyCallback fields.
 */
package com.garretro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.activity.BaseActivity;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ExpressDataEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预售订单子类显示 view
 */
public class YushouSonItem extends RelativeLayout implements View.OnClickListener {
    YushouAction mYushouAction;
    /**
     * Host context. Click handlers and both network callbacks cast it to BaseActivity, so the item
     * must be built inside a BaseActivity or those paths throw ClassCastException.
     */
    Context mConText;
    /**
     * 预售订单总布局
     */
    private LinearLayout rootLayout;

    /**
     * Header row texts: the sub-order number sits on the left, and the server's status message
     * sits on the right in red.
     */
    private TextView orderNoTv;
    private TextView orderStateTv;
    /**
     * Detail texts for the first and second package. setYushoudingdanorderMiddle writes quantity,
     * consignee, ship date and address into each.
     */
    private TextView middleTv;
    private TextView middleTvSencond;
    /**
     * Right-aligned horizontal rows that createBtn fills with buttons: the first row acts on
     * package one, the Second row on package two.
     */
    private LinearLayout btomLineLayout;
    private LinearLayout btomLineLayoutSecond;

    /**
     * White wrappers around the two button rows. Their visibility decides whether a row is shown
     * at all.
     */
    private RelativeLayout btomRelaLayout;
    private RelativeLayout btomRelaLayoutSencode;
    /**
     * Body of the second package. parseDetailOrderInfoEntityItem shows it only when the order
     * carries a second address.
     */
    RelativeLayout bodyLayoutSecond;
    TextView dbianjixinxiSecond;

    /**
     * Created at the start of init(). Every size and text size in this view is passed through it,
     * so the design values in the code are scaled for the device.
     */
    private ResolutionUtil resolution;

    /**
     * Fixed view ids for the two package texts, the tip and the yellow line. They differ from the
     * action codes (10 to 510) that createBtn gives the buttons as view ids.
     */
    private final static int TITLETV = 401;
    private final static int TITLETVSECOND = 402;
    private final static int TIP = 403;
    private final static int YELLOWLINE = 404;

    /**
     * The order this card shows. It is set once in the constructor, and every text, intent and
     * request in the class reads from it.
     */
    OrderInfoEntity orderInfoEntityItem;

    /**
     * Tip line at the top of the card. init() always creates it, so setTvtip works on any
     * constructed item.
     */
    TextView tvtip;

    /**
     * Shows the tip when isshowTip is true. Otherwise it uses GONE, not INVISIBLE, so the tip also
     * gives up its 80-unit height and top margin.
     */
    public void setTvtip(boolean isshowTip) {
        if (isshowTip) {
            tvtip.setVisibility(View.VISIBLE);
        } else {
            tvtip.setVisibility(View.GONE);
        }
    }

    /**
     * Host callback. It is told to refresh after the user confirms deleting or cancelling the
     * order, right after the request is sent.
     */
    private OrderItemcallback mOrderItemcallback;
    /**
     * True only when the order has no second address. It must be set before createStatusButton,
     * because initweifukuanBtn reads it to decide whether to add the split-package button.
     */
    boolean isKeyiChaibao = false;


    /**
     * 待付款
     */
    public static final int DAIKUKUAN = 1;

    /**
     * 厂家待发货，可以变更地址
     */
    public static final int WEIFAHUO = 2;

    /**
     * 已发货，可以查看物流或者确认收货
     */
    public static final int YIFAHUO = 3;

    /**
     * 交易已完成
     */

    public static final int JIAOYICHENGGONG = 0;

    /**
     * 订单关闭
     */

    public static final int DINGDANGUANBI = -2;
    /**
     * Status code -3 from getStatus(). createStatusButton hides the first button row for it, as it
     * does for the closed and unpaid codes.
     */
    public static final int SHUODING = -3;

    /**
     * 立即支付
     */

    public static final int PAYNOW = 10;

    /**
     * 变更地址
     */

    public static final int BIANJI = 20;
    /**
     * 变更地址
     */

    public static final int BIANJI2 = 200;

    /**
     * 删除订单
     */

    public static final int SHANCHUDINGDAN = 30;

    /**
     * 再次购买
     */
    public static final int ZAICIGOUMAI = 40;

    /**
     * 查看物流
     */
    public static final int CHANKANWULU = 50;
    /**
     * 查看物流
     */
    public static final int CHANKANWULU1 = 510;

    /**
     * 确认收货
     */
    public static final int QUURENSHOUHUO = 60;

    /**
     * 取消订单
     */

    public static final int QUXIAODINGDAN = 70;

    /**
     * 拆包使用
     */

    public static final int CAIBAO = 80;

    /**
     * Application object, taken from the host Activity in the constructor. It supplies the user id
     * and token that both POST requests send.
     */
    private STZApplication app;

    /**
     * Reply handler for getExpressInfo. The response body arrives in the parameter named url and
     * is parsed into an ApiResult.
     */
    private VolleyController.VolleyCallback wuliuInfoCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String url) {

            // The progress dialog is dismissed before parsing, so it closes even when parsing
            // throws.
            ProgressDialogUtil.dismiss();
            try {
                ExpressParser parser = new ExpressParser();
                ApiResult apiResult = parser.executeToObject(url);
                apiResult = parser.executeToObject(url);
                // A null or empty data list ends here with no toast and no navigation.
                if (apiResult.getDataList() != null && apiResult.getDataList().size() != 0) {
                    // Only the first ExpressEntity of the list is used.
                    mExpressEntity = (ExpressEntity) StringUtils.parserResultList(apiResult, new ExpressEntity()).get(0);
                    if (mExpressEntity != null) {
                        ToastUtil.showShortToast(mConText, mExpressEntity.getStatusMsg());
                        mExpressDataEntityList = mExpressEntity.getExpressDataEntityList();
                        // Opens the logistics screen with the parsed entity plus this order's id
                        // and shipped time.
                        IntentUtils.jumpWuliuactivity(mConText, mExpressEntity, orderInfoEntityItem.getOrderId(), orderInfoEntityItem.getShipedTime());
                    } else {
                        ToastUtil.showShortToast(mConText, "物流信息异常");
                    }
                }
            } catch (ServiceException e) {
                ((BaseActivity) mConText).showErrorTitle(e.getMessage());
            }
        }

        // Network failure: the dialog is closed and the host activity shows its error title for
        // the Volley error.
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ((BaseActivity) mConText).showErrorTitle(((BaseActivity) mConText).getVolleyErrorTitle(error));
        }
    };


    /**
     * Trace list and entity from the last logistics reply, kept after the wuliuInfoCallback
     * response is handled.
     */
    List<ExpressDataEntity> mExpressDataEntityList;
    ExpressEntity mExpressEntity;

    /**
     * Implemented by the host list, which reloads after a delete or cancel on this order.
     */
    public interface OrderItemcallback {
        public void refreshDatas(OrderInfoEntity orderInfoEntity);
    }

    /**
     * Host hook with a no-argument refresh, kept in mYushouAction.
     */
    public interface YushouAction {
        void refresh();
    }


    /**
     * 待付款tv
     */
    TextView dnowPayTitle;
    /**
     * 待付款 变更tv
     */
    TextView dbianjixinxi;

    /**
     * 订单关闭 删除订单tv
     */
    TextView dshanchudingdan;
    /**
     * 订单关闭 再次购买
     */
    TextView dzaicigoumai;
    /**
     * 已发货 查看物流
     */
    TextView ychakanwuliu;
    /**
     * 已发货 确认收货
     */
    TextView yquerenshouhuo;
    /**
     * 未发货 取消订单
     */
    TextView wquxiaodingdan;

    /**
     * 未发货 变更
     */
    TextView wbianjixinxi;

    /**
     * 未发货 拆包使用
     */
    TextView wcaibaoxinxi;
    /**
     * 交易成功 删除订单tv
     */
    TextView jshanchudingdan;
    /**
     * 交易成功 查看物流
     */
    TextView jchakanwuliu;
    /**
     * 交易成功 再次购买
     */
    TextView jzaicihoumai;

    /**
     * 待付款tv
     */
    TextView dnowPayTitle1;
    /**
     * 待付款 变更tv
     */
    TextView dbianjixinxi1;

    /**
     * 订单关闭 删除订单tv
     */
    TextView dshanchudingdan1;
    /**
     * 订单关闭 再次购买
     */
    TextView dzaicigoumai1;
    /**
     * 已发货 查看物流
     */
    TextView ychakanwuliu1;
    /**
     * 已发货 确认收货
     */
    TextView yquerenshouhuo1;
    /**
     * 未发货 取消订单
     */
    TextView wquxiaodingdan1;

    /**
     * 未发货 变更
     */
    TextView wbianjixinxi1;

    /**
     * 未发货 拆包使用
     */
    TextView wcaibaoxinxi1;
    /**
     * 交易成功 删除订单tv
     */
    TextView jshanchudingdan1;
    /**
     * 交易成功 查看物流
     */
    TextView jchakanwuliu1;
    /**
     * 交易成功 再次购买
     */
    TextView jzaicihoumai1;


    /**
     * The context must be an Activity whose application is an STZApplication, otherwise the cast
     * below throws. data must be non-null, since init() reads it at once.
     */
    public YushouSonItem(Context context, OrderInfoEntity data, OrderItemcallback orderItemcallback, YushouAction yushouAction) {
        super(context);
        this.orderInfoEntityItem = data;
        this.mYushouAction = yushouAction;
        this.mConText = context;
        app = (STZApplication) ((Activity) context).getApplication();
        mOrderItemcallback = orderItemcallback;

        // Each button gets its own TextView because a view can have only one parent. The plain set
        // is for the first row and the set ending in 1 is for the second row.
        dnowPayTitle = new TextView(mConText);
        dbianjixinxi = new TextView(mConText);
        dshanchudingdan = new TextView(mConText);
        dzaicigoumai = new TextView(mConText);
        ychakanwuliu = new TextView(mConText);
        yquerenshouhuo = new TextView(mConText);
        wquxiaodingdan = new TextView(mConText);
        wbianjixinxi = new TextView(mConText);
        wcaibaoxinxi = new TextView(mConText);
        jshanchudingdan = new TextView(mConText);
        jchakanwuliu = new TextView(mConText);
        jzaicihoumai = new TextView(mConText);


        dnowPayTitle1 = new TextView(mConText);
        dbianjixinxi1 = new TextView(mConText);
        dshanchudingdan1 = new TextView(mConText);
        dzaicigoumai1 = new TextView(mConText);
        ychakanwuliu1 = new TextView(mConText);
        yquerenshouhuo1 = new TextView(mConText);
        wquxiaodingdan1 = new TextView(mConText);
        wbianjixinxi1 = new TextView(mConText);
        wcaibaoxinxi1 = new TextView(mConText);
        jshanchudingdan1 = new TextView(mConText);
        jchakanwuliu1 = new TextView(mConText);
        jzaicihoumai1 = new TextView(mConText);
        // init() comes last because it ends by reading orderInfoEntityItem and filling the views
        // it builds.
        init();
    }

    /**
     * Builds the card top to bottom: rootLayout holds the tip, the yellow line and contentLayout.
     * contentLayout holds the header, package one's body and button row, then package two's body
     * and button row.
     */
    private void init() {
        // Must come first; every size below calls it.
        resolution = new ResolutionUtil(getContext());
        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        rootLayout.setLayoutParams(rootLayoutParams);
        // rootLayout fills the width and wraps its height, so the card grows with the package
        // texts.
        addView(rootLayout);

        /**
         * 温馨提示
         */
        tvtip = new TextView(getContext());
        // Tip text: it says one pig can be split into two halves sent as two parcels to different
        // addresses.
        tvtip.setText("温馨提示：一头猪可分为半头拆成两个包裹发送至不同地址。");
        tvtip.setTextSize(resolution.px2sp2px(35));
        tvtip.setTextColor(Color.rgb(163, 163, 163));
        tvtip.setBackgroundColor(Color.rgb(247, 247, 247));
        tvtip.setGravity(Gravity.CENTER);
        tvtip.setId(TIP);
        // Full width and a fixed 80-unit height, placed 10 units below the card top.
        LinearLayout.LayoutParams tvtipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                resolution.px2dp2pxHeight(80));
        tvtipParams.topMargin = resolution.px2dp2pxHeight(10);
        tvtip.setLayoutParams(tvtipParams);
        rootLayout.addView(tvtip);


        /**
         * 地址黄色线
         */
        RelativeLayout yellowLayout = new RelativeLayout(getContext());
        // Short yellow strip, 200 by 10 units, inset 50 units from the left above the content box.
        yellowLayout.setBackgroundResource(R.drawable.top_yellow_line);

        yellowLayout.setId(YELLOWLINE);
        LinearLayout.LayoutParams yellowLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxHeight(200),
                resolution.px2dp2pxHeight(10));
        yellowLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
        yellowLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
        yellowLayout.setLayoutParams(yellowLayoutParams);
        rootLayout.addView(yellowLayout);

        // Vertical box with a yellow background and 30-unit side insets. Its children stack in the
        // order they are added below.
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.address_info_bg_yellow);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
        contentLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);

        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);


        /**
         * 顶部交易状态
         */
        RelativeLayout orderStateLayout = new RelativeLayout(getContext());
        // Header row, 138 units high, holding the order number and status.
        orderStateLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        LinearLayout.LayoutParams orderStateLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                resolution.px2dp2pxHeight(138));
        orderStateLayout.setLayoutParams(orderStateLayoutParams);
        contentLayout.addView(orderStateLayout);

        // The order number is centred vertically and kept 30 units from the left edge.
        orderNoTv = new TextView(getContext());
        orderNoTv.setTextSize(resolution.px2sp2px(40));
        orderNoTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams orderNoTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orderNoTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        orderNoTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        orderNoTv.setLayoutParams(orderNoTvParams);
        orderStateLayout.addView(orderNoTv);

        // The status is centred vertically and aligned to the right with a 40-unit margin.
        orderStateTv = new TextView(getContext());
        orderStateTv.setTextColor(Color.RED);
        orderStateTv.setTextSize(resolution.px2sp2px(45));
        RelativeLayout.LayoutParams orderStateTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orderStateTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        orderStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orderStateTvParams.rightMargin = resolution.px2dp2pxWidth(40);
        orderStateTv.setLayoutParams(orderStateTvParams);
        orderStateLayout.addView(orderStateTv);


        /**
         * 正文内容
         */
        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        contentLayout.addView(bodyLayout);

        // Package one text, with 30-unit margins on top, left and bottom.
        middleTv = new TextView(getContext());
        middleTv.setId(TITLETV);
        middleTv.setTextSize(resolution.px2sp2px(37));
        middleTv.setTextColor(Color.rgb(120, 120, 120));
        RelativeLayout.LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTitleParams.bottomMargin = resolution.px2dp2pxWidth(30);
        middleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(middleTv);


        /**
         * 底部按钮操作嵌套布局
         */
        btomRelaLayout = new RelativeLayout(getContext());
        // Fixed 138-unit-high wrapper for package one's buttons. createStatusButton may hide it.
        btomRelaLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams btomRelaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                resolution.px2dp2pxHeight(138));
        btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
        contentLayout.addView(btomRelaLayout);

        /**
         * 底部按钮的主体布局
         */
        btomLineLayout = new LinearLayout(getContext());
        // It wraps its width and is pinned to the right, so buttons stack from the right edge with
        // each one's 20-unit right margin.
        btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams btomLineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        btomLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btomLineLayout.setLayoutParams(btomLineLayoutParams);
        btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);

        btomRelaLayout.addView(btomLineLayout);

        // These replace the TextViews the constructor made for the same two fields. Any button
        // later built from dnowPayTitle or dbianjixinxi uses these instances.
        dnowPayTitle = new TextView(getContext());
        dbianjixinxi = new TextView(getContext());
        dbianjixinxiSecond = new TextView(getContext());
        /**
         * 正文内容
         */
        bodyLayoutSecond = new RelativeLayout(getContext());
        // Package two body. It is always added here, and parseDetailOrderInfoEntityItem then shows
        // it or sets it to GONE.
        bodyLayoutSecond.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams bodyLayoutSecondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyLayoutSecond.setLayoutParams(bodyLayoutSecondParams);
        contentLayout.addView(bodyLayoutSecond);
        middleTvSencond = new TextView(getContext());
        middleTvSencond.setId(TITLETVSECOND);
        middleTvSencond.setTextSize(resolution.px2sp2px(37));
        middleTvSencond.setTextColor(Color.rgb(120, 120, 120));
        RelativeLayout.LayoutParams middleTvSencondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleTvSencondParams.topMargin = resolution.px2dp2pxHeight(30);
        middleTvSencondParams.leftMargin = resolution.px2dp2pxWidth(30);
        middleTvSencondParams.bottomMargin = resolution.px2dp2pxWidth(30);
        middleTvSencond.setLayoutParams(middleTvSencondParams);
        bodyLayoutSecond.addView(middleTvSencond);


        /**
         * 底部按钮操作嵌套布局
         */
        btomRelaLayoutSencode = new RelativeLayout(getContext());
        // Wrapper for package two's buttons, 138 units high like the first one. Its visibility
        // follows the second address, not the status.
        btomRelaLayoutSencode.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams btomRelaLayoutSencodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                resolution.px2dp2pxHeight(138));
        btomRelaLayoutSencode.setLayoutParams(btomRelaLayoutSencodeParams);
        contentLayout.addView(btomRelaLayoutSencode);

        /**
         * 底部按钮的主体布局
         */
        btomLineLayoutSecond = new LinearLayout(getContext());
        btomLineLayoutSecond.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams btomLineLayoutSecondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        btomLineLayoutSecondParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btomLineLayoutSecondParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btomLineLayoutSecond.setLayoutParams(btomLineLayoutSecondParams);
        btomLineLayoutSecond.setGravity(Gravity.CENTER_VERTICAL);
        btomRelaLayoutSencode.addView(btomLineLayoutSecond);

        // Runs after every view above exists, because it writes into them.
        parseDetailOrderInfoEntityItem();
    }

    /**
     * Fills the card from the order. Package one uses getAddrInfo() and package two uses
     * getAddrInfo1(). Whether addrInfo1 is present decides the quantity text, whether package two
     * is shown, and whether splitting is offered. The button rows are built last.
     */
    private void parseDetailOrderInfoEntityItem() {
        // Raw second-address string. It is null, or the text "null", when the order was not split.
        String mAddrInfo1 = orderInfoEntityItem.getAddrInfo1();

        setYushoudingdanOrderid(orderInfoEntityItem.getOrderId());
        setYushoudingdanorderStateTv(orderInfoEntityItem.getStatusMsg());
        // getShipedTime() must be a decimal long string. Otherwise Long.parseLong throws
        // NumberFormatException and the constructor fails.
        String time = StringUtils.getDateTimeNoDetail(Long.parseLong(orderInfoEntityItem.getShipedTime()));
        String nums = orderInfoEntityItem.getTotalNums() + "";
        // Parses the serialized address into consignee and address parts. The display address is
        // province, city, area and street joined with no separator.
        AddrInfoParse addInfoEntity = new AddrInfoParse(orderInfoEntityItem.getAddrInfo());
        addInfoEntity.parse();
        String name = addInfoEntity.getConsignee();
        String address = addInfoEntity.getProvinceName() + addInfoEntity.getCityName() +
                addInfoEntity.getAreaName() + addInfoEntity.getAddr();
        // This raw text is overwritten by setYushoudingdanorderMiddle below; the same happens to
        // middleTvSencond.
        middleTv.setText(orderInfoEntityItem.getAddrInfo1());
        AddrInfoParse addInfoEntity1 = new AddrInfoParse(orderInfoEntityItem.getAddrInfo1());
        addInfoEntity1.parse();
        String name1 = addInfoEntity1.getConsignee();
        String address1 = addInfoEntity1.getProvinceName() + addInfoEntity1.getCityName() +
                addInfoEntity1.getAreaName() + addInfoEntity1.getAddr();
        middleTvSencond.setText(orderInfoEntityItem.getAddrInfo1());
        // isHalf picks the quantity text for package one. With a second address each package is
        // half a pig; without one, package one is the whole pig.
        boolean isHalf = true;

        if (mAddrInfo1 == null || mAddrInfo1.equals('"') || mAddrInfo1.equals("null")) {
            isHalf = false;
        }
        // Package one uses the first address's consignee and address, with the same formatted ship
        // date as package two.
        setYushoudingdanorderMiddle(nums, name, time, address, middleTv, isHalf);

        // Package two is always labelled as half a pig, since it is only shown when the order was
        // split.
        setYushoudingdanorderMiddle(nums, name1, time, address1, middleTvSencond, true);

        // 有第二个地址时显示第二个包裹，否则允许拆包
        if (mAddrInfo1 != null && !mAddrInfo1.equals('"') && !mAddrInfo1.equals("null")) {
            // A split order shows both packages, and splitting again is not offered.
            bodyLayoutSecond.setVisibility(VISIBLE);
            btomRelaLayoutSencode.setVisibility(VISIBLE);
            isKeyiChaibao = false;
        } else {
            bodyLayoutSecond.setVisibility(GONE);
            btomRelaLayoutSencode.setVisibility(GONE);
            isKeyiChaibao = true;
        }

        // Must follow the isKeyiChaibao assignment above, because the WEIFAHUO branch reads that
        // flag.
        createStatusButton(orderInfoEntityItem.getStatus());


    }

    /**
     * 根据状态创建底部按钮
     */
    public void createStatusButton(int type) {
        // Logs the status code under the tag "OrderListItem".
        Log.v("OrderListItem", "type = " + type);
        // Only the first row is cleared here. The second row is filled only from this call, which
        // runs once from the constructor.
        btomLineLayout.removeAllViews();
        // Chooses the buttons by status. The branches change only the first wrapper's visibility;
        // the second wrapper keeps what the address check set.
        switch (type) {
            case SHUODING:
                btomRelaLayout.setVisibility(View.GONE);
                break;
            case DINGDANGUANBI:
                btomRelaLayout.setVisibility(View.GONE);
                break;

            // Completed: each row gets a track-shipment button for its own package.
            case JIAOYICHENGGONG:
                btomRelaLayout.setVisibility(View.VISIBLE);
                initjiaoyichenggongBtn();
                initjiaoyichenggongBtn1();
                break;

            case DAIKUKUAN:
                btomRelaLayout.setVisibility(View.GONE);
                break;

            // Awaiting shipment: each row gets an edit button. Row one also gets the split button
            // when there is no second address.
            case WEIFAHUO:
                btomRelaLayout.setVisibility(View.VISIBLE);
                initweifukuanBtn();
                initweifukuanBtn1();
                break;

            // Shipped: each row gets track and confirm-receipt buttons.
            case YIFAHUO:
                btomRelaLayout.setVisibility(View.VISIBLE);
                inityifahuoBtn();
                inityifahuoBtn1();
                break;

            // Unknown codes leave both rows empty and the first wrapper's visibility unchanged.
            default:
                break;
        }
    }

    /**
     * Puts an edit button (BIANJI, grey) and a red pay-now button (PAYNOW) on the first row.
     */
    public void initdaifukuanBtn() {
        createBtn(dbianjixinxi, false, BIANJI, R.string.bianjixinxi, btomLineLayout);
        createBtn(dnowPayTitle, true, PAYNOW, R.string.now_zhifu_title, btomLineLayout);

    }

    /**
     * Puts a grey delete button and a red buy-again button on the first row.
     */
    public void initDingdanguanbiBtn() {
        createBtn(dshanchudingdan, false, SHANCHUDINGDAN, R.string.shacnhudingdan, btomLineLayout);
        createBtn(dzaicigoumai, true, ZAICIGOUMAI, R.string.zaicigoumai, btomLineLayout);
    }

    /**
     * Track (CHANKANWULU) looks up the first package's express number; confirm receipt is red.
     */
    public void inityifahuoBtn() {
        createBtn(ychakanwuliu, false, CHANKANWULU, R.string.chakanwuliu, btomLineLayout);
        createBtn(yquerenshouhuo, true, QUURENSHOUHUO, R.string.querenshouhuo_blank, btomLineLayout);

    }

    /**
     * The edit button is red here. The split button (CAIBAO) is added only when isKeyiChaibao is
     * true.
     */
    public void initweifukuanBtn() {
        createBtn(wbianjixinxi, true, BIANJI, R.string.bianjixinxi, btomLineLayout);
        if (isKeyiChaibao) {
            createBtn(wcaibaoxinxi, true, CAIBAO, R.string.chaibao, btomLineLayout);
        }
    }


    /**
     * A single grey track button that looks up package one's express number.
     */
    public void initjiaoyichenggongBtn() {
        createBtn(jchakanwuliu, false, CHANKANWULU, R.string.chakanwuliu, btomLineLayout);
    }


    /**
     * Second-row copy of the pay pair. It uses the views ending in 1 because the first-row views
     * already have a parent.
     */
    public void initdaifukuanBtn1() {
        createBtn(dbianjixinxi1, false, BIANJI, R.string.bianjixinxi, btomLineLayoutSecond);
        createBtn(dnowPayTitle1, true, PAYNOW, R.string.now_zhifu_title, btomLineLayoutSecond);

    }


    /**
     * Second-row delete and buy-again buttons, with the same action codes as the first row.
     */
    public void initDingdanguanbiBtn1() {
        createBtn(dshanchudingdan1, false, SHANCHUDINGDAN, R.string.shacnhudingdan, btomLineLayoutSecond);
        createBtn(dzaicigoumai1, true, ZAICIGOUMAI, R.string.zaicigoumai, btomLineLayoutSecond);
    }

    /**
     * Track uses CHANKANWULU1, so onClick looks up the second package's express number. Confirm
     * receipt shares QUURENSHOUHUO with row one.
     */
    public void inityifahuoBtn1() {
        createBtn(ychakanwuliu1, false, CHANKANWULU1, R.string.chakanwuliu, btomLineLayoutSecond);
        createBtn(yquerenshouhuo1, true, QUURENSHOUHUO, R.string.querenshouhuo_blank, btomLineLayoutSecond);

    }

    /**
     * Uses BIANJI2, so onClick opens the edit screen with its extra true flag for the second
     * package.
     */
    public void initweifukuanBtn1() {
        createBtn(wbianjixinxi1, true, BIANJI2, R.string.bianjixinxi, btomLineLayoutSecond);
    }


    /**
     * Second-package track button, with action code CHANKANWULU1.
     */
    public void initjiaoyichenggongBtn1() {
        createBtn(jchakanwuliu1, false, CHANKANWULU1, R.string.chakanwuliu, btomLineLayoutSecond);
    }

    @Override
    public void onClick(View v) {
        // Each button's view id is the action code createBtn gave it. The ids also tell the two
        // packages apart: BIANJI versus BIANJI2, and CHANKANWULU versus CHANKANWULU1.
        switch (v.getId()) {
            case PAYNOW:

                // The shipped time is passed on raw when it is "0". Otherwise it is formatted as a
                // date first; a non-numeric value would throw in parseLong.
                String time = orderInfoEntityItem.getShipedTime();
                if (!time.equals("0")) {
                    time = StringUtils.getDateTimeNoDetail(Long.parseLong(time));
                }
                IntentUtils.jumpNowPayActivity(mConText, -1, 2, null, "", orderInfoEntityItem,
                        orderInfoEntityItem.getOrderType() + "", "0", "不开发票", time, null);
                break;
            case BIANJI:/*变更*/
                // Opens the edit screen for package one. BIANJI2 below adds true to select package
                // two.
                IntentUtils.jumpFaHuoriqiActivity(mConText, 1, orderInfoEntityItem);
                break;

            case BIANJI2:/*变更*/
                IntentUtils.jumpFaHuoriqiActivity(mConText, 1, orderInfoEntityItem, true);
                break;

            case SHANCHUDINGDAN:/*删除订单*/

                // Asks for confirmation. Only confirm() sends operation -1; cancel just closes the
                // dialog.
                DialogUtils.showAlertDialog(mConText, "提示", "确定删除？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {

                    @Override
                    public void viewClick() {
                    }

                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        getorderOprationOrder(-1, orderInfoEntityItem.getOrderId());
                        // The host is asked to refresh right after the request is queued, before
                        // the server replies.
                        mOrderItemcallback.refreshDatas(orderInfoEntityItem);
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }
                });
                break;

            case ZAICIGOUMAI:/*再次购买*/
                // Sends operation 2 and opens the cart at once, without waiting for
                // oprationOrderCallback.
                getorderOprationOrder(2, orderInfoEntityItem.getOrderId());
                IntentUtils.jumpShoopingCartActivity(mConText);
                break;

            case CHANKANWULU:/*查看物流*/
                // getFirstExpressNo(true) selects package one's express number. A null number
                // shows the logistics-error toast and sends no request.
                if (orderInfoEntityItem.getFirstExpressNo(true) != null) {
                    getExpressInfo(orderInfoEntityItem.getFirstExpressNo(true));
                } else {
                    ToastUtil.showShortToast(mConText, "物流信息异常");
                }
                break;
            case CHANKANWULU1:/*查看物流*/
                // Same check for package two, with getFirstExpressNo(false).
                if (orderInfoEntityItem.getFirstExpressNo(false) != null) {
                    getExpressInfo(orderInfoEntityItem.getFirstExpressNo(false));
                } else {
                    ToastUtil.showShortToast(mConText, "物流信息异常");
                }
                break;
            case QUURENSHOUHUO:/*确定收货*/

                DialogUtils.showAlertDialog(getContext(), "提示", "确定收货？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {

                    @Override
                    public void viewClick() {
                    }

                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        // Sends operation 1, then updates the card locally without waiting for the
                        // reply: the track buttons are shown, the confirm buttons are hidden, and
                        // the status text becomes completed.
                        getorderOprationOrder(1, orderInfoEntityItem.getOrderId());
                        if (ychakanwuliu != null) {
                            ychakanwuliu.setVisibility(View.VISIBLE);
                        }
                        if (yquerenshouhuo != null) {
                            yquerenshouhuo.setVisibility(View.GONE);
                        }
                        if (ychakanwuliu1 != null) {
                            ychakanwuliu1.setVisibility(View.VISIBLE);
                        }
                        if (yquerenshouhuo1 != null) {
                            yquerenshouhuo1.setVisibility(View.GONE);
                        }
                        orderStateTv.setText("已完成");
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();
                    }
                });
                break;

            case QUXIAODINGDAN:/*取消订单*/
                DialogUtils.showAlertDialog(getContext(), "提示", "确定取消？", 2, null, -1, null, new AlertDialogWidget.ActionCallback() {

                    @Override
                    public void viewClick() {

                    }

                    @Override
                    public void confirm() {
                        DialogUtils.dismissDialog();
                        // Sends operation -2, then asks the host to refresh right after the
                        // request is queued.
                        getorderOprationOrder(-2, orderInfoEntityItem.getOrderId());
                        mOrderItemcallback.refreshDatas(orderInfoEntityItem);
                    }

                    @Override
                    public void cancle() {
                        DialogUtils.dismissDialog();

                    }
                });


                break;
            case CAIBAO:/*拆包使用*/
                // Opens the split-use screen for this order and then finishes the host activity,
                // so this list is closed.
                IntentUtils.jumpYushouCaifenUseActivity(mConText, orderInfoEntityItem);
                ((BaseActivity) mConText).finish();
                break;
        }
    }

    /**
     * POSTs memberId, token and expressNo to the express endpoint. The reply goes to
     * wuliuInfoCallback.
     */
    private void getExpressInfo(String expressNo) {

        Map<String, String> bodyMap = new HashMap<String, String>();
        // Needs a logged-in user, because getUser_2() is dereferenced for both the id and the
        // token.
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        bodyMap.put("expressNo", expressNo);
        ((BaseActivity) mConText).requestPostUrl("https://www.shop.example/api/express", bodyMap, null, wuliuInfoCallback);
    }

    /**
     * Shared reply handler for every order operation. It closes the progress dialog and shows the
     * server's message whether isSuccess() is true or false.
     */
    private VolleyController.VolleyCallback oprationOrderCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String url) {

            ProgressDialogUtil.dismiss();

            try {
                OprationOrderParser parser = new OprationOrderParser();
                ApiResult apiResult = parser.executeToObject(url);

                // Both branches show the same message, so a failed operation is not told apart on
                // screen.
                boolean flag = apiResult.isSuccess();
                if (flag) {
                    ToastUtil.testShow(mConText, apiResult.getMessage());
                } else {
                    ToastUtil.testShow(mConText, apiResult.getMessage());
                }

            } catch (ServiceException e) {
                ((BaseActivity) mConText).showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ((BaseActivity) mConText).showErrorTitle(((BaseActivity) mConText).getVolleyErrorTitle(error));
        }
    };

    /**
     * POSTs an order operation. The codes this class sends are -1 for delete, 1 for confirm
     * receipt, 2 for buy again and -2 for cancel.
     */
    private void getorderOprationOrder(int opration, String orderId) {

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        // The operation code is sent as its decimal string; for example -1 becomes "-1".
        bodyMap.put("opration", opration + "");
        bodyMap.put("orderId", orderId);
        ((BaseActivity) mConText).requestPostUrl("https://www.shop.example/api/order/oprationOrder", bodyMap, null, oprationOrderCallback);
    }

    /**
     * 初始化底部按钮点击函数
     *
     * @param tv       按钮
     * @param isRed    色彩红色true,白色为false
     * @param tvid     id
     * @param stringTV 显示 字符串
     */
    public void createBtn(TextView tv, boolean isRed, int tvid, int stringTV, LinearLayout linearLayout) {
        // The id must be one of the action codes onClick handles, otherwise a click does nothing.
        tv.setId(tvid);
        // stringTV is a string resource id, so setText looks up the text rather than showing the
        // number.
        tv.setText(stringTV);
        tv.setTextSize(resolution.px2sp2px(45));
        tv.setGravity(Gravity.CENTER);
        // Red buttons get text colour #c63437 and the filled background; grey buttons get the
        // normal background.
        if (isRed) {
            tv.setTextColor(Color.parseColor("#c63437"));
            tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
        } else {
            tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
            tv.setTextColor(Color.rgb(120, 120, 120));
        }

        // Each button is 280 by 90 units with a 20-unit right margin.
        LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280),
                resolution.px2dp2pxHeight(90));
        dnowPayTitleParams.rightMargin = resolution.px2dp2pxWidth(20);
        tv.setLayoutParams(dnowPayTitleParams);
        // Adding a view that already has a parent throws IllegalStateException, so each TextView
        // field may be passed here only once.
        linearLayout.addView(tv);
        // The card itself handles every button click through onClick.
        tv.setOnClickListener(this);

    }


    /**
     * 设置订单id
     *
     * @param orderid 订单id
     */
    public void setYushoudingdanOrderid(String orderid) {
        // Shows the sub-order label followed by the id, for example id 123 becomes "子订单：123".
        orderNoTv.setText("子订单：" + orderid);
    }

    /**
     * 设置上部交易状态 比如 代付款等
     */
    public void setYushoudingdanorderStateTv(String tateTv) {
        // Sets the header status text. Confirming receipt later overwrites it locally.
        orderStateTv.setText(tateTv);
    }

    /**
     * 设置中间说明条
     *
     * @param shangpinshuliang 商品总数量
     * @param shouhuoren       收货人
     * @param fahuoriqi        发货日期
     * @param fahuodizhi       发货地址
     */
    public void setYushoudingdanorderMiddle(String shangpinshuliang, String shouhuoren,
                                            String fahuoriqi, String fahuodizhi, TextView tv,
                                            boolean isHalf) {
        // The quantity line comes from isHalf alone: true gives "0.5头猪" and false gives "1头猪". The
        // other lines are separated by blank lines.
        StringBuffer sb = new StringBuffer();
        String str = "0.5头猪";
        if (!isHalf) {
            str = "1头猪";
        }
        sb.append("商品数量：" + str)
                .append("\n\n收货人：" + shouhuoren)
                .append("\n\n发货日期：" + fahuoriqi)
                .append("\n\n发货地址：" + fahuodizhi);

        tv.setText(sb.toString());
    }


}
