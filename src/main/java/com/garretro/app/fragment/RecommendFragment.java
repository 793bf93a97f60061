/*
 * Builds the recommend home screen entirely in code: a red top bar with an app icon, a title, a
 * member-card icon and a hidden search box, above a pull-to-refresh list whose header widget shows
 * focus items. Once the activity exists, the fragment attaches the list adapter and a search
 * popup. It then starts a chain of requests: home data first, then either a login with stored
 * credentials, a fetch of a generated uid, or reuse of a cached uid, and each of those paths
 * requests home data again. Each home response triggers a pre-sale request, and the pre-sale
 * result is merged into the shared item before the header and adapter are filled. System config is
 * fetched on its own into a static field, and cart buttons in list rows post cart-add requests
 * that use the member credentials, the uid, or both.
 */
package com.garretro.app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.R;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.adapter.RecommendListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.HomeInitEntity;
import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.service.entity.InitConfigEntity;
import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.GetGenerateUidParser;
import com.garretro.app.service.parser.HomeInitDataParser;
import com.garretro.app.service.parser.InitConfigParser;
import com.garretro.app.service.parser.LoginParser;
import com.garretro.app.service.parser.PreSaleParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;
import com.garretro.app.widget.HomeListHeaderWidget;
import com.garretro.app.widget.SearchWidget;
import com.garretro.app.widget.wheelview.BoutiqueGoodsItemWidget.AddCardCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds direct references to the views it builds, because the click handler and the Volley
 * callbacks change them after onCreateView returns.
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseFragment implements OnClickListener {

	// 控件ID
	private static final int HEADERWIDGET = 200;
	/**
	 * IDs are offsets from HEADERWIDGET (200), so APPICON is 201, SEARCHICON 202, SEARCHEDIT 203
	 * and SEARCHCANCLETV 204; RelativeLayout rules such as RIGHT_OF and BELOW, and the onClick
	 * switch, find views by these values.
	 */
	private static final int APPICON = HEADERWIDGET + 1;
	private static final int SEARCHICON = HEADERWIDGET + 2;
	private static final int SEARCHEDIT = HEADERWIDGET + 3;
	private static final int SEARCHCANCLETV = HEADERWIDGET + 4;
	/**
	 * The member-card icon uses its own ID, 2011, which lies outside the 200–204 range and is also
	 * a case in onClick.
	 */
	private static final int HUIYUANICON = 2011;
	private RelativeLayout topLayout;
	private RelativeLayout editLayout;
	private TextView searchCancleTv;
	private EditText searchEdit;
	private PopupWindow mPopupWindow;
	private SearchWidget searchWidget;
	private RelativeLayout rootLayout;

	// listview
	private PullToRefreshListView mPullRefreshListView;
	private RecommendListAdapter adapter;
	private HomeListHeaderWidget mHomeListHeaderWidget;

	/**
	 * Static, so the loaded config is shared beyond this instance; it is null until
	 * initConfigDataCallback receives a non-empty result and then holds that result's first
	 * entity.
	 */
	public static InitConfigEntity mInitConfigEntity;

	/**
	 * The most recent home entity; preSaleListCallback adds the seckill list to it, so a home
	 * response must arrive before its pre-sale response is handled.
	 */
	HomeInitEntity item;

	/**
	 * Set in onActivityCreated; the callbacks read and write the uuid and user on it, and onClick
	 * checks it for null.
	 */
	private STZApplication app;
	 

	/**
	 * Layout sizes are design-pixel values scaled through resolution; the returned root holds the
	 * top bar and, below it, the list.
	 */
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootLayout = new RelativeLayout(getActivity());
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		// top 200
		topLayout = new RelativeLayout(getActivity());
		topLayout.setId(HEADERWIDGET);
		topLayout.setBackgroundColor(Color.parseColor("#b81f28"));
		LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) resolution.px2dp2pxHeight(132));
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);

		// top left
		ImageView appIcon = new ImageView(getActivity());
		appIcon.setId(APPICON);
		appIcon.setBackgroundResource(R.drawable.recomm_left);
		LayoutParams appIconParams = new LayoutParams((int) resolution.px2dp2pxWidth(200), (int) resolution.px2dp2pxHeight(60));
		appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		appIconParams.leftMargin = resolution.px2dp2pxWidth(45);
		appIcon.setLayoutParams(appIconParams);
		topLayout.addView(appIcon);

		// top title
		TextView titleTv = new TextView(getActivity());
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(resolution.px2sp2px(60));
		titleTv.setText(R.string.home_recommend_title);
		LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTv.setLayoutParams(titleTvParams);
		topLayout.addView(titleTv);

		// 会员卡
		ImageView huiyuanIcon = new ImageView(getActivity());
		huiyuanIcon.setId(HUIYUANICON);
		huiyuanIcon.setBackgroundResource(R.drawable.fenlei_huiyuanka_grey_white);
		LayoutParams huiyuanIconParams = new LayoutParams((int) resolution.px2dp2pxWidth(73), (int) resolution.px2dp2pxHeight(60));
		huiyuanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		huiyuanIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		huiyuanIconParams.rightMargin = resolution.px2dp2pxWidth(45);
		huiyuanIcon.setLayoutParams(huiyuanIconParams);
		huiyuanIcon.setOnClickListener(this);
		topLayout.addView(huiyuanIcon);

		// edit
		editLayout = new RelativeLayout(getActivity());
		editLayout.setBackgroundResource(R.drawable.home_edit_bg);
		LayoutParams editLayoutParams = new LayoutParams((int) resolution.px2dp2pxWidth(883), (int) resolution.px2dp2pxHeight(90));
		editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The search box sits to the right of the app icon at a scaled width of 883; onClick
		// narrows it to 800 to make room for the cancel text and restores it afterwards.
		editLayoutParams.addRule(RelativeLayout.RIGHT_OF, APPICON);
		editLayoutParams.leftMargin = resolution.px2dp2pxWidth(45);
		editLayout.setLayoutParams(editLayoutParams);
		topLayout.addView(editLayout);
		// The search box and the cancel text below both start GONE.
		editLayout.setVisibility(View.GONE);

		searchCancleTv = new TextView(getActivity());
		searchCancleTv.setId(SEARCHCANCLETV);
		searchCancleTv.setTextSize(resolution.px2sp2px(35));
		searchCancleTv.setText(R.string.cancle);
		searchCancleTv.setTextColor(Color.WHITE);
		LayoutParams searchCancleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchCancleTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		searchCancleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		searchCancleTvParams.rightMargin = resolution.px2dp2pxWidth(30);
		searchCancleTv.setLayoutParams(searchCancleTvParams);
		topLayout.addView(searchCancleTv);
		searchCancleTv.setVisibility(View.GONE);
		searchCancleTv.setOnClickListener(this);

		ImageView searchIcon = new ImageView(getActivity());
		searchIcon.setId(SEARCHICON);
		searchIcon.setBackgroundResource(R.drawable.icon_search_left_bg);
		LayoutParams searchIconParams = new LayoutParams((int) resolution.px2dp2pxWidth(40), (int) resolution.px2dp2pxWidth(40));
		searchIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		searchIconParams.leftMargin = resolution.px2dp2pxWidth(40);
		searchIcon.setLayoutParams(searchIconParams);
		editLayout.addView(searchIcon);

		searchEdit = new EditText(getActivity());
		searchEdit.setId(SEARCHEDIT);
		searchEdit.setTextColor(Color.BLACK);
		searchEdit.setHintTextColor(Color.rgb(0xb9, 0xb9, 0xb9));
		searchEdit.setTextSize(resolution.px2sp2px(28));
		searchEdit.setSingleLine();
		searchEdit.setHint(R.string.search_content_title);
		searchEdit.setBackgroundColor(Color.TRANSPARENT);
		searchEdit.setPadding(0, (int) resolution.px2dp2pxHeight(3), 0, 0);
		LayoutParams searchEditParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		searchEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
		searchEditParams.addRule(RelativeLayout.RIGHT_OF, SEARCHICON);
		searchEditParams.rightMargin = resolution.px2dp2pxWidth(20);
		searchEditParams.leftMargin = resolution.px2dp2pxWidth(20);
		searchEdit.setLayoutParams(searchEditParams);
		editLayout.addView(searchEdit);
		searchCancleTv.requestFocus();
		searchEdit.setOnClickListener(this);

		rootLayout.addView(topLayout);

		mPullRefreshListView = new PullToRefreshListView(getActivity());
		mPullRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.rgb(0xe8, 0xee, 0xec)));
		// Setting the divider height to a scaled 0 means no divider gap shows, even though a
		// divider colour is set above.
		mPullRefreshListView.getRefreshableView().setDividerHeight((int) resolution.px2dp2pxHeight(0));
		mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		LayoutParams mListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// BELOW HEADERWIDGET keeps the list under the top bar, not behind it.
		mListViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mPullRefreshListView.setLayoutParams(mListViewParams);
		rootLayout.addView(mPullRefreshListView);
		mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);

		mHomeListHeaderWidget = new HomeListHeaderWidget(getActivity());
		AbsListView.LayoutParams homeListHeaderWidgetParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mHomeListHeaderWidget.setLayoutParams(homeListHeaderWidgetParams);
		// The header goes on the inner ListView here, before onActivityCreated sets the adapter;
		// older ListView versions require headers to be added before setAdapter.
		mPullRefreshListView.getRefreshableView().addHeaderView(mHomeListHeaderWidget);

		// In DISABLED mode neither pull gesture is enabled, so the refresh listener set above does
		// not fire while this mode is in force.
		mPullRefreshListView.setMode(Mode.DISABLED);

		return rootLayout;
	}

	/**
	 * Runs after onCreateView because it uses mPullRefreshListView. The adapter starts with null
	 * data and stays empty until setDataLists supplies an entity.
	 */
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (STZApplication) getActivity().getApplication();
		adapter = new RecommendListAdapter(getActivity(), null, addCardCallback);
		mPullRefreshListView.setAdapter(adapter);

		// 搜索框
		searchWidget = new SearchWidget(getActivity());
		// The popup is created non-focusable; onClick shows it as a drop-down under the top bar
		// and dismisses it on cancel.
		mPopupWindow = new PopupWindow(searchWidget, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		// The login/home chain and the config request below run independently, and their responses
		// can arrive in either order.
		isLogin();

		getSysinitConfig();

	}
	
	public void onResume() {
		super.onResume();
	}

	/**
	 * Home data is requested at once, and each branch requests it again: after a successful login
	 * in loginCallback, after a uid arrives in getGenerateUidCallback, or directly when a cached
	 * uid exists. For example, a returning guest with a stored uid issues two home requests and no
	 * login.
	 */
	private void isLogin() {
		getHomeInitData();

		// 是否已有用户名密码登录过
		if (LoginPreference.getInstance(getActivity()).getUserLoginState()) {
			String name = LoginPreference.getInstance(getActivity()).getUserName();
			String pass = LoginPreference.getInstance(getActivity()).getUserPass();
			// 用户名密码登陆
			requestUserLogin(name, pass);
		} else {
			// 未登录过，是否已经初始化过uuid
			if (TextUtils.isEmpty(LoginPreference.getInstance(getActivity()).getUUID())) {
				// 获取uuid
				getGenerateUid();
			} else {
				// 已有uuid
				app.setUuid(LoginPreference.getInstance(getActivity()).getUUID());
				// 初始化首页数据
				getHomeInitData();
			}
		}
	}

	/**
	 * 为list设置数据源
	 */
	private void setDataLists(HomeInitEntity item) {
		// Fills the header with the focus items, swaps the whole entity into the adapter, and ends
		// any refresh indicator that is showing.
		mHomeListHeaderWidget.setSourceDatas(item.getHomeFocus());

		adapter.replaceDatas(item);

		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * 登录请求
	 */
	private void requestUserLogin(String user, String pass) {
		// The stored user name is sent in the "mobile" field, together with the stored password,
		// as the form body.
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", user);
		bodyMap.put("password", pass);
		requestPostUrl("https://shop.example/api/members/login", bodyMap, null, loginCallback);
	}

	/**
	 * 获取未登录用户唯一ID请求
	 */
	private void getGenerateUid() {
		requestGetUrl("https://shop.example/api/members/generateUid", getGenerateUidCallback);
	}

	/**
	 * 获取系统基本配置
	 */
	private void getSysinitConfig() {
		requestGetUrl("https://shop.example/api/system/initConfig", initConfigDataCallback);
	}

	private void getHomeInitData() {
		requestGetUrl("https://shop.example/api/init/initList", homeInitDataCallback);
	}

	/**
	 * 获取秒杀列表
	 */
	private void getPreSaleList() {
		requestGetUrl("https://shop.example/api/preSale/list", preSaleListCallback);
	}

	/**
	 * 首页列表刷新的callbak
	 */
	private OnRefreshListener2<ListView> mOnRefreshListener = new OnRefreshListener2<ListView>() {
		// Updates the "last updated" label, then reloads home data, which flows through
		// homeInitDataCallback and then preSaleListCallback.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			setListViewLab(refreshView);
			refreshDatas();
		}

		// Only the label is updated; no data is loaded on pull-up.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			setListViewLab(refreshView);
		}
	};

	private void setListViewLab(PullToRefreshBase<ListView> refreshView) {
		// The label is the current date and time in abbreviated form for the device locale.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * 刷新首页数据
	 */
	private void refreshDatas() {
		getHomeInitData();
	}

	/**
	 * 标题栏 callback
	 */
	private HeaderCallback callback = new HeaderCallback() {
		public void menuAction() {
		}

		public void backAction() {
		}

	};

	/**
	 * 获取系统配置回调
	 */
	private VolleyCallback initConfigDataCallback = new VolleyCallback() {

		// Any failure is reported through showErrorTitle or getVolleyErrorTitle; nothing here
		// retries.
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				InitConfigParser parser = new InitConfigParser();
				ApiResult result = parser.executeToObject(response);
				// Only the first entity is kept, and an empty or null list leaves
				// mInitConfigEntity as it was.
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					List<InitConfigEntity> itemLists = StringUtils.parserResultList(result, new InitConfigEntity());
					mInitConfigEntity = itemLists.get(0);
				} else {
					ProgressDialogUtil.dismiss();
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

	/**
	 * 加载首页callback
	 */
	private VolleyCallback homeInitDataCallback = new VolleyCallback() {

		// The dialog is dismissed first in every case, so the empty-list branch below dismisses it
		// a second time.
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				HomeInitDataParser parser = new HomeInitDataParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					List<HomeInitEntity> itemLists = StringUtils.parserResultList(result, new HomeInitEntity());
					// The list is not updated here; rendering waits until the pre-sale response
					// arrives.
					item = itemLists.get(0);

					// 获取秒杀列表
					getPreSaleList();
				} else {
					ProgressDialogUtil.dismiss();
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

	/**
	 * Completes the two-step home load by attaching the pre-sale list to item and rendering it.
	 */
	private VolleyCallback preSaleListCallback = new VolleyCallback() {

		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				PreSaleParser parser = new PreSaleParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					List<SeckillEntity> itemLists = StringUtils.parserResultList(result, new SeckillEntity());
					item.setSeckill(itemLists);
					setDataLists(item);
				} else {
					// With an empty pre-sale list, only the refresh indicator is stopped, so the
					// home entity just loaded is not shown.
					mPullRefreshListView.onRefreshComplete();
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

	/**
	 * 登录请求callbak
	 */
	private VolleyCallback loginCallback = new VolleyCallback() {

		// Builds a UserEntity from the login result, installs it on the application, then reloads
		// home data and the host activity's cart data. This callback does not dismiss the progress
		// dialog on success.
		@Override
		public void onResponse(String response) {
			try {
				LoginParser parser = new LoginParser();
				ApiResult result = parser.executeToObject(response);
				UserEntity user = new UserEntity();
				user.setToken(result.getAccessToken());
				user.setUserId(result.getMemberId());
				user.setUserName(result.getName());
				user.setSex(result.getSex());
				user.setUserPhone(result.getMobile());
				// Clearing the uuid makes addCart leave out the "uid" field, because
				// TextUtils.isEmpty treats "" as empty, so a logged-in cart request carries only
				// memberId and token.
				app.setUuid("");
				app.setUser(user);
				getHomeInitData();
				// 初始化下购物车
				if (getActivity() instanceof HomeActivity) {
					((HomeActivity) getActivity()).getCartShoopData();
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

	/**
	 * 添加购物车事件
	 */
	private AddCardCallback addCardCallback = new AddCardCallback() {
		// Passed to the adapter in onActivityCreated, so a tap on a row's cart button leads to
		// addCart with that row's goods entity.
		@Override
		public void addCardAction(HomeRecommendGoodsEntity homeRecommendGoodsEntity) {
			addCart(homeRecommendGoodsEntity);
		}
	};

	/**
	 * 添加购物车请求回调
	 */
	private VolleyCallback cartAddCallback = new VolleyCallback() {

		// Any response that the parser accepts counts as success: a toast is shown and the host
		// HomeActivity's cart data is refreshed.
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				AddAddressParser parser = new AddAddressParser();
				parser.executeToObject(response);
				
				ToastUtil.showShortToast(getActivity(), getString(R.string.add_address_success));
				
				if (getActivity() instanceof HomeActivity) {
					((HomeActivity) getActivity()).getCartShoopData();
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

	/**
	 * 获取未登录用户唯一ID回调
	 */
	private VolleyCallback getGenerateUidCallback = new VolleyCallback() {

		// Saves the uid to preferences so the next start takes the cached-uid branch of isLogin,
		// then sets it on the application and loads home data.
		@Override
		public void onResponse(String response) {
			try {
				GetGenerateUidParser parser = new GetGenerateUidParser();
				ApiResult result = parser.executeToObject(response);
				String uuid = result.getUuid();
				LoginPreference.getInstance(getActivity()).setUUID(uuid);
				app.setUuid(uuid);
				getHomeInitData();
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

	/**
	 * itemParams is the search box's existing LayoutParams object, so changing its width changes
	 * the params the view already holds.
	 */
	@Override
	public void onClick(View v) {
		RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
		switch (v.getId()) {
		case SEARCHEDIT:// 搜索框事件
			// Shrinking the box from a scaled 883 to 800 leaves room for the cancel text, which is
			// right-aligned in the same top bar.
			itemParams.width = (int) resolution.px2dp2pxWidth(800);
			searchCancleTv.setVisibility(View.VISIBLE);
			mPopupWindow.showAsDropDown(topLayout);
			break;
		case SEARCHCANCLETV:// 取消搜索框事件
			itemParams.width = (int) resolution.px2dp2pxWidth(883);
			searchCancleTv.setVisibility(View.GONE);
			// Moving focus to the cancel text takes it away from the search field as the search
			// closes.
			searchCancleTv.requestFocus();
			mPopupWindow.dismiss();
			break;
		case HUIYUANICON:// 会员卡
			// app is null until onActivityCreated runs, so it is checked before the user is read.
			if (app != null && app.getUser_2() != null) {
				IntentUtils.jumpTaoCankaActivity(getActivity());
			} else {
				// A guest goes to login, with a LoginCarrier that names the package-card list
				// activity by class name.
				IntentUtils.jumpLoginActivity(getContext(), new LoginCarrier("com.garretro.app.activity.TaocankaListActivity", null));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加购物车
	 */
	private void addCart(HomeRecommendGoodsEntity homeRecommendGoodsEntity) {
		// Shows a progress dialog, which cartAddCallback dismisses on both success and error.
		ProgressDialogUtil.showProgress(getActivity(), getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		// Member fields are sent only when a user is logged in. For example, a guest with uid "u1"
		// sends itemType, itemId, nums=1 and uid=u1, while a logged-in user, whose uuid
		// loginCallback has cleared, sends memberId, token, itemType, itemId and nums=1.
		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
		}
		bodyMap.put("itemType", String.valueOf(homeRecommendGoodsEntity.getTypeId()));
		bodyMap.put("itemId", String.valueOf(homeRecommendGoodsEntity.getGoodsId()));
		// Each tap adds exactly one unit.
		bodyMap.put("nums", String.valueOf(1));
		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}
		requestPostUrl("https://shop.example/api/cart/add", bodyMap, null, cartAddCallback);
	}

}
