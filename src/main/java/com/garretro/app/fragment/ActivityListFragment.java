/*
 * Shows activity types in a pull-to-refresh list under a header, loaded with a GET request once
 * onActivityCreated has attached the adapter, and again on each pull-down.
 * activityssTypeListsCallback parses each response. An empty or missing list raises a white
 * empty-state panel over the list. A non-empty one goes through setDataChange, which swaps
 * dataSource and the adapter data. Parse and network failures show a toast and stop the refresh
 * spinner. onCreateView must run before onActivityCreated, because the adapter setup and every
 * callback use mPullRefreshListView and emptyLayout built there.
 */
package com.garretro.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.ActivitysTypeAdapter;
import com.garretro.app.service.entity.ActivityTypeEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ActivitysTypeParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView mPullRefreshListView;
    private RelativeLayout rootLayout;

    /**
     * View id for the header, so the list and the empty panel can be placed under it with
     * RelativeLayout.BELOW rules.
     */
    private static final int HEADERWIDGET = 200;
    private RelativeLayout emptyLayout;
    /**
     * View id for the button in the empty panel; onClick matches on it to open the home screen.
     */
    private static final int EMPTYBUYBT = 401;
    private ActivitysTypeAdapter adapter;
    /**
     * The list the adapter last received; setDataChange replaces it with each non-empty response,
     * so item clicks index the same rows the adapter shows.
     */
    private List<ActivityTypeEntity> dataSource;

    /**
     * Only onPullDownToRefresh does work, because the mode set in onCreateView is PULL_FROM_START
     * and the list offers no pull-up gesture.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The last-updated label is stamped before the request goes out, so it shows the time
            // of this pull.
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };
    /**
     * An empty or missing list shows the empty panel; pull-down stays on. A non-empty list
     * replaces the adapter data and hides the panel.
     */
    private VolleyController.VolleyCallback activityssTypeListsCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            // Any progress dialog is closed first, so it goes away whether the response holds a
            // list, an empty result or unparseable text.
            ProgressDialogUtil.dismiss();
            try {
                ActivitysTypeParser parser = new ActivitysTypeParser();
                ApiResult result = parser.executeToObject(response);
                // A null list and a zero-size list are both treated as empty; the adapter keeps
                // its previous rows, which the opaque panel then covers.
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    // Pull-down stays on, so the screen can be pulled to reload after an empty
                    // result.
                    mPullRefreshListView.onRefreshComplete();
                    emptyLayout.setVisibility(View.VISIBLE);
                    ProgressDialogUtil.dismiss();
                } else {
                    List<ActivityTypeEntity> typeLists = StringUtils.parserResultList(result, new ActivityTypeEntity());
                    setDataChange(typeLists);
                    // Hiding the panel here lets a later non-empty pull recover from an earlier
                    // empty result.
                    emptyLayout.setVisibility(View.GONE);
                }
            } catch (ServiceException e) {
                // A ServiceException from the parser shows its message as a toast; the empty panel
                // keeps whatever visibility it had.
                showErrorTitle(e.getMessage());
                mPullRefreshListView.onRefreshComplete();
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            // Volley failures are turned into a message by error type in getVolleyErrorTitle, and
            // the spinner is stopped so the user can pull again.
            showErrorTitle(getVolleyErrorTitle(error));
            mPullRefreshListView.onRefreshComplete();
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the list position to a dataSource index by subtracting one: a tap reported at
            // position 1 reads element 0.
            ActivityTypeEntity entity = (ActivityTypeEntity) dataSource.get(position - 1);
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
        // The whole view tree is built in code; the inflater and container are not used.
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rootLayout.setLayoutParams(rootLayoutParams);


        // The header gets the HEADERWIDGET id so later children can refer to it in their BELOW
        // rules.
        HeaderWidget headerWidget = new HeaderWidget(getActivity(), 171, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        mPullRefreshListView = new PullToRefreshListView(getActivity());
        mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.rgb(232, 238, 236)));
        mPullRefreshListView.getRefreshableView().setDivider(null);
        // Row dividers are removed and given zero height, so rows sit flush.
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(0f));
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);

        // The empty panel is added after the list with the same size and position, so it is drawn
        // on top; its white background hides the list rows while it is visible.
        emptyLayout = new RelativeLayout(getActivity());
        emptyLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        emptyLayout.setLayoutParams(emptyLayoutParams);
        rootLayout.addView(emptyLayout);

        // A vertical column centred in the panel holds the image, the title and the button.
        LinearLayout emptyLine = new LinearLayout(getActivity());
        emptyLine.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams emptyLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLine.setLayoutParams(emptyLineParams);
        emptyLayout.addView(emptyLine);

        ImageView emptyImg = new ImageView(getActivity());
        emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
        // Sizes and text sizes go through resolution, which BaseFragment.onCreate creates before
        // onCreateView runs.
        LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(148f), resolution.px2dp2pxWidth(148f));
        emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyImg.setLayoutParams(emptyImgParams);
        emptyLine.addView(emptyImg);

        TextView emptyTitle = new TextView(getActivity());
        emptyTitle.setText(R.string.zanwuhuodong_empty_title);
        emptyTitle.setTextSize(resolution.px2sp2px(40f));
        emptyTitle.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25f);
        emptyTitle.setLayoutParams(emptyTitleParams);
        emptyLine.addView(emptyTitle);

        // The panel starts hidden and is shown only by the empty-result branch of the callback.
        emptyLayout.setVisibility(View.GONE);

        // The button is set GONE below; when shown, a click reaches onClick, which matches its
        // EMPTYBUYBT id.
        TextView emptyBuyBt = new TextView(getActivity());
        emptyBuyBt.setId(EMPTYBUYBT);
        emptyBuyBt.setTextColor(Color.GRAY);
        emptyBuyBt.setTextSize(resolution.px2sp2px(40f));
        emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
        emptyBuyBt.setText(R.string.empty_buy_title_new);
        emptyBuyBt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(380f), resolution.px2dp2pxHeight(82f));
        emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50f);
        emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyBuyBt.setLayoutParams(emptyBuyBtParams);
        emptyLine.addView(emptyBuyBt);
        emptyBuyBt.setOnClickListener(this);
        emptyBuyBt.setVisibility(View.GONE);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dataSource and the adapter are created before the first request, because setDataChange
        // calls adapter.replaceData when the response arrives.
        dataSource = new ArrayList<ActivityTypeEntity>();
        adapter = new ActivitysTypeAdapter(getActivity(), dataSource);
        mPullRefreshListView.setAdapter(adapter);
        getActivitysTypesList();
    }

    /**
     * Null ends the refresh and leaves the rows unchanged. Otherwise dataSource is reassigned to
     * the new list before the adapter gets it, which keeps item-click indexes aligned. Both paths
     * stop the spinner.
     */
    private void setDataChange(List<ActivityTypeEntity> dataList) {
        if (dataList == null) {
            mPullRefreshListView.onRefreshComplete();
            return;
        } else {
            dataSource = dataList;
            adapter.replaceData(dataSource);
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void getActivitysTypesList() {
        // Each call sends a fresh GET for the full list; requestGetUrl passes the URL through
        // urlFormat with no arguments.
        String url = "https://www.shop.example/api/activity/list";
        requestGetUrl(url, activityssTypeListsCallback);
    }

    private void refreshDatas() {
        // A pull-down reloads the whole list rather than a page.
        getActivitysTypesList();
    }

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        // Formats the current moment with both date and time, all names abbreviated, for the pull
        // header.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; other ids fall through and do nothing.
        switch (v.getId()) {
            case EMPTYBUYBT:
                IntentUtils.jumpHomeActivity(getActivity());
                break;
        }
    }
}
