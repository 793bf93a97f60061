/*
 * Shows the goods that one coupon applies to in a two-column grid, with a cart button fixed along
 * the bottom. onCreate builds every view in code, makes sure a guest uuid exists when nobody is
 * logged in, and reads the coupon id from the intent. Each onResume posts that id to the coupon
 * goods endpoint, and goodsListCallback refills dataSources, the list the adapter was built with.
 * Tapping a cell opens its goods detail. The adapter's add-to-cart action posts the item together
 * with the member credentials and/or the guest uuid kept on the application object.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garretro.app.R;
import com.garretro.app.adapter.GridViewAllAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.GetGenerateUidParser;
import com.garretro.app.service.parser.GoodsListCouponParser;
import com.garretro.app.service.parser.LoginParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemAllWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponGoodsListNewActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rootLayout;
    /**
     * View id given to the header so that contentLayout can be placed below it with a BELOW rule.
     */
    private static final int HEADERWIDGET = 200;
    private STZApplication app;
    //标题栏
    HeaderWidget headerWidget;
    //列表
    private PullToRefreshGridView mPullToRefreshGridView;
    //本地数据
    private List<GoodsDetailEntity> dataSources;
    GridViewAllAdapter mBaseAdapter;
    //当前页数
    private int pageNum = 1;

    /**
     * Read once from the "couponsId" intent extra and sent as the only body field of every goods
     * list request.
     */
    String couponsId;
    /**
     * Handed to the grid adapter, which calls it when a cell's add button is used; the tapped item
     * goes straight to addCart.
     */
    private BoutiqueGoodsItemAllWidget.AddCardCallback addCardCallback = new BoutiqueGoodsItemAllWidget.AddCardCallback()
    {

        @Override
        public void addCardAction(HomeRecommendGoodsEntity item)
        {
            addCart(item);
        }
    };

    private VolleyController.VolleyCallback cartAddCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try
            {
                // executeToObject throws ServiceException when the reply reports failure, so the
                // toast and the cart refresh run only on success and the error branch shows the
                // message instead.
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);
                ToastUtil.showShortToast(mContext, getString(R.string.add_address_success));
                getCartShoopData();
            }catch(ServiceException e)
            {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };


    //获取uuid
    private VolleyController.VolleyCallback getGenerateUidCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try
            {
                // The uuid is saved both to preferences and to the application object: isLogin
                // reads the preference on later launches instead of asking again, and addCart
                // reads the application copy.
                GetGenerateUidParser parser = new GetGenerateUidParser();
                ApiResult result =  parser.executeToObject(response);
                String uuid = result.getUuid();
                LoginPreference.getInstance(mContext).setUUID(uuid);
                app.setUuid(uuid);
            }catch(ServiceException e)
            {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };
    private PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        //加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            setListViewLab(refreshView);
            loadMoreData();
        }
    };


    //用户登录
    private VolleyController.VolleyCallback loginCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try
            {
                LoginParser parser = new LoginParser();
                ApiResult result =  parser.executeToObject(response);
                // Copies the login reply into a new UserEntity and stores it on the application
                // object, then clears the guest uuid so later cart requests rely on the member
                // fields.
                UserEntity user = new UserEntity();
                user.setToken(result.getAccessToken());
                user.setUserId(result.getMemberId());
                user.setUserName(result.getName());
                user.setSex(result.getSex());
                user.setUserPhone(result.getMobile());
                app.setUser(user);
                app.setUuid("");
            }catch(ServiceException e)
            {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    //优惠券商品列表
    private VolleyController.VolleyCallback goodsListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try
            {
                GoodsListCouponParser parser = new GoodsListCouponParser();
                ApiResult result =  parser.executeToObject(response);
                // A null or empty list leaves dataSources untouched and only re-binds it, so an
                // empty reply after a full one keeps the earlier items on screen, and a first
                // empty reply leaves the grid empty.
                if(result.getDataList() != null && result.getDataList().size() != 0)
                {
                    // Builds typed goods entries from the result, using a blank GoodsDetailEntity
                    // as the template for each element.
                    List<GoodsDetailEntity> goodsLists = StringUtils.parserResultList(result, new GoodsDetailEntity());
                    setMoreDatas(goodsLists);
                }
                else
                {
                    replaceData();
                }
            }catch(ServiceException e)
            {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    //点击监听
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is looked up in dataSources, the same list the adapter is given, so
            // grid cells and this lookup stay in the same order.
            GoodsDetailEntity item = dataSources.get(position);
            IntentUtils.jumpGoodsDetailActivity(CouponGoodsListNewActivity.this, item, -1);
        }
    };
    //购物车
    TextView gouwucheTV;
    private static final int MENULAYOUT = 201;
    private static final int GOUWUCHE = 202;
    RelativeLayout btnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        // The empty root is set as content first; initView then adds the header and content layers
        // to it.
        setContentView(rootLayout);
        app = (STZApplication)getApplication();
        mContext = this;
        initView();
        // isLogin only settles the guest uuid; getIntentData must run here because the first
        // onResume, which follows onCreate, already needs couponsId.
        isLogin();
        getIntentData();
    }

    //初始化布局和数据
    private void initView() {
        //标题
        headerWidget = new HeaderWidget(this, 152, headerCallback, R.string.goodsyouhuishangpin);
        // The header needs this id before the content layout's BELOW rule refers to it.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        RelativeLayout contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);
        //列表
        mPullToRefreshGridView = new PullToRefreshGridView(this);
        //解决GridView点击出现黄色选择器的问题
        mPullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Two columns, with width and minimum height given in design pixels and scaled by the
        // resolution helper, for example 538 for each column.
        mPullToRefreshGridView.getRefreshableView().setNumColumns(2);
        mPullToRefreshGridView.getRefreshableView().setColumnWidth((int) resolution.px2dp2pxWidth(538));
        mPullToRefreshGridView.getRefreshableView().setMinimumHeight((int) resolution.px2dp2pxHeight(1000));
        RelativeLayout.LayoutParams mPullToRefreshGridViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin equals the 180 design-pixel height of btnLayout, which is aligned to
        // the bottom of the same contentLayout, so the last row of the grid is not hidden under
        // the cart bar.
        mPullToRefreshGridViewParams.bottomMargin=(int)resolution.px2dp2pxHeight(180);
        mPullToRefreshGridView.setLayoutParams(mPullToRefreshGridViewParams);
        contentLayout.addView(mPullToRefreshGridView);
        //监听
        mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener);
        // With mode DISABLED, pull gestures are switched off; setMoreDatas sets DISABLED again
        // after each load.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshGridView.setOnItemClickListener(mOnItemClickListener);
        // The list is created before the adapter so that the adapter and the click listener share
        // this one instance.
        dataSources = new ArrayList<GoodsDetailEntity>();
        mBaseAdapter = new GridViewAllAdapter(this, dataSources,addCardCallback);
        mPullToRefreshGridView.setAdapter(mBaseAdapter);


        //新购物车
        btnLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) resolution.px2dp2pxHeight(180));
        btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both the bar and the text inside it use id GOUWUCHE, so the single case in onClick
        // handles a tap on either one.
        btnLayout.setId(GOUWUCHE);
        btnLayout.setBackgroundColor(Color.WHITE);
        btnLayout.setLayoutParams(btnLayoutParma);
        btnLayout.setOnClickListener(this);
        contentLayout.addView(btnLayout);

        gouwucheTV = new TextView(this);
        gouwucheTV.setId(GOUWUCHE);
        gouwucheTV.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        gouwucheTV.setTextSize(resolution.px2sp2px(45));
        gouwucheTV.setTextColor(Color.WHITE);
        gouwucheTV.setText(R.string.shopping_cart_title);
        gouwucheTV.setGravity(Gravity.CENTER);
        // The 130 design-pixel button is centred inside the 180 bar, with 30 design pixels of
        // margin on each side.
        RelativeLayout.LayoutParams gouwucheTVTvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) resolution.px2dp2pxHeight(130));
        gouwucheTVTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gouwucheTVTvParams.leftMargin = (int) resolution.px2dp2pxWidth(30);
        gouwucheTVTvParams.rightMargin = (int) resolution.px2dp2pxWidth(30);
        gouwucheTV.setLayoutParams(gouwucheTVTvParams);
        btnLayout.addView(gouwucheTV);
        gouwucheTV.setOnClickListener(this);

    }


    @Override
    public int getCarNumber() {
        // The count comes from the base class. Zero or less shows the plain cart title, and a
        // positive count is added in parentheses after a fixed prefix, so a count of 3 gives the
        // prefix followed by "(3)". The method returns 0 whatever the count.
        int num = super.getCarNumber();
        if(num <= 0)
        {
            gouwucheTV.setText(R.string.shopping_cart_title);
        }
        else
        {
            gouwucheTV.setText("\u8d2d\u7269\u8f66(" + num + ")");
        }
        return 0;
    }

    //获取uuid
    private void getGenerateUid() {
        // Its callback stores the returned uuid, which isLogin reuses once it is saved to
        // preferences.
        requestGetUrl("https://www.shop.example/api/members/generateUid", getGenerateUidCallback);//访问路径
    }
    //获取传过来的参数
    private void getIntentData() {
        couponsId=getIntent().getStringExtra("couponsId");
    }


    //优惠券商品列表
    private void getCoupongoodsList(String couponsId) {
        // The progress dialog shown here is dismissed in both the success and the error path of
        // goodsListCallback.
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String,String> bodyMap = new HashMap<String, String>();
        bodyMap.put("couponsId", couponsId);
        requestPostUrl("https://www.shop.example/api/coupon/goodsList", bodyMap, 	null, goodsListCallback);//访问路径
    }

    //加入购物车
    private void addCart(HomeRecommendGoodsEntity homeRecommendGoodsEntity)
    {
        // Credentials are added only when a user object is present, and uid only when a guest uuid
        // is set, so a request can carry both, one of them, or neither. nums is always 1, so each
        // tap adds a single unit.
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String,String> bodyMap = new HashMap<String, String>();
        if(app.getUser_2() != null)
        {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        bodyMap.put("itemType", String.valueOf(homeRecommendGoodsEntity.getTypeId()));
        bodyMap.put("itemId", String.valueOf(homeRecommendGoodsEntity.getGoodsId()));
        bodyMap.put("nums", String.valueOf(1));
        if(!TextUtils.isEmpty(app.getUuid()))
        {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl("https://www.shop.example/api/cart/add", bodyMap, 	null, cartAddCallback);//访问路径
    }

    //设置刷新时间
    private void setListViewLab(PullToRefreshBase<GridView> refreshView) {
        // 显示最后更新的时间
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    //设置一般情况下的刷新状态
    private void setMoreDatas(List<GoodsDetailEntity> goodsLists) {
        // Every reply holds the whole list (onResume asks again), so it replaces the items shown.
        dataSources.clear();
        dataSources.addAll(goodsLists);
        // The refresh header is closed before the mode is set again and the adapter is given the
        // new contents.
        mPullToRefreshGridView.onRefreshComplete();
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        replaceData();
    }

    //替换数据源
    public void replaceData()
    {
        // Re-binds the adapter to the shared list after it has been changed in place.
        mBaseAdapter.replaceData(dataSources);
    }
    //判断用户登录状态
    private void isLogin() {//登陆判断
        // Runs only for a guest. A uuid already saved in preferences is copied onto the
        // application object; with none saved, a new one is requested.
        if(!LoginPreference.getInstance(mContext).getUserLoginState())//如果没有登陆
        {
            if(TextUtils.isEmpty(LoginPreference.getInstance(mContext).getUUID()))
            {
                getGenerateUid();
            }
            else
            {
                app.setUuid(LoginPreference.getInstance(mContext).getUUID());
            }
        }
    }
    //登陆
    private void requestUserLogin(String user, String pass)
    {
        Map<String,String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", user);
        bodyMap.put("password", pass);
        requestPostUrl("https://www.shop.example/api/members/login", bodyMap, 	null, loginCallback);//访问路径
    }


    //刷新
    private void refreshDatas() {
    }

    //加载更多
    private void loadMoreData() {
        pageNum++;
        getCoupongoodsList(couponsId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole list every time the screen comes back to the front, for example when
        // returning from a goods detail page, with the coupon id read in onCreate.
        getCoupongoodsList(couponsId);
    }

    //header按钮反馈
    private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {

        @Override
        public void xialaAction(ImageView img) {

        }

        @Override
        public void menuAction() {

        }

        // Only the back action does anything; it closes this screen.
        @Override
        public void backAction() {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        // Only GOUWUCHE is handled, and a tap on it opens the shopping cart screen.
        switch(v.getId())
        {
            case GOUWUCHE:
                IntentUtils.jumpShoopingCartActivity(this);
                break;
        }

    }

}
