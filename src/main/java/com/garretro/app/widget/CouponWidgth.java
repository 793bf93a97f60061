/*
 * Shows a member's coupons of one status in a pull-to-refresh list, paged ten at a time, with an
 * empty view whose button leads to the home screen. The constructor builds the views, attaches the
 * adapter and requests page 1. After that, pulling down reloads page 1 and pulling up asks for the
 * next page. Each request posts the user id, token, page and status through VolleyController.
 * couponListCallback parses the reply and either shows the empty view or hands the page to
 * setRefreshDatas, which replaces or appends the list and sets which pull directions stay open.
 * pageNum is shared state: it is raised before a load-more request and lowered again when that
 * page fails or comes back empty.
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
import com.garretro.app.adapter.YouhuiquanFragmentListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CouponListParser;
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

/**
 * <p>Description: 优惠券</p>
 */
public class CouponWidgth extends RelativeLayout implements View.OnClickListener{

    private RelativeLayout rootLayout;

    private PullToRefreshListView mPullRefreshListView;
    /**
     * Page last requested, starting at 1. loadMoreData raises it before requesting, and a failed
     * or empty later page lowers it back.
     */
    private int pageNum = 1;
    protected static final int PAGESIZE = 10;
    private RelativeLayout emptyLayout;

    private STZApplication app;
    /**
     * Holds the constructor's argument until the first reply, which overwrites it with the parsed
     * result.
     */
    private ApiResult result;
    
    ResolutionUtil resolution;
    /**
     * View id given to the empty view's button so onClick can tell it apart from other clicks.
     */
    private static final int EMPTYBUYBT = 401;

    YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback;
    /**
     * Coupon status sent to the server as "status" and compared against each returned item in
     * checkStatus.
     */
    int mStatusType;
	/**
	 * @param context
	 */
	public CouponWidgth(Context context, ApiResult result, YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback, int statusType) {
		super(context);
		mContext = context;
		this.result = result;
		resolution = new ResolutionUtil(context);
		this.mCallback = mCallback;
		this.mStatusType = statusType;
		// initView must run before the adapter lines below. It creates mPullRefreshListView, which
		// the adapter is attached to, and it reads mContext, which is set just above.
		initView();
		
		dataLists = new ArrayList<CouponItemEntity>();
		adapter = new YouhuiquanFragmentListAdapter(context, dataLists, mCallback);
		mPullRefreshListView.setAdapter(adapter);
		// Sends the first request, for page 1, as soon as the widget is built.
		refreshDatas();
	}
	
	private YouhuiquanFragmentListAdapter adapter;
	private Context mContext;
	private List<CouponItemEntity> dataLists;
	/**
	 * Merges one parsed page into the list. On the first page the list becomes the new items, and
	 * on later pages the items are appended. After the last page only pull-down stays enabled;
	 * otherwise both directions stay on. The adapter receives the merged list each time and is
	 * reattached only for a first page.
	 */
	private void setRefreshDatas(PageEntity page, List<CouponItemEntity> itemLists){
        // Ends the pull animation before the data changes.
        mPullRefreshListView.onRefreshComplete();
        
        if(page.isFirstPage()){
            dataLists.clear();
            dataLists = itemLists;
        }else{
            dataLists.addAll(itemLists);
        }
        if(page.isLastPage()){
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        adapter.replaceData(dataLists);
        if(page.isFirstPage()){
            mPullRefreshListView.setAdapter(adapter);
        }
	}

   
	/**
	 * Builds a grey root that holds the list and, above it in the same RelativeLayout, a white
	 * empty view that starts hidden. Both fill the parent, so a visible empty view covers the
	 * list.
	 */
	private void initView(){

		app = (STZApplication)mContext.getApplicationContext();
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        LayoutParams rootLayoutParams = new LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);


		//初始化 {@link PullToRefreshListView}
		mPullRefreshListView = new PullToRefreshListView(mContext);
		mPullRefreshListView.setBackgroundColor(Color.rgb(242, 242, 242));
		// Removes the divider drawable, so list items are separated only by the 20-unit gap from
		// the divider height set next.
		mPullRefreshListView.getRefreshableView().setDivider(null);
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 初始化空view
		emptyLayout = new RelativeLayout(mContext);
		emptyLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyLayout.setLayoutParams(emptyLayoutParams);
		rootLayout.addView(emptyLayout);

		LinearLayout emptyLine = new LinearLayout(mContext);
		emptyLine.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams emptyLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		emptyLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyLine.setLayoutParams(emptyLineParams);
		emptyLayout.addView(emptyLine);

		ImageView emptyImg = new ImageView(mContext);
		emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
		LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(148),
				resolution.px2dp2pxWidth(148));
		emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyImg.setLayoutParams(emptyImgParams);
		emptyLine.addView(emptyImg);
		
		TextView emptyTitle = new TextView(mContext);
		emptyTitle.setText(R.string.youhuiquan_empty_title);
		emptyTitle.setTextSize(resolution.px2sp2px(40));
		emptyTitle.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyTitleParams.topMargin = resolution.px2dp2pxHeight(25);
		emptyTitle.setLayoutParams(emptyTitleParams);
		emptyLine.addView(emptyTitle);
		
		// Stays hidden until a reply with no items arrives for page 1.
		emptyLayout.setVisibility(View.GONE);
		
		TextView emptyBuyBt = new TextView(mContext);
		emptyBuyBt.setId(EMPTYBUYBT);
		emptyBuyBt.setTextColor(Color.GRAY);
		emptyBuyBt.setTextSize(resolution.px2sp2px(40));
		emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
		emptyBuyBt.setText(R.string.empty_buy_title_new);
		emptyBuyBt.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(380),
				resolution.px2dp2pxHeight(82));
		emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50);
		emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyBuyBt.setLayoutParams(emptyBuyBtParams);
		emptyLine.addView(emptyBuyBt);
		emptyBuyBt.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case EMPTYBUYBT: {
			// The empty view's button opens the home screen.
			IntentUtils.jumpHomeActivity(mContext);
		}
			break;

		default:
			break;
		}
	}

	/** 设置{@link PullToRefreshListView}更新时的时间段标签 **/
	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		// The last-updated label shows the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/** 首次加载以及重新刷新的时候调用 **/
	private void refreshDatas() {
		// Resets paging so that a pull-down replaces the list rather than extending it.
		pageNum = 1;
		getCouponList(pageNum);
	}

	/** {@link PullToRefreshListView}刷新事件 **/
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
	/** 点击上拉刷新调用的数据 **/
	private void loadMoreData() {
		// Incremented before the request so that getCouponList asks for the next page. The
		// callback undoes this if that page fails or is empty.
		pageNum++;
		getCouponList(pageNum);
	}

	/** 请求优惠券列表数据 **/
	private void getCouponList(int pageNumber) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		// The application's user supplies the id and token sent with every coupon request.
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		bodyMap.put("pageNumber", String.valueOf(pageNumber));
		bodyMap.put("pageSize", String.valueOf(PAGESIZE));
		bodyMap.put("status", "" + mStatusType);
		requestPostUrl("https://shop.example/api/coupon", bodyMap, null,
				couponListCallback);
	}

	private VolleyController.VolleyCallback couponListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// Dismisses any progress dialog on every reply, whether or not it parses.
			ProgressDialogUtil.dismiss();
			try {
				CouponListParser parser = new CouponListParser();
				result = parser.executeToObject(response);
				
				// An empty first page shows the empty view and turns off both pull directions; an
				// empty later page only ends loading more.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					mPullRefreshListView.onRefreshComplete();
					// For example, a pull-up to page 3 that returns nothing sets pageNum back to 2
					// and leaves only pull-down enabled.
					if (pageNum > 1) {
						pageNum--;
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						return;
					}
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					emptyLayout.setVisibility(View.VISIBLE);
					return;
				}
				// Converts the raw result list into CouponItemEntity objects.
				List<CouponItemEntity> itemLists = StringUtils.parserResultList(result, new CouponItemEntity());
				// When no item's status equals mStatusType, pulling is set to disabled and the
				// empty view is hidden before the page is merged.
				if(!checkStatus(itemLists)){
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					emptyLayout.setVisibility(View.GONE);
				}
				
				PageEntity page = result.getPageState();
				setRefreshDatas(page, itemLists);

			} catch (ServiceException e) {
				// A reply that fails to parse is handled like a network failure: the pull ends,
				// the page number is rolled back and the message is shown as a toast.
				onCouponRequestFailed();
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			onCouponRequestFailed();
			showErrorTitle(getVolleyErrorTitle(error));
		}
	};
	
	/**
	 * Returns true as soon as one item has the status this widget shows. An empty list returns
	 * false.
	 */
	public boolean checkStatus(List<CouponItemEntity> lists){
		for(CouponItemEntity each : lists){
			if(each.getStatus() == mStatusType){
				return true;
			}
		}
		return false;
	}

	/** Ends the pull animation and restores the page number after a failed request. **/
	private void onCouponRequestFailed() {
		mPullRefreshListView.onRefreshComplete();
		// Page 1 is never decremented, so pageNum stays at least 1.
		if (pageNum > 1) {
			pageNum--;
		}
	}

	/** 通过volley请求错误的类型，得到对应的error显示文字 **/
    protected String getVolleyErrorTitle(VolleyError error){
        String errString = "";
        if(error instanceof TimeoutError){
        	errString = getResources().getString(R.string.time_out_error);
        }else if(error instanceof ServerError || error instanceof AuthFailureError){
        	errString = getServiceError(error);
        }else if(error instanceof NetworkError || error instanceof NoConnectionError){
        	errString = mContext.getString(R.string.connection_error);
        }else{
        	errString = mContext.getString(R.string.network_error);
        }
        return errString;
    }

    private String getServiceError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            String str = mContext.getString(R.string.connection_error);
            int errCode = response.statusCode;
            // For example, a reply with status 500 gives the connection-error text followed by " :
            // 500".
            return str + " : " + errCode;
        }

        return mContext.getString(R.string.connection_error);
    }
	
	/**
	 * 提示错误信息
	 **/
	public void showErrorTitle(String title) {
		ToastUtil.showShortToast(mContext, title);
	}

	/**
	 * 请求 http://url 的接口
	 * 
	 * @param url
	 *            接口地址
	 * @param bodyMap
	 *            传递给服务器的参数，所有body的参数都在这里加入
	 * @param callback
	 *            返回的函数
	 * 
	 * **/
	protected void requestPostUrl(String url, Map<String, String> bodyMap, Map<String, String> hearderMap,
			VolleyController.VolleyCallback callback) {

		// print bodyMap, the token value is masked
		if (bodyMap != null && bodyMap.size() > 0) {
			Iterator iter = bodyMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				// The token's value is written to the log as "***"; every other key is logged with
				// its value as given.
				Object val = "token".equals(key) ? "***" : entry.getValue();
				Log.v("BaseActivity", "key = " + key + ", value is " + val);
			}
		} else {
			Log.v("BaseActivity", "bodyMap is null or size is zero");
		}

		// A new VolleyController is created for each request, carrying the callback that receives
		// its reply.
		VolleyController volleyController = new VolleyController(mContext, callback);
		// urlFormat gets no extra arguments here, so params is an empty array and String.format
		// returns the url unchanged as long as it holds no % specifiers.
		volleyController.requestPostAction(urlFormat(url),
				bodyMap, hearderMap);
	}
	
	
	protected static final String CHAR_SET = "utf-8";

	/**
	 * URL-encodes each extra argument and substitutes the arguments, in order, into the url's
	 * format specifiers.
	 */
	private static String urlFormat(String url, Object... params) {
		if (null != params) {
			for (int i = 0; i < params.length; i++) {
				// Each argument is cast to String, so a non-String argument throws
				// ClassCastException.
				params[i] = urlEncode((String) params[i]);
			}
			url = String.format(url, params);
		}
		return url;
	}

	private static String urlEncode(String param) {

		String encodeResult = "";

		// Null or empty input encodes to an empty string.
		if (TextUtils.isEmpty(param)) {
			return encodeResult;
		}

		try {
			// Uses form encoding with UTF-8, so spaces become "+" and reserved characters become
			// %XX escapes. If the charset is unsupported, the result stays empty and the message
			// is logged.
			encodeResult = URLEncoder.encode(param, CHAR_SET);
		} catch (UnsupportedEncodingException e) {

			Log.i("msg", e.getMessage());
		}
		return encodeResult;
	}



}
