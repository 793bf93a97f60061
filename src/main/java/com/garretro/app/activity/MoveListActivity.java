/*
 * Shows videos page by page in a pull-to-refresh list under a header, and a tapped row opens the
 * player. init creates the shared dataLists and adapter and requests page 1. Pulling down resets
 * pageNum to 1, pulling up increments it, and both go through getVideoList. vodeoListCallback
 * either merges the page through setRefreshDatas, which also picks the pull mode from the page
 * flags, or calls onLoadFailed, which ends the refresh and rolls pageNum back.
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
import com.garretro.app.adapter.DynamicAdapter;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.PageEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.VideoParser;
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

/**
 * 视频列表 用来显示 所有的
 */
public class MoveListActivity extends BaseActivity{

	private static final int HEADERWIDGET = 200;
	private PullToRefreshListView mPullRefreshListView;
	private DynamicAdapter adapter;
	private List<VideoEntity> dataLists;
	private RelativeLayout rootLayout;
	private Context mContext;
	
	/**
	 * Page last requested, starting at 1. LoadMore raises it before the request and onLoadFailed
	 * lowers it again, so a failed page is asked for again: 2 becomes 3 on pull-up, then back to 2
	 * on failure.
	 */
	private int pageNum=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		// Created here before any layout code calls resolution.
		resolution=new ResolutionUtil(this);
		rootLayout=new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		HeaderWidget headerWidget=new HeaderWidget(this,17, mHeaderCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		mPullRefreshListView=new PullToRefreshListView(this);
		// The default divider is removed and its height becomes blank spacing of 20 scaled units
		// between rows.
		mPullRefreshListView.getRefreshableView().setDivider(null);
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		RelativeLayout.LayoutParams mListViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);

		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
		// Both pull directions start enabled; setRefreshDatas and the empty-reply path narrow this
		// later.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
		setContentView(rootLayout);
		init();
	}
	/**
	 * 初始化数据
	 */
	public void init(){
		dataLists=new ArrayList<VideoEntity>();
		adapter=new DynamicAdapter(this,dataLists);
		mPullRefreshListView.setAdapter(adapter);
		getVideoList(pageNum);
	}
	
		/**
		 * 下拉刷新 或者上拉加载更多
		 */
		private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener=new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
		/**
		 * listview 点击某一项 跳转到播放页面
		 */
		private AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code maps position to dataLists index by subtracting one, so position 1
				// opens item 0.
				VideoEntity item=dataLists.get(position-1);
				IntentUtils.jumpPlayerActivity(mContext, item);
			}
		};
		/**
		 * 头部按钮的监听事件
		 */
		private HeaderWidget.HeaderCallback mHeaderCallback=new HeaderWidget.HeaderCallback() {
			@Override
			public void menuAction() {
				
			}
			@Override
			public void backAction() {
				finish();
			}
		};
		
	/**
	 * 获取视频列表
	 */
	private void getVideoList(int pageNum){
		Map<String, String> bodyMap = new HashMap<String, String> ();
		bodyMap.put("pageNumber", String.valueOf(pageNum));
		// Page size is fixed at 10, so page 3 asks the server for items 21 to 30.
		bodyMap.put("pageSize", String.valueOf(10));
		requestPostUrl("https://www.shop.example/api/video/videoList",bodyMap,null,vodeoListCallback);
	}

	/**
	 * 设置下拉刷新的文本内容
	 */
	private void setListViewLab(PullToRefreshBase<ListView> refreshView){
		// Stamps the pull label with the current abbreviated date and time just before each
		// request.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	/***
	 * 下拉刷新 重新设置pagenumber=1
	 * pagesize 不用设置
	 */
	private void refreshDatas(){
		pageNum=1;
		getVideoList(pageNum);
	}
	/**
	 * 上拉加载更多
	 * 需要设置pagenumber +1
	 */
	private void LoadMore(){
		pageNum++;
		getVideoList(pageNum);
	}
	
	/**
	 * 设置下拉刷新 和上拉加载的数据
	 */
	private void setRefreshDatas(PageEntity page,List<VideoEntity> dataLists){
		mPullRefreshListView.onRefreshComplete();
		
		//因为返回的是从第 几页到最后页  如果是最后一页
		if(page.isLastPage()){
			if(page.isFirstPage()){
				this.dataLists.clear();
			}
			this.dataLists.addAll(dataLists);
			// PULL_FROM_START leaves only pull-down, since no later page exists.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			//如果是第一页
			if(page.isFirstPage()){
				this.dataLists.clear();
				// From here this.dataLists is the list passed in, so later pages are appended to
				// that list.
				this.dataLists=dataLists;
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				this.dataLists.addAll(dataLists);
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		// The adapter is handed the current list after every merge.
		adapter.replaceDatas(this.dataLists);
	}

	/**
	 * 请求失败或没有数据时 结束刷新 并回退页码
	 */
	private void onLoadFailed(){
		mPullRefreshListView.onRefreshComplete();
		// pageNum never drops below 1: a failed refresh at page 1 keeps 1.
		if(pageNum>1){
			pageNum--;
		}
	}

	/**
	 * 获取视频列表的callback
	 */
	private VolleyController.VolleyCallback vodeoListCallback=new VolleyController.VolleyCallback() {
		
		@SuppressWarnings({ "unchecked"})
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				VideoParser parser=new VideoParser();
				ApiResult result=parser.executeToObject(response);
				// A null or empty page ends the refresh and leaves only pull-down enabled.
				if(result.getDataList()!=null && result.getDataList().size()!=0){
					// Converts the raw result list into VideoEntity items before merging.
					List<VideoEntity> itemLists=StringUtils.parserResultList(result, new VideoEntity());
					PageEntity page=result.getPageState();
					setRefreshDatas(page,itemLists);
				}else{
					onLoadFailed();
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				
			} catch (ServiceException e) {
				// A parse error rolls the page back like a network error and shows the exception
				// message.
				onLoadFailed();
				showErrorTitle(e.getMessage());
			}
				
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Network failures also end the refresh and roll back pageNum before the error is
			// reported.
			onLoadFailed();
			getVolleyErrorTitle(error);
		}
	};
	
	
}
