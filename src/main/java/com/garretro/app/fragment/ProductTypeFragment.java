/*
 * Shows goods by category: a menu on the left lists the categories, and a three-column grid on the
 * right shows the goods of the chosen one, 30 per page. onActivityCreated wires the menu callback,
 * creates the shared dataSources list and its adapter, and fetches the categories. The first
 * category's goods are then requested, and the loading dialog opened for the categories stays up
 * until a goods reply closes it. Choosing another category resets pageNum and empties the grid
 * before its request, and pull-up asks for the next page. Goods replies pass through latestGoods
 * to goodsListCallback, which appends a page through setMoreDatas or steps pageNum back on
 * failure, and sets which pulls are allowed.
 */
package com.garretro.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garretro.app.R;
import com.garretro.app.adapter.GridViewAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.GoodsListParser;
import com.garretro.app.service.parser.GoodsTypeParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.ProductTypeMenuWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductTypeFragment extends BaseFragment {

    /**
     * View ids used by the RelativeLayout rules: the menu sits BELOW the header id, and the
     * content sits RIGHT_OF the menu id and BELOW the header.
     */
    private static final int HEADERWIDGET = 200;
    private static final int MENULAYOUT = 201;
    private RelativeLayout rootLayout;
    private ProductTypeMenuWidget productTypeMenuWidget;
    private PullToRefreshGridView mPullToRefreshGridView;
    // 类别Id
    private int goodsType;
    // 当前页码
    private int pageNum = 1;
    /**
     * The one list the adapter is built over and the list that setMoreDatas appends to. Category
     * switches empty it in place rather than replacing it.
     */
    private List<GoodsDetailEntity> dataSources;
    private GridViewAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase
            .OnRefreshListener2<GridView>() {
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

    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {

        }

        @Override
        public void menuAction() {

        }
    };

    private ProductTypeMenuWidget.MenuCallback productMenuCallback = new ProductTypeMenuWidget
            .MenuCallback() {
        @Override
        public void onClickAction(GoodsTypeEntity message) {
            // goodsType starts at 0 and is first set by getGoodsList for the first category.
            // Tapping the category already shown therefore does nothing, and no second copy of its
            // page 1 is appended. Integer.parseInt throws NumberFormatException on a non-numeric
            // id.
            if (goodsType != Integer.parseInt(message.getGoodsTypeId())) {
                goodsType = Integer.parseInt(message.getGoodsTypeId());
                // Resetting the page makes the new category start from its page 1.
                pageNum = 1;
                // The list is cleared before the request because setMoreDatas always appends,
                // and the grid is told at once, so no old tile stays to be tapped.
                dataSources.clear();
                adapter.replaceData(dataSources);
                getGoodsList(goodsType);
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Here the grid position is used directly as the index into dataSources, with no
            // offset.
            GoodsDetailEntity item = dataSources.get(position);
            IntentUtils.jumpGoodsDetailActivity(getActivity(), item, -1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 根布局
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        HeaderWidget headerWidget = new HeaderWidget(getActivity(), 15, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        // 左侧菜单
        RelativeLayout menuLayout = new RelativeLayout(getActivity());
        menuLayout.setId(MENULAYOUT);
        menuLayout.setBackgroundResource(R.drawable.product_type_menu_bg);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(270F), RelativeLayout.LayoutParams.MATCH_PARENT);
        menuLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        menuLayout.setLayoutParams(menuLayoutParams);
        rootLayout.addView(menuLayout);
        // 中部布局
        RelativeLayout contentLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, MENULAYOUT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);
        // 菜单
        productTypeMenuWidget = new ProductTypeMenuWidget(getActivity());
        menuLayout.addView(productTypeMenuWidget);
        // GridView
        mPullToRefreshGridView = new PullToRefreshGridView(getActivity());
        mPullToRefreshGridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Three columns whose widths stretch to fill the row, with scaled vertical and horizontal
        // spacing between tiles.
        mPullToRefreshGridView.getRefreshableView().setNumColumns(3);
        mPullToRefreshGridView.getRefreshableView().setColumnWidth(resolution.px2dp2pxWidth(200F));
        mPullToRefreshGridView.getRefreshableView().setVerticalSpacing(resolution.px2dp2pxWidth(20F));
        mPullToRefreshGridView.getRefreshableView().setHorizontalSpacing(resolution.px2dp2pxWidth(64F));
        mPullToRefreshGridView.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        RelativeLayout.LayoutParams mPullToRefreshGridViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Equal scaled margins keep the grid off the menu's edge and off the right edge of the
        // screen.
        mPullToRefreshGridViewParams.leftMargin = resolution.px2dp2pxWidth(45F);
        mPullToRefreshGridViewParams.rightMargin = resolution.px2dp2pxWidth(45F);
        mPullToRefreshGridView.setLayoutParams(mPullToRefreshGridViewParams);
        contentLayout.addView(mPullToRefreshGridView);
        mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener);
        // Pulling starts disabled and is turned on only by setMoreDatas when a page that is not
        // the last arrives, so no pull can fire before the first goods page.
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshGridView.setOnItemClickListener(mOnItemClickListener);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is attached here, after onCreateView has created the widget; the menu
        // receives its entries later, in setProductTypeLists.
        productTypeMenuWidget.setMenuCallback(productMenuCallback);

        dataSources = new ArrayList<>();
        adapter = new GridViewAdapter(getActivity(), dataSources);
        mPullToRefreshGridView.setAdapter(adapter);
        getGoodsTypesList();
    }

    /**
     * Description:获取商品类别集合
     */
    private void getGoodsTypesList() {
        // The dialog opened here is not closed on the success path of the category reply; it stays
        // until the first goods reply dismisses it.
        ProgressDialogUtil.showProgress(getActivity(), getString(R.string.loading_data_title));
        requestGetUrl("https://www.shop.example/api/goodsType/list", goodsTypeListsCallback);
    }

    /**
     * Description:获取商品列表
     *
     * @param goodsType 类别Id
     */
    private void getGoodsList(int goodsType) {
        // Stores the category so that loadMoreData can request it again with the next pageNum; on
        // the first load, this is where goodsType leaves its initial 0.
        this.goodsType = goodsType;
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsTypeId", String.valueOf(goodsType));
        bodyMap.put("pageNumber", String.valueOf(pageNum));
        // The page number sent is the field's current value, so callers set pageNum before
        // calling.
        bodyMap.put("pageSize", String.valueOf(30));
        // Only the latest request's reply is used, so an overtaken one (another category chosen
        // meanwhile) adds no goods to the new category's list.
        requestPostUrl("https://www.shop.example/api/goods/listByTypePath", bodyMap, null, latestGoods.next());
    }

    /**
     * Description:获取商品类别集合
     */
    private VolleyController.VolleyCallback goodsTypeListsCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            try {
                GoodsTypeParser parserType = new GoodsTypeParser();
                ApiResult result = parserType.executeToObject(response);
                // With no categories, the dialog is closed and no goods are requested, so the grid
                // stays empty with pulling disabled.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    ProgressDialogUtil.dismiss();
                } else {
                    List<GoodsTypeEntity> typeLists = StringUtils.parserResultList(result, new GoodsTypeEntity());
                    setProductTypeLists(typeLists);
                }
            } catch (ServiceException e) {
                ProgressDialogUtil.dismiss();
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
     * Description:设置商品类别集合
     */
    private void setProductTypeLists(List<GoodsTypeEntity> typeLists) {
        productTypeMenuWidget.setDataLists(typeLists);
        // The first category's goods load as soon as the menu has its entries. The caller reaches
        // this only when the result's data list is non-empty, and index 0 is read without a
        // further check.
        getGoodsList(Integer.parseInt(typeLists.get(0).getGoodsTypeId()));
    }

    /**
     * Description:设置时间标签
     */
    private void setListViewLab(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * Description:刷新
     */
    private void refreshDatas() {

    }

    /**
     * Description:加载更多
     */
    private void loadMoreData() {
        // Example: with pages 1 and 2 shown, pageNum becomes 3 and the same goodsType is requested
        // again; a failure sets it back to 2.
        pageNum++;
        getGoodsList(goodsType);
    }

    /**
     * Description:获取商家上销售商品列表
     */
    private VolleyController.VolleyCallback goodsListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            // This closes the dialog opened by getGoodsTypesList on the first goods reply, and it
            // is also run on every later reply.
            ProgressDialogUtil.dismiss();
            try {
                GoodsListParser parserType = new GoodsListParser();
                ApiResult result = parserType.executeToObject(response);
                // An empty page redraws the current list and turns pulling off. After a
                // category switch, this shows an empty grid.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    mPullToRefreshGridView.onRefreshComplete();
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                    adapter.replaceData(dataSources);
                } else {
                    List<GoodsDetailEntity> goodsLists = StringUtils.parserResultList(result, new GoodsDetailEntity());
                    PageEntity pageItem = result.getPageState();
                    setMoreDatas(pageItem, goodsLists);
                }
            } catch (ServiceException e) {
                mPullToRefreshGridView.onRefreshComplete();
                // A failed next page is stepped back so the next pull-up asks for it again; page 1
                // stays 1. The dialog is already closed above.
                if (pageNum > 1) pageNum--;
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            mPullToRefreshGridView.onRefreshComplete();
            // Same rollback as the parse-failure path, so a network error and a bad reply leave
            // pageNum in the same state.
            if (pageNum > 1) pageNum--;
            getVolleyErrorTitle(error);
        }
    };

    /**
     * Declared after goodsListCallback because field initializers run in textual order; placed
     * above it, this would wrap a field that is still null.
     */
    private VolleyController.LatestCallback latestGoods = new VolleyController.LatestCallback(goodsListCallback);

    /**
     * Description:设置添加数据
     */
    private void setMoreDatas(PageEntity pageItem, List<GoodsDetailEntity> goodsLists) {
        // Always appends, which is why a category switch empties dataSources before its first
        // request. Pages arrive in increasing pageNum order through pull-ups.
        dataSources.addAll(goodsLists);
        mPullToRefreshGridView.onRefreshComplete();
        // PULL_FROM_END is the only mode ever enabled, so further pages can be pulled until the
        // reply marks the last page, and then pulling is switched off.
        if (pageItem.isLastPage()) {
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // The adapter gets the same list object it was built with, now holding every page loaded
        // so far.
        adapter.replaceData(dataSources);
    }
}
