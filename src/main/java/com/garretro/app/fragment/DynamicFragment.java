/*
 * Builds a full-screen pull-to-refresh list that accepts both pull-down and pull-up. Either
 * gesture stamps the current time as the last-updated label and starts a new AsyncTask whose
 * background thread sleeps two seconds. Its onPostExecute then runs on the main thread and calls
 * setRefreshDatas for a pull-down or setMoreDatas for a pull-up.
 */
package com.garretro.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.adapter.DynamicAdapter;

import java.util.List;

public class DynamicFragment extends BaseFragment {

    private PullToRefreshListView mPullRefreshListView;
    private RelativeLayout rootLayout;

    private DynamicAdapter adapter;
    private List<String> dataLists;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is built in code and fills its parent; there is no header, so the list takes
        // the whole area.
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        mPullRefreshListView = new PullToRefreshListView(getActivity());
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // BOTH enables pull-down and pull-up, so either of the listener's two methods can fire.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            refreshDatas();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            setListViewLab(refreshView);
            loadMoreData();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Sets the pull header's last-updated text to the current date and time, abbreviated.
     */
    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void refreshDatas() {
        // A fresh task is created per pull because an AsyncTask instance can be executed only
        // once.
        new RefreshAsyncTask().execute();
    }

    private void loadMoreData() {
        new loadMoreAsyncTask().execute();
    }

    private void setRefreshDatas() {

    }

    private void setMoreDatas() {

    }

    /**
     * doInBackground runs off the main thread, so the two-second sleep does not block the UI;
     * onPostExecute runs back on the main thread, where views can be touched.
     */
    private class RefreshAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Only waits; no data is fetched yet
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setRefreshDatas();
        }
    }

    /**
     * Same timing as RefreshAsyncTask, but its completion goes to setMoreDatas for a pull-up.
     */
    private class loadMoreAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Only waits; no data is fetched yet
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setMoreDatas();
        }
    }
}
