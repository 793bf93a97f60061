/*
 * Shows a pull-to-refresh list of fixed strings through ProductTypeAdapter, without any request to
 * a server. Pull-down and pull-up each start an AsyncTask that sleeps two seconds on a background
 * thread. On the main thread, the pull-down task then resets the list to five entries, and the
 * pull-up task appends five more. Tapping any row opens the goods list screen. dataLists is the
 * one list that both tasks change and pass to the adapter.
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
import com.garretro.app.adapter.ProductTypeAdapter;
import com.garretro.app.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeFragment1 extends BaseFragment {

    private RelativeLayout rootLayout;
    private PullToRefreshListView mPullRefreshListView;
    private List<String> dataLists;
    private ProductTypeAdapter adapter;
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
            // The position and id are ignored, so every row opens the same screen.
            IntentUtils.jumpGoodsListActivity(getActivity());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 根布局
        rootLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        // ListView
        mPullRefreshListView = new PullToRefreshListView(getActivity());
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPullRefreshListView.setLayoutParams(mListViewParams);
        rootLayout.addView(mPullRefreshListView);
        mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // BOTH is set once and never changed, so both pulls stay available however many rows are
        // added.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataLists = new ArrayList<>();
        // Five entries are in place before the adapter is created, so the first drawn list already
        // has rows.
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        adapter = new ProductTypeAdapter(getActivity(), dataLists);
        mPullRefreshListView.setAdapter(adapter);
    }

    private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void refreshDatas() {
        // A new task object is made for each pull because an AsyncTask instance can be executed
        // only once.
        new RefreshAsyncTask().execute();
    }

    private class RefreshAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The wait runs off the main thread, so the UI stays responsive while the refresh
            // indicator shows.
            SystemClock.sleep(2000);
            return null;
        }

        /**
         * onPostExecute runs on the main thread, where the list and its views may be changed.
         */
        @Override
        protected void onPostExecute(Void result) {
            // 设置完成方法
            setRefreshDatas();
        }
    }

    private void setRefreshDatas() {
        // The list is cleared and refilled in place, so after a refresh it holds five rows again
        // however many pull-ups came before.
        dataLists.clear();
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        dataLists.add("1");
        // Ending the refresh hides the pull indicator; the adapter then redraws with the reset
        // list.
        mPullRefreshListView.onRefreshComplete();
        adapter.replaceDatas(dataLists);
    }

    private void loadMoreData() {
        new loadMoreAsyncTask().execute();
    }

    private class loadMoreAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 设置完成方法
            setMoreDatas();
        }
    }

    private void setMoreDatas() {
        // Each pull-up appends these five strings to the shared list; after two pull-ups the list
        // holds fifteen rows.
        List<String> datas = new ArrayList<>();
        datas.add("a");
        datas.add("b");
        datas.add("c");
        datas.add("c");
        datas.add("c");
        dataLists.addAll(datas);
        mPullRefreshListView.onRefreshComplete();
        // The adapter receives the same list object it was built with, now grown by five rows.
        adapter.replaceDatas(dataLists);
    }
}
