/*
 * Lists goods in a pull-to-refresh list filled with sample data. initView stacks a header at the
 * top, a shopping cart bar at the bottom and the list between them, then fills the list with five
 * placeholder strings. Pulling down or up starts an AsyncTask that sleeps for two seconds off the
 * UI thread. Its onPostExecute then either replaces or extends the list, ends the refresh
 * animation and hands the list to the adapter. A tap on the cart bar shows a toast, and a tap on
 * any row opens the goods detail screen.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.GoodsListAdapter;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * These ids serve the RelativeLayout placement rules, and for the cart bar they also route
	 * clicks in onClick.
	 */
	private final static int HEADERWIDGET = 200;
	
	private final static int SHOPPINGCARTTV = 201;
	
	private RelativeLayout rootLayout;
	
	private PullToRefreshListView mPullRefreshListView;
	
	private GoodsListAdapter adapter;
	
	/**
	 * One list shared by the adapter setup and both refresh paths, which change it in place on the
	 * UI thread.
	 */
	private List<String> dataLists;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 12, headerCallback);
		mHeaderWidget.setId(HEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		
		TextView shoppingCartTv = new TextView(this);
		shoppingCartTv.setId(SHOPPINGCARTTV);
		shoppingCartTv.setText(R.string.shopping_cart_title);
		shoppingCartTv.setTextColor(Color.BLACK);
		shoppingCartTv.setTextSize(resolution.px2sp2px(50));
		shoppingCartTv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams shoppingCartTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(200));
		shoppingCartTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shoppingCartTv.setLayoutParams(shoppingCartTvParams);
		rootLayout.addView(shoppingCartTv);
		shoppingCartTv.setOnClickListener(this);
		
		mPullRefreshListView = new PullToRefreshListView(this);
		mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.WHITE));
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		// With rules for both ABOVE the cart bar and BELOW the header, the MATCH_PARENT list fills
		// only the space between them and covers neither.
		mListViewParams.addRule(RelativeLayout.ABOVE, SHOPPINGCARTTV);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		dataLists = new ArrayList<String>();
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		adapter = new GoodsListAdapter(this, dataLists);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
	}

	/*
	 * 
	 * 下拉刷新
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label is stamped with the current time when the pull starts, before the data
			// task runs.
			setListViewLab(refreshView);
			refreshDatas();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			setListViewLab(refreshView);
			loadMoreData();
		}
	};

	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {

		}
	};

	/**
	 * Formats the current time with date, time and abbreviated names in the device locale, and
	 * shows it as the loading layout's last-updated text.
	 */
	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新显示上次刷新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	private void refreshDatas() {
		new RefreshAsyncTask().execute();
	}
	
	private void loadMoreData() {
		new loadMoreAsyncTask().execute();
	}

	/**
	 * Simulates a reload: doInBackground blocks a background thread for 2000 ms, then
	 * onPostExecute runs setRefreshDatas on the UI thread. loadMoreAsyncTask works the same way
	 * but ends in setMoreDatas.
	 */
	private class RefreshAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(2000);

			return null;
		}

		// 相当于Handler处理UI的方式，在这里面可以使用在doInBackground 得到的结果
		@Override
		protected void onPostExecute(Void result) {
			setRefreshDatas();
		}

	}
	
	/**
	 * 加载更多数据
	 */
	private class loadMoreAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(2000);
			
			return null;
		}
		
		// 相当于Handler处理UI的方式，在这里面可以使用在doInBackground 得到的结果
		@Override
		protected void onPostExecute(Void result) {
			setMoreDatas();
		}
		
	}

	/**
	 * Resets the list to exactly five items, so repeated pull-downs never grow it.
	 */
	private void setRefreshDatas() {
		dataLists.clear();
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		dataLists.add("1");
		// onRefreshComplete hides the header or footer spinner; without it the list would stay in
		// the refreshing state.
		mPullRefreshListView.onRefreshComplete();
		adapter.replaceDatas(dataLists);
	}
	
	/**
	 * Appends five items on each call, so starting from a fresh load the list grows from 5 to 10
	 * to 15 with each pull-up.
	 */
	private void setMoreDatas() {
		List<String> datas = new ArrayList<String>();
		datas.add("a");
		datas.add("b");
		datas.add("c");
		datas.add("c");
		datas.add("c");
		dataLists.addAll(datas);
		mPullRefreshListView.onRefreshComplete();
		adapter.replaceDatas(dataLists);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case SHOPPINGCARTTV:
			ToastUtil.testShow(this, "购物车");
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position and id are not used; every row opens the detail screen with null and
		// -1.
		IntentUtils.jumpGoodsDetailActivity(this, null, -1);
	}
	
}
