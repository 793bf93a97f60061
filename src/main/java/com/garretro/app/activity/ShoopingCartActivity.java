/*
 * Shows the shopping cart screen. It builds its whole view tree in code, loads cart items from a
 * server into a swipe-to-delete list, and keeps a bottom bar in step with each item's check flag
 * and quantity: a select-all box, a selected-count label and a total price. Every load, removal,
 * check change and quantity change ends in updateListData, which pushes arrayList to the adapter
 * and recomputes the totals and the select-all state through setDefaultValues. Deletions are sent
 * to the server at once, while the local removal is posted to mHandler and runs 300 ms later.
 * onResume reloads the cart each time the screen comes forward, and the settle button passes only
 * the checked items and their computed total to an order screen.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.adapter.ShoopingCartListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.CartListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.CartListManagerUtils;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.ShoopingCartListItem;
import com.garretro.app.widget.swipe.SwipeMenu;
import com.garretro.app.widget.swipe.SwipeMenuCreator;
import com.garretro.app.widget.swipe.SwipeMenuItem;
import com.garretro.app.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view built in initView registers this activity as its listener, and onClick
 * tells them apart only by the id each view was given with setId.
 */
public class ShoopingCartActivity extends BaseActivity implements View.OnClickListener {

	private static String TAG = "ShoopingCartActivity";
	private RelativeLayout rootLayout;
	private RelativeLayout emptyLayout;
	private SwipeMenuListView mSwipeMenuListView;
	private ShoopingCartListAdapter adapter;
	/**
	 * These int constants are view ids; RelativeLayout rules such as BELOW, ABOVE and RIGHT_OF
	 * find sibling views by them, and onClick switches on them.
	 */
	private static final int BOTTOMLAYOUT = 300;
	private static final int CHECKALLBOX = 301;
	private static final int SETTLEMENTTV = 302;
	private static final int HEADERWIDGET = 303;
	private static final int BTNLAYOUT = 3021;
	LinearLayout clearLayoutALL;
	private static final int MIDLISTVIEW = 4031;
	private static final int CLEARIMG = 4032;
	/** 清除购物车布局ID **/
	private static final int CLEARIMGLAYOUT = 4032;

	/**
	 * A Handler message code, not a view id: it marks a delayed removal of one entity from
	 * arrayList.
	 */
	private static final int REMOCEMSG = 400;

	private TextView settlementTv;
	private TextView moneyTotal;
	private TextView numberPkgs;
	private TextView quanxuanNum;
	private CheckBox checkAllBox;
	/** 全选button **/
	private static final int QUANXUAN = 402;

	private static final int EMPTYBUYBT = 401;
	/** 购物车更新原数据，刷新整个列表 **/
	private Handler mHandler = new Handler() {

		// The Handler is created in a field initializer while the activity is constructed on the
		// main thread, so these removals run on the UI thread and may touch views directly.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REMOCEMSG:
				// Each queued removal carries the entity itself, so several removals queued
				// within the delay each take effect even though indexes shift in between.
				arrayList.remove(msg.obj);
				// Re-attaching the same adapter makes the list rebuild all of its rows instead of
				// reusing the ones already laid out.
				mSwipeMenuListView.setAdapter(adapter);
				// 刷新列表

				updateListData();

				break;
			}
			super.handleMessage(msg);
		};
	};

	/** 删除购物车内的数据 **/
	public ShoopingCartListItem.ShopingCartsCallBack mShopingCartsCallBack = new ShoopingCartListItem.ShopingCartsCallBack() {

		// A row's delete request only opens the confirmation dialog; nothing is removed until the
		// user confirms there.
		@Override
		public void delete(int position) {
			// 弹出警告框
			showDeleteDialog(position);
		}
	};

	/** arrayList 用来接收购物车的数据，包括自营商品和套餐商品 **/
	private List<ShoopingCartEntity> arrayList;

	private STZApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The root is created in code and has no XML layout; every later view is attached to it,
		// directly or through a child layout.
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);

		initView();
	}

	private double totalMoney;
	private int totalNum;

	/**
	 * Views are built in a fixed order: header, price bar, button bar, list, then the empty-state
	 * layer. setDatas must run last because it uses mSwipeMenuListView, clearLayoutALL,
	 * checkAllBox and emptyLayout, all of which are created above it.
	 */
	private void initView() {
		app = (STZApplication) getApplication();
		HeaderWidget headerWidget = new HeaderWidget(this, 16, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		/*********************
		 * 底层布局
		 * 
		 **********************/
		RelativeLayout bottomLayout = new RelativeLayout(this);
		bottomLayout.setId(BOTTOMLAYOUT);
		bottomLayout.setBackgroundResource(R.drawable.shooping_car_bottom_bg);
		LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution
				.px2dp2pxHeight(200));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bottom margin lifts the price bar so it sits above btnLayout, which is pinned to the
		// parent's bottom.
		bottomLayoutParams.bottomMargin = resolution.px2dp2pxHeight(160);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		checkAllBox = new CheckBox(this);
		checkAllBox.setId(CHECKALLBOX);
		// This initial state does not last: setDatas replaces it with the result of
		// setDefaultValues, which is false while the list is still empty.
		checkAllBox.setChecked(true);
		checkAllBox.setBackgroundResource(R.drawable.check_all_box_bg);
		// The transparent button drawable hides the stock check mark, so the box's look comes only
		// from its background drawable.
		checkAllBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutParams checkAllBoxParams = new LayoutParams(resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(75));
		checkAllBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkAllBoxParams.leftMargin = resolution.px2dp2pxWidth(40);
		checkAllBox.setLayoutParams(checkAllBoxParams);
		bottomLayout.addView(checkAllBox);
		checkAllBox.setOnClickListener(this);

		/** 全选字 **/
		TextView quanxuan = new TextView(this);
		quanxuan.setTextSize(resolution.px2sp2px(55));
		quanxuan.setId(QUANXUAN);
		quanxuan.setTextColor(Color.rgb(164, 164, 164));
		quanxuan.setText(R.string.money_total_quanxuan);
		RelativeLayout.LayoutParams quanxuanLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		quanxuanLayout.addRule(RelativeLayout.RIGHT_OF, CHECKALLBOX);
		quanxuanLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		quanxuanLayout.leftMargin = resolution.px2dp2pxWidth(40);
		quanxuan.setLayoutParams(quanxuanLayout);
		bottomLayout.addView(quanxuan);

		/** （已选0件） **/
		quanxuanNum = new TextView(this);
		quanxuanNum.setTextSize(resolution.px2sp2px(50));
		quanxuanNum.setTextColor(Color.rgb(164, 164, 164));
		quanxuanNum.setText("");
		RelativeLayout.LayoutParams quanxuanNumLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		quanxuanNumLayout.addRule(RelativeLayout.RIGHT_OF, QUANXUAN);
		quanxuanNumLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		quanxuanNumLayout.leftMargin = resolution.px2dp2pxWidth(30);
		quanxuanNum.setLayoutParams(quanxuanNumLayout);
		bottomLayout.addView(quanxuanNum);

		/** 合计 金额 **/
		moneyTotal = new TextView(this);
		moneyTotal.setTextSize(resolution.px2sp2px(55));
		moneyTotal.setTextColor(Color.RED);
		moneyTotal.setText(R.string.money_total_title_gong);

		RelativeLayout.LayoutParams moneyTotalLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		moneyTotalLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moneyTotalLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		moneyTotalLayout.rightMargin = resolution.px2dp2pxWidth(30);
		moneyTotal.setLayoutParams(moneyTotalLayout);
		bottomLayout.addView(moneyTotal);

		/** 不含邮费********** **/
		numberPkgs = new TextView(this);
		numberPkgs.setTextSize(resolution.px2sp2px(35));
		numberPkgs.setTextColor(Color.BLACK);
		numberPkgs.setText(R.string.number_packages_title);
		LayoutParams numberPkgsParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		numberPkgsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numberPkgsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		numberPkgsParams.rightMargin = resolution.px2dp2pxWidth(30);
		numberPkgsParams.bottomMargin = resolution.px2dp2pxWidth(30);
		numberPkgs.setLayoutParams(numberPkgsParams);
		// Kept hidden, but setTotalMoneyValue still rewrites its text on every recalculation.
		numberPkgs.setVisibility(View.GONE);
		bottomLayout.addView(numberPkgs);

		RelativeLayout btnLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams btnLayoutParma = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(180));
		btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnLayout.setId(BTNLAYOUT);
		btnLayout.setBackgroundColor(Color.WHITE);
		btnLayout.setLayoutParams(btnLayoutParma);
		rootLayout.addView(btnLayout);

		/** 结算 **/
		settlementTv = new TextView(this);
		settlementTv.setId(SETTLEMENTTV);
		settlementTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		settlementTv.setTextSize(resolution.px2sp2px(45));
		settlementTv.setTextColor(Color.WHITE);
		settlementTv.setText(R.string.settlement_title);
		settlementTv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(130));

		settlementTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		settlementTvParams.leftMargin = resolution.px2dp2pxWidth(30);
		settlementTvParams.rightMargin = resolution.px2dp2pxWidth(30);
		settlementTv.setLayoutParams(settlementTvParams);
		btnLayout.addView(settlementTv);

		settlementTv.setOnClickListener(this);

		/*********************
		 * 中间部分
		 * 
		 **********************/
		RelativeLayout listViewLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The list area fills the space between the header and the price bar.
		listViewLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		listViewLayoutParams.addRule(RelativeLayout.ABOVE, BOTTOMLAYOUT);
		listViewLayout.setLayoutParams(listViewLayoutParams);
		rootLayout.addView(listViewLayout);

		mSwipeMenuListView = new SwipeMenuListView(this);
		mSwipeMenuListView.setId(MIDLISTVIEW);
		mSwipeMenuListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mSwipeMenuListView.setDividerHeight(resolution.px2dp2pxHeight(20));
		RelativeLayout.LayoutParams mSwipeMenuListViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mSwipeMenuListViewParams.topMargin = resolution.px2dp2pxHeight(20);
		mSwipeMenuListView.setLayoutParams(mSwipeMenuListViewParams);
		listViewLayout.addView(mSwipeMenuListView);

		/** 底部布局 **/
		clearLayoutALL = new LinearLayout(this);
		clearLayoutALL.setGravity(Gravity.CENTER_HORIZONTAL);
		AbsListView.LayoutParams clearLayoutParamsALL = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		clearLayoutALL.setLayoutParams(clearLayoutParamsALL);


		LinearLayout clearLayout = new LinearLayout(this);
		clearLayout.setId(CLEARIMGLAYOUT);
		clearLayout.setOrientation(LinearLayout.HORIZONTAL);
		clearLayout.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new);

		LinearLayout.LayoutParams clearLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(500),
				resolution.px2dp2pxHeight(100));
		clearLayout.setGravity(Gravity.CENTER);
		clearLayout.setLayoutParams(clearLayoutParams);
		clearLayout.setOnClickListener(this);
		clearLayoutALL.addView(clearLayout);

		/** 清空购物车图片 **/
		ImageView clearImg = new ImageView(this);
		clearImg.setId(CLEARIMG);
		clearImg.setBackgroundResource(R.drawable.my_clear);
		RelativeLayout.LayoutParams clearImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50),
				resolution.px2dp2pxHeight(50));
		clearImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		clearImg.setLayoutParams(clearImgParams);

		clearLayout.addView(clearImg);

		/** 清空购物车文字 **/
		TextView cleartv = new TextView(this);
		cleartv.setTextColor(Color.rgb(145, 146, 147));
		RelativeLayout.LayoutParams cleartvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cleartvParams.addRule(RelativeLayout.RIGHT_OF, CLEARIMG);
		cleartvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cleartvParams.leftMargin = resolution.px2dp2pxWidth(30);
		cleartv.setLayoutParams(cleartvParams);
		cleartv.setText("  清空购物车");
		clearLayout.addView(cleartv);

		/** 无数据显示的布局 **/
		emptyLayout = new RelativeLayout(this);
		emptyLayout.setBackgroundColor(Color.rgb(245, 246, 247));
		RelativeLayout.LayoutParams emptyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		emptyLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		emptyLayout.setLayoutParams(emptyLayoutParams);
		rootLayout.addView(emptyLayout);
		emptyLayout.setVisibility(View.GONE);

		LinearLayout emptyContentLayout = new LinearLayout(this);
		emptyContentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams emptyContentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		emptyContentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyContentLayout.setLayoutParams(emptyContentLayoutParams);
		emptyLayout.addView(emptyContentLayout);

		ImageView emptyImg = new ImageView(this);
		emptyImg.setBackgroundResource(R.drawable.gouwuche_empty);
		LinearLayout.LayoutParams emptyImgParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(366),
				resolution.px2dp2pxHeight(285));
		emptyImgParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyImg.setLayoutParams(emptyImgParams);
		emptyContentLayout.addView(emptyImg);

		TextView emptyTitle = new TextView(this);
		emptyTitle.setText(R.string.cart_empty_title_new);
		emptyTitle.setTextColor(Color.GRAY);
		emptyTitle.setTextSize(resolution.px2sp2px(40));
		LinearLayout.LayoutParams emptyTitleParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		emptyTitleParams.topMargin = resolution.px2dp2pxHeight(30);
		emptyTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyTitle.setLayoutParams(emptyTitleParams);
		emptyContentLayout.addView(emptyTitle);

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
		emptyBuyBtParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyBuyBt.setLayoutParams(emptyBuyBtParams);
		emptyContentLayout.addView(emptyBuyBt);
		// Shown only in the empty state; onClick sends it to the home screen.
		emptyBuyBt.setOnClickListener(this);

		// 设置数据
		setDatas();
	}

	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {

		}

		@Override
		public void backAction() {

		}
	};

	/**
	 * The adapter starts with an empty list and is given real data only after getCartShoopData's
	 * response arrives. The footer is added before setAdapter, because older ListView versions
	 * accept footers only before an adapter is set.
	 */
	private void setDatas() {
		arrayList = new ArrayList<ShoopingCartEntity>();
		adapter = new ShoopingCartListAdapter(this, arrayList, mShopingCartsCallBack);

		// 监听回调事件
		adapter.setCallbackListener(mChangeActionCallback);
		
		mSwipeMenuListView.addFooterView(clearLayoutALL);
		mSwipeMenuListView.setAdapter(adapter);
		initSwipeMenuAttr();
		// For the empty starting list, setDefaultValues shows emptyLayout and returns false, so
		// the box stays unchecked until the first load.
		checkAllBox.setChecked(setDefaultValues());

	}

	/**
	 * position is captured when the dialog opens, and confirm reads arrayList at that index when
	 * the user taps it.
	 */
	private void showDeleteDialog(final int position) {
		DialogUtils.showAlertDialog(this, "提示", "确定删除？", 2, null, -1, null,
				new AlertDialogWidget.ActionCallback() {

					@Override
					public void viewClick() {

					}

					@Override
					public void confirm() {
						DialogUtils.dismissDialog();

						// The message carries the entity object rather than its index, so several
						// removals queued within the 300 ms window each remove the right item even
						// though indexes shift between them.
						Message msg = mHandler.obtainMessage();
						msg.what = REMOCEMSG;
						msg.obj = arrayList.get(position);
						mHandler.sendMessageDelayed(msg, 300);
						ShoopingCartEntity item = arrayList.get(position);
						CartListManagerUtils.removeCart(item);

						// The server delete is sent at once. The item id is wrapped as a
						// one-element list, for example 57 becomes "[57]". false keeps the
						// response from triggering a full reload, because the delayed message
						// already updates the list locally.
						delCartAction("[" + String.valueOf(item.getItemId()) + "]", false);
						ToastUtil.showShortToast(getApplicationContext(), "删除成功");

					}

					@Override
					public void cancle() {
						DialogUtils.dismissDialog();
					}
				});
	}

	@Override
	public void getCartShoopData() {
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();

		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));

			bodyMap.put("token", app.getUser_2().getToken());
		}

		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}

		String urlString = "https://shop.example/api/cart/list";
		requestPostUrl(urlString, bodyMap, null, cartListCallback);
	}

	/**
	 * Called from etChange after the entity's count has already been changed locally, so the
	 * totals show the new quantity before the server answers. The reply goes to
	 * cartupdataCallback, which reloads only if the last delCartAction(String, boolean) call set
	 * isDeleteAll.
	 */
	private void updateCartData(int position, int goodsNum) {
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		countPosition = position;
		countNums = goodsNum;
		ShoopingCartEntity item = arrayList.get(position);
		Map<String, String> bodyMap = new HashMap<String, String>();

		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));

			bodyMap.put("token", app.getUser_2().getToken());
		}
		bodyMap.put("itemType", String.valueOf(item.getItemType()));
		bodyMap.put("itemId", String.valueOf(item.getItemId()));
		bodyMap.put("nums", String.valueOf(goodsNum));
		bodyMap.put("cartId", String.valueOf(item.getCartId()));
		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}

		String urlString = "https://shop.example/api/cart/update";
		requestPostUrl(urlString, bodyMap, null, cartupdataCallback);
	}

	public void delCartAction(int cartId

	) {
		Map<String, String> bodyMap = new HashMap<String, String>();

		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));

			bodyMap.put("token", app.getUser_2().getToken());
		}
		bodyMap.put("cartId", String.valueOf(cartId));

		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}
		String urlString = "https://shop.example/api/cart/del";
		requestPostUrl(urlString, bodyMap, null, cartupdataCallback);
	}

	/**
	 * 初始化SwipeMenu的属性
	 */
	private void initSwipeMenuAttr() {
		// SwipeMenuListView calls the creator for each row, and every row gets the same single red
		// delete item from createMenu.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenu(menu);
			}
		};

		// set creator
		mSwipeMenuListView.setMenuCreator(creator);

		// listener item click event
		mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				Message msg = mHandler.obtainMessage();
				msg.what = REMOCEMSG;
				msg.obj = arrayList.get(position);
				mHandler.sendMessageDelayed(msg, 300);
				ShoopingCartEntity item = arrayList.get(position);
				CartListManagerUtils.removeCart(item);

				delCartAction("[" + String.valueOf(item.getItemId()) + "]", false);

				return false;
			}

		});
	}

	/**
	 * Width and text size go through resolution's scaling helpers, like every other size on this
	 * screen, so they follow the device's screen.
	 */
	private void createMenu(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(this);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
		// set item width
		deleteItem.setWidth(resolution.px2dp2pxWidth(300));

		deleteItem.setTitle(getString(R.string.delete_title));
		deleteItem.setTitleColor(Color.WHITE);
		deleteItem.setTitleSize(resolution.px2sp2px(40));
		menu.addMenuItem(deleteItem);
	}

	/**
	 * Runs after every load, removal, check change and quantity change: the adapter receives the
	 * current arrayList, then totals are recomputed and the select-all box is set from the result.
	 */
	private void updateListData() {

		adapter.replaceDatas(arrayList);

		checkAllBox.setChecked(setDefaultValues());
	}

	/**
	 * Hides the empty layer, then shows it and returns false if there are no items; in that case
	 * totalMoney, totalNum and their labels keep their previous values. Otherwise it sums nums ×
	 * price and nums over checked items and returns true only if none has isCheck 0. For example,
	 * (2 × 10.5, checked) plus (1 × 30, unchecked) gives totalMoney 21.0, totalNum 2 and a result
	 * of false.
	 */
	private boolean setDefaultValues() {
		emptyLayout.setVisibility(View.GONE);
		if (arrayList == null || arrayList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			return false;
		}

		CartListManagerUtils.getInstance().getCartLists();
		totalMoney = 0;
		totalNum = 0;

		boolean isAllChecked = true;
		// caculate total numbers and selected goods numbers

		for (int i = 0; i < arrayList.size(); i++) {
			// Any isCheck value other than 0 counts as checked here, while isSettleAction and
			// getIsCheckedList look for exactly 1.
			if (arrayList.get(i).getIsCheck() == 0) {
				isAllChecked = false;

			} else {
				totalMoney += arrayList.get(i).getNums() * arrayList.get(i).getPrice();

				totalNum += arrayList.get(i).getNums();
			}
		}

		setTotalMoneyValue(totalMoney);

		setTotalNumValue(totalNum);
		return isAllChecked;
	}

	private void setTotalMoneyValue(double totalMoney) {
		String moneyStr = getString(R.string.money_total_title_gong) + StringUtils.formatMoney(totalMoney);
		moneyTotal.setText(moneyStr);
		SpannableStringBuilder style = new SpannableStringBuilder(moneyTotal.getText().toString());
		ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.RED);
		// The span starts just after the full-width colon, so only the amount is colored. If the
		// label has no such colon, indexOf returns -1, the span starts at 0 and covers the whole
		// text.
		style.setSpan(foreSpan, moneyStr.indexOf("：") + 1, moneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyTotal.setText(style);

		numberPkgs.setText(getString(R.string.number_packages_title) + StringUtils.formatMoney(totalMoney)
				+ getString(R.string.number_no_ems_title));
	}

	/**
	 * For example, 3 selected pieces displays "(已选3件)".
	 */
	private void setTotalNumValue(int numberValue) {
		quanxuanNum.setText("(已选" + numberValue + "件)");
	}

	/**
	 * Returns true as soon as one item has isCheck 1, and false for a null or empty list.
	 */
	private boolean isSettleAction() {
		if (arrayList == null || arrayList.size() == 0) {
			return false;
		}
		boolean isSettle = false;
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).getIsCheck() == 1) {
				isSettle = true;
				break;
			}
		}
		return isSettle;
	}

	/**
	 * Returns null for a null or empty cart, otherwise a new list that may be empty. Its entries
	 * are the same entity objects held in arrayList.
	 */
	private List<ShoopingCartEntity> getIsCheckedList() {
		List<ShoopingCartEntity> datalists = null;
		if (arrayList == null || arrayList.size() == 0) {
			return null;
		}
		datalists = new ArrayList<ShoopingCartEntity>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).getIsCheck() == 1) {
				datalists.add(arrayList.get(i));
			}
		}
		return datalists;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Item ids are joined with a trailing comma, so ids 5 and 9 give "[5,9,]" and an empty
		// cart gives "[]". The local list is not cleared here: true makes cartupdataCallback
		// reload the cart from the server once the delete succeeds.
		case CLEARIMGLAYOUT:
			// 清空购物车
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			for (ShoopingCartEntity each : arrayList) {
				sb.append((each.getItemId() + ","));
			}
			sb.append("]");
			Log.v(TAG, "ItemIdS = " + sb);
			delCartAction(sb.toString(), true);

			break;
		case CHECKALLBOX:

			// A CheckBox flips its own checked state before the click listener runs, so
			// checkAllSelected sees the new state.
			checkAllSelected();
			break;
		case SETTLEMENTTV:
			// 结算
			if (!isSettleAction()) {
				ToastUtil.showShortToast(this, getString(R.string.cart_selected_empty));
			} else {
				// A cart can be filled without logging in, but settling requires a user, so
				// anonymous users are sent to the login screen first.
				if (app.getUser_2() == null) {
					IntentUtils.jumpLoginActivity(this);
				} else {
					List<ShoopingCartEntity> itemLists = getIsCheckedList();

					if (itemLists != null && itemLists.size() != 0) {

						ApiResult result = new ApiResult();
						result.setDataList(itemLists);
						// checkList sets the two group flags read on the next line. A selection
						// that mixes group 0 and group 1 items goes to the screen that chooses a
						// time; any other selection goes straight to order commit.
						checkList(itemLists);
						if (hasQitaShangpin && hasTaocankasshangpin) {
							// 挑选时间
							IntentUtils.jumpOrderCommitChooseActivity(this, totalMoney, result);

						} else {

							IntentUtils.jumpOrderCommitActivity(this, totalMoney, result);
						}

					}
				}

			}

			break;

		case EMPTYBUYBT:

			// 跳首页
			IntentUtils.jumpHomeActivity(this);
			break;
		}
	}

	/**
	 * Written by every delCartAction(String, boolean) call and read by cartupdataCallback when a
	 * response arrives. updateCartData shares that callback but leaves this flag unchanged.
	 */
	private boolean isDeleteAll = false;

	private void delCartAction(String itemids, boolean isDeleteAll) {

		this.isDeleteAll = isDeleteAll;

		Map<String, String> bodyMap = new HashMap<String, String>();

		if (app.getUser_2() != null) {
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));

			bodyMap.put("token", app.getUser_2().getToken());
		}

		// String.valueOf returns the string unchanged, so the bracketed id list built by the
		// caller is sent exactly as given.
		bodyMap.put("itemIds", String.valueOf(itemids));

		if (!TextUtils.isEmpty(app.getUuid())) {
			bodyMap.put("uid", app.getUuid());
		}
		String urlString = "https://shop.example/api/cart/del";
		requestPostUrl(urlString, bodyMap, null, cartupdataCallback);
	}

	/**
	 * 全选 和 取消全选 功能
	 */
	private void checkAllSelected() {
		// CartListManagerUtils is kept holding the unchecked entries: it is cleared when
		// everything becomes checked and filled with every item when everything becomes unchecked,
		// matching checkBoxChange. updateListData then recomputes the totals and sets the box from
		// the result.
		if (checkAllBox.isChecked()) {
			checkAllBox.setChecked(true);

			CartListManagerUtils.getInstance().clearList();

			setAllChecked(true);
		} else {
			checkAllBox.setChecked(false);

			CartListManagerUtils.addAll(arrayList);
			setAllChecked(false);
		}
		updateListData();
	}

	/**
	 * Writes 1 or 0 to every entity; the view shows this only after the next updateListData.
	 */
	private void setAllChecked(boolean isAllChecked) {
		for (int i = 0; i < arrayList.size(); i++) {
			arrayList.get(i).setIsCheck(isAllChecked?1:0);
		}

	}

	// 监听
	private ShoopingCartListAdapter.ChangeActionCallback mChangeActionCallback = new ShoopingCartListAdapter.ChangeActionCallback() {

		@Override
		public void checkBoxChange(int position, boolean isChecked) {
			// The manager gets the entity when it is unchecked and loses it when it is checked
			// again, before the flag itself is written.
			if (!isChecked) {
				CartListManagerUtils.getInstance().addShoopCart(arrayList.get(position));
			} else {
				CartListManagerUtils.getInstance().removeCart(arrayList.get(position));
			}
			arrayList.get(position).setIsCheck(isChecked?1:0);
			updateListData();

		}

		@Override
		public void etChange(int position, int count) {
			// The count is applied locally first, so the totals refresh at once; the server update
			// follows and shows a progress dialog until it answers.
			arrayList.get(position).setNums(count);

			updateListData();
			updateCartData(position, count);

		}
	};

	/**
	 * Set only by checkList. Items in a group other than 0 or 1 set neither flag.
	 */
	private boolean hasQitaShangpin = false;
	private boolean hasTaocankasshangpin = false;

	/**
	 * 判断list中是否有自营商品和套餐商品
	 * 
	 * @param items
	 */
	public void checkList(List<ShoopingCartEntity> items) {
		// Both flags are reset first, so the result of an earlier settle attempt does not carry
		// over to the new selection.
		hasQitaShangpin = false;
		hasTaocankasshangpin = false;
		for (ShoopingCartEntity each : items) {
			if (each.getGroup() == 0) {
				hasQitaShangpin = true;
			} else if (each.getGroup() == 1) {
				hasTaocankasshangpin = true;
			}
		}
	}

	private int countPosition;
	private int countNums;

	/**************************** http回调 ************************/
	// 数据获取
	private VolleyController.VolleyCallback cartListCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {

			ProgressDialogUtil.dismiss();
			try {
				CartListParser listParser = new CartListParser();
				// A non-empty result replaces arrayList with a new list object, which the adapter
				// receives through updateListData. An empty result clears the existing list in
				// place, which brings up the empty layer. On a ServiceException the list is left
				// as it was and only the error text is shown.
				ApiResult result = listParser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					List<ShoopingCartEntity> itemLists = StringUtils.parserResultList(result, new ShoopingCartEntity());

					arrayList = itemLists;
					updateListData();

				} else {

					// 数据为空的处理
					arrayList.clear();
					updateListData();
				}
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The progress dialog is dismissed before the base class's handler reports the network
			// error, so it never stays on screen after a failure.
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	// 数据更改
	private VolleyController.VolleyCallback cartupdataCallback = new VolleyController.VolleyCallback() {

		// This callback is shared by quantity updates and deletes. The parsed result is not used;
		// parsing serves only to raise a ServiceException, which is shown as an error.
		@Override
		public void onResponse(String response) {

			ProgressDialogUtil.dismiss();
			try {

				AddAddressParser changeParser = new AddAddressParser();
				changeParser.executeToObject(response);

				// After a clear-all, the local list still holds the old items, so a fresh load is
				// what empties the screen.
				if (isDeleteAll) {
					// 代表删除所有Item
					getCartShoopData();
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

	@Override
	protected void onResume() {
		// Reloading on every resume picks up changes made elsewhere, for example after returning
		// from the login or order screens.
		super.onResume();
		getCartShoopData();
	}
}
