/*
 * Shows a paged list of video entries under a header, loads ten entries per page by posting a page
 * number to the video list endpoint, and opens the player when a row is tapped. onActivityCreated
 * builds the shared list and adapter and requests page 1. After that, pull-down resets pageNum to
 * 1 and pull-up increments it, and both then call getVideoList. Every reply reaches
 * vodeoListCallback. An empty page only ends the refresh, rows are merged through setRefreshDatas,
 * and a failure steps pageNum back through onLoadFailed. pageNum, dataLists and the pull mode are
 * the state these paths share. The callbacks use the list view built in onCreateView, so that view
 * must exist before any reply arrives.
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
import com.garretro.app.adapter.DynamicAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.VideoParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveListFragment extends BaseFragment {
    /**
     * View id given to the header so that the list's BELOW rule can point at it; it has to differ
     * from the ids of rootLayout's other children.
     */
    private static final int HEADERWIDGET = 200;
    private DynamicAdapter adapter;
    // 当前页码
    private int pageNum = 1;
    // 集合数据源
    private List<VideoEntity> dataLists;
    private RelativeLayout rootLayout;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Both pull directions stamp the current date and time as the last-updated label before
     * starting a load. Pull-down reloads page 1, and pull-up asks for the page after pageNum.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            LoadMore();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracting 1 turns the ListView position into an index into dataLists, which
            // assumes one row sits ahead of the data rows in the refreshable list; a tap reporting
            // position 1 opens dataLists.get(0).
            VideoEntity item = dataLists.get(position - 1);
            IntentUtils.jumpPlayerActivity(getActivity(), item);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        HeaderWidget headerWidget = new HeaderWidget(getActivity(), 17, mHeaderCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);
        mPullRefreshListView = new PullToRefreshListView(getActivity());
        mPullRefreshListView.getRefreshableView().setDivider(null);
        // setDivider recomputes the divider height from the drawable it is given, so the height is
        // set after it to leave a scaled gap between rows with no line drawn.
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20F));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // BOTH allows pull-down and pull-up at the start; a reply switches this to PULL_FROM_START
        // on the last page or on an empty page, and back to BOTH when a page that is not the last
        // arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over this same list object, so rows added here are what it shows
        // until setRefreshDatas hands it a different list.
        dataLists = new ArrayList<>();
        adapter = new DynamicAdapter(getActivity(), dataLists);
        mPullRefreshListView.setAdapter(adapter);
        getVideoList(pageNum);
    }

    /**
     * The parameter shadows the field, and callers pass the field after changing it. The page size
     * is fixed at 10, and the reply goes to vodeoListCallback.
     */
    private void getVideoList(int pageNum) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pageNumber", String.valueOf(pageNum));
        bodyMap.put("pageSize", String.valueOf(10));
        requestPostUrl("https://www.shop.example/api/video/videoList", bodyMap, null, vodeoListCallback);
    }

    private HeaderWidget.HeaderCallback mHeaderCallback = new HeaderWidget.HeaderCallback() {
        @Override
        public void backAction() {
            getActivity().finish();
        }

        @Override
        public void menuAction() {

        }
    };

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void refreshDatas() {
        // Resetting to 1 makes the reply look like a first page to setRefreshDatas, which then
        // drops the old rows instead of appending.
        pageNum = 1;
        getVideoList(pageNum);
    }

    private void LoadMore() {
        // Incremented before the request so the next page is asked for, and onLoadFailed undoes
        // the step on failure. For example, with pages 1 and 2 shown, pageNum becomes 3.
        pageNum++;
        getVideoList(pageNum);
    }

    private VolleyController.VolleyCallback vodeoListCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            // The dialog is dismissed first on both the success and the error path, before the
            // reply is examined.
            ProgressDialogUtil.dismiss();
            try {
                VideoParser parser = new VideoParser();
                ApiResult result = parser.executeToObject(response);
                // A null or empty page ends the refresh, leaves only pull-down enabled and leaves the
                // shown rows as they are.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    List<VideoEntity> itemLists = StringUtils.parserResultList(result, new VideoEntity());
                    PageEntity page = result.getPageState();
                    setRefreshDatas(page, itemLists);
                }
            } catch (ServiceException e) {
                // A parse failure is handled like a network failure: the refresh ends, the page
                // step is undone and the message is shown.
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
     * Ends the refresh and steps back the page number of a failed pull-up.
     */
    private void onLoadFailed() {
        mPullRefreshListView.onRefreshComplete();
        // Example: a pull-up from page 2 to 3 fails, pageNum returns to 2, and the next pull-up
        // asks for 3 again. A failed page-1 load leaves pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * Branch order matters: isLastPage is tested first. A response that is both first and last
     * page replaces the rows. Only the last page limits pulling to
     * pull-down.
     */
    private void setRefreshDatas(PageEntity page, List<VideoEntity> dataLists) {
        mPullRefreshListView.onRefreshComplete();
        if (page.isLastPage()) {
            if (page.isFirstPage()) {
                // A single-page result replaces the old rows; otherwise the last page is appended
                // after the earlier ones.
                this.dataLists.clear();
            }
            this.dataLists.addAll(dataLists);
            // At the last page only pull-down remains, so no request goes past the end.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (page.isFirstPage()) {
            this.dataLists.clear();
            // From here the field refers to the parsed list, not the one the adapter was built
            // with. Later pages are appended to this list, and replaceDatas passes it to the
            // adapter.
            this.dataLists = dataLists;
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            this.dataLists.addAll(dataLists);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The adapter always gets the field's current list, which matters after the first-page
        // branch has swapped it.
        adapter.replaceDatas(this.dataLists);
    }
}
