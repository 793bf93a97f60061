/*
 * Shows a paged news list in a pull-to-refresh ListView, and opens a tapped item's link in the
 * detail screen. pageNum is the shared paging state: pull-down resets it to 1 and pull-up
 * increments it, and either one then posts pageNumber with a page size of 10 to the list endpoint.
 * vodeoListCallback parses the reply. An empty page ends paging, and setRefreshDatas merges items
 * and switches pull mode between BOTH and PULL_FROM_START. A failed request steps pageNum back.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.adapter.DynamicZixunAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.ZiXunItemCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ZiXunParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZixunListActivity extends BaseActivity {
	private static final int HEADERWIDGET = 200;
	private RelativeLayout rootLayout; // 根布局
	private PullToRefreshListView mPullRefreshListView;
	private Context mContext;
	private DynamicZixunAdapter adapter;
	private List<ZiXunItemCartEntity> dataLists;
	/**
	 * Holds the page most recently requested. It changes before each request and is restored by
	 * onLoadFailed when a request fails.
	 */
	private int pageNum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// resolution is assigned here because the divider height below is converted through it.
		resolution = new ResolutionUtil(this);
		rootLayout = new RelativeLayout(this);// 主布局
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		HeaderWidget headerWidget = new HeaderWidget(this, 17, mHeaderCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		mPullRefreshListView = new PullToRefreshListView(this);
		// Removing the divider drawable while keeping a converted height of 20 leaves a plain gap
		// between rows.
		mPullRefreshListView.getRefreshableView().setDivider(null);
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
		RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// Both pull directions start enabled, and the response handling later narrows this to
		// pull-down only at the last page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
		setContentView(rootLayout);
		// init runs last because it attaches the adapter to mPullRefreshListView, which must
		// already exist.
		init();
	}

	public void init() {
		dataLists = new ArrayList<>();
		// The adapter starts out sharing the same list object that the dataLists field holds.
		adapter = new DynamicZixunAdapter(this, dataLists);
		mPullRefreshListView.setAdapter(adapter);
		getZiXunList(pageNum);
	}

	/**
	 * 新闻列表接口
	 * 
	 * @param pageNum 页码
	 */
	private void getZiXunList(int pageNum) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pageNumber", String.valueOf(pageNum));
		bodyMap.put("pageSize", String.valueOf(10));
		// The reply arrives in vodeoListCallback, where onResponse or onErrorResponse ends the
		// refresh state.
		requestPostUrl("https://www.app-host.example/api/news/list", bodyMap, null, vodeoListCallback);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉刷新
			// Stamps the pull header with the current date and time before the request is sent.
			setListViewLab(refreshView);
			refreshDatas();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉刷新
			setListViewLab(refreshView);
			LoadMore();
		}
	};

	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * 下拉刷新，获取第一页数据
	 */
	private void refreshDatas() {
		pageNum = 1;
		getZiXunList(pageNum);
	}

	/**
	 * 上拉刷新，获取更多页数据(将数据追加到原有适配器)
	 */
	private void LoadMore() {
		// Incrementing before the request means a pull-up after page 1 asks for page 2, and
		// onLoadFailed undoes the step if it fails.
		pageNum++;
		getZiXunList(pageNum);
	}

	/**
	 * 请求失败：结束刷新状态，上拉失败时回退页码
	 */
	private void onLoadFailed() {
		mPullRefreshListView.onRefreshComplete();
		// For example, a failed request for page 3 leaves pageNum at 2. A failed pull-down stays
		// at 1 because of this guard.
		if (pageNum > 1) {
			pageNum--;
		}
	}

	/**
	 * 根据分页状态更新列表数据
	 */
	private void setRefreshDatas(PageEntity page, List<ZiXunItemCartEntity> dataLists) {
		mPullRefreshListView.onRefreshComplete();
		// On the last page, pull-up is turned off after appending, and a page that is both first
		// and last replaces the list through clear-then-add.
		if (page.isLastPage()) {
			if (page.isFirstPage()) {
				this.dataLists.clear();
			}
			this.dataLists.addAll(dataLists);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (page.isFirstPage()) {
				this.dataLists.clear();
				// From here on the field points to the parsed list, so later appends go into that
				// list.
				this.dataLists = dataLists;
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				this.dataLists.addAll(dataLists);
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		// The adapter is always given the field's current list, because the branch above may have
		// replaced it.
		adapter.replaceDatas(this.dataLists);
	}

	private VolleyController.VolleyCallback vodeoListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				ZiXunParser parser = new ZiXunParser();
				ApiResult result = parser.executeToObject(response);
				// A null or empty page ends paging: pull-up is turned off and pull-down stays
				// available. An empty first page clears the list.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					mPullRefreshListView.onRefreshComplete();
					// pageNum of 1 means the empty reply answered the first load or a pull-down,
					// so stale rows are cleared.
					if (pageNum == 1) {
						dataLists.clear();
						adapter.replaceDatas(dataLists);
					}
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// Converts the parsed result into item entities, using a blank
					// ZiXunItemCartEntity as the template.
					List<ZiXunItemCartEntity> itemLists = StringUtils.parserResultList(result, new ZiXunItemCartEntity());
					PageEntity page = result.getPageState();
					setRefreshDatas(page, itemLists);
				}

			} catch (ServiceException e) {
				// 服务器错误
				showErrorTitle(e.getMessage());
				// Ends the refresh spinner and rolls pageNum back, so the next pull-up requests
				// the same page again.
				onLoadFailed();
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
			onLoadFailed();
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions from the pull-to-refresh list are one ahead of dataLists, so position 1
			// maps to the first item.
			ZiXunItemCartEntity item = dataLists.get((position - 1));
			IntentUtils.jumpZixunDetailActivity(mContext, item.getNewsLink());
		}
	};

	private HeaderWidget.HeaderCallback mHeaderCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {
		}
	};

}
