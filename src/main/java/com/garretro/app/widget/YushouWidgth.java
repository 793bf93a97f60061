/*
 * Shows one user's paged order list (orderTab 3) as a pull-to-refresh list with an empty-state
 * panel. The constructor builds the views and sends the first request for page 1. A pull-down or
 * an adapter refresh() reloads from page 1, a pull-up asks for the next page, and bedinReshData
 * re-fetches the page held in pageNum. Every path goes through getOrdrList, requestPostUrl and
 * VolleyController into orderListCallback, which either shows the empty state or merges the rows
 * through setRefreshDatas. On failure, onOrderListFailed rolls pageNum back. pageNum,
 * isLoadingMore and dataLists are the state these calls share.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.YushouDingdanAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.OrderListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YushouWidgth extends RelativeLayout implements View.OnClickListener {
	/**
	 * 1-based number of the page last requested; loadMoreData raises it before sending, and
	 * onOrderListFailed lowers it again when that pull-up fails.
	 */
	private int pageNum = 1;
	/**
	 * True while a pull-up request for the next page is pending.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Rows per page: sent as pageSize, and used by setRefreshDatas to find where the current page
	 * starts in dataLists.
	 */
	protected static final int PAGESIZE = 10;

	private STZApplication app;

	private Context mContext;

	ResolutionUtil resolution;

	/**
	 * 空列表
	 */
	private RelativeLayout emptyLayout;
	/**
	 * View id given to the empty-state button so onClick can recognise it.
	 */
	private static final int EMPTYBUYBT = 401;

	/**
	 * Holds the constructor's argument until the first response arrives; after that, each parsed
	 * response replaces it.
	 */
	private ApiResult result;

	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Rows handed to the adapter: swapped for the server's list on a first page, and trimmed or
	 * extended in place on later pages.
	 */
	private List<OrderInfoEntity> dataLists;
	private YushouDingdanAdapter adapter;

	protected static final String CHAR_SET = "utf-8";

	/**
	 * Field initializers such as mYushouAction and mOnRefreshListener run before this body, so
	 * they are non-null when initView and the adapter receive them.
	 */
	public YushouWidgth(Context context, ApiResult result) {
		super(context);
		mContext = context;
		this.result = result;
		resolution = new ResolutionUtil(context);
		initView();
		dataLists = new ArrayList<OrderInfoEntity>();
		adapter = new YushouDingdanAdapter(context, dataLists,mYushouAction);
		mPullRefreshListView.setAdapter(adapter);
		refreshDatas();
	}

	/**
	 * 开始
	 */
	public void bedinReshData() {
		// Keeps pageNum rather than resetting it, so a list that has loaded up to page 3
		// re-fetches page 3 and setRefreshDatas replaces that page's rows.
		refreshDatasNow();
	}

	/**
	 * Passed to the adapter; a refresh() call from it reloads the list from page 1.
	 */
	YushouSonItem.YushouAction mYushouAction = new YushouSonItem.YushouAction() {

		@Override
		public void refresh() {
			refreshDatas();
		}
	};

	/**
	 * The first page replaces the rows with itemLists, and a later page replaces its own earlier
	 * rows (a reload of the current page) or is appended.
	 * onRefreshComplete runs first so the spinner stops whichever branch is taken.
	 */
	private void setRefreshDatas(PageEntity page, List<OrderInfoEntity> itemLists) {
		mPullRefreshListView.onRefreshComplete();
		emptyLayout.setVisibility(View.GONE);
		if (page.isFirstPage()) {
			dataLists.clear();
			dataLists = itemLists;
		} else {
			// Removes rows from the current page's start offset onward before appending, so
			// reloading a page does not duplicate it. With pageNum 3 and 25 rows, indices 20–24 go
			// and the new page is appended. With only 18 rows the offset is capped at 18 and
			// nothing is removed.
			dataLists.subList(Math.min(dataLists.size(), (pageNum - 1) * PAGESIZE), dataLists.size()).clear();
			dataLists.addAll(itemLists);
		}

		// Uses the server's last-page flag, not pageNum: on the last page pull-up is switched off,
		// so no further page is requested.
		if (page.isLastPage()) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		adapter.replaceDatas(dataLists);
		// A first page binds the adapter to the list again; later pages rely on replaceDatas
		// alone.
		if (page.isFirstPage()) {
			mPullRefreshListView.setAdapter(adapter);
		}
	}

	private RelativeLayout rootLayout;

	private void initView() {
		// The cast requires the application object to be an STZApplication; its current user
		// supplies the id and token for every request.
		app = (STZApplication) mContext.getApplicationContext();

		rootLayout = new RelativeLayout(mContext);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		this.addView(rootLayout);

		mPullRefreshListView = new PullToRefreshListView(mContext);
		// The divider is transparent but 20 units tall, so it only spaces the rows apart.
		mPullRefreshListView.getRefreshableView().setDivider(
				new ColorDrawable(0));
		mPullRefreshListView.getRefreshableView().setDividerHeight(
				resolution.px2dp2pxHeight(20));
		mPullRefreshListView.getRefreshableView().setSelector(
				new ColorDrawable(0));// 去掉点击背景
		LayoutParams mListViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);

		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// Both directions start enabled; each response narrows this through setRefreshDatas or the
		// empty-result branch.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		emptyLayout = new RelativeLayout(this.getContext());
		emptyLayout.setBackgroundColor(Color.WHITE);
		LayoutParams emptyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		emptyLayout.setLayoutParams(emptyLayoutParams);
		// Added after the list in the same RelativeLayout, so when visible it covers the list; its
		// 20-unit top margin matches the divider height.
		rootLayout.addView(emptyLayout);

		LinearLayout emptyLine = new LinearLayout(this.getContext());
		emptyLine.setOrientation(LinearLayout.VERTICAL);
		LayoutParams emptyLineParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emptyLineParams.topMargin = resolution.px2dp2pxHeight(300);
		emptyLine.setLayoutParams(emptyLineParams);
		emptyLayout.addView(emptyLine);

		ImageView emptyImg = new ImageView(this.getContext());
		emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
		LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(148), resolution.px2dp2pxWidth(148));
		emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyImg.setLayoutParams(emptyImgParams);
		emptyLine.addView(emptyImg);

		TextView emptyTitle = new TextView(this.getContext());
		emptyTitle.setText(R.string.order_empty_title);
		emptyTitle.setTextSize(resolution.px2sp2px(40f));
		emptyTitle.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25);
		emptyTitle.setLayoutParams(emptyTitleParams);
		emptyLine.addView(emptyTitle);

		// Hidden until a response has no rows and no rows are already loaded.
		emptyLayout.setVisibility(View.GONE);

		TextView emptyBuyBt = new TextView(this.getContext());
		emptyBuyBt.setId(EMPTYBUYBT);
		emptyBuyBt.setTextColor(Color.GRAY);
		emptyBuyBt.setTextSize(resolution.px2sp2px(40f));
		emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
		emptyBuyBt.setText(R.string.empty_buy_title_new);
		emptyBuyBt.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(380), resolution.px2dp2pxHeight(82));
		emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50);
		emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyBuyBt.setLayoutParams(emptyBuyBtParams);
		emptyLine.addView(emptyBuyBt);
		// The widget handles the click itself and tells the button apart by the id set above.
		emptyBuyBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case EMPTYBUYBT:
			// The empty-state button opens the home screen; clicks on other ids are ignored.
			IntentUtils.jumpHomeActivity(mContext);
			break;

		default:
			break;
		}
	}

	/**
	 * Both directions first stamp the header with the current time; pull-down then reloads page 1
	 * and pull-up requests the next page.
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
			loadMoreData();
		}

	};

	boolean isNeedUpToTop = false;

	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		// Abbreviated date and time of this pull, shown in the loading header as the last update.
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * Clearing isLoadingMore means a failure of this request leaves pageNum at 1 instead of
	 * lowering it.
	 */
	private void refreshDatas() {
		isNeedUpToTop = true;
		isLoadingMore = false;
		pageNum = 1;
		getOrdrList(pageNum);
	}

	private void loadMoreData() {
		isNeedUpToTop = true;
		isLoadingMore = true;
		// Raised before the request, e.g. from 2 to 3; if the call fails, onOrderListFailed
		// returns it to 2, so the next pull-up asks for page 3 again.
		pageNum++;
		getOrdrList(pageNum);
	}

	private void onOrderListFailed() {
		mPullRefreshListView.onRefreshComplete();
		// Only a failed pull-up rolls the page number back; a failed reload leaves pageNum as it
		// was.
		if (isLoadingMore) {
			isLoadingMore = false;
			pageNum--;
		}
	}

	private void refreshDatasNow() {
		isNeedUpToTop = false;
		isLoadingMore = false;
		// Keeps the requested page at 1 or higher.
		if (pageNum <= 0) {
			pageNum = 1;
		}
		getOrdrList(pageNum);
	}

	/**
	 * The parameter hides the field of the same name; each caller passes the current pageNum.
	 */
	private void getOrdrList(int pageNum) {
		String URL = "https://www.shop.example/api/order/list";

		Map<String, String> bodyMap = new HashMap<String, String>();
		// The body needs the current user's id and token, so a user must already be set on the
		// application when the widget is built, because the constructor sends the first request.
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("pageNumber", String.valueOf(pageNum));
		bodyMap.put("pageSize", String.valueOf(PAGESIZE));
		bodyMap.put("orderTab", String.valueOf(3));
		// No headers are sent; one callback handles both success and failure.
		requestPostUrl(URL, bodyMap, null, orderListCallback);
	}

	private VolleyController.VolleyCallback orderListCallback = new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String s) {
			// The dialog is dismissed before parsing, so it closes whether parsing succeeds or
			// throws.
			ProgressDialogUtil.dismiss();
			try {
				OrderListParser parser = new OrderListParser();
				ApiResult parsedResult = (ApiResult) parser.executeToObject(s);
				result = parsedResult;
				// An empty later page disables pulling in both directions and keeps the existing
				// rows. An empty first page clears the rows, shows the empty view and keeps pull-down.
				if (result.getDataList() == null
						|| result.getDataList().size() == 0) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					if (pageNum == 1) {
						dataLists.clear();
						adapter.replaceDatas(dataLists);
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					// Checked after any first-page clear, so an empty later page shows the empty
					// view only if no rows were loaded before it.
					if (dataLists.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
					}
					mPullRefreshListView.onRefreshComplete();
				} else {
					// Turns the parsed result into typed rows; the first-page and last-page flags
					// come from the server's page state.
					List<OrderInfoEntity> itemLists = StringUtils
							.parserResultList(result, new OrderInfoEntity());
					PageEntity page = result.getPageState();
					setRefreshDatas(page, itemLists);
				}
			} catch (ServiceException e) {
				// A parse failure is handled like a network error: the spinner stops, a pull-up
				// page number is rolled back, and the exception message is shown as a toast.
				onOrderListFailed();
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			ProgressDialogUtil.dismiss();
			onOrderListFailed();
			showErrorTitle(getVolleyErrorTitle(volleyError));
		}
	};

	/**
	 * Picks the toast text by error type, testing for a timeout first; server and auth errors go
	 * through getServiceError, and all other types get the generic network text.
	 */
	protected String getVolleyErrorTitle(VolleyError volleyError) {
		String tempInfo = null;
		if (volleyError instanceof TimeoutError) {
			tempInfo = getResources().getString(R.string.time_out_error);
		} else if (volleyError instanceof ServerError
				|| volleyError instanceof AuthFailureError) {
			tempInfo = getServiceError(volleyError);
		} else if (volleyError instanceof NetworkError
				|| volleyError instanceof NoConnectionError) {
			tempInfo = mContext.getString(R.string.connection_error);
		} else {
			tempInfo = mContext.getString(R.string.network_error);
		}
		return tempInfo;
	}

	private String getServiceError(VolleyError volleyError) {
		// When a response is present, its status code is appended; a 500 reply, for example,
		// yields the connection-error text followed by " : 500".
		NetworkResponse response = volleyError.networkResponse;
		if (response != null) {
			return mContext.getString(R.string.connection_error) + " : "
					+ response.statusCode;
		} else {
			return mContext.getString(R.string.connection_error);
		}
	}

	/**
	 * 显示错误信息
	 * 
	 * @param tempInfo
	 */
	public void showErrorTitle(String tempInfo) {
		ToastUtil.showShortToast(mContext, tempInfo);
	}

	/**
	 * Volley post 请求
	 * 
	 * @param url
	 * @param bodyMap
	 * @param hearderMap
	 * @param callback
	 */
	protected void requestPostUrl(String url, Map<String, String> bodyMap,
			Map<String, String> hearderMap, VolleyController.VolleyCallback callback) {
		// Logs the body one field at a time at verbose level; a null or empty map is only noted in
		// the log and is still sent.
		if (bodyMap != null && bodyMap.size() > 0) {
			Iterator<Map.Entry<String, String>> iter = bodyMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				Object key = entry.getKey();
				// the token is a secret and is not written to the log
				Object val = "token".equals(key) ? "***" : entry.getValue();
				Log.v("BaseActivity", "key = " + key
						+ ", value is " + val);
			}
		} else {
			Log.v("BaseActivity",
					"bodyMap is null or size is zero");
		}

		// A new controller is built for each request and bound to the caller's callback, so each
		// response reaches the callback passed with it.
		VolleyController volleyController = new VolleyController(mContext,
				callback);
		volleyController
				.requestPostAction(urlFormat(url), bodyMap, hearderMap);
	}

	/**
	 * Called here with the URL alone, so params is an empty array and String.format returns the
	 * URL unchanged as long as it holds no '%' sequences. Any params passed would be URL-encoded
	 * first and must be Strings.
	 */
	private static String urlFormat(String url, Object... params) {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				params[i] = urlEncode((String) params[i]);
			}
			url = String.format(url, params);
		}
		return url;
	}

	/**
	 * Returns an empty string for null or empty input, and also when the charset is rejected,
	 * after logging the exception; otherwise returns the form-encoded UTF-8 text.
	 */
	private static String urlEncode(String str) {
		String ret = "";
		if (!TextUtils.isEmpty(str)) {
			try {
				ret = URLEncoder.encode(str, CHAR_SET);
			} catch (UnsupportedEncodingException e) {
				Log.i("msg", e.getMessage());
			}
		}
		return ret;
	}

}
