/*
 * Shows goods types in a pull-to-refresh list under a header, loaded with a GET request once
 * onActivityCreated has attached the adapter, and again on each pull-down. goodsTypeListsCallback
 * parses each response with GoodsTypeParser. A non-empty list goes through setDataChange, which
 * swaps dataSource and the adapter data. An empty list, a parse failure or a network error each
 * show a toast and stop the spinner. A tapped row hands the whole dataSource and its index to
 * IntentUtils.jumpProductTypeNewActivity. onCreateView must run before onActivityCreated, since
 * the callback uses the list built there.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.GoodsTypeAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.GoodsTypeEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.GoodsTypeParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeFragment extends BaseFragment {

    private PullToRefreshListView mPullRefreshListView;
    private RelativeLayout rootLayout;

    /**
     * View id for the header, used by the list's BELOW rule.
     */
    private static final int HEADERWIDGET = 200;
    private GoodsTypeAdapter adapter;
    /**
     * Holds the rows the adapter last received; the item click listener passes this list on, so
     * setDataChange reassigns it together with the adapter data.
     */
    private List<GoodsTypeEntity> dataSource;

    /**
     * Pull-down reloads; onPullUpToRefresh stays idle because the mode is PULL_FROM_START.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };
    private VolleyController.VolleyCallback goodsTypeListsCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            try {
                GoodsTypeParser parser = new GoodsTypeParser();
                ApiResult result = parser.executeToObject(response);
                // A null or zero-size list is reported with a toast and the existing rows stay on
                // screen; this fragment has no empty-state panel.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    ToastUtil.testShow(getActivity(),getString(R.string.result_get_data_error));
                    mPullRefreshListView.onRefreshComplete();
                    ProgressDialogUtil.dismiss();
                } else {
                    // The result list becomes GoodsTypeEntity objects and goes to setDataChange,
                    // which also stops the spinner.
                    List<GoodsTypeEntity> typeLists = StringUtils.parserResultList(result, new GoodsTypeEntity());
                    setDataChange(typeLists);
                }
            } catch (ServiceException e) {
                // A ServiceException from parsing shows its message and ends the refresh.
                showErrorTitle(e.getMessage());
                mPullRefreshListView.onRefreshComplete();
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Volley failures are turned into a message by error type in getVolleyErrorTitle.
            showErrorTitle(getVolleyErrorTitle(error));
            mPullRefreshListView.onRefreshComplete();
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the whole dataSource and the tapped row's index, one less than the list
            // position: a tap at position 1 sends index 0.
            IntentUtils.jumpProductTypeNewActivity(getActivity(),dataSource,position - 1);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built in code on a light grey background; the inflater is not used.
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rootLayout.setLayoutParams(rootLayoutParams);


        HeaderWidget headerWidget = new HeaderWidget(getActivity(), 15, headerCallback);
        // The id lets the list below refer to the header in its RelativeLayout.BELOW rule.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        mPullRefreshListView = new PullToRefreshListView(getActivity());
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.rgb(232, 238, 236)));
        mPullRefreshListView.getRefreshableView().setDivider(null);
        // Dividers are removed and given zero height, so rows sit flush.
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(0f));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created and attached before the first request, because the callback's
        // setDataChange calls adapter.replaceData.
        dataSource = new ArrayList<GoodsTypeEntity>();
        adapter = new GoodsTypeAdapter(getActivity(), dataSource);
        mPullRefreshListView.setAdapter(adapter);
        getGoodsTypesList();
    }

    private void setDataChange(List<GoodsTypeEntity> dataList) {
        // Null only ends the refresh. Otherwise dataSource is reassigned before the adapter gets
        // it, so clicks hand on the same list the rows show.
        if (dataList == null) {
            mPullRefreshListView.onRefreshComplete();
            return;
        } else {
            dataSource = dataList;
            adapter.replaceData(dataSource);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void getGoodsTypesList() {
        // Requests the full list with a GET; requestGetUrl sends the URL through urlFormat with no
        // arguments.
        String url = "https://www.shop.example/api/goodsType/list";
        requestGetUrl(url, goodsTypeListsCallback);
    }

    private void refreshDatas() {
        // Each pull-down reloads the whole list; there is no paging.
        getGoodsTypesList();
    }

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // Sets the pull header's last-updated text to the current date and time, abbreviated.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }
}
