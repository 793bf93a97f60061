/*
 * Shows the coupons offered for one goods item and lets the user claim them. onCreate builds the
 * whole UI in code and reads goodsId from the intent. Each onResume posts goodsId, plus member id
 * and token when logged in, to the byGoods endpoint, and the parsed list goes into the adapter.
 * Tapping a row opens the coupon's goods list if it is already received; otherwise it requires
 * login and posts a claim. linfquTexview carries the tapped button from the row callback to the
 * claim response, which greys it out on success.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.YouhuiquanListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.parser.YouHuiQuanInfoParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.YouhuiquanItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券信息
 *
 */

public class YouhuiquanListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the logged-in user from getUser_2, which drives the login check and the memberId/token
     * request fields; assigned in onCreate before any request runs.
     */
    private STZApplication app;
    /**
     * Button of the row being claimed; set just before the claim request so memberEnableCallback
     * can relabel and disable it.
     */
    TextView linfquTexview;


    /**
     * View ids used by RelativeLayout placement rules and by the onClick switch.
     */
    private static final int HEADERWIDGET = 200;
    private static final int SHOOPINGCARTTV = 201;
    private PullToRefreshListView mPullRefreshListView;

    private YouhuiquanListAdapter adapter;
    private List<YouhuiquanDetailEntity> youhuiquanDetailEntityList;


    /**
     * Read once in getIntentDatas and sent again on every onResume.
     */
    private int goodsId;

    /**
     * Passed to the adapter, so row taps arrive here with the row's entity and its button.
     */
    YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback = new YouhuiquanItemWidget.YouhuiquanInfoCallback() {
        @Override
        public void callyouhuiquan(YouhuiquanDetailEntity youhuiquanDetailEntity,TextView buttontext) {
           // A received coupon only navigates; an unreceived one goes through login check and
           // claim.
           if (youhuiquanDetailEntity.isReceive()){
               IntentUtils.jumpCouponsGoodsListactivity(YouhuiquanListActivity.this,""+youhuiquanDetailEntity.getCouponsId());
           }else {
               // With no user, no claim request is sent; the login screen opens instead.
               if (app.getUser_2()==null){
                   IntentUtils.jumpLoginActivity(YouhuiquanListActivity.this);
               }else {
                   // Must be stored before the request, because the response callback reads this
                   // field to update the button.
                   linfquTexview=buttontext;
                   getMemberCardEnable(youhuiquanDetailEntity.getCouponsId());
               }

           }
        }

        // Unlike callyouhuiquan, this opens the coupon's goods list with no receive or login
        // check.
        @Override
        public void callCouponItem(CouponItemEntity mCouponItemEntity) {
            IntentUtils.jumpCouponsGoodsListactivity(YouhuiquanListActivity.this,""+mCouponItemEntity.getCouponsId());
        }
    };


    /**
     * 领取卡券的回调接口
     */
    private VolleyController.VolleyCallback memberEnableCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            // Dismissed before parsing, so the dialog closes on success, failure and parse error
            // alike.
            ProgressDialogUtil.dismiss();
            try {
                ModifyPassParser parser = new ModifyPassParser();
                ApiResult result = parser.executeToObject(response);
                // On success the button is relabelled, disabled and given the grey background, so
                // the same row cannot trigger another claim.
                if (result.isSuccess()) {
                    //领取成功
                    linfquTexview.setText("已领取");
                    linfquTexview.setEnabled(false);
                    linfquTexview.setBackgroundResource(R.drawable.user_commit_bt_bg_grey);
                    ToastUtil.showShortToast(YouhuiquanListActivity.this,"领取成功");
                } else {
                    //领取失败
                    ToastUtil.testShow(YouhuiquanListActivity.this,result.getMessage());

                }
            } catch (ServiceException e) {
                // A ServiceException from the parser is shown as an error title and the button is
                // left as it was.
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
     * 请求领取优惠券
     */
    private void getMemberCardEnable(String couponsid) {
        // The dialog opened here is closed in both branches of memberEnableCallback.
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        // The caller has already checked login, so on that path both memberId and token are sent.
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        bodyMap.put("couponsId", couponsid);
        // The response is delivered to memberEnableCallback.
        requestPostUrl("https://www.shop.example/api/coupon/receive", bodyMap, null, memberEnableCallback);
    }







    private HeaderWidget.HeaderCallback mHeaderCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void backAction() {
            finish();
        }

        @Override
        public void menuAction() {


        }
    };

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getIntentDatas and initView, and before onResume sends its request, which
        // reads the user from it.
        app = (STZApplication) getApplication();
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);

        // goodsId must be read here, because onResume runs after onCreate and sends it.
        getIntentDatas();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that after returning from the login screen the request
        // includes the member's id and token.
        getYouHuiquanInfo(goodsId);
    }

    private void getIntentDatas() {
        // The extra is read as a Serializable and unboxed to int.
        goodsId = (int) getIntent().getSerializableExtra("goodsId");

    }

    private void initView() {
        // The header gets the id HEADERWIDGET so the list can be placed below it.
        HeaderWidget headerWidget = new HeaderWidget(this, 43, mHeaderCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        //可以领取的优惠券ListView
        mPullRefreshListView = new PullToRefreshListView(this);
        mPullRefreshListView.setBackgroundColor(Color.rgb(242,242,242));
        mPullRefreshListView.getRefreshableView().setDivider(null);
        // No divider drawable is used; the gap between rows is a divider height of 20 scaled by
        // the resolution helper.
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
        // A transparent selector removes the list's press highlight.
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mListViewParams.addRule(RelativeLayout.ABOVE, SHOOPINGCARTTV);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        // The adapter starts with an empty list; setDataChange hands it the real data later.
        youhuiquanDetailEntityList = new ArrayList<>();
        adapter = new YouhuiquanListAdapter(this, youhuiquanDetailEntityList,mCallback,true);
        mPullRefreshListView.setAdapter(adapter);
        app = (STZApplication) getApplication();
    }

    @Override
    public void onClick(View v) {
        // Only the SHOOPINGCARTTV id has an action; any other id falls through.
        switch (v.getId()) {

            case SHOOPINGCARTTV:
                IntentUtils.jumpShoopingCartActivity(YouhuiquanListActivity.this);
                break;

            default:
                break;



        }
    }


    private void getYouHuiquanInfo(int goodsId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        // The id is sent as text; for example, goodsId 15 becomes "15".
        bodyMap.put("goodsId",String.valueOf(goodsId));
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        requestPostUrl("https://www.shop.example/api/coupon/byGoods", bodyMap, null, youhuiquanInfoCallback);
    }


    public  VolleyController.VolleyCallback youhuiquanInfoCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                YouHuiQuanInfoParser parser = new YouHuiQuanInfoParser();
                ApiResult result = parser.executeToObject(response);
                // When the list is null or empty, setDataChange is not called and the adapter
                // keeps what it showed before.
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    // parserResultList turns the result's data into entities, using the new
                    // instance as the type to build.
                    youhuiquanDetailEntityList= StringUtils.parserResultList(result,new YouhuiquanDetailEntity());
                    setDataChange(youhuiquanDetailEntityList);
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
     * 刷新数据
     *
     * @param dataList
     */
    private void setDataChange(List<YouhuiquanDetailEntity> dataList) {
        // With null, only the pull-to-refresh indicator is stopped and the adapter is left
        // unchanged.
        if (dataList == null) {
            mPullRefreshListView.onRefreshComplete();
        } else {

            // The field and the adapter both take the new list; replaceData is what refreshes the
            // rows.
            youhuiquanDetailEntityList = dataList;
            adapter.replaceData(youhuiquanDetailEntityList);
            mPullRefreshListView.onRefreshComplete();
        }
    }



}
