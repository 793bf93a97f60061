/*
 * Runs the app's main screen: a ViewPager of five fragments above a bottom bar of five
 * HomeTabWidget tabs, both built in code. Tab clicks, pager swipes and a "fragid" extra delivered
 * through onNewIntent all go through setDefaultSelected and replaceFragment, with mCurrentIndex
 * tracking the page shown. On creation it registers a download-complete receiver and asks the
 * server for upgrade info. A higher server version code opens the update screen, and a finished
 * download signed like this app is handed to the package installer. On the cart page, hiding the
 * keyboard also clamps the quantity field to the range 1 to 50.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.fragment.ActivityListFragment;
import com.garretro.app.fragment.GoodsTypeFragment;
import com.garretro.app.fragment.MyFragment;
import com.garretro.app.fragment.RecommendFragment;
import com.garretro.app.fragment.ShoopingCarFragment;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.UpdateVersionEntity;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CheckUpdateVersonParser;
import com.garretro.app.service.parser.LoginParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.SysUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HomeTabWidget;
import com.garretro.app.widget.RushingToPurchaseItem;
import com.garretro.app.widget.ShopTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


	/**
	 * View ids given to the five tabs; onClick switches on these values to tell which tab was
	 * tapped.
	 */
	private static final int RECOMMENDTV = 300;

	private static final int PRODUCTTYPETV = 301;

	private static final int DYNAMICTV = 302;

	private static final int SHOPPINGCARTV = 303;

	private static final int MYTV = 304;
	
	
	
	private RelativeLayout rootLayout;
	
	
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * is always more than 2000 ms later.
	 */
	private long mExitTime;
	/**
	 * Index of the page currently shown; replaceFragment compares against it, and onClick and
	 * onPageSelected update it.
	 */
	private int mCurrentIndex;
	private HomeTabWidget recommendTv;
	private HomeTabWidget productTypeTv;
	private HomeTabWidget dynamicTv;
	private HomeTabWidget shoppingCarTv;
	private HomeTabWidget myTv;
	
	
	
	
	/**
	 * View ids for the pager and the bottom bar; the pager's RelativeLayout.ABOVE rule refers to
	 * BOTTOMLAYOUT, so the bar must carry this id.
	 */
	private static final int BODYLAYOUT = 202;
	private static final int BOTTOMLAYOUT = 201;
	
	private ViewPager mViewPager;
	
	


	private DownloadManager mDownLoadManager;

	

	private STZApplication app;

	private RecommendFragment mRecommendFragment;

	private GoodsTypeFragment mProductTypeFragment;

	private ShoopingCarFragment mShoopingCarFragment;

	private ActivityListFragment mDynamicFragment;

	private MyFragment mMyFragment;
	
	/**
	 * The pager's pages, in the order initPage adds them; a position here is the index used by
	 * onClick, onResume and onPageSelected.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	
	public interface HomeActivityAction {
        public EditText getCurrentEditView();
    }





	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	
	
	/**
	 * Builds a full-screen RelativeLayout in code, sets it as the content view, then builds the
	 * pager and tabs into it, so initView must run after setContentView and after rootLayout
	 * exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (STZApplication)getApplication();
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		setContentView(rootLayout);
		initView();
		
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerDownLoadReceiver();
		checkUpdateVerson();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterDownLoadReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("HomeActivity", "onResume");
		
		// sFragment is filled by onNewIntent and may be null when the intent has no "fragid"
		// extra, hence the null checks. Each branch clears it so the switch happens once.
		// mCurrentIndex is set after replaceFragment, so the comparison inside it still sees the
		// old page.
		if (sFragment != null && sFragment.equals("SHOPFRAGMENT")) {
			setDefaultSelected(shoppingCarTv);
			replaceFragment(3);
			sFragment = "";
			mCurrentIndex = 3;
		}
		
		if (sFragment != null && sFragment.equals("RECOMMENDFRAGMENT")) {
			
			setDefaultSelected(recommendTv);
			replaceFragment(0);
			sFragment = "";
			mCurrentIndex = 0;
		}
		
		if (sFragment != null && sFragment.equals("MYFRAGMENT")) {
			
			setDefaultSelected(myTv);
			replaceFragment(4);
			sFragment = "";
			mCurrentIndex = 4;
		}
		
	}
	
	private Intent onHomeIntent;
	/**
	 * Pending page request from onNewIntent; onResume consumes it and resets it to "".
	 */
	String sFragment = "";
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only records the requested page; the switch itself waits for onResume, which runs after
		// onNewIntent.
		onHomeIntent = intent;
		sFragment = onHomeIntent.getStringExtra("fragid");
		return;
	}
	
	
	
	
	@Override
	public int getCarNumber() {
		// Takes the count computed by the base class and pushes it into the cart tab's number
		// display.
		int num =  super.getCarNumber();
		shoppingCarTv.setShoopingNums(num);
		return 0;
	}

	private void isLogin() {
		
		if (LoginPreference.getInstance(this).getUserLoginState()) {//已经登录过
			
			String name = LoginPreference.getInstance(this).getUserName();
			String pass = LoginPreference.getInstance(this).getUserPass();
			
			requestUserLogin(name,pass);
			
		}
	}


	/**
	 * On each finger-down, checks whether the focused view should lose the keyboard before the
	 * touch is dispatched as usual; the event is never consumed here.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		    View v = getCurrentFocus();
		    if (isShouldHideKeyboard(v, ev)) {
		         //隐藏键盘
		         hideKeyboard(v.getWindowToken());
		    }
		}
		
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only a focused ShopTextView qualifies. Its rectangle is built from getLocationInWindow plus
	 * its size, and a touch strictly inside keeps the keyboard. Example: a view at (100, 200)
	 * sized 300 by 80 spans x 100–400 and y 200–280, so a touch at (150, 250) returns false and
	 * one at (50, 250) returns true.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		
		if (v != null && v instanceof ShopTextView) {  
	         //可能有多个editview，获取editview绝对位置
	         int[] l = {0, 0};
	         v.getLocationInWindow(l);
	         int left = l[0], top = l[1], bottom = top + v.getHeight(), 
				 right = left + v.getWidth();
				 //保留点击editview的事件
				if (event.getX() > left && event.getX() < right  && event.getY() > top && event.getY() < bottom) {
				    	 return false;
				} else {
				    return true;
				}  
	    }
	    
	    return false;

	}
	
	//强制隐藏软键盘
	private void hideKeyboard(IBinder token) {
	
		// A null token means no focused view to hide from, so nothing happens, not even the
		// quantity check.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			// Index 3 is the cart page, where the edit text from the cart fragment's adapter holds
			// a purchase quantity.
			if (mCurrentIndex == 3) {
				ShopTextView editText = mShoopingCarFragment.getAdapter().editText();
			
				if (editText != null) {
					int s;
					try {
						s = Integer.parseInt(editText.getText().toString());
					} catch (NumberFormatException e) {
						// empty or non-numeric input counts as zero
						s = 0;
					}
					// Clamps the quantity and shows a toast. Example: "75" becomes "50". "" or
					// "abc" parse to 0 and "-3" stays -3, so each of those becomes "1". Values
					// from 1 to 50 are left as typed.
					if (s > 50) {
						editText.setText("50");

						ToastUtil.testShow(this, "单次最多购买50件");
					}
					
					if (s <= 0) {
						editText.setText("1");
						
						ToastUtil.testShow(this, "至少买一件");
					}
					
				}
			}
		}
		
	}

	
	/**
	 * Posts the mobile number and password as form fields; the reply goes to loginCallback.
	 */
	private void requestUserLogin(String name , String pass) {
		Map<String,String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", name);
		bodyMap.put("password", pass);
		
		String url = "https://www.shop.example/api/members/login";
		
		requestPostUrl(url, bodyMap, null,loginCallback);
		
	}
	
	
	private HeaderWidget.HeaderCallback callback = new HeaderWidget.HeaderCallback() {
		
		@Override
		public void menuAction() {
			
		}

		@Override
		public void backAction() {
			finish();
		}
	};

	/**
	 * On success it copies token, member id, name, sex and mobile from the parsed result into a
	 * new UserEntity, stores it on the application, then asks MyFragment to refresh. A
	 * ServiceException from the parser shows its message instead. Both branches dismiss the
	 * progress dialog first.
	 */
	private VolleyController.VolleyCallback loginCallback= new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			LoginParser parser = new LoginParser();
			
			try {
				ApiResult result = parser.executeToObject(response);
				
				UserEntity user = new UserEntity();
				user.setToken(result.getAccessToken());
				user.setUserId(result.getMemberId()); 
				user.setUserName(result.getName());
				user.setSex(result.getSex());
				user.setUserPhone(result.getMobile());
				app.setUser(user);
				
				refreshMyFragment();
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
	
	

	public HomeTabWidget getShoppingCarTv() {
		return shoppingCarTv;
	}

	/**
	 * allTypeAction marks the dynamicTv tab and moves the pager to page 1.
	 */
	private RushingToPurchaseItem.TypeActionCallback mTypeActionCallback = new RushingToPurchaseItem.TypeActionCallback() {
		
		@Override
		public void allTypeAction() {
			setDefaultSelected(dynamicTv);
			replaceFragment(1);

		}

		@Override
		public void myOrderAction() {
			setDefaultSelected(myTv);
			replaceFragment(2);
		}
	};

	
	/**
	 * The pager fills the parent but is laid out above the bottom bar, which is pinned to the
	 * bottom with a height scaled from 146 by the inherited resolution helper. The tabs are added
	 * left to right as recommend, dynamic, productType, cart and my, so their visual order matches
	 * pager positions 0 to 4. Each tab has weight 1, so the five split the bar's spare width
	 * equally.
	 */
	private void initView() {
		mDownLoadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
		
		mViewPager = new ViewPager(this);
		mViewPager.setId(BODYLAYOUT);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE, BOTTOMLAYOUT);
		mViewPager.setLayoutParams(bodyLayoutParams);
		rootLayout.addView(mViewPager);
		
		
		//底部导航
		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setId(BOTTOMLAYOUT);
		bottomLayout.setBackgroundColor(Color.rgb(242,242,242));
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(146.0F));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);
        
        
		recommendTv = new HomeTabWidget(this,getString(R.string.home_recommend_title), R.drawable.home_recommend_bg);
      	recommendTv.setId(RECOMMENDTV);
		recommendTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams recommendTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		recommendTvParams.weight = 1;
		recommendTv.setLayoutParams(recommendTvParams);
		bottomLayout.addView(recommendTv);
		recommendTv.setOnClickListener(this);
        
        
		dynamicTv = new HomeTabWidget(this,getString(R.string.home_type_title), R.drawable.home_type_bg);
		dynamicTv.setId(DYNAMICTV);
		dynamicTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams dynamicTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dynamicTvParams.weight = 1;
		dynamicTv.setLayoutParams(dynamicTvParams);
		bottomLayout.addView(dynamicTv);
		dynamicTv.setOnClickListener(this);
		
        
		productTypeTv = new HomeTabWidget(this,getString(R.string.home_video_title), R.drawable.home_search_bg);
		productTypeTv.settopImgParmas(72, 50);
		productTypeTv.setId(PRODUCTTYPETV);
		productTypeTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams productTypeTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		productTypeTvParams.weight = 1;
		productTypeTv.setLayoutParams(productTypeTvParams);
		bottomLayout.addView(productTypeTv);
		productTypeTv.setOnClickListener(this);
		
        
		//购物车
		shoppingCarTv = new HomeTabWidget(this,getString(R.string.shopping_cart_title), R.drawable.home_cart_bg,true);
		shoppingCarTv.setId(SHOPPINGCARTV);
		shoppingCarTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams shoppingCarTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		shoppingCarTvParams.weight = 1;
		shoppingCarTv.setLayoutParams(shoppingCarTvParams);
		bottomLayout.addView(shoppingCarTv);
		shoppingCarTv.setOnClickListener(this);
		
        
        
		//我的
		myTv = new HomeTabWidget(this,getString(R.string.home_my_order_title), R.drawable.home_my_order_bg);
		myTv.setId(MYTV);
		myTv.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams myTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		myTvParams.weight = 1;
		myTv.setLayoutParams(myTvParams);
		bottomLayout.addView(myTv);
		myTv.setOnClickListener(this);
		
		// The listener must be attached before swipes can keep the tabs in sync; initPage then
		// sets the adapter, and the first tab is marked because the pager starts at page 0 and
		// mCurrentIndex starts at 0.
		initViewPager();
		
		
		 initPage();
		
        setDefaultSelected(recommendTv);
	}

	

	private void initViewPager() {
		mViewPager.addOnPageChangeListener(this);
		
	}

	
	/**
	 * The add order fixes the pages: 0 RecommendFragment, 1 GoodsTypeFragment, 2
	 * ActivityListFragment, 3 ShoopingCarFragment, 4 MyFragment. mShoopingCarFragment and
	 * mMyFragment are also kept as fields for hideKeyboard and refreshMyFragment.
	 */
	private void initPage() {
		mRecommendFragment = new RecommendFragment();
		mProductTypeFragment = new GoodsTypeFragment();
		mDynamicFragment = new ActivityListFragment();
		mShoopingCarFragment = new ShoopingCarFragment();
		mMyFragment = new MyFragment();
		
		list.add(mRecommendFragment);
		list.add(mProductTypeFragment);
		list.add(mDynamicFragment);
		list.add(mShoopingCarFragment);
		list.add(mMyFragment);
		
		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));
	}
	
	/**
	 * Serves the prebuilt fragment instances by position instead of creating new ones, so the
	 * fields above refer to the same objects the pager shows.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter{
		
		List<Fragment> list;

		public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
	}


	private void refreshMyFragment() {
		mMyFragment.onRefresh();
	}
	
	

	/**
	 * Clears every tab with setSelected(false) and isTextNormal, then applies setSelected(true)
	 * and isTextSelected to the given one, so exactly one tab ends up marked.
	 */
	private void setDefaultSelected(HomeTabWidget tv) {
		
		recommendTv.setSelected(false);
		recommendTv.isTextNormal();

		productTypeTv.setSelected(false);
		productTypeTv.isTextNormal();

		dynamicTv.setSelected(false);
		dynamicTv.isTextNormal();

		shoppingCarTv.setSelected(false);
		shoppingCarTv.isTextNormal();
		
		myTv.setSelected(false);
		myTv.isTextNormal();
		
		tv.setSelected(true);
		tv.isTextSelected();
	}
	
	
	@Override
	public void onClick(View v) {
		// An unknown id leaves indexTab at 0, so the pager moves to the first page without
		// changing which tab is marked. dynamicTv maps to page 1 and productTypeTv to page 2,
		// matching their positions in the bar.
		int indexTab = 0;
		switch (v.getId()) {
		
		case RECOMMENDTV:
			setDefaultSelected(recommendTv);
			indexTab = 0;
			break;

			
		case PRODUCTTYPETV:
			setDefaultSelected(productTypeTv);
			indexTab = 2;
			break;

			
		case DYNAMICTV:
			setDefaultSelected(dynamicTv);
			indexTab = 1;
			break;

			
		//购物车
		case SHOPPINGCARTV:
			setDefaultSelected(shoppingCarTv);
			indexTab = 3;
			break;

			
		//我的
		case MYTV:
			setDefaultSelected(myTv);
			indexTab = 4;
			break;
			
		default:
			break;
		}
		
		replaceFragment(indexTab);
		mCurrentIndex = indexTab;
		
	}

	/**
	 * Does nothing when the requested page is already current. The jump skips the scroll
	 * animation; the pager then calls onPageSelected, which re-marks the tab and sets
	 * mCurrentIndex.
	 */
	private void replaceFragment(int postion) {
		if (mCurrentIndex != postion) {
			mViewPager.setCurrentItem(postion, false);
			
		}
	}
	
	public void goHomeFragment() {
		setDefaultSelected(recommendTv);
		replaceFragment(0);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Two back presses within 2000 ms close the activity. Example: with mExitTime at
				// 10000, a press at 11000 shows the toast and records 11000; a press at 12500
				// (1500 ms later) finishes. Back is consumed either way, and other keys go to the
				// base class.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, getResources().getString(R.string.exit_app_title), Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
					return true;
				} else {
					this.finish();
				}

				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	
/**
 * Handles DownloadManager completion broadcasts. It looks up the finished download's local file
 * through a query by id, clears the application's downloading flag, and starts the installer only
 * when the archive passes isSignedLikeThisApp. Any exception in these steps is caught and only its
 * stack trace is printed.
 */
private BroadcastReceiver downLoadReceiver = new BroadcastReceiver() {
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				try {
					
					// -1 is the fallback when the broadcast carries no download id.
					long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					String mimeTypeStr = mDownLoadManager.getMimeTypeForDownloadedFile(id);
					// The file's own Uri: getUriForDownloadedFile answers a content Uri on newer systems.
					Cursor downloaded = mDownLoadManager.query(new DownloadManager.Query().setFilterById(id));
					Uri fileUri = downloaded.moveToFirst() ? Uri.parse(downloaded.getString(downloaded.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))) : null;
					downloaded.close();
					Log.d("downLoadState", "mimeTypeStr : " + mimeTypeStr + " ; fileUri : " + fileUri.toString() +
							" ; fileUriPath : " + fileUri.getPath() + " ; fileUriEncodedPath" + fileUri.getEncodedPath());
					File file = new File(fileUri.getPath());
					STZApplication.application.setIsDownLoading(false);
					if (!isSignedLikeThisApp(file)) {
						return;
					}
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.addCategory(Intent.CATEGORY_DEFAULT);
					installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");				
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(installIntent, 0);
					// Ends this app's own process right after the installer activity is launched.
					android.os.Process.killProcess(android.os.Process.myPid()); 
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Returns false when the archive cannot be parsed, has no signatures, or declares a package
	 * name other than this app's. Otherwise it compares the archive's signatures with the
	 * installed app's as sets, so order and repeats do not matter. A failed lookup of this app's
	 * own package also gives false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	private void registerDownLoadReceiver() {
		registerReceiver(downLoadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	private void unRegisterDownLoadReceiver() {
		unregisterReceiver(downLoadReceiver);
	}
	
	/**
	 * Fetches upgrade info with a GET; the reply is handled by checkUpDateVersonCallback, and
	 * failures are silently ignored because its onErrorResponse is empty.
	 */
	private void checkUpdateVerson() {
		
		String url =  "https://www.shop.example/api/app/upgradeInfo";
		
		requestGetUrl(url, checkUpDateVersonCallback);
		
		
	}
	
	private VolleyController.VolleyCallback checkUpDateVersonCallback = new VolleyController.VolleyCallback() {
		
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			
			CheckUpdateVersonParser parser = new CheckUpdateVersonParser();
			try {
				
				ApiResult result = parser.executeToObject(response);
				
				// A missing or empty data list means no update is offered; otherwise only the
				// first parsed entry is checked.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					return;
				}
				
				List<?> dataList = StringUtils.parserResultList(result, new UpdateVersionEntity());
				
				UpdateVersionEntity item = (UpdateVersionEntity) dataList.get(0);
				
				checkVersion(item);
			
				
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};
	
	
	/**
	 * 比较，验证
	 * 
	 * @param item
	 */
	private void checkVersion(UpdateVersionEntity item) {
		// Only a strictly higher server version code opens the update screen. Example: installed
		// 12 and server 13 opens it, while a server value of 12 or 11 does nothing.
		int oldVersion = SysUtil.getVersionCode(this);
		if (item.getVersionCode() > oldVersion) {
			IntentUtils.jumpUpdateVersionActivity(HomeActivity.this, item);

		} 
			
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab bar and mCurrentIndex in step when the page changes by a swipe or by
		// setCurrentItem. The position-to-tab mapping mirrors onClick, and a position outside 0 to
		// 4 changes no tab but sets the index to 0.
		int indexTab = 0;
		switch (position) {
		
		case 0:
			setDefaultSelected(recommendTv);
			indexTab = 0;
			break;

			
		case 1:
			setDefaultSelected(dynamicTv);
			indexTab = 1;
			break;

			
		case 2:
			setDefaultSelected(productTypeTv);
			indexTab = 2;
			break;

			
		//购物车
		case 3:
			setDefaultSelected(shoppingCarTv);
			indexTab = 3;
			break;

			
		//我的
		case 4:
			setDefaultSelected(myTv);
			indexTab = 4;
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
