/*
 * Shows the mall's pre-sale goods in a pull-to-refresh list between a title bar and a cart bar
 * pinned to the bottom. initView builds the layout, shows a loading dialog and sends a GET for the
 * list. preSaleListCallback parses the reply into SeckillEntity rows and swaps them into the
 * adapter. A pull down repeats the same request. A row tap opens the goods detail, the adapter's
 * add callback posts an add-to-cart request, and the cart bar opens the shopping cart. sourceData
 * is shared by the adapter and the item-click handler, so both must see the same list.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.PreSaleListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.PreSaleParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城预售商品列表
 *
 */
public class PreSaleListActivity extends BaseActivity implements View.OnClickListener {
    /** 顶级容器 */
    private RelativeLayout rootLayout;
    /** 标题栏 id */
    private final static int HEADERWIDGET = 200;
    /** 购物车 id */
    private final static int SHOOPINGCARTTV = 201;
    /** 列表控件 */
    private PullToRefreshListView mPullRefreshListView;
    /** 列表 */
    private PreSaleListAdapter adapter;
    /** 列表数据源 */
    private List<SeckillEntity> sourceData;
    /** app */
    private STZApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        this.setContentView(rootLayout);
        initView();
    }

    /**
     * The ids are set on the header and cart bar before the list's BELOW and ABOVE rules name
     * them, so the list fills exactly the space between the two.
     */
    private void initView() {
        app = (STZApplication) this.getApplication();
        // 标题栏
        HeaderWidget headerWidget = new HeaderWidget(this, 35, mHeaderCallback);
        // The fixed ids 200 and 201 let the list's layout rules and the onClick switch find these
        // views, so the two must stay distinct.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        // 购物车按钮
        TextView shoopingCartTv = new TextView(this);
        shoopingCartTv.setId(SHOOPINGCARTTV);
        shoopingCartTv.setTextColor(Color.RED);
        shoopingCartTv.setTextSize(resolution.px2sp2px(40.0F));
        shoopingCartTv.setText(R.string.shopping_cart_title);
        shoopingCartTv.setGravity(Gravity.CENTER);
        shoopingCartTv.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams shoopingCartTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(145.0F));
        shoopingCartTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shoopingCartTv.setLayoutParams(shoopingCartTvParams);
        rootLayout.addView(shoopingCartTv);
        shoopingCartTv.setOnClickListener(this);
        // 列表
        mPullRefreshListView = new PullToRefreshListView(this);
        // A null divider and a transparent selector remove row separators and the pressed-row
        // highlight.
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mListViewParams.addRule(RelativeLayout.ABOVE, SHOOPINGCARTTV);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // 添加数据
        sourceData = new ArrayList<SeckillEntity>();
        adapter = new PreSaleListAdapter(this, sourceData, addCardCallback);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
        // Both branches of preSaleListCallback close this dialog.
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        getPreSaleList();
    }

    /**
     * 获取商品列表
     */
    private void getPreSaleList() {
        // Serves both the first load and every pull-down refresh, and each reply arrives on
        // preSaleListCallback.
        requestGetUrl("https://www.store.example/api/preSale/list", preSaleListCallback);
    }

    /** 列表回调 */
    private VolleyController.VolleyCallback preSaleListCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                PreSaleParser parser = new PreSaleParser();
                ApiResult result = parser.executeToObject(response);
                // A missing or empty list only stops the refresh spinner, so rows already on
                // screen are kept rather than cleared.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                } else {
                    // Converts the generic result into typed SeckillEntity rows before they reach
                    // the list.
                    List<SeckillEntity> itemLists = StringUtils.parserResultList(result, new SeckillEntity());
                    setDataChange(itemLists);
                }
            } catch (ServiceException e) {
                // On a parse or service error the spinner is stopped and the message from the
                // exception is shown.
                mPullRefreshListView.onRefreshComplete();
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            mPullRefreshListView.onRefreshComplete();
            ToastUtil.showShortToast(PreSaleListActivity.this, getVolleyErrorTitle(error));
        }
    };

    /**
     * Replaces the whole list rather than appending to it. With a null list the old rows stay;
     * otherwise sourceData and the adapter both move to itemLists, so click positions keep
     * matching rows. In either case the spinner is stopped.
     */
    private void setDataChange(List<SeckillEntity> itemLists) {
        if (itemLists == null) {
            mPullRefreshListView.onRefreshComplete();
        } else {
            // 更新列表
            sourceData = itemLists;
            adapter.replaceData(sourceData);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /** 刷新列表数据 */
    private void refreshDatas() {
        getPreSaleList();
    }

    /**
     * 设置列表刷新时间
     * @param refreshView
     */
    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // Stamps the pull header with the current date and time in abbreviated form, as its
        // last-updated text.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View v) {
        // Only the cart bar registers this listener in this class, so the single case handles
        // every click that reaches here.
        switch (v.getId()) {
        // 购物车
            case SHOOPINGCARTTV:
                IntentUtils.jumpShoopingCartActivity(this);
                break;
        }
    }

    /** 添加购物车回调 */
    private PreSaleListAdapter.addCardCallback addCardCallback = new PreSaleListAdapter.addCardCallback() {

        @Override
        public void addCardAction(SeckillEntity seckillEntity) {
            // Receives the entity for the adapter row and forwards it to addCart.
            addCart(seckillEntity);
        }
    };

    /** 加入购物车 */
    private void addCart(SeckillEntity seckillEntity) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        Map<String, String> bodyMap = new HashMap<String, String>();
        // Member id and token are sent only when app.getUser_2() returns a user, so a request
        // without one carries just the goods fields and the uid.
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        bodyMap.put("itemType", String.valueOf(seckillEntity.getTypeId()));
        bodyMap.put("itemId", String.valueOf(seckillEntity.getGoodsId()));
        // Each call adds a quantity of exactly one.
        bodyMap.put("nums", String.valueOf(1));
        // The uid is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        // The reply goes to cartAddCallback, which closes the dialog opened at the top of this
        // method.
        requestPostUrl("https://www.store.example/api/cart/add", bodyMap, null, cartAddCallback);
    }

    /** 加入购物车回调 */
    private VolleyController.VolleyCallback cartAddCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                // The parser is used only to check the reply for a service error; the parsed
                // object is discarded, and any ServiceException becomes the shown message.
                AddAddressParser parser = new AddAddressParser();
                parser.executeToObject(response);
                ToastUtil.showShortToast(PreSaleListActivity.this, getString(R.string.add_address_success));
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            ToastUtil.showShortToast(PreSaleListActivity.this, getVolleyErrorTitle(error));
        }
    };

    /**
     * 商品条目点击事件
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        /***
         * position 包含下拉刷新的 header，所以取数据时要减1
         * 
         * @param parent 就是底层的 ListView
         * @param view 当前点击的 view
         * @param position 当前点击的 view 在列表中的位置
         * @param id 就是当前点击的view 的 id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SeckillEntity item = null;
            // With the refresh header at position 0, a tap on the first product gives position 1
            // and reads sourceData.get(0).
            item = sourceData.get(position - 1);
            // 跳转到商品详情
            if (item != null) {
                IntentUtils.jumpGoodsDetailActivity(PreSaleListActivity.this, null, item.getGoodsId());
            }
        }
    };

    /**
     * 刷新回调
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Updates the last-refreshed label, then reloads the list, which replaces every row
            // through setDataChange.
            setListViewLab(refreshView);
            refreshDatas();
        }

        // Left empty, so pulling up requests no further page.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    /** 标题栏回调 */
    private HeaderWidget.HeaderCallback mHeaderCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void menuAction() {

        }

        @Override
        public void backAction() {
            // The header's back button closes the screen.
            finish();
        }
    };
}
