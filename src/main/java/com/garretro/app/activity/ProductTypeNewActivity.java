/*
 * Shows the goods of one goods type in a two-column grid that loads 30 items per page and can
 * switch to another type from a side panel. onCreate reads the type list and the starting index
 * from the intent, builds every view in code, registers an anonymous uid when no one is logged in,
 * and requests page 1. Each goods-list reply is appended to the shared dataSources list and pushed
 * into whichever adapter matches the current type's flags. The footer bar opens the cart, grid
 * items open goods details, and adapters report add-to-cart taps through addCardCallback.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garretro.app.R;
import com.garretro.app.adapter.GridViewAdapter;
import com.garretro.app.adapter.GridViewTaocanAdapter;
import com.garretro.app.adapter.GridViewYushouAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.GetGenerateUidParser;
import com.garretro.app.service.parser.GoodsListParser;
import com.garretro.app.service.parser.LoginParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.SpinnerWidget;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductTypeNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View id used by the BELOW rules that place the content, the scrim and the side panel under
     * the header.
     */
    private static final int HEADERWIDGET = 200;
    /**
     * Given to both the footer layout and its text view, so one case in onClick handles a tap on
     * either.
     */
    private static final int GOUWUCHE = 202;
    HeaderWidget headerWidget;
    private RelativeLayout rootLayout;
    RelativeLayout btnLayout;
    TextView gouwucheTV;
    /**
     * Types handed in through the intent; the side panel lists them, and currentposition picks the
     * starting one.
     */
    List<GoodsTypeEntity> dataSourceGoodsType;
    RelativeLayout grayRelative;
    RelativeLayout spinnerRelative;
    SpinnerWidget spinnerWidget;
    GoodsTypeEntity currentGoodsTypeEntity;
    int currentposition;
    /**
     * Id of the type whose pages are loaded; paging reuses it, and the menu callback compares
     * against it to ignore choosing the same type again.
     */
    String currentGoodsTypeID;
    private STZApplication app;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        app = (STZApplication) getApplication();
        mContext = this;
        // The extra must be a serialized list, and the itemType index must fall inside it, or the
        // get() call below fails; the index defaults to 0.
        dataSourceGoodsType = (List<GoodsTypeEntity>) getIntent().getSerializableExtra("itemtype_list");
        currentposition = getIntent().getIntExtra("itemType", 0);
        // Builds the grid and the SpinnerWidget before any request, because the SpinnerWidget
        // needs dataSourceGoodsType and the goods reply needs the grid.
        initView();
        isLogin();
        currentGoodsTypeEntity = dataSourceGoodsType.get(currentposition);
        getGoodsList(currentGoodsTypeEntity.getGoodsTypeId());
        // Builds the adapter after the first request has been sent; the reply handler reaches the
        // adapter only through replaceData.
        getIntentData();
    }

    private void initView() {
        headerWidget = new HeaderWidget(ProductTypeNewActivity.this, 151, headerCallback, R.string.goodsTypeshiwu);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        RelativeLayout contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);
        mPullToRefreshGridView = new PullToRefreshGridView(this);
        // A transparent selector, so pressed cells show no highlight.
        mPullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(0));
        mPullToRefreshGridView.getRefreshableView().setNumColumns(2);
        mPullToRefreshGridView.getRefreshableView().setColumnWidth(resolution.px2dp2pxWidth(538));
        mPullToRefreshGridView.getRefreshableView().setMinimumHeight(resolution.px2dp2pxHeight(1000));
        RelativeLayout.LayoutParams mPullToRefreshGridViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Matches the 180 px height of the footer bar, so the last row is not hidden behind it.
        mPullToRefreshGridViewParams.bottomMargin = resolution.px2dp2pxWidth(180);
        mPullToRefreshGridView.setLayoutParams(mPullToRefreshGridViewParams);
        contentLayout.addView(mPullToRefreshGridView);
        mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener);
        // Paging starts off and is turned on by setMoreDatas only when the server reports more
        // pages.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshGridView.setOnItemClickListener(mOnItemClickListener);
        dataSources = new ArrayList<>();
        btnLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(180));
        btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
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
        RelativeLayout.LayoutParams gouwucheTVTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
        gouwucheTVTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gouwucheTVTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        gouwucheTVTvParams.rightMargin = resolution.px2dp2pxWidth(30);
        gouwucheTV.setLayoutParams(gouwucheTVTvParams);
        btnLayout.addView(gouwucheTV);
        gouwucheTV.setOnClickListener(this);

        grayRelative = new RelativeLayout(this);
        // A translucent black scrim, added before the side panel so the panel draws on top of it.
        grayRelative.setBackgroundColor(Color.argb(70, 0, 0, 0));
        RelativeLayout.LayoutParams grayRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        grayRelativeParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        grayRelative.setLayoutParams(grayRelativeParams);
        rootLayout.addView(grayRelative);
        // Returns true for every event, so touches never reach the grid underneath; only a
        // finished tap (ACTION_UP) closes the panel and the scrim.
        grayRelative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    spinnerRelative.setVisibility(View.GONE);
                    grayRelative.setVisibility(View.GONE);
                }
                return true;
            }
        });
        grayRelative.setVisibility(View.GONE);

        spinnerRelative = new RelativeLayout(this);
        spinnerRelative.setBackgroundColor(Color.argb(230, 255, 255, 255));
        // The panel is 800 px wide after scaling, pinned to the right edge under the header.
        RelativeLayout.LayoutParams spinnerRelativeParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(800), RelativeLayout.LayoutParams.MATCH_PARENT);
        spinnerRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spinnerRelativeParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        spinnerRelative.setLayoutParams(spinnerRelativeParams);
        rootLayout.addView(spinnerRelative);
        spinnerWidget = new SpinnerWidget(this, dataSourceGoodsType);
        spinnerRelative.addView(spinnerWidget);
        spinnerRelative.setVisibility(View.GONE);
    }

    @Override
    public int getCarNumber() {
        // Shows the count from the base class on the cart button. A count of 0 or less shows the
        // plain title, and 3 shows "购物车(3)". This override always returns 0, whatever the count.
        int num = super.getCarNumber();
        if (num<=0){
            gouwucheTV.setText(R.string.shopping_cart_title);
        }else {
            gouwucheTV.setText("购物车"+"("+num+")");
        }
        return 0;
    }

    /**
     * Handles the add-to-cart reply. Both branches close the progress dialog that addCart opened.
     * A reply the parser rejects raises ServiceException, and its message is shown. On success the
     * cart data is fetched again.
     */
    private VolleyController.VolleyCallback cartAddCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);
                ToastUtil
                        .showShortToast(mContext, getString(R.string.add_address_success));
                getCartShoopData();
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
     * Stores the new uid both in the preferences, where isLogin finds it on later launches, and in
     * the application, for requests such as addCart.
     */
    private VolleyController.VolleyCallback getGenerateUidCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try {
                GetGenerateUidParser parser = new GetGenerateUidParser();
                ApiResult result = parser.executeToObject(response);
                String uuid = result.getUuid();
                LoginPreference.getInstance(mContext).setUUID(uuid);
                app.setUuid(uuid);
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

    private void addCart(HomeRecommendGoodsEntity homeRecommendGoodsEntity) {
        // Member id and token are sent only when the application holds a user. The uid is added
        // only when it is non-empty, so a request can carry both, one or neither. Exactly one unit
        // is added per tap.
        ProgressDialogUtil.showProgress(ProductTypeNewActivity.this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        bodyMap.put("itemType", String.valueOf(homeRecommendGoodsEntity.getTypeId()));
        bodyMap.put("itemId",
                String.valueOf(homeRecommendGoodsEntity.getGoodsId()));
        bodyMap.put("nums", String.valueOf(1));
        if (!TextUtils.isEmpty(app.getUuid()))
            bodyMap.put("uid", app.getUuid());
        requestPostUrl("https://www.shop.example/api/cart/add", bodyMap, null, cartAddCallback);
    }

    private PullToRefreshGridView mPullToRefreshGridView;// 显示列表
    BaseAdapter mBaseAdapter;
    private List<GoodsDetailEntity> dataSources;// 主页面数据源
    /**
     * One-based page counter; loadMoreData raises it before a request, and onLoadFailed lowers it
     * again when that page yields nothing.
     */
    private int pageNum = 1;
    private BoutiqueGoodsItemWidget.AddCardCallback addCardCallback = new BoutiqueGoodsItemWidget.AddCardCallback() {
        @Override
        public void addCardAction(
                HomeRecommendGoodsEntity homeRecommendGoodsEntity) {
            addCart(homeRecommendGoodsEntity);
        }
    };

    /**
     * Pull-down has no effect because refreshDatas does nothing. Pull-up stamps the time label and
     * requests the next page.
     */
    private PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            setListViewLab(refreshView);
            loadMoreData();
        }
    };

    /**
     * Picks the adapter from the type's flags in this order: physical, then pre-sale, then
     * digital. If no flag is 1, mBaseAdapter is not assigned, so it is still null on this first
     * call.
     */
    private void getIntentData() {
        ProgressDialogUtil.showProgress(ProductTypeNewActivity.this, getString(R.string.loading_data_title));
        if (currentGoodsTypeEntity.getIsPhysical() == 1) {
            mBaseAdapter = new GridViewAdapter(this, dataSources, addCardCallback);

        } else if (currentGoodsTypeEntity.getIsPreSale() == 1) {
            mBaseAdapter = new GridViewYushouAdapter(this, dataSources);
        } else if (currentGoodsTypeEntity.getIsDigital() == 1) {
            mBaseAdapter = new GridViewTaocanAdapter(this, dataSources, addCardCallback);
        }
        mPullToRefreshGridView.setAdapter(mBaseAdapter);
        headerWidget.getMidGoodsTypetitleTv().setText(currentGoodsTypeEntity.getName());
        controlbtnLayoutVisable();
    }

    /**
     * Used on a type switch; it checks the flags in the order pre-sale, digital, physical and
     * keeps the old adapter when none is 1.
     */
    private void resetAdapterData(GoodsTypeEntity message) {
        ProgressDialogUtil.showProgress(ProductTypeNewActivity.this, getString(R.string.loading_data_title));
        if (message.getIsPreSale() == 1) {
            mBaseAdapter = new GridViewYushouAdapter(this, dataSources);
        } else if (message.getIsDigital() == 1) {
            mBaseAdapter = new GridViewTaocanAdapter(this, dataSources, addCardCallback);
        } else if (message.getIsPhysical() == 1) {
            mBaseAdapter = new GridViewAdapter(this, dataSources, addCardCallback);
        }
        mPullToRefreshGridView.setAdapter(mBaseAdapter);
    }

    /**
     * Casts mBaseAdapter by checking currentGoodsTypeEntity's flags in the order physical,
     * pre-sale, digital. The cast is correct only if the adapter was built for that same entity.
     * It hands over the whole dataSources list, not only the new page.
     */
    public void replaceData() {
        if (currentGoodsTypeEntity.getIsPhysical() == 1) {
            ((GridViewAdapter) mBaseAdapter).replaceData(dataSources);
        } else if (currentGoodsTypeEntity.getIsPreSale() == 1) {
            ((GridViewYushouAdapter) mBaseAdapter).replaceData(dataSources);
        } else if (currentGoodsTypeEntity.getIsDigital() == 1) {
            ((GridViewTaocanAdapter) mBaseAdapter).replaceData(dataSources);
        }
    }

    /************************* 网络请求 ************************************/
    private VolleyController.VolleyCallback loginCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try {
                LoginParser parser = new LoginParser();
                ApiResult result = parser.executeToObject(response);
                UserEntity user = new UserEntity();
                user.setToken(result.getAccessToken());// token
                user.setUserId(result.getMemberId());// userId
                user.setUserName(result.getName());// userName
                user.setUserPhone(result.getMobile());// 手机号
                user.setSex(result.getSex());
                app.setUser(user);
                app.setUser(user);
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
     * Handles every goods-list reply, whether from the first load, paging or a type switch. The
     * progress dialog is closed first, whatever the result. The footer is shown or hidden again
     * for the current type. A non-empty list is appended through setMoreDatas.
     */
    private VolleyController.VolleyCallback goodsListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                GoodsListParser parser = new GoodsListParser();
                ApiResult result = parser.executeToObject(response);
                controlbtnLayoutVisable();
                if (result.getDataList() != null && result.getDataList().size() != 0) {
                    List<GoodsDetailEntity> goodsLists = StringUtils.parserResultList(result, new GoodsDetailEntity());
                    PageEntity pageItem = result.getPageState();
                    setMoreDatas(pageItem, goodsLists);
                } else {
                    // An empty page steps pageNum back and still refreshes the adapter, so a list
                    // cleared by a type switch shows as an empty grid.
                    onLoadFailed();
                    replaceData();
                }
            } catch (ServiceException e) {
                onLoadFailed();
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            onLoadFailed();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * A single shared wrapper around goodsListCallback, so every goods-list request takes its
     * callback from the same instance through next().
     */
    private VolleyController.LatestCallback latestGoods = new VolleyController.LatestCallback(goodsListCallback);

    /**
     * Ends the refresh and steps a page that brought nothing back.
     */
    private void onLoadFailed() {
        // Page 1 is never lowered; for example, if page 3 comes back empty, pageNum returns to 2,
        // and the next pull-up asks for page 3 again.
        if (pageNum > 1)
            pageNum--;
        mPullToRefreshGridView.onRefreshComplete();
    }

    public void controlbtnLayoutVisable() {
        // Physical or digital types show the cart footer; a type that is only pre-sale hides it;
        // with no flag set, the visibility stays as it was.
        if (currentGoodsTypeEntity.getIsPhysical() == 1 || currentGoodsTypeEntity.getIsDigital() == 1) {
            btnLayout.setVisibility(View.VISIBLE);
        } else if (currentGoodsTypeEntity.getIsPreSale() == 1) {
            btnLayout.setVisibility(View.GONE);
        }
    }

    private void getGoodsList(String goodsType) {
        // Stored so that loadMoreData can ask for the next page of the same type.
        this.currentGoodsTypeID = goodsType;
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsTypeId", String.valueOf(goodsType));
        bodyMap.put("pageNumber", String.valueOf(pageNum));
        bodyMap.put("pageSize", String.valueOf(30));
        // Only the latest request's reply is used, so an overtaken one (another type chosen
        // meanwhile) adds no goods to the new type's list.
        requestPostUrl("https://www.shop.example/api/goods/listByTypePath", bodyMap, null, latestGoods.next());
    }

    private void setListViewLab(PullToRefreshBase<GridView> refreshView) {
        // Labels the pull header with the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void setMoreDatas(PageEntity pageItem,
                              List<GoodsDetailEntity> goodsLists) {
        // Appends rather than replaces; the menu callback clears the list before it loads a new
        // type.
        dataSources.addAll(goodsLists);
        mPullToRefreshGridView.onRefreshComplete();
        // If the page is not the last one, pulling up is enabled to fetch the next; after the last
        // page, pulling is disabled again.
        if (pageItem.isLastPage())
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        else
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        replaceData();
    }

    private void isLogin() {
        // Only logged-out users need a uid; a stored one is reused, otherwise one is requested
        // from the server.
        if (!LoginPreference.getInstance(mContext).getUserLoginState()) {
            if (TextUtils.isEmpty(LoginPreference.getInstance(mContext)
                    .getUUID())) {
                getGenerateUid();
            } else {
                app.setUuid(LoginPreference.getInstance(mContext).getUUID());
            }
        }
    }

    private void getGenerateUid() {
        requestGetUrl("https://www.shop.example/api/members/generateUid", getGenerateUidCallback);
    }

    /**
     * Sends the mobile number and password; the reply is handled by loginCallback.
     */
    private void requestUserLogin(String user, String pass) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", user);
        bodyMap.put("password", pass);
        requestPostUrl("https://www.shop.example/api/members/login", bodyMap, null, loginCallback);
    }

    private void refreshDatas() {

    }

    private void loadMoreData() {
        // Raised before the request; if the page comes back empty or fails, onLoadFailed lowers it
        // again.
        pageNum++;
        getGoodsList(currentGoodsTypeID);
    }

    /**************************************************header*****************************************************************************/
    private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {
        // 返回键
        @Override
        public void backAction() {
            finish();
        }

        @Override
        public void menuAction() {
        }

        @Override
        public void xialaAction(ImageView img) {
            // Opens or closes the side panel and the scrim together, judged by the panel's
            // visibility.
            if (spinnerRelative.getVisibility() == View.GONE) {
                spinnerRelative.setVisibility(View.VISIBLE);
                grayRelative.setVisibility(View.VISIBLE);
            } else {
                spinnerRelative.setVisibility(View.GONE);
                grayRelative.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the menu callback on every resume.
        spinnerWidget.setCallback(menuCallback);
    }

    SpinnerWidget.MenuCallback menuCallback = new SpinnerWidget.MenuCallback() {
        @Override
        public void onShiwuDetailClickAction(GoodsTypeEntity message) {
            // The title is updated even when the same type is chosen again. In that case nothing
            // is reloaded, and the panel stays open.
            headerWidget.getMidGoodsTypetitleTv().setText(message.getName());

            if (!TextUtils.equals(currentGoodsTypeID, message.getGoodsTypeId())) {
                currentGoodsTypeID = message.getGoodsTypeId();
                currentGoodsTypeEntity = message;
                // Rebuilds the adapter for the new type, resets paging to page 1 and empties the
                // list before requesting. Because of this, the reply for the new type starts the
                // grid from scratch.
                resetAdapterData(message);
                pageNum = 1;
                dataSources.clear();
                ProgressDialogUtil.showProgress(ProductTypeNewActivity.this, getString(R.string.loading_data_title));
                getGoodsList("" + currentGoodsTypeID);
                spinnerRelative.setVisibility(View.GONE);
                grayRelative.setVisibility(View.GONE);
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes dataSources directly, so the list and the adapter must
            // hold the same order.
            GoodsDetailEntity item = dataSources.get(position);
            IntentUtils.jumpGoodsDetailActivity(ProductTypeNewActivity.this, item, -1);
        }
    };

    @Override
    public void onClick(View v) {
        // Both the footer layout and its text carry the GOUWUCHE id, so a tap on either opens the
        // shopping cart.
        switch (v.getId()) {
            case GOUWUCHE:
                IntentUtils.jumpShoopingCartActivity(ProductTypeNewActivity.this);
                break;
        }
    }
}
