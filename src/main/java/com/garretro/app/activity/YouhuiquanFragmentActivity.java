/*
 * Shows the member's coupons on two swipeable pages: unused coupons (status 1) and expired coupons
 * (status -1), with a tab bar above a ViewPager. onCreate builds the whole view tree in code, then
 * calls showView and replaceView to select the tab named by the "wuliu" extra. Tab taps and page
 * swipes both go through showView, which recolors the tabs and posts the list request for that
 * page only once. Each list response is parsed into a CouponWidgth and added to that page's
 * container. The shared mCallback sends an item tap to the goods list, to login, or to the claim
 * request, and a successful claim greys out the tapped button.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.adapter.ViewPagerAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CouponListParser;
import com.garretro.app.service.parser.ModifyPassParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.CouponWidgth;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.YouhuiquanItemWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouhuiquanFragmentActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
	/**
	 * View ids used both as anchors for the RelativeLayout BELOW rules and as the keys onClick
	 * switches on, so they must stay distinct from one another.
	 */
	private static final int HEADERWIDGET = 200;
	private STZApplication app;
	private final static int TOPTITLE = 2001;
	private static final int TOPTAOCANKA = 2042;
	private static final int TOPYUSHOU = 2043;
	private static final int BODYLAYOUT = 2044;
	boolean isJihuaDingdan;
	/**
	 * Tab to open first: 1 selects the unused tab and any other value selects the expired tab.
	 */
	int topType;
	LinearLayout totalTopLayout;
	LinearLayout bodyLayouTotal;

	RelativeLayout topleftRelative;

	TextView linfquTexview;
	/**
	 * Shared by both coupon widgets. A coupon already marked as received opens its goods list.
	 * Otherwise a logged-out user is sent to login and a logged-in user triggers the claim
	 * request.
	 */
	YouhuiquanItemWidget.YouhuiquanInfoCallback mCallback = new YouhuiquanItemWidget.YouhuiquanInfoCallback() {

		@Override
		public void callyouhuiquan(YouhuiquanDetailEntity youhuiquanDetailEntity, TextView textView) {
			if (youhuiquanDetailEntity.isReceive()) {
				IntentUtils.jumpCouponsGoodsListactivity(mConText, youhuiquanDetailEntity.getCouponsId() + "");
			} else {
				if (app.getUser_2() == null) {
					IntentUtils.jumpLoginActivity(mConText);
				} else {
					// Kept so memberEnableCallback can update this button when the asynchronous
					// reply arrives. A second tap before that reply replaces it.
					linfquTexview = textView;
					getMemberCardEnable(youhuiquanDetailEntity.getCouponsId());
				}
			}

		}

		@Override
		public void callCouponItem(CouponItemEntity mCouponItemEntity) {
			IntentUtils.jumpCouponsGoodsListactivity(mConText, mCouponItemEntity.getCouponsId() + "");

		}
	};

	/**
	 * Posts a claim for one coupon while a progress dialog is shown. memberId and token are added
	 * only when a user is present, and memberEnableCallback handles the reply.
	 */
	private void getMemberCardEnable(String couponsId) {
		ProgressDialogUtil.showProgress(YouhuiquanFragmentActivity.this, getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<>();
		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", app.getUser_2().getToken());
		}

		bodyMap.put("couponsId", couponsId);
		requestPostUrl("https://api.shop.example/api/coupon/receive", bodyMap, null, memberEnableCallback);
	}

	private VolleyController.VolleyCallback memberEnableCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			// The dialog is dismissed first on every path: success, parse failure and network
			// error.
			ProgressDialogUtil.dismiss();
			try {
				ModifyPassParser parser = new ModifyPassParser();
				ApiResult result = parser.executeToObject(response);
				// On success the stored button becomes a disabled grey "已领取" label, so the same
				// coupon can't be claimed again from this screen. On a business failure the server
				// message is shown instead and the button is left as it was.
				if (result.isSuccess()) {
					
					linfquTexview.setText("已领取");
					linfquTexview.setEnabled(false);
					linfquTexview.setBackgroundResource(R.drawable.user_commit_bt_bg_grey);
					ToastUtil.showShortToast(mConText, "领取成功");
				} else {
					ToastUtil.testShow(mConText, result.getMessage());
				}

			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);

		}
	};

	TextView taocanka;
	View taocankaoView;
	TextView yushou;
	View yushouView;
	TextView middlelineTop;
	TextView middlelineTopleft;
	TextView middlelineTopright;
	RelativeLayout topRightRelative;
	private List<View> list = new ArrayList<View>();
	ViewPagerAdapter viewPagerAdapter;
	Context mConText;
	private ViewPager mViewPager;
	private RelativeLayout relativeLayoutTaocan;
	private RelativeLayout relativeLayoutYushou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (STZApplication) getApplication();
		// rootLayout must exist before initView, which attaches the header, tab bar, divider and
		// ViewPager to it.
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// Placeholder views, replaced by the coupon widgets when the list responses arrive.
		taocankaoView = new View(this);
		yushouView = new View(this);
		setContentView(rootLayout);
		// Order matters here. topType must be read before showView, and initView creates the tab
		// views and the ViewPager that initViewPager and initPage use. The adapter must also be
		// set before replaceView moves the pager.
		getIntentData();
		initView();
		initViewPager();
		initPage();
		// Set before showView sends the first request, whose callback passes it to the coupon
		// widget.
		mConText = this;
		// Example: with wuliu=2, showView(2) highlights the expired tab and requests that list.
		// Then replaceView(1) moves the pager to page 1, which fires onPageSelected(1) and sets
		// mCurrentIndex to 1. With the default 1, replaceView(0) returns at once because
		// mCurrentIndex is already 0.
		showView(topType);
		replaceView(topType - 1);

	}

	private void initPage() {
		// Two empty page containers that the list callbacks fill later. Index 0 holds the unused
		// coupons and index 1 the expired ones, matching replaceView(topType - 1).
		relativeLayoutTaocan = new RelativeLayout(this);
		LayoutParams viewPagerarams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutTaocan.setLayoutParams(viewPagerarams);

		relativeLayoutYushou = new RelativeLayout(this);
		LayoutParams viewPageraramsYushou = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutYushou.setLayoutParams(viewPageraramsYushou);

		list.add(relativeLayoutTaocan);
		list.add(relativeLayoutYushou);
		viewPagerAdapter = new ViewPagerAdapter(list);
		mViewPager.setAdapter(viewPagerAdapter);
	}

	private void initViewPager() {
		mViewPager.addOnPageChangeListener(this);

	}

	private void getIntentData() {
		// Defaults to 1, the unused tab, when the extra is missing.
		topType = getIntent().getIntExtra("wuliu", 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so the screen returns to the tab
		// named by the intent. Lists that are already loaded are not requested again because of
		// the request flags.
		showView(topType);
		replaceView(topType - 1);
	}

	/**
	 * Set when the unused list is requested and cleared only on a network error. After an error
	 * the next showView(1) retries, but after a parse failure it does not.
	 */
	boolean isrequestUse = false;
	private VolleyController.VolleyCallback couponListCallback1 = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				CouponListParser parser = new CouponListParser();
				ApiResult result = parser.executeToObject(response);
				// The trailing 1 is the same status value the request used.
				taocankaoView = new CouponWidgth(mConText, result, mCallback, 1);
				// At most one widget is added here, because after a successful request the flag
				// stays set and no further request is sent.
				relativeLayoutTaocan.addView(taocankaoView);
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			isrequestUse = false;
			getVolleyErrorTitle(error);
		}
	};

	// Loads the unused coupons (status 1) once
	private void getCouponListUse() {
		// Because of the guard, only the first call, or the first call after a network error,
		// sends a request. Only page 1 is fetched, with up to 10 coupons.
		if (!this.isrequestUse) {
			Map<String, String> bodyMap = new HashMap<>();
			bodyMap.put("memberId", app.getUser_2().getUserId());
			bodyMap.put("token", app.getUser_2().getToken());
			bodyMap.put("pageNumber", String.valueOf(1));
			bodyMap.put("pageSize", String.valueOf(10));
			bodyMap.put("status", 1 + "");

			requestPostUrl("https://api.shop.example/api/coupon", bodyMap, null, couponListCallback1);
			isrequestUse = true;
		}

	}

	/**
	 * Plays the same role as isrequestUse, for the expired list.
	 */
	boolean isrequestGuoqi = false;
	private VolleyController.VolleyCallback couponListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				CouponListParser parser = new CouponListParser();
				ApiResult result = parser.executeToObject(response);
				// The -1 mirrors the expired status used in the request.
				yushouView = new CouponWidgth(mConText, result, mCallback, -1);
				relativeLayoutYushou.addView(yushouView);
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			isrequestGuoqi = false;
			getVolleyErrorTitle(error);
		}
	};

	// Loads the expired coupons (status -1) once
	private void getCouponLisGuoqi() {
		// Uses the same once-only guard and first-page limit as getCouponListUse, but with status
		// -1.
		if (!this.isrequestGuoqi) {
			Map<String, String> bodyMap = new HashMap<>();
			bodyMap.put("memberId", app.getUser_2().getUserId());
			bodyMap.put("token", app.getUser_2().getToken());
			bodyMap.put("pageNumber", String.valueOf(1));
			bodyMap.put("pageSize", String.valueOf(10));
			bodyMap.put("status", -1 + "");

			requestPostUrl("https://api.shop.example/api/coupon", bodyMap, null, couponListCallback);
			isrequestGuoqi = true;
		}
	}

	/**
	 * Called from onCreate, onResume, onClick and onPageSelected. A tab switch may reach it twice,
	 * which only repeats the recoloring because the loaders are guarded.
	 */
	private void showView(int toptype) {

		// Only 1 means the unused tab; every other value, including 0, takes the expired branch.
		if (toptype == 1) {
			taocanka.setTextColor(Color.RED);
			yushou.setTextColor(Color.BLACK);
			middlelineTopleft.setVisibility(View.VISIBLE);
			middlelineTopright.setVisibility(View.GONE);
			getCouponListUse();

		} else {
			taocanka.setTextColor(Color.BLACK);
			yushou.setTextColor(Color.RED);
			middlelineTopleft.setVisibility(View.GONE);
			middlelineTopright.setVisibility(View.VISIBLE);
			getCouponLisGuoqi();
		}
	}

	public void setHeadStyle() {
		isJihuaDingdan = true;
	}

	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;

	private void initView() {
		// The header's id is HEADERWIDGET, so the tab bar and the divider can be placed BELOW it.
		headerWidget = new HeaderWidget(this, 311, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		setHeadStyle();
		rootLayout.addView(headerWidget);
		totalTopLayout = new LinearLayout(this);
		totalTopLayout.setId(TOPTITLE);
		totalTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		totalTopLayout.setBackgroundResource(R.color.white_bg);
		totalTopLayout.setGravity(Gravity.CENTER);
		LayoutParams totalTopLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));
		totalTopLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		totalTopLayout.setLayoutParams(totalTopLayoutParams);

		rootLayout.addView(totalTopLayout);
		topleftRelative = new RelativeLayout(this);
		LinearLayout.LayoutParams topleftRelativeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each of the two tab containers has weight 1, so they split the bar into equal halves.
		topleftRelativeParams.weight = 1;
		topleftRelative.setLayoutParams(topleftRelativeParams);
		topleftRelative.setGravity(Gravity.CENTER);
		topleftRelative.setId(TOPTAOCANKA);
		topleftRelative.setOnClickListener(this);
		totalTopLayout.addView(topleftRelative);
		taocanka = new TextView(this);
		taocanka.setTextColor(Color.BLACK);
		taocanka.setText("未使用");
		taocanka.setTextSize(resolution.px2sp2px(45));
		taocanka.setGravity(Gravity.CENTER);
		LayoutParams taocankaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		taocankaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		taocanka.setLayoutParams(taocankaParams);
		topleftRelative.addView(taocanka);
		// Red underline under the unused tab. showView switches it between VISIBLE and GONE,
		// opposite to the right-hand underline.
		middlelineTopleft = new TextView(this);
		middlelineTopleft.setBackgroundColor(Color.RED);
		LayoutParams mmiddlelineTopleftLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(200),
				resolution.px2dp2pxWidth(5));
		mmiddlelineTopleftLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mmiddlelineTopleftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mmiddlelineTopleftLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
		middlelineTopleft.setLayoutParams(mmiddlelineTopleftLayoutParams);
		topleftRelative.addView(middlelineTopleft);
		topRightRelative = new RelativeLayout(this);
		LinearLayout.LayoutParams topleftRelativeParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topleftRelativeParams1.weight = 1;
		topRightRelative.setLayoutParams(topleftRelativeParams);
		topRightRelative.setGravity(Gravity.CENTER);
		topRightRelative.setId(TOPYUSHOU);
		topRightRelative.setOnClickListener(this);
		totalTopLayout.addView(topRightRelative);
		topRightRelative.setOnClickListener(this);
		yushou = new TextView(this);
		yushou.setText("已失效");
		yushou.setTextColor(Color.BLACK);
		yushou.setTextSize(resolution.px2sp2px(45));
		LayoutParams taocankaParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		taocankaParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		yushou.setLayoutParams(taocankaParams);
		yushou.setGravity(Gravity.CENTER);
		topRightRelative.addView(yushou);
		middlelineTopright = new TextView(this);
		middlelineTopright.setBackgroundColor(Color.RED);
		LayoutParams middlelineToprightLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(200),
				resolution.px2dp2pxWidth(5));
		middlelineToprightLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		middlelineToprightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		middlelineToprightLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
		middlelineTopright.setLayoutParams(middlelineToprightLayoutParams);
		topRightRelative.addView(middlelineTopright);
		// Thin grey vertical divider added to rootLayout rather than to the tab bar. It is centred
		// horizontally below the header, so it sits between the two tabs.
		middlelineTop = new TextView(this);
		middlelineTop.setBackgroundColor(Color.rgb(221, 221, 221));
		LayoutParams middlelineTopLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(2),
				resolution.px2dp2pxWidth(80));
		middlelineTopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		middlelineTopLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		middlelineTopLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
		middlelineTop.setLayoutParams(middlelineTopLayoutParams);
		middlelineTop.setGravity(Gravity.CENTER);
		rootLayout.addView(middlelineTop);
		mViewPager = new ViewPager(this);
		mViewPager.setId(BODYLAYOUT);
		LayoutParams bodyLayoutParamsViewpage = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The pager fills the space below the tab bar.
		bodyLayoutParamsViewpage.addRule(RelativeLayout.BELOW, TOPTITLE);
		mViewPager.setLayoutParams(bodyLayoutParamsViewpage);
		rootLayout.addView(mViewPager);

	}

	private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {

		@Override
		public void menuAction() {

		}

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void xialaAction(ImageView img) {
			if (bodyLayouTotal.getVisibility() != View.VISIBLE) {
				bodyLayouTotal.setVisibility(View.VISIBLE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headshangla);
			} else {
				bodyLayouTotal.setVisibility(View.GONE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headxiala);
			}
		}
	};

	@Override
	public void onClick(View v) {

		// A tap runs the same steps as a swipe: showView, then replaceView. The page change in
		// replaceView also fires onPageSelected. mCurrentIndex is set here too, for the case where
		// the pager is already on that page.
		switch (v.getId()) {
		case TOPTAOCANKA:
			showView(1);
			replaceView(0);
			mCurrentIndex = 0;
			break;
		case TOPYUSHOU:
			showView(2);
			replaceView(1);
			mCurrentIndex = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Skips setCurrentItem when mCurrentIndex already equals the target. Otherwise the pager jumps
	 * without animation.
	 */
	private void replaceView(int postion) {
		if (mCurrentIndex == postion) {
			return;
		}
		mViewPager.setCurrentItem(postion, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Index of the selected page, kept up to date by onClick and onPageSelected; replaceView
	 * compares against it.
	 */
	int mCurrentIndex = 0;

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave indexTab at 0, and the adapter holds only these two
		// pages.
		int indexTab = 0;
		switch (position) {
		case 0:
			showView(1);
			indexTab = 0;
			break;
		case 1:
			showView(2);
			indexTab = 1;
			break;
		default:
			break;
		}
		mCurrentIndex = indexTab;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
