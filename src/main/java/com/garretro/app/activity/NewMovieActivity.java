/*
 * Shows a paged list of videos fetched by POST, ten per page, under a header bar whose back action
 * closes the screen. Pull-down resets pageNum to 1 and reloads, and pull-up raises pageNum and
 * fetches the next page. vodeoListCallback parses each response. A non-empty page goes to
 * setRefreshDatas, which merges it into dataLists and chooses which pull directions stay enabled.
 * An empty or failed page goes to onLoadFailed, which rolls the page counter back. Tapping a row
 * opens the player for the matching entry of dataLists.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.DynamicAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.VideoParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMovieActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	// 动态listView
	private DynamicAdapter adapter;
	private RelativeLayout rootLayout;

	/**
	 * 1-based page sent to the server. LoadMore raises it, refreshDatas resets it, and
	 * onLoadFailed steps it back, so after a failure it points at the last page that loaded.
	 */
	private int pageNum = 1;

	private List<VideoEntity> dataLists;

	/**
	 * View id given to the header so the list can be placed under it with RelativeLayout.BELOW.
	 */
	private final static int HEADERWIDGET = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget headerWidget = new HeaderWidget(this,
				17, mHeaderCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		mPullRefreshListView = new PullToRefreshListView(NewMovieActivity.this);
		mPullRefreshListView.getRefreshableView().setDivider(null);
		mPullRefreshListView.getRefreshableView().setDividerHeight(
				resolution.px2dp2pxHeight(45));
		mPullRefreshListView.getRefreshableView().setSelector(
				new ColorDrawable(0));
		LayoutParams mListViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// Both pull directions start enabled; setRefreshDatas or an empty response narrows this to
		// pull-down only once there is nothing more to load.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
		dataLists = new ArrayList<VideoEntity>();
		adapter = new DynamicAdapter(NewMovieActivity.this, dataLists);
		mPullRefreshListView.setAdapter(adapter);
		// The dialog is closed by both onResponse and onErrorResponse, so it stays up until the
		// first page request finishes either way.
		ProgressDialogUtil.showProgress(NewMovieActivity.this,
				getString(R.string.loading_data_title));
		getVideoList(pageNum);
	}

	private void getVideoList(int pageNum) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pageNumber", String.valueOf(pageNum));
		bodyMap.put("pageSize", String.valueOf(10));
		requestPostUrl("https://www.app-server.example/api/video/videoList", bodyMap, null,
				vodeoListCallback);
	}

	private OnRefreshListener2<ListView> mOnRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Stamps the current date and time as the last-updated label before the request is
			// sent.
			setListViewLab(refreshView);
			// 刷新
			refreshDatas();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			setListViewLab(refreshView);
			// 加载更多
			LoadMore();
		}

	};

	/**
	 * 设置listView所显示的上拉与下拉刷新的时间
	 * 
	 * @param refreshView
	 */
	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * 刷新
	 */
	private void refreshDatas() {
		pageNum = 1;
		getVideoList(pageNum);
	}

	/**
	 * 加载更多
	 */
	private void LoadMore() {
		pageNum++;
		getVideoList(pageNum);
	}

	private void onLoadFailed() {
		mPullRefreshListView.onRefreshComplete();
		// Only pages after the first are rolled back. If page 3 fails, pageNum returns to 2, so
		// the next pull-up asks for page 3 again; page 1 stays at 1.
		if (pageNum > 1) {
			pageNum--;
		}
	}

	/**
	 * 下拉刷新数据显示
	 * 
	 * @param pageEntity
	 * @param datalists
	 */
	private void setRefreshDatas(PageEntity pageEntity,
			List<VideoEntity> datalists) {
		mPullRefreshListView.onRefreshComplete();
		// Three cases: a last page appends (clearing first if it is also the first page) and
		// disables pull-up; a first page that is not last replaces the list; any other page
		// appends. Pull-up is re-enabled in the last two cases.
		if (pageEntity.isLastPage()) {
			// 最后一页之后没有内容了，不能上拉刷新了，可以下拉刷新
			if (pageEntity.isFirstPage()) {
				// 只有一页时，刷新前先清空旧数据
				this.dataLists.clear();
			}
			this.dataLists.addAll(datalists);
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		} else if (pageEntity.isFirstPage()) {
			// 首页，恢复上拉下拉刷新方式，会清空数据
			this.dataLists.clear();
			this.dataLists = datalists;
			mPullRefreshListView.setMode(Mode.BOTH);
		} else {
			// 添加查询的数据
			this.dataLists.addAll(datalists);
			mPullRefreshListView.setMode(Mode.BOTH);
		}
		// The adapter is handed dataLists after every case because the first-page branch replaces
		// dataLists with the list object built from the response.
		adapter.replaceDatas(dataLists);
	}

	private HeaderCallback mHeaderCallback = new HeaderCallback() {

		@Override
		public void backAction() {
			NewMovieActivity.this.finish();
		}

		@Override
		public void menuAction() {
		}

	};

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position is reduced by one before indexing dataLists, so the row at position 1 opens
			// entry 0.
			VideoEntity videoEntity = dataLists.get(position - 1);
			IntentUtils.jumpPlayerActivity(NewMovieActivity.this, videoEntity);
		}
	};

	/**
	 * 获取视频列表
	 */
	private VolleyCallback vodeoListCallback = new VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// Closed first so the dialog goes away on every outcome, including a parse failure.
			ProgressDialogUtil.dismiss();
			try {
				VideoParser parser = new VideoParser();
				ApiResult apiResult = parser.executeToObject(response);
				if (apiResult.getDataList() == null
						|| apiResult.getDataList().size() == 0) {
					// An empty page ends the refresh and leaves only pull-down enabled.
					onLoadFailed();
					mPullRefreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					// The parsed entries and the page state travel together into setRefreshDatas,
					// which uses the state to decide between append and replace.
					List<VideoEntity> lists = StringUtils.parserResultList(apiResult, new VideoEntity());
					PageEntity pageEntity = apiResult.getPageState();
					setRefreshDatas(pageEntity, lists);
				}
			} catch (ServiceException e) {
				// A ServiceException is handled like a network error: the refresh ends and pageNum
				// rolls back, and the exception message is shown.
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

}
