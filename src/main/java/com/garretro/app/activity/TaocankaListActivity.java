/*
 * Builds a member-card screen entirely in code: a header, a row with an activation-code field and
 * button, a pull-to-refresh card list, and an empty-state panel in the same area. On creation it
 * posts a list request when a user is logged in, and the response shows either the list, filled
 * through the adapter, or the empty panel. Activation from the top button or from a list item's
 * callback goes through bedinMemberCardEnable, which posts the code; on success a dialog appears
 * whose confirm reloads the list. Touches outside a focused EditText hide the soft keyboard.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.adapter.DigitalListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.parser.PreMeMberListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.DigitalListItemWidget2;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaocankaListActivity extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout rootLayout;
	/**
	 * Hand-assigned view ids, so RelativeLayout BELOW rules can anchor to the header and the top
	 * row. They must stay distinct among rootLayout's children. TOPINPUTCODETV is the id of the
	 * top row layout, not of a TextView.
	 */
	private static final int HEADERWIDGET = 200;
	private static final int TOPINPUTCODEJIHUO = 201;
	private static final int TOPINPUTCODETV = 202;
	private static final int EMPTYBUYBT = 203;
	
	
	private PullToRefreshListView mPullRefreshListView;
	private DigitalListAdapter adapter;
	/**
	 * Set in onCreate and used by the item callbacks to start intents and to be cast back to
	 * BaseActivity.
	 */
	Context mContext;
	
	/**
	 * Backing list given to the adapter; setDataChange replaces this reference with each non-null
	 * response list.
	 */
	private List<MeMberItemCartEntity> sourceDatas;
	/**
	 * Assigned near the end of initView, just before getPreMeMberCardList dereferences it, so that
	 * order must be kept.
	 */
	private STZApplication app;
	private EditText inputCodeEV;
	private TextView topJihuoBt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // No XML layout is inflated; every view is added to this root in initView.
		 rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		setContentView(rootLayout);
		
		mContext = this;

		// Runs after mContext is set, because initView already starts the list request whose
		// callbacks may use it.
		initView();
	}

	
	private void initView(){
		
		
		HeaderWidget headerWidget = new HeaderWidget(this, 31, mHeaderCallback);
		// The id lets the top row position itself with a BELOW rule against the header.
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		
		
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The list and the empty panel both use BELOW with this id, so they sit under the
		// code-entry row.
		topLayout.setId(TOPINPUTCODETV);
		topLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams topLayoutParma = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130.0f));
		topLayoutParma.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		topLayout.setBackgroundColor(Color.WHITE);
		topLayout.setLayoutParams(topLayoutParma);
		// A click on the row itself reaches onClick with id TOPINPUTCODETV, which falls to the
		// default branch and does nothing.
		topLayout.setOnClickListener(this);
		topLayout.setFocusable(true);
		topLayout.setFocusableInTouchMode(true);
		rootLayout.addView(topLayout);
		
		inputCodeEV = new EditText(this);
		inputCodeEV.setHint("点击此处输入激活码");
		inputCodeEV.setPadding(resolution.px2dp2pxWidth(40.0f), resolution.px2dp2pxHeight(4.0f), 0, 0);
		inputCodeEV.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_stoke);
		inputCodeEV.setGravity(Gravity.CENTER_VERTICAL);
		inputCodeEV.setTextSize(resolution.px2sp2px(40.0f));
		LinearLayout.LayoutParams inputCodeEVParma = new LinearLayout.LayoutParams(resolution.px2dp2pxHeight(720.0f), resolution.px2dp2pxHeight(90.0f));
		inputCodeEVParma.leftMargin = resolution.px2dp2pxWidth(30.0f);
		inputCodeEV.setLayoutParams(inputCodeEVParma);
		topLayout.addView(inputCodeEV);
	
	
	
		topJihuoBt = new TextView(this);
		topJihuoBt.setGravity(Gravity.CENTER);
		topJihuoBt.setText("激活");
		topJihuoBt.setId(TOPINPUTCODEJIHUO);
		topJihuoBt.setOnClickListener(this);
		topJihuoBt.setTextColor(Color.WHITE);
		topJihuoBt.setTextSize(resolution.px2sp2px(40.0f));
		topJihuoBt.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		topJihuoBt.setOnClickListener(this);
		LinearLayout.LayoutParams topJihuoBtParma = new LinearLayout.LayoutParams(resolution.px2dp2pxHeight(250.0f), resolution.px2dp2pxHeight(90.0f));
		topJihuoBtParma.leftMargin = resolution.px2dp2pxWidth(30.0f);
		topJihuoBt.setLayoutParams(topJihuoBtParma);
		topLayout.addView(topJihuoBt);
		
		// The list starts hidden; the list callback shows it only when the response carries at
		// least one item.
		mPullRefreshListView = new PullToRefreshListView(this);
		mPullRefreshListView.setBackgroundColor(Color.parseColor("#f2f2f2"));
		mPullRefreshListView.getRefreshableView().setDivider(null);
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
		// The divider drawable is null, so spacing between cards comes only from this divider
		// height.
		mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(20));
		LayoutParams mListViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListViewParams.addRule(RelativeLayout.BELOW,TOPINPUTCODETV);
		mListViewParams.topMargin = resolution.px2dp2pxHeight(20);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setVisibility(View.GONE);
	
		// Fills the same area as the list. The list callback makes one of the two visible and
		// hides the other.
		emptyLayout = new RelativeLayout(this);
		emptyLayout.setBackgroundColor(Color.rgb(245, 246, 247));
		LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, TOPINPUTCODETV);
		emptyLayout.setLayoutParams(emptyLayoutParams);
		rootLayout.addView(emptyLayout);
		emptyLayout.setVisibility(View.GONE);
		
		LinearLayout emptyContentLayout = new LinearLayout(this);
		emptyContentLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams emptyContentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyContentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emptyContentLayoutParams.topMargin = resolution.px2dp2pxHeight(300.0f);
		emptyContentLayout.setLayoutParams(emptyContentLayoutParams);
		emptyLayout.addView(emptyContentLayout);
		
		ImageView emptyImg = new ImageView(this);
		emptyImg.setBackgroundResource(R.drawable.cardlist_not_found);
		LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(148.0f), resolution.px2dp2pxWidth(148.0f));
		emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyImg.setLayoutParams(emptyImgParams);
		emptyContentLayout.addView(emptyImg);
		
		TextView emptyTitle = new TextView(this);
		emptyTitle.setText(R.string.huiyuanka_empty_title_new);
		emptyTitle.setTextColor(Color.GRAY);
		emptyTitle.setTextSize(resolution.px2sp2px(40.0f));
		LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyTitleParams.topMargin = resolution.px2dp2pxHeight(30.0f);
		emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyTitle.setLayoutParams(emptyTitleParams);
		emptyContentLayout.addView(emptyTitle);
		
		TextView emptyBuyBt = new TextView(this);
		emptyBuyBt.setId(EMPTYBUYBT);
		emptyBuyBt.setTextColor(Color.GRAY);
		emptyBuyBt.setTextSize(resolution.px2sp2px(40.0f));
		emptyBuyBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_five);
		emptyBuyBt.setText(R.string.empty_buy_title_new);
		emptyBuyBt.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams emptyBuyBtParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(380.0f), resolution.px2dp2pxHeight(82.0f));
		emptyBuyBtParams.topMargin = resolution.px2dp2pxHeight(50.0f);
		emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyBuyBt.setLayoutParams(emptyBuyBtParams);
		emptyContentLayout.addView(emptyBuyBt);
		// Its id EMPTYBUYBT routes the click in onClick to the home screen.
		emptyBuyBt.setOnClickListener(this);
		
		
		
		sourceDatas = new ArrayList<MeMberItemCartEntity>();
		
		// memberCallback is a field initializer, so it is already non-null when the adapter is
		// built here.
		adapter = new DigitalListAdapter(this, sourceDatas, memberCallback);

		mPullRefreshListView.setAdapter(adapter);
		
		app = (STZApplication)getApplication();
		
		// First load of the card list; it sends nothing when no user is stored in the application.
		getPreMeMberCardList();
		
		
	
	}
	
	// Hides the soft keyboard when a touch lands outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The check runs only on ACTION_DOWN and before the super call, so the touch is still
		// delivered to its target after the keyboard is hidden.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if(isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. Example: a field at left 30, top 200, size 720 by 90 counts as inside for
	 * 30<x<750 and 200<y<290. Because the comparisons are strict, a touch exactly on the edge
	 * (x=30) counts as outside and hides the keyboard.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if(v != null && (v instanceof EditText)) {
			int[] l = {0 , 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if(event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY() < bottom ) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * A null token, such as from a view that is no longer attached, skips the call.
	 * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown explicitly.
	 */
	private void hideKeyboard(IBinder token) {
		if(token != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	/**
	 * Actions raised by list items. useAction opens the use screen with the item's text and closes
	 * this screen. jihuoAction reuses the same empty check as the top button. chakanAction opens
	 * another screen and leaves this one open.
	 */
	DigitalListItemWidget2.MemberCallback memberCallback = new DigitalListItemWidget2.MemberCallback() {

		
		@Override
		public void useAction(String text) {
			IntentUtils.jumpTaocankaUseActivity(mContext, text);
			// The cast holds because mContext is this activity, which extends BaseActivity.
			BaseActivity activity = (BaseActivity)mContext;
			activity.finish();
		}
		
		@Override
		public void jihuoAction(String text) {
			bedinMemberCardEnable(text);
		}

		@Override
		public void chakanAction(String text) {
			IntentUtils.jumpTaocanandYushouActivity(mContext, 1);
			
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
	
	
	/**
	 * Shows a progress dialog, which both callback branches dismiss. memberId and token are added
	 * only when a user is present, while code is always sent. Callers pass a non-empty code
	 * through bedinMemberCardEnable.
	 */
	private void getMemberCardEnable(String code){
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		if(app.getUser_2() != null){
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", app.getUser_2().getToken());
		}
		bodyMap.put("code",code);
		requestPostUrl("https://www.shop.example/api/memberCard/enable", bodyMap, null, memberEnableCallback);
	}
	
	private VolleyController.VolleyCallback memberEnableCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try{
				
				// Parse failures surface as ServiceException and go to showErrorTitle. A parsed
				// result that is not a success shows its server message as a toast.
				ModifyPassParser parser = new ModifyPassParser();
				ApiResult result = parser.executeToObject(response);
				if(result.isSuccess()){
					showMemBerEnableSuccess();
				}else{
					ToastUtil.testShow(TaocankaListActivity.this, result.getMessage());
				}
				
			}catch(ServiceException e){
				showErrorTitle(e.getMessage());
			}
			
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(TaocankaListActivity.this, getVolleyErrorTitle(error));
		}
	};
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case EMPTYBUYBT:
			
			IntentUtils.jumpHomeActivity(this);
			break;
		case TOPINPUTCODEJIHUO:
			// Trimmed first, so input of only spaces counts as empty and sends no request.
			bedinMemberCardEnable(inputCodeEV.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Gate for both activation paths: null or empty text shows a toast and makes no network call.
	 */
	public void bedinMemberCardEnable(String code){
		if(TextUtils.isEmpty(code)){
			ToastUtil.showShortToast(this, getString(R.string.jihuo_code_empty_title));
		}else{
			getMemberCardEnable(code);
		}
	}
	
	private RelativeLayout emptyLayout;
	
	
	private void showMemBerEnableSuccess(){
		// The dialog's buttons are handled by actionCallback below.
		DialogUtils.showAlertDialog(this, "激活成功", null, 1, null, -1, null, actionCallback);
	}
	
	private AlertDialogWidget.ActionCallback actionCallback = new AlertDialogWidget.ActionCallback() {
		
		@Override
		public void viewClick() {
			
		}
		
		@Override
		public void confirm() {
			DialogUtils.dismissDialog();
			// Reloads the list after the user confirms, so the newly activated card shows up.
			getPreMeMberCardList();
		}
		
		@Override
		public void cancle() {
			DialogUtils.dismissDialog();			
		}
	};

	
	/**
	 * Sends nothing without a stored user, leaving both the list and the empty panel hidden. No
	 * progress dialog is opened here. Unlike getMemberCardEnable, the token goes through
	 * String.valueOf, so a null token is sent as the text "null".
	 */
	private void getPreMeMberCardList(){
		Map<String, String> bodyMaps = new HashMap<String, String>();
		if(app.getUser_2() != null){
			bodyMaps.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMaps.put("token", String.valueOf(app.getUser_2().getToken()));
			requestPostUrl("https://www.shop.example/api/memberCard/list", bodyMaps, null, preMeMberCardListCallback);
		}
	}
	
	
	private VolleyController.VolleyCallback preMeMberCardListCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try{
				
				PreMeMberListParser parser = new PreMeMberListParser();
				ApiResult result = parser.executeToObject(response);
				// A null or empty dataList ends any refresh animation and swaps to the empty
				// panel. Otherwise the list is shown and filled.
				if(result.getDataList() == null || result.getDataList().size() == 0){
					mPullRefreshListView.onRefreshComplete();
					emptyLayout.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
					// StringUtils.parserResultList converts the parsed result into card entities;
					// the empty entity passed here serves as the item prototype.
					List<MeMberItemCartEntity> itemLists = StringUtils.parserResultList(result, new MeMberItemCartEntity());
					setDataChange(itemLists);
				}
			}catch(ServiceException e){
				showErrorTitle(e.getMessage());
			}
			
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			ToastUtil.showShortToast(TaocankaListActivity.this, getVolleyErrorTitle(error));
		}
	};
	
	
	

	/**
	 * A null list only ends the refresh indicator and keeps the current rows. A non-null list
	 * replaces both the field and the adapter's data before the refresh is ended.
	 */
	private void setDataChange(List<MeMberItemCartEntity> dataList) {
		if (dataList == null) {

			mPullRefreshListView.onRefreshComplete();
		} else {
			sourceDatas = dataList;
			adapter.replaceData(sourceDatas);
			mPullRefreshListView.onRefreshComplete();
		}
	}



}
