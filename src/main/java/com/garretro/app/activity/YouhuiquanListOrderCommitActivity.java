/*
 * Lets the user pick a coupon, or choose none, while checking out, and returns the choice to the
 * calling screen. The intent supplies orderType and a goods list string. Each onResume posts these
 * with the member's id and token to the couponsList endpoint. A non-empty result fills the list
 * and hides the empty overlay; an empty one shows the overlay. Tapping a coupon row or the "no
 * coupon" footer calls setResult with resultCode and a "couponsitem" extra, then finishes. The
 * footer's choice is an otherwise blank entity whose cTime is the text "NOUSEYOUHUIQUAN".
 */
package com.garretro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.YouhuiquanListUserAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.YouHuiQuanInfoParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.YouhuiquanItemUseWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算页面优惠券
 *
 */

public class YouhuiquanListOrderCommitActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Gives access to the logged-in user, used by the header menu and by the request fields.
     */
    private STZApplication app;

    /**
     * The activity itself, set first in onCreate; the header menu uses it as the context for
     * navigation.
     */
    Context mConText;

    private static final int HEADERWIDGET = 200;
    private static final int SHOOPINGCARTTV= 201;
    /**
     * Id given to the footer check image, so its click reaches the NOUSEYOUHUIQUAN case in
     * onClick.
     */
    private static final int  NOUSEYOUHUIQUAN= 202;

    private YouhuiquanListUserAdapter adapter;
    private List<YouhuiquanDetailEntity> youhuiquanDetailEntityList;
    private PullToRefreshListView mPullRefreshListView;

    /**
     * Overlay below the header that covers the list. It stays GONE until a response comes back
     * with no coupons.
     */
    private RelativeLayout emptyLayout;


    /**
     * Id of the empty-state button, which onClick routes to the home screen.
     */
    private static final int EMPTYBUYBT= 401;

    /**
     * orderType and goodsList come from the intent in getIntentDatas and are sent again on every
     * resume.
     */
    private int orderType;
    private String goodsList;
    /**
     * Both a coupon pick and the no-coupon pick return this same code (1); the caller can only
     * tell them apart by the "couponsitem" extra.
     */
    int resultCode=1;

    /**
     * Adapter rows report the tapped coupon here; it is placed in the result intent under
     * "couponsitem" and the screen closes.
     */
    YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback mCallback = new YouhuiquanItemUseWidget.YouhuiquanInfoUserCallback() {
        @Override
        public void callyouhuiquan(YouhuiquanDetailEntity youhuiquanDetailEntity) {
            Intent intent = new Intent();
            intent.putExtra("couponsitem", youhuiquanDetailEntity);
            setResult(resultCode, intent);

            finish();

        }

    };
    private HeaderWidget.HeaderCallback mHeaderCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void backAction() {
            finish();
        }

        // A logged-out user is sent to login with a LoginCarrier that holds the coupon activity's
        // class name; a logged-in user goes straight to that activity.
        @Override
        public void menuAction() {
            if (app.getUser_2() == null) {
                IntentUtils.jumpLoginActivity(mConText,new LoginCarrier("com.garretro.app.activity.YouhuiquanFragmentActivity",null));
            } else {
                IntentUtils.jumpYouhuiquanFragmentActivity(mConText);
            }

        }
    };

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, because the header callback uses this context.
        mConText=this;
        app = (STZApplication) getApplication();
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);

        getIntentDatas();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list and the empty overlay follow the latest server
        // answer.
        getYouHuiquanInfo(orderType,goodsList);
    }

    /**
     * If the intent has an extras bundle, getInt gives 0 for a missing orderType and getString
     * gives null for a missing goodslist; otherwise both are read as Serializable extras.
     */
    private void getIntentDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
             orderType = bundle.getInt("orderType");
             goodsList = bundle.getString("goodslist");

        }else {
             orderType = (int) getIntent().getSerializableExtra("orderType");
             goodsList = (String)getIntent().getSerializableExtra("goodslist");
        }
    }

    private void initView() {
        // The header gets the id HEADERWIDGET so the list and the empty overlay can be placed
        // below it.
        HeaderWidget headerWidget = new HeaderWidget(this, 402, mHeaderCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        //可以使用的优惠券ListView
        mPullRefreshListView = new PullToRefreshListView(this);
        mPullRefreshListView.setBackgroundColor(Color.rgb(242,242,242));
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mListViewParams.addRule(RelativeLayout.ABOVE, SHOOPINGCARTTV);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);

        // The footer is added before setAdapter; older Android versions require this order for
        // addFooterView.
        createFooterView(mPullRefreshListView,NOUSEYOUHUIQUAN,R.string.youhuiquan_nouse_title);

        // Added after the list, so it is drawn on top of it when visible.
        emptyLayout = new RelativeLayout(this);
        emptyLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        emptyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        emptyLayout.setLayoutParams(emptyLayoutParams);
        rootLayout.addView(emptyLayout);

        LinearLayout emptyLine = new LinearLayout(this);
        emptyLine.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams emptyLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image, title and button sit in one vertical column centred in the overlay.
        emptyLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLine.setLayoutParams(emptyLineParams);
        emptyLayout.addView(emptyLine);

        /******************优惠券为空*********************/

        //优惠券为空的图片
        ImageView emptyImg = new ImageView(this);
        emptyImg.setBackgroundResource(R.mipmap.icon_order_empty);
        // The icon is a square, with both sides scaled from 148 by the width helper.
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(148), resolution.px2dp2pxWidth(148));
        emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyLine.addView(emptyImg);

        //优惠券为空标题
        TextView emptyTitle = new TextView(this);
        emptyTitle.setText(R.string.youhuiquan_empty_title);
        emptyTitle.setTextSize(resolution.px2sp2px(40));
        emptyTitle.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25);
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyLine.addView(emptyTitle);
        // The overlay starts hidden; only youhuiquanInfoCallback shows it or hides it again.
        emptyLayout.setVisibility(View.GONE);

        //优惠券为空购买按钮
        TextView emptyBuyBt = new TextView(this);
        emptyBuyBt.setId(EMPTYBUYBT);
        emptyBuyBt.setTextColor(Color.GRAY);
        emptyBuyBt.setTextSize(resolution.px2sp2px(40));
        emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
        emptyBuyBt.setText(R.string.empty_buy_title_new);
        emptyBuyBt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(380), resolution.px2dp2pxHeight(82));
        emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50);
        emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyBuyBt.setLayoutParams(emptyBuyBtParams);
        emptyLine.addView(emptyBuyBt);
        // The activity handles this click, in the EMPTYBUYBT case.
        emptyBuyBt.setOnClickListener(this);

        // The adapter starts with an empty list, which setDataChange replaces when data arrives.
        youhuiquanDetailEntityList = new ArrayList<>();
        adapter = new YouhuiquanListUserAdapter(this, youhuiquanDetailEntityList,mCallback);
        mPullRefreshListView.setAdapter(adapter);
        app = (STZApplication) getApplication();

    }
    /**
     * 创建“不使用优惠券”的列表底部视图
     */
    ImageView youhuiquanFooterView;
    /**
     * Builds the footer row: a title from resid, plus a check image that gets layoutID as its id
     * and this activity as its click listener.
     */
    public void createFooterView(PullToRefreshListView pullToRefreshListView, int layoutID, int resid) {


        RelativeLayout areaLayout = new RelativeLayout(this);
        areaLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        // AbsListView.LayoutParams is used because the row becomes a direct child of the ListView.
        AbsListView.LayoutParams areaLayoutParams = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(170));
        areaLayout.setLayoutParams(areaLayoutParams);
        pullToRefreshListView.getRefreshableView().addFooterView(areaLayout);

        TextView areaTitle = new TextView(this);
        areaTitle.setTextSize(resolution.px2sp2px(50));
        areaTitle.setTextColor(Color.BLACK);
        areaTitle.setText(resid);
        RelativeLayout.LayoutParams areaTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        areaTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        areaTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        areaTitle.setLayoutParams(areaTitleParams);
        areaLayout.addView(areaTitle);

        youhuiquanFooterView = new ImageView(this);
        youhuiquanFooterView.setId(layoutID);
        // This must follow the assignment above, since setDefaultSelect draws on
        // youhuiquanFooterView; the footer starts unchecked.
        setDefaultSelect(false);
        RelativeLayout.LayoutParams DefaultImgImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
        DefaultImgImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        DefaultImgImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        DefaultImgImgParams.rightMargin = resolution.px2dp2pxWidth(65);
        youhuiquanFooterView.setLayoutParams(DefaultImgImgParams);
        youhuiquanFooterView.setOnClickListener(this);
        areaLayout.addView(youhuiquanFooterView);

    }
    /**
     * Swaps the footer image between the checked and unchecked drawables; in this file it is only
     * called with false.
     */
    public void setDefaultSelect(boolean isSelect) {
        if (isSelect) {
            youhuiquanFooterView.setBackgroundResource(R.drawable.fapiao_checked);
        } else {
            youhuiquanFooterView.setBackgroundResource(R.drawable.fapiao_unchecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case SHOOPINGCARTTV:
                IntentUtils.jumpShoopingCartActivity(YouhuiquanListOrderCommitActivity.this);
                break;
            //空列表购买按钮
            case EMPTYBUYBT:
                IntentUtils.jumpHomeActivity(YouhuiquanListOrderCommitActivity.this);
                break;
            // The "no coupon" choice returns a new entity with only cTime set to the marker text,
            // and the same result code as a real pick.
            case NOUSEYOUHUIQUAN:
                Intent intent = new Intent();
                YouhuiquanDetailEntity mYouhuiquanDetailEntity= new YouhuiquanDetailEntity();
                mYouhuiquanDetailEntity.setcTime("NOUSEYOUHUIQUAN");
                intent.putExtra("couponsitem", mYouhuiquanDetailEntity);
                setResult(resultCode, intent);

                finish();

                break;

            default:
                break;



        }
    }


    private void getYouHuiquanInfo(int orderType,String goodsIds) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("orderType", String.valueOf(orderType));
        // String.valueOf turns a null goodsIds into the text "null".
        bodyMap.put("goodsIds", String.valueOf(goodsIds));

        // memberId and token are sent only when a user is logged in; without them the request
        // carries only orderType and goodsIds.
        if (app.getUser_2()!=null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        requestPostUrl("https://www.shop.example/api/coupon/couponsList", bodyMap, null, youhuiquanInfoCallback);
    }





    public  VolleyController.VolleyCallback youhuiquanInfoCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {

            // The progress dialog is closed before parsing, so it closes on every path through the
            // callback.
            ProgressDialogUtil.dismiss();
            try {
                YouHuiQuanInfoParser parser = new YouHuiQuanInfoParser();
                ApiResult result = parser.executeToObject(response);
                // A null or empty list shows the overlay, and any rows loaded earlier stay in the
                // adapter behind it.
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    youhuiquanDetailEntityList= StringUtils.parserResultList(result,new YouhuiquanDetailEntity());
                    setDataChange(youhuiquanDetailEntityList);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } catch (ServiceException e) {
                // A parse failure shows an error title and leaves the overlay and the list as they
                // were.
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
     * 刷新数据
     *
     * @param dataList
     */
    private void setDataChange(List<YouhuiquanDetailEntity> dataList) {
        // With null, only the refresh indicator is stopped; otherwise the adapter gets the new
        // list before refreshing ends.
        if (dataList == null) {
            mPullRefreshListView.onRefreshComplete();
        } else {

            youhuiquanDetailEntityList = dataList;
            adapter.replaceData(youhuiquanDetailEntityList);
            mPullRefreshListView.onRefreshComplete();
        }
    }






}
