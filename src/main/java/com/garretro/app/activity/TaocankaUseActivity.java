/*
 * Builds a screen for redeeming a package card: it shows a delivery address, lets the user pick
 * one of four delivery options, and posts an order that uses the card. The whole view tree is
 * built in code. After it is built, the member's default address is fetched and shown, and tapping
 * the address opens an address chooser whose result comes back through onActivityResult. Both
 * address paths go through parseAddressInfo, which also records the address id. The save button
 * then sends that id, the option held in currentType (plus one) and the card id from the launching
 * Intent to the order endpoint.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：套餐卡使用页面
 */
public class TaocankaUseActivity extends BaseActivity implements
        View.OnClickListener {

    // 控件的Id
    private static final int BAOCUN = 3001;
    /**
     * Each row id (3002 to 3005) is matched in onClick to select options 0 to 3. BAOCUN (3001) is
     * given to both the bottom bar and the save text inside it, but only the text has a click
     * listener.
     */
    private static final int FIRST = 3002;
    private static final int SECOND = 3003;
    private static final int THREE = 3004;
    private static final int FOUR = 3005;
    /**
     * Used as the anchor of the RelativeLayout.BELOW rule, so the content column starts under the
     * header.
     */
    private static final int HEADERWIDGET = 300;
    private static final String TAG = TaocankaUseActivity.class.getSimpleName();

    // 使用的控件
    private TextView addressTv;
    private RelativeLayout rootLayout;
    /**
     * Views are stacked vertically in the order they are added: address block, date notice, hidden
     * tip, then the four option rows.
     */
    private LinearLayout contentLayout;

    /**
     * Set in onCreate right after setContentView; the order callback uses it for toasts and
     * navigation.
     */
    Context mContext;

    /**
     * Assigned at the start of initView. getDefaultAddress and getorderEnableCard read the
     * logged-in user from it, so it must be set before either request runs.
     */
    private STZApplication app;
    String shiptime;
    // 送货最上部
    RelativeLayout shouHuoStateLayout;

    RelativeLayout firstFridayRelative, secondFridayRelative,
            threeFridayRelative, fourFridayRelative;
    /**
     * Only one of these icons shows the checked drawable at a time. showView swaps the drawables
     * whenever currentType changes.
     */
    ImageView firstFridayImageView, secondFridayImageView,
            threeFridayImageView, fourFridayImageView;
    /**
     * Written only by parseAddressInfo, so it holds the id of whichever address was last
     * displayed. It stays null until one is displayed.
     */
    String addid;
    // 收货地址结构体
    AddressDetailEntity addressDetailEntityitem;

    private AddressDetailEntity defaultAddress;

    /**
     * Read from the "cartId" Intent extra in getIntentDatas. It stays null if the extra is absent.
     */
    String cardid;
    /**
     * Handles the default-address reply. It dismisses the progress dialog first on every path, so
     * the dialog never stays open after a response or an error.
     */
    private VolleyController.VolleyCallback defaultAddrCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                AddressDefaultParser parser = new AddressDefaultParser();
                ApiResult apiResult = parser.executeToObject(result);
                // A null or empty list means no default address exists, so the user is sent to the
                // address list instead of staying on a screen with no address.
                if (apiResult.getDataList() == null || apiResult.getDataList().size() == 0) {
                    ToastUtil.testShow(TaocankaUseActivity.this, "请先设置默认地址");
                    IntentUtils.jumpAddressListActivity(TaocankaUseActivity.this);
                } else {
                    // Only the first entry of the parsed list is used as the default. Displaying
                    // it through parseAddressInfo also sets addid.
                    defaultAddress = (AddressDetailEntity) StringUtils.parserResultList(apiResult,
                            new AddressDetailEntity()).get(0);
                    addressTv.setText(parseAddressInfo(defaultAddress));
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
     * Handles the card-order reply. On success the server message is shown and the user is moved
     * to the package and pre-sale screen with argument 1. On failure only the message is shown and
     * the screen stays open so the user can retry.
     */
    private VolleyController.VolleyCallback oprationOrderCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String result) {
            ProgressDialogUtil.dismiss();
            try {
                ModifyPassParser parser = new ModifyPassParser();
                ApiResult apiResult = parser.executeToObject(result);
                if (apiResult.isSuccess()) {
                    ToastUtil.testShow(mContext, apiResult.getMessage());
                    IntentUtils.jumpTaocanandYushouActivity(mContext, 1);
                } else {
                    ToastUtil.testShow(mContext, apiResult.getMessage());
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
     * Back closes the activity. The menu action does nothing.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {
            finish();
        }

        @Override
        public void menuAction() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is a RelativeLayout so the header can be pinned to the top, the content placed
        // below it, and the save bar aligned to the bottom.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        setContentView(rootLayout);
        mContext = this;
        // initView must run before initDatas: it assigns app and addressTv, which the
        // default-address request and its callback dereference.
        initView();
        initDatas();

    }

    /**
     * Shows a progress dialog before the request. getDefaultAddress shows one again, and the
     * callback dismisses it.
     */
    private void initDatas() {
        ProgressDialogUtil
                .showProgress(this, getString(R.string.loading_data_title));
        getDefaultAddress();
    }

    // 获取Intent中数据
    private void getIntentDatas() {
        // Called at the end of initView, so cardid is ready before the save button can be tapped.
        cardid = getIntent().getStringExtra("cartId");
    }

    /**
     * Builds a two-line label and records the address id as a side effect. For example, consignee
     * A, mobile 1, province P, city C, district Q and street S give "收货人：A 1" on the first line
     * and "收货地址：P-C-Q-S" on the second. String concatenation turns the id into text.
     */
    public String parseAddressInfo(AddressDetailEntity addINfo) {
        addid = "" + addINfo.getAddrId();
        StringBuffer sbRen = new StringBuffer();
        StringBuffer sbshouhuo = new StringBuffer();
        sbRen.append("收货人：")
                .append(addINfo.getConsignee())
                .append(" ")
                .append(addINfo.getMobile()).append("\n").append("收货地址：")
                .append(addINfo.getProvinceName()).append("-")
                .append(addINfo.getCityName()).append("-")
                .append(addINfo.getQuName()).append("-");
        sbshouhuo.append(addINfo.getAddr());
        return sbRen.append(sbshouhuo).toString();
    }

    // 初始化界面
    private void initView() {
        // Must come first in initView because the address click listener and the later requests
        // read the user from app.
        app = (STZApplication) getApplication();
        HeaderWidget mHeaderWidget = new HeaderWidget(this, 131,
                headerCallback);
        mHeaderWidget.setId(HEADERWIDGET);
        rootLayout.addView(mHeaderWidget);

        LinearLayout contentLayoutAll = new LinearLayout(this);
        contentLayoutAll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLayoutAlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Without this rule the content column would start at the top and be covered by the
        // header.
        contentLayoutAlParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        contentLayoutAll.setLayoutParams(contentLayoutAlParams);
        rootLayout.addView(contentLayoutAll);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayoutAll.addView(contentLayout);
        // 收货地址部分
        shouHuoStateLayout = new RelativeLayout(this);
        shouHuoStateLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams shouHuoStateLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(210));
        shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
        // The address block has a fixed scaled height of 210 units. It holds a left icon, the
        // address text and a right arrow.
        contentLayout.addView(shouHuoStateLayout);

        ImageView addImage = new ImageView(this);
        addImage.setBackgroundResource(R.drawable.dingdan_add);
        RelativeLayout.LayoutParams addImageParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(40), resolution.px2dp2pxWidth(55));
        addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addImageParams.leftMargin = resolution.px2dp2pxWidth(50);
        addImage.setLayoutParams(addImageParams);
        shouHuoStateLayout.addView(addImage);

        addressTv = new TextView(this);
        addressTv.setTextSize(resolution.px2sp2px(40));
        addressTv.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams addressTvParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(600),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addressTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addressTvParams.leftMargin = resolution.px2dp2pxWidth(120);
        // This text is shown only until the default address loads or a chosen address returns.
        addressTv.setText("阿结束多哈手动快回家\nasdasdasdasd");
        // Tapping the address opens the chooser, but a user who is not logged in is sent to login
        // first. A LoginCarrier naming the address-choose activity is passed along.
        addressTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (app.getUser_2() == null) {
                    IntentUtils
                            .jumpLoginActivity(
                                    TaocankaUseActivity.this,
                                    new LoginCarrier(
                                            "com.garretro.app.activity.AddressListChooseActivity",
                                            null));
                } else {
                    IntentUtils.jumpAddressListChooseActivity(TaocankaUseActivity.this);
                }
            }
        });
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
        // 送货日期说明
        RelativeLayout lineLayoutSonghuo = new RelativeLayout(this);
        // Passes a fresh layout, which createDateChoose fills and appends to contentLayout right
        // after the address block.
        createDateChoose(lineLayoutSonghuo);

        TextView tipmeeageTv = new TextView(this);
        tipmeeageTv.setTextSize(resolution.px2sp2px(45));
        tipmeeageTv.setTextColor(Color.rgb(161, 162, 163));
        LinearLayout.LayoutParams tipmeeageTvTvParams = new LinearLayout.LayoutParams(
                resolution.px2dp2pxWidth(600),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipmeeageTvTvParams.leftMargin = resolution.px2dp2pxWidth(50);
        tipmeeageTvTvParams.topMargin = resolution.px2dp2pxWidth(50);
        tipmeeageTv.setText(R.string.bz_taocankausetip);
        tipmeeageTv.setPadding(resolution.px2dp2pxWidth(50),
                resolution.px2dp2pxHeight(50), 0, 0);
        // The tip is added to the column but hidden, so it takes no space.
        tipmeeageTv.setVisibility(View.GONE);
        contentLayout.addView(tipmeeageTv);

        // Rows and icons are created here and kept in fields, because showView needs the icons and
        // onClick needs the row ids. Each row is registered and appended to the column in the
        // order first, second, third, fourth.
        firstFridayRelative = new RelativeLayout(this);
        secondFridayRelative = new RelativeLayout(this);
        threeFridayRelative = new RelativeLayout(this);
        fourFridayRelative = new RelativeLayout(this);

        firstFridayImageView = new ImageView(this);
        secondFridayImageView = new ImageView(this);
        threeFridayImageView = new ImageView(this);
        fourFridayImageView = new ImageView(this);
        // 创建送货时间选择
        createCheckItem(firstFridayRelative, firstFridayImageView, FIRST,
                R.string.first_friday_title);
        createCheckItem(secondFridayRelative, secondFridayImageView, SECOND,
                R.string.second_friday_title);
        createCheckItem(threeFridayRelative, threeFridayImageView, THREE,
                R.string.three_friday_title);
        createCheckItem(fourFridayRelative, fourFridayImageView, FOUR,
                R.string.four_friday_title);
        // The first option is preselected, so currentType is 0 and a save without any tap sends
        // weekSeq "1".
        showView(0);

        // 底部提交部分
        RelativeLayout bottomLayout = new RelativeLayout(this);
        bottomLayout.setId(BAOCUN);
        bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(200));
        // The bar is pinned to the bottom of the root and is drawn over the lower part of the
        // full-height content column.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        // 保存按钮
        TextView addAddressTitle = new TextView(this);
        // onClick dispatches on this id, so the save action fires only from this text view.
        addAddressTitle.setId(BAOCUN);
        addAddressTitle.setTextSize(resolution.px2sp2px(50));
        addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addAddressTitle.setTextColor(Color.WHITE);
        addAddressTitle.setText(R.string.baocun_title);
        addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        addAddressTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams addAddressTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(150));
        addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
        addAddressTitle.setLayoutParams(addAddressTitleParams);
        bottomLayout.addView(addAddressTitle);
        // The activity itself is the listener, so saving goes through onClick's BAOCUN case.
        addAddressTitle.setOnClickListener(this);

        getIntentDatas();
    }

    /**
     * Builds one option row: a white row with the given id and click listener, an unchecked icon
     * at the left, and a title offset far enough right to clear the icon. The row is appended to
     * contentLayout, so the call order sets the on-screen order.
     */
    private void createCheckItem(RelativeLayout relativeLayoutView,
                                 ImageView img, int clickId, int stringid) {
        relativeLayoutView.setId(clickId);
        relativeLayoutView.setBackgroundResource(R.drawable.address_info_bg_white);

        LinearLayout.LayoutParams relativeLayoutViewParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(150));
        relativeLayoutViewParams.leftMargin = resolution.px2dp2pxWidth(20);
        relativeLayoutView.setLayoutParams(relativeLayoutViewParams);
        // Row clicks reach onClick, which maps the row id to an option index.
        relativeLayoutView.setOnClickListener(this);
        contentLayout.addView(relativeLayoutView);

        // Every row starts unchecked. showView(0), called after all four rows exist, sets the
        // initial checked state.
        img.setBackgroundResource(R.drawable.fapiao_unchecked);
        RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.leftMargin = resolution.px2dp2pxWidth(30);
        img.setLayoutParams(appIconParams);
        relativeLayoutView.addView(img);

        TextView titleTv = new TextView(this);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(resolution.px2sp2px(50));
        titleTv.setText(stringid);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleTvParams.leftMargin = resolution.px2dp2pxWidth(120);
        titleTv.setLayoutParams(titleTvParams);
        relativeLayoutView.addView(titleTv);

    }

    /**
     * Only result code 5 is handled. Any other result code is dropped without reaching super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5) {
            // The chosen address arrives as a Serializable extra under "addritem".
            addressDetailEntityitem = (AddressDetailEntity) data
                    .getSerializableExtra("addritem");
            // Going through parseAddressInfo replaces addid, so the next save uses the newly
            // chosen address.
            addressTv.setText(parseAddressInfo(addressDetailEntityitem));
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Index of the selected option, 0 to 3. onClick sends it plus one as weekSeq.
     */
    int currentType = 0;

    // 送货日期说明
    public void createDateChoose(RelativeLayout relativeLay) {
        // A null argument is replaced with a new layout, so a notice row is always added.
        if (relativeLay == null) {
            relativeLay = new RelativeLayout(this);
        }
        relativeLay.setBackgroundColor(Color.WHITE);
        relativeLay.setGravity(Gravity.CENTER_VERTICAL);
        relativeLay.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams relativeLayParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resolution.px2dp2pxHeight(160));
        relativeLayParams.topMargin = resolution.px2dp2pxHeight(40);
        relativeLay.setLayoutParams(relativeLayParams);
        // Appending here places the notice directly under the address block, because it is called
        // before the tip and option rows are added.
        contentLayout.addView(relativeLay);

        TextView textViewleft = new TextView(this);
        textViewleft.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textViewleftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewleftParams.leftMargin = resolution.px2dp2pxWidth(50);
        textViewleftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewleftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewleftParams.leftMargin = resolution.px2dp2pxWidth(50);
        textViewleft.setLayoutParams(textViewleftParams);
        textViewleft.setTextColor(Color.BLACK);
        textViewleft.setTextSize(resolution.px2sp2px(50));
        textViewleft.setText(R.string.bz_songhuonoshangbannianeverymonth);
        relativeLay.addView(textViewleft);
    }

    // 接口方法
    // 使用套餐卡下单
    private void getorderEnableCard(String weekSeq, String addrId, String cardId) {
        // Builds the form body for the card order: member id and token from the logged-in user,
        // address id, source "2", option sequence and card id.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        // Concatenation makes the value a string, and a null id becomes the text "null".
        bodyMap.put("addrId", "" + addrId);
        bodyMap.put("source", "2");
        bodyMap.put("weekSeq", weekSeq);
        bodyMap.put("cardId", cardId);
        // The reply goes to oprationOrderCallback, which shows the message and navigates on
        // success.
        requestPostUrl("https://www.shop.example/api/order/enableCard", bodyMap, null,
                oprationOrderCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests the member's addresses using the logged-in user's id and token. The reply is
     * handled by defaultAddrCallback, which displays the first entry.
     */
    private void getDefaultAddress() {
        ProgressDialogUtil.showProgress(this,
                getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("memberId", app.getUser_2().getUserId());
        bodyMap.put("token", app.getUser_2().getToken());
        requestPostUrl("https://www.shop.example/api/membersAddrs/info", bodyMap, null,
                defaultAddrCallback);
    }

    @Override
    public void onClick(View v) {
        // The save id sends the order. Each row id selects its option, for example tapping the
        // third row calls showView(2).
        switch (v.getId()) {
            case BAOCUN:
                // weekSeq is one-based: with the second row selected, currentType is 1 and "2" is
                // sent, together with the last displayed address id and the Intent's card id.
                getorderEnableCard("" + (currentType + 1), addid, cardid);
                break;
            case FIRST:
                showView(0);
                break;
            case SECOND:
                showView(1);
                break;
            case THREE:
                showView(2);
                break;
            case FOUR:
                showView(3);
                break;

            default:
                break;
        }
    }

    /**
     * Sets currentType and gives the checked drawable to exactly one icon, unchecking the other
     * three. Values outside 0 to 3 match no branch and leave both the state and the icons
     * unchanged.
     */
    public void showView(int type) {
        if (type == 0) {
            currentType = 0;
            firstFridayImageView.setBackgroundResource(R.drawable.fapiao_checked);
            secondFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            threeFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            fourFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);

        } else if (type == 1) {
            currentType = 1;
            firstFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            secondFridayImageView.setBackgroundResource(R.drawable.fapiao_checked);
            threeFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            fourFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);

        } else if (type == 2) {
            currentType = 2;
            firstFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            secondFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            threeFridayImageView.setBackgroundResource(R.drawable.fapiao_checked);
            fourFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);

        } else if (type == 3) {
            currentType = 3;
            firstFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            secondFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            threeFridayImageView
                    .setBackgroundResource(R.drawable.fapiao_unchecked);
            fourFridayImageView.setBackgroundResource(R.drawable.fapiao_checked);

        }
    }

}
