/*
 * Builds an order list screen entirely in code and fills it from a paged order-list endpoint.
 * onCreate reads HEADER_TYPE from the intent, and setHeadStyle turns it into an order tab filter
 * plus flags that pick which item of a hidden tab strip is highlighted. Every onResume and every
 * pull on the list calls getOrdrList. Its response goes through orderListCallback into
 * setRefreshDatas, which merges pages into dataLists and hands them to the adapter. The header
 * arrow shows or hides the tab strip, and tapping a tab calls an IntentUtils jump and finishes
 * this screen.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.OrderListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.OrderListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.OrderListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * View ids. HEADERWIDGET anchors the BELOW rules of the list, the empty view and the tab
	 * strip. The others are set on the tab cells and the empty-view button so onClick can tell the
	 * taps apart.
	 */
	private static final int HEADERWIDGET = 200;
	private static final int OBLIGATIONLAYOUT = 202;
	private static final int RECEIVINGLAYOUT = 203;
	private static final int ALLORDERLAYOUT = 204;
	private static final int JIHUADINGDAN = 2041;
	private HeaderWidget headerWidget;
	private LinearLayout bodyLayout;
	LinearLayout bodyLayouTotal;
	RelativeLayout daifukuanLayout, daifahuoLayout, jihuadingdanLayout, quanbuLayout;
	private PullToRefreshListView mPullRefreshListView;
	private OrderListAdapter adapter;
	private List<OrderInfoEntity> dataLists;
	/**
	 * Page last requested, starting at 1. refreshDatas resets it to 1 and loadMoreData increments
	 * it before the request. removeLastView uses it to decide how many loaded rows to keep.
	 */
	private int pageNum = 1;
	private RelativeLayout emptyLayout;
	private STZApplication app;
	private static final int EMPTYBUYBT = 401;
	/**
	 * Given to the adapter so a list item can trigger refreshDatasNow, which reloads the current
	 * page without resetting pageNum.
	 */
	OrderListItem.OrderListAction mOrderListAction = new OrderListItem.OrderListAction() {
		@Override
		public void refresh() {
			refreshDatasNow();
		}
	};

	/**
	 * Page state of the latest non-empty response, set in orderListCallback just before
	 * setRefreshDatas reads it.
	 */
	PageEntity currentPage;
	/**
	 * Screen mode from the intent, 0 when absent; setHeadStyle handles 21, 22, 23 and 221.
	 */
	private int headerType;
	private RelativeLayout rootLayout;
	private String orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (STZApplication) getApplication();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		// getIntentData must run before initView, because the header, setHeadStyle and the tab
		// highlight flags all read headerType.
		getIntentData();
		initView();
		// mConText is only read in onClick, which cannot be dispatched before onCreate returns, so
		// setting it after initView is enough.
		mConText = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate sends no request, so the first load happens here. Each later resume requests
		// the page at pageNum again.
		refreshDatasNow();
	}

	private void getIntentData() {
		// getIntExtra also returns the default when the intent has no extras, so both branches
		// give 0 if HEADER_TYPE is missing.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			headerType = bundle.getInt("HEADER_TYPE", 0);
		} else {
			headerType = getIntent().getIntExtra("HEADER_TYPE", 0);
		}
	}

	public void setHeadStyle() {
		headerWidget.setHeaderType(headerType);
		// Each known type sets the orderTab value sent to the server and one highlight flag. For
		// example, 22 sends orderTab "1" and highlights the second tab cell. Any other type leaves
		// orderType null, so no orderTab is sent and no cell is highlighted.
		switch (headerType) {
		case 21:
			isQuanbu = true;
			orderType = String.valueOf(0);
			break;
		case 22:
			orderType = String.valueOf(1);
			isDaifukuan = true;
			break;
		case 23:
			isDaishouhuo = true;
			orderType = String.valueOf(2);
			break;
		case 221:
			isJihuaDingdan = true;
			orderType = String.valueOf(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests one page of 10 orders with the user id and token from app.getUser_2().
	 * orderListCallback handles the response, and removeLastView relies on this same page size of
	 * 10.
	 */
	private void getOrdrList(int pageNum) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("pageNumber", String.valueOf(pageNum));
		bodyMap.put("pageSize", String.valueOf(10));
		if (!TextUtils.isEmpty(orderType)) {
			bodyMap.put("orderTab", orderType);
		}
		requestPostUrl("https://www.farmshop.example/api/order/list", bodyMap, null, orderListCallback);
	}

	private void initView() {
		headerWidget = new HeaderWidget(this, headerType, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		// setHeadStyle must run before the tab cells are built further down, since it sets the
		// flags that choose their highlighted icon and colour.
		setHeadStyle();
		rootLayout.addView(headerWidget);
		mPullRefreshListView = new PullToRefreshListView(this);
		mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(0));
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(40));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
		LayoutParams mListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// Pulling down reloads page 1 and pulling up loads the next page. Once the last page has
		// arrived, setRefreshDatas narrows this to pull-down only.
		mPullRefreshListView.setMode(Mode.BOTH);

		emptyLayout = new RelativeLayout(this);
		emptyLayout.setBackgroundColor(Color.WHITE);
		LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		emptyLayout.setLayoutParams(emptyLayoutParams);
		// Added after the list so it draws over it. It stays GONE until a response carries no
		// orders.
		rootLayout.addView(emptyLayout);
		LinearLayout emptyLine = new LinearLayout(this);
		emptyLine.setOrientation(LinearLayout.VERTICAL);
		LayoutParams emptyLineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emptyLineParams.topMargin = resolution.px2dp2pxHeight(300);
		emptyLine.setLayoutParams(emptyLineParams);
		emptyLayout.addView(emptyLine);
		ImageView emptyImg = new ImageView(this);
		emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
		LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(148),
				resolution.px2dp2pxWidth(148));
		emptyImgParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		emptyImg.setLayoutParams(emptyImgParams);
		emptyLine.addView(emptyImg);
		TextView emptyTitle = new TextView(this);
		emptyTitle.setText(R.string.order_empty_title);
		emptyTitle.setTextSize(resolution.px2sp2px(40));
		emptyTitle.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		emptyTitleParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25);
		emptyTitle.setLayoutParams(emptyTitleParams);
		emptyLine.addView(emptyTitle);
		emptyLayout.setVisibility(View.GONE);

		TextView emptyBuyBt = new TextView(this);
		emptyBuyBt.setId(EMPTYBUYBT);
		emptyBuyBt.setTextColor(Color.GRAY);
		emptyBuyBt.setTextSize(resolution.px2sp2px(40));
		emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
		emptyBuyBt.setText(R.string.empty_buy_title_new);
		emptyBuyBt.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(380),
				resolution.px2dp2pxHeight(82));
		emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50);
		emptyBuyBtParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		emptyBuyBt.setLayoutParams(emptyBuyBtParams);
		emptyLine.addView(emptyBuyBt);
		// The EMPTYBUYBT id routes this tap to IntentUtils.jumpHomeActivity in onClick.
		emptyBuyBt.setOnClickListener(this);

		bodyLayouTotal = new LinearLayout(this);
		bodyLayouTotal.setOrientation(LinearLayout.HORIZONTAL);
		bodyLayouTotal.setBackgroundResource(R.color.white_bg);
		bodyLayouTotal.setGravity(Gravity.CENTER);
		LayoutParams bodyLayouTotalParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(300));
		bodyLayouTotalParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);

		bodyLayouTotal.setLayoutParams(bodyLayouTotalParams);
		// The tab strip is added last so it overlays the top of the list below the header. It is
		// set GONE at the end of initView and toggled by xialaAction.
		rootLayout.addView(bodyLayouTotal);
		bodyLayout = new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		bodyLayout.setBackgroundColor(Color.argb(180, 232, 232, 232));
		LayoutParams bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		bodyLayouTotal.addView(bodyLayout);

		// 全部订单
		creatXialaLeftItem(quanbuLayout, ALLORDERLAYOUT, R.string.quanbudingdan_title, R.drawable.my_all_icon, isQuanbu,
				R.drawable.my_all_icon_red);

		// 待付款
		creatXialaItem(daifukuanLayout, OBLIGATIONLAYOUT, R.string.daifukuan_title, R.drawable.my_daifukuan_icon,
				isDaifukuan, R.drawable.my_btomm_icon);
		// 待发货
		creatXialaItem(daifahuoLayout, RECEIVINGLAYOUT, R.string.daishouhuo_title, R.drawable.my_daifahuo_icon,
				isDaishouhuo, R.drawable.my_btomm_icon);
		// 计划订单
		creatXialaRightItem(jihuadingdanLayout, JIHUADINGDAN, R.string.jihuadingdan_title, R.drawable.my_plan_icon,
				isJihuaDingdan, R.drawable.my_btomm_icon);

		// The adapter receives this list. Because setRefreshDatas and removeLastView swap
		// dataLists for other list objects, every update is pushed with adapter.replaceDatas. The
		// isDaishouhuo flag set by setHeadStyle is passed along too.
		dataLists = new ArrayList<OrderInfoEntity>();
		adapter = new OrderListAdapter(this, dataLists, isDaishouhuo, mOrderListAction);
		mPullRefreshListView.setAdapter(adapter);
		bodyLayouTotal.setVisibility(View.GONE);

	}

	private void creatXialaItem(RelativeLayout reLayout, int clickId, int strTX, int imageID) {
		creatXialaItem(reLayout, clickId, strTX, imageID, false, 0, false, false);
	}

	boolean isQuanbu, isDaifukuan, isDaishouhuo, isJihuaDingdan;

	private void creatXialaItem(RelativeLayout reLayout, int clickId, int strTX, int imageID, boolean isSelect,
			int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, false, false);
	}

	private void creatXialaLeftItem(RelativeLayout reLayout, int clickId, int strTX, int imageID, boolean isSelect,
			int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, true, false);
	}

	private void creatXialaRightItem(RelativeLayout reLayout, int clickId, int strTX, int imageID, boolean isSelect,
			int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, false, true);
	}

	/**
	 * Creates a new tab cell with id clickId, adds it to bodyLayout and makes it clickable. Its
	 * icon and title colour depend on isSelect.
	 */
	private void creatXialaItem(RelativeLayout reLayout, int clickId, int strTX, int imageID, boolean isSelect,
			int imgselected, boolean isFirst, boolean isLast) {

		RelativeLayout reLayout1 = new RelativeLayout(this);
		reLayout1.setId(clickId);
		LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(75),
				resolution.px2dp2pxWidth(225));
		// Weight 1 gives the four equal-width cells equal shares of the leftover row width.
		// Margins are 40 scaled units on the outer edges and 20 on each inner side, so
		// neighbouring cells sit 20 + 20 = 40 apart, the same as the edge gaps.
		reLayoutParams.weight = 1;
		if (isFirst) {
			reLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		} else {
			reLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		}
		if (isLast) {
			reLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
		} else {
			reLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		}
		reLayout1.setBackgroundResource(R.drawable.dafukuan_whitebg);
		reLayout1.setLayoutParams(reLayoutParams);
		bodyLayout.addView(reLayout1);
		reLayout1.setOnClickListener(this);

		ImageView reLayoutRightImg = new ImageView(this);
		// A selected cell shows imgselected and a red title; otherwise it shows imageID with dark
		// grey text.
		if (isSelect) {
			reLayoutRightImg.setBackgroundResource(imgselected);
		} else {
			reLayoutRightImg.setBackgroundResource(imageID);
		}

		LayoutParams reLayoutRightImgParams = new LayoutParams(resolution.px2dp2pxWidth(75),
				resolution.px2dp2pxWidth(65));
		reLayoutRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		reLayoutRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reLayoutRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
		reLayoutRightImg.setLayoutParams(reLayoutRightImgParams);
		reLayout1.addView(reLayoutRightImg);

		TextView reLayoutTitle = new TextView(this);
		reLayoutTitle.setTextSize(resolution.px2sp2px(45));
		if (isSelect) {
			reLayoutTitle.setTextColor(Color.rgb(255, 35, 80));
		} else {
			reLayoutTitle.setTextColor(Color.parseColor("#303030"));
		}
		reLayoutTitle.setText(strTX);
		LayoutParams obligationTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		obligationTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		obligationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		obligationTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
		reLayoutTitle.setLayoutParams(obligationTitleParams);
		reLayout1.addView(reLayoutTitle);

	}

	private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {

		}

		@Override
		public void xialaAction(ImageView img) {
			// Toggles the tab strip and swaps the header arrow icon to match its new state.
			if (bodyLayouTotal.getVisibility() != View.VISIBLE) {
				bodyLayouTotal.setVisibility(View.VISIBLE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headshangla);
			} else {
				bodyLayouTotal.setVisibility(View.GONE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headxiala);
			}
		}
	};

	/**
	 * Pull-down path: restarts at page 1, so setRefreshDatas replaces the whole list.
	 */
	private void refreshDatas() {
		isNeedUpToTop = true;
		pageNum = 1;
		getOrdrList(pageNum);
	}

	/**
	 * Pull-up path: pageNum moves forward before the request is sent.
	 */
	private void loadMoreData() {
		isNeedUpToTop = true;
		pageNum++;
		getOrdrList(pageNum);
	}

	/**
	 * Reloads the page at pageNum, after onResume or a list item action. When that page is not the
	 * first, setRefreshDatas trims its old rows with removeLastView before appending the fresh
	 * ones, so they are not duplicated.
	 */
	private void refreshDatasNow() {
		isNeedUpToTop = false;
		if (pageNum <= 0) {
			pageNum = 1;
		}
		getOrdrList(pageNum);
	}

	/**
	 * Merges a response page into dataLists. Example with 10 per page: 20 rows are shown and page
	 * 3 returns 4, so removeLastView keeps min(20, 20) = 20 and 4 are appended, giving 24.
	 * Reloading page 3 keeps the same 20 and appends the new page-3 rows.
	 */
	private void setRefreshDatas(PageEntity page, List<OrderInfoEntity> itemLists) {
		mPullRefreshListView.onRefreshComplete();
		if (page.isFirstPage()) {
			dataLists.clear();
			// On the first page the parsed list replaces dataLists outright, dropping all earlier
			// pages.
			dataLists = itemLists;
		} else {
			if (currentPage != null) {
				if (currentPage.isLastPage()) {
					removeLastView(itemLists);
					dataLists.addAll(itemLists);
				} else {
					removeLastView(itemLists);
					dataLists.addAll(itemLists);
				}
			} else {
				dataLists.addAll(itemLists);
			}
		}
		// Once the server marks the last page, pull-up is turned off; any other page re-enables
		// both directions.
		if (page.isLastPage()) {
			mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		} else {
			mPullRefreshListView.setMode(Mode.BOTH);
		}
		adapter.replaceDatas(dataLists);
	}

	/**
	 * Keeps only the entries of the pages before pageNum, so the last page, loaded for the first
	 * time or reloaded, is not added twice and no earlier row is dropped.
	 */
	public void removeLastView(List<OrderInfoEntity> itemLists) {
		List<OrderInfoEntity> tempCountitemLists = new ArrayList<OrderInfoEntity>();
		// Keeps the first (pageNum − 1) × 10 entries. Example: 10 shown, page 2 incoming keeps 10.
		for (int i = 0; i < Math.min(dataLists.size(), (pageNum - 1) * 10); i++) {
			tempCountitemLists.add(dataLists.get(i));
		}
		// The new list replaces dataLists; the adapter only sees it through replaceDatas in
		// setRefreshDatas.
		dataLists.clear();
		dataLists = tempCountitemLists;

	}

	/**
	 * Both pull directions stamp the refresh header with the current time before requesting.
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
		// Abbreviated date and time in the device locale, shown as the last-updated label.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	private VolleyController.VolleyCallback orderListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			// Ends the refresh animation before parsing, so it stops whatever the result turns out
			// to be.
			mPullRefreshListView.onRefreshComplete();
			try {
				OrderListParser parser = new OrderListParser();
				ApiResult result = parser.executeToObject(response);
				// A null or empty list on any page disables pulling and shows the empty view,
				// leaving dataLists and currentPage as they were. Only a later non-empty response
				// restores a pull mode, through setRefreshDatas.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					mPullRefreshListView.setMode(Mode.DISABLED);
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					List<OrderInfoEntity> itemLists = StringUtils
							.parserResultList(result, new OrderInfoEntity());
					PageEntity page = result.getPageState();
					currentPage = result.getPageState();
					setRefreshDatas(page, itemLists);
				}
			} catch (ServiceException e) {
				// A parse failure only shows its message; the list state is left unchanged.
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			mPullRefreshListView.onRefreshComplete();
			// pageNum is not rolled back here, so after a failed pull-up the next refreshDatasNow
			// requests that same page.
			getVolleyErrorTitle(error);
		}
	};

	Context mConText;

	@Override
	public void onClick(View view) {
		// The first three tab cells reopen the order list with header types 22, 23 and 21 and
		// finish this screen. The plan cell calls jumpTaocanandYushouActivity with 1 instead. The
		// empty-view button calls jumpHomeActivity without finishing, so back returns here.
		switch (view.getId()) {
		case OBLIGATIONLAYOUT: {
			IntentUtils.jumpOrderListActivity(mConText, 22);
			finish();
			break;
		}
		case RECEIVINGLAYOUT: {
			IntentUtils.jumpOrderListActivity(mConText, 23);
			finish();
			break;
		}
		case ALLORDERLAYOUT: {
			IntentUtils.jumpOrderListActivity(mConText, 21);
			finish();
			break;
		}
		case JIHUADINGDAN: {
			IntentUtils.jumpTaocanandYushouActivity(mConText, 1);
			finish();
			break;
		}
		case EMPTYBUYBT: {
			IntentUtils.jumpHomeActivity(mConText);
			break;
		}
		default: {
			break;
		}
		}
	}
}
