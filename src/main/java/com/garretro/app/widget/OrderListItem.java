/*
 * Builds one order row entirely in code and carries out the actions of its buttons and of its
 * child rows. init creates the view tree once, scaling every size from the 1080x1920 design
 * through ResolutionUtil. For each order, setOrderInfo must be called first, because
 * createStatusButton and every click read the stored dataOrder. After that, initChildView or
 * initNochildView with setDataLists fills the middle, and createStatusButton rebuilds the bar.
 * Each button's view id is an OrderListChildItem action code that onClick turns into an action
 * method. That method either opens a screen or posts through the BaseActivity, and after the
 * server accepts an order operation it calls refreshDatas and then refresh.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.activity.BaseActivity;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ExpressParser;
import com.garretro.app.service.parser.OprationOrderParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 订单列表的一行. It shows an order (header, goods strip or child orders, amount,
 * buttons) and carries out the buttons of the order and of its child rows (OrderListChildItem).
 * The adapter rebinds it for every order, so each bind call resets text, visibility and listeners.
 * The context must be a BaseActivity, which sends the requests.
 */
public class OrderListItem extends RelativeLayout implements View.OnClickListener, OrderListChildItem.OrderItemCallback {

	/** Reloads the list after an order changed on the server. */
	public interface OrderListAction {
		/**
		 * Called by oprationOrder only after a successful delete, cancel or confirm-receipt, and
		 * always after refreshDatas.
		 */
		void refresh();
	}

	/** Tells the adapter that an order changed, so it can drop or redraw it. */
	public interface OrderItemcallback {
		/**
		 * Receives the order the operation ran on, which for a child row's button is the child
		 * order rather than this row's dataOrder.
		 */
		void refreshDatas(OrderInfoEntity itemInfo);
	}

	/**
	 * View id given to payMoneyValue so payMoneyTitle can be placed LEFT_OF it; RelativeLayout
	 * resolves such rules by sibling id, so it only has to be unique inside payMoneyLayout.
	 */
	private static final int PAYMONEYVALUE = 200;
	private Context mContext;
	private STZApplication app;
	private ResolutionUtil resolution;
	private OrderItemcallback mOrderItemcallback;
	private OrderListAction mOrderListAction;
	/**
	 * Set by setOrderInfo; createStatusButton dereferences it, so calling that method on a fresh
	 * row before setOrderInfo throws a NullPointerException.
	 */
	private OrderInfoEntity dataOrder;
	private TextView orderNoTv;
	private TextView orderStateTv;
	private TextView orderCreateTimeValue;
	private TextView payMoneyValue;
	private TextView totalSize;
	/**
	 * Shown only when the order has more than three goods; otherwise it is INVISIBLE, so its
	 * 120-px slot keeps the total count in place.
	 */
	private TextView shenlveHao;// 省略号
	private LinearLayout childLayout;// 子订单
	private LinearLayout goodsListLayoutTotal;
	/**
	 * Rebuilt by setDataLists with at most three goods views, inside a fixed 700-design-px width.
	 */
	private LinearLayout goodsListLayout;
	private RelativeLayout payMoneyLayout;
	/**
	 * Holds btomLineLayout; createStatusButton hides it whenever no button was added.
	 */
	private RelativeLayout btomRelaLayout;
	private LinearLayout btomLineLayout;

	public OrderListItem(Context context, OrderItemcallback itemcallback, OrderListAction action) {
		super(context);
		mContext = context;
		mOrderItemcallback = itemcallback;
		mOrderListAction = action;
		// The application object must be an STZApplication; authBody reads the logged-in user's id
		// and token from it.
		app = (STZApplication) context.getApplicationContext();
		init();
	}

	private void init() {
		// Must come first, because addRow, addText and every size below scale through resolution.
		resolution = new ResolutionUtil(mContext);
		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundResource(R.drawable.goods_total_bg);
		// RelativeLayout params, since contentLayout is a direct child of this RelativeLayout.
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(contentLayout);
		// 订单编号及状态
		RelativeLayout orderStateLayout = addRow(contentLayout, 118);
		// Parent-alignment rules take RelativeLayout.TRUE as their anchor, whereas LEFT_OF further
		// down takes a view id.
		orderNoTv = addText(orderStateLayout, 40, Color.BLACK, ALIGN_PARENT_LEFT, TRUE);
		orderStateTv = addText(orderStateLayout, 50, Color.RED, ALIGN_PARENT_RIGHT, TRUE);
		// 子订单
		childLayout = new LinearLayout(mContext);
		childLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(childLayout);
		// 商品列表: up to 3 goods, "...", "共N件" and an arrow
		goodsListLayoutTotal = new LinearLayout(mContext);
		goodsListLayoutTotal.setBackgroundResource(R.drawable.address_info_bg);
		goodsListLayoutTotal.setGravity(Gravity.CENTER_VERTICAL);
		// Heights scale by the height factor: on a 720x1280 screen the factor is 1280/1920 ≈
		// 0.667, so 255 becomes 170 px.
		goodsListLayoutTotal.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(255)));
		contentLayout.addView(goodsListLayoutTotal);
		goodsListLayout = new LinearLayout(mContext);
		goodsListLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Widths scale by the width factor: on a 720-px-wide screen, 700 × 720/1080 ≈ 466.67,
		// which rounds to 467 px.
		goodsListLayout.setLayoutParams(new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(700), LayoutParams.MATCH_PARENT));
		goodsListLayoutTotal.addView(goodsListLayout);
		shenlveHao = new TextView(mContext);
		shenlveHao.setTextSize(resolution.px2sp2px(40));
		shenlveHao.setTextColor(Color.BLACK);
		shenlveHao.setText("...");
		shenlveHao.setLayoutParams(new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120), LayoutParams.WRAP_CONTENT));
		goodsListLayoutTotal.addView(shenlveHao);
		totalSize = new TextView(mContext);
		totalSize.setTextSize(resolution.px2sp2px(40));
		totalSize.setTextColor(Color.BLACK);
		totalSize.setLayoutParams(new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(160), LayoutParams.WRAP_CONTENT));
		goodsListLayoutTotal.addView(totalSize);
		ImageView imgArrow = new ImageView(mContext);
		imgArrow.setImageResource(R.mipmap.icon_go);
		LinearLayout.LayoutParams imgArrowParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
		imgArrowParams.leftMargin = resolution.px2dp2pxWidth(40);
		imgArrow.setLayoutParams(imgArrowParams);
		goodsListLayoutTotal.addView(imgArrow);
		// 下单时间及支付金额
		payMoneyLayout = addRow(contentLayout, 138);
		orderCreateTimeValue = addText(payMoneyLayout, 35, Color.rgb(152, 153, 154), ALIGN_PARENT_LEFT, TRUE);
		payMoneyValue = addText(payMoneyLayout, 50, Color.RED, ALIGN_PARENT_RIGHT, TRUE);
		payMoneyValue.setId(PAYMONEYVALUE);
		// Sits just left of the amount. addText gave it a 40 right margin, which is then replaced
		// by 10 so the title hugs the amount.
		TextView payMoneyTitle = addText(payMoneyLayout, 40, Color.BLACK, LEFT_OF, PAYMONEYVALUE);
		((RelativeLayout.LayoutParams) payMoneyTitle.getLayoutParams()).rightMargin = resolution.px2dp2pxWidth(10);
		payMoneyTitle.setText(R.string.pay_money_one_title);
		// 底部按钮
		btomRelaLayout = addRow(contentLayout, 138);
		// The buttons go into this wrap-content row aligned to the parent's right, so the group
		// grows leftwards from a 20 margin.
		btomLineLayout = new LinearLayout(mContext);
		btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams btomLineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btomLineLayoutParams.addRule(ALIGN_PARENT_RIGHT);
		btomLineLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		btomLineLayout.setLayoutParams(btomLineLayoutParams);
		btomRelaLayout.addView(btomLineLayout);
	}

	/**
	 * Rows are appended in call order, so the order of addRow calls in init is the top-to-bottom
	 * order on screen.
	 */
	private RelativeLayout addRow(LinearLayout parent, float height) {
		RelativeLayout row = new RelativeLayout(mContext);
		row.setBackgroundResource(R.drawable.address_info_bg);
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(height)));
		parent.addView(row);
		return row;
	}

	/** A vertically centred text placed by one rule (verb, anchor), 40 from the side it keeps to. */
	private TextView addText(RelativeLayout parent, float textSize, int color, int verb, int anchor) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(resolution.px2sp2px(textSize));
		tv.setTextColor(color);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		// Both side margins are set, so whichever side the rule attaches to keeps 40 design px.
		params.addRule(verb, anchor);
		params.leftMargin = params.rightMargin = resolution.px2dp2pxWidth(40);
		tv.setLayoutParams(params);
		parent.addView(tv);
		return tv;
	}

	public TextView getOrderNoTv() {
		return orderNoTv;
	}

	public TextView getOrderStateTv() {
		return orderStateTv;
	}

	public TextView getOrderCreateTimeValue() {
		return orderCreateTimeValue;
	}

	public TextView getPayMoneyValue() {
		return payMoneyValue;
	}

	public TextView getTotalSize() {
		return totalSize;
	}

	public LinearLayout getGoodsListLayoutTotal() {
		return goodsListLayoutTotal;
	}

	/**
	 * Only the status text is filled here; the number, time, amount and count views are reached
	 * through the getters above.
	 */
	public void setOrderInfo(OrderInfoEntity orderInfo) {
		dataOrder = orderInfo;
		orderStateTv.setText(orderInfo.getStatusMsg());
	}

	/**
	 * Hides or shows the payment row and the button bar together; createStatusButton may later
	 * hide the bar on its own.
	 */
	public void setpayValueAndBtmButtonVisable(boolean visable) {
		payMoneyLayout.setVisibility(visable ? VISIBLE : GONE);
		btomRelaLayout.setVisibility(visable ? VISIBLE : GONE);
	}

	/** Split order: one OrderListChildItem per child order (OrderInfoEntity JSON) instead of the goods strip. */
	public void initChildView(JSONArray childOrders) {
		// The row is reused, so any child rows from a previous bind are removed before new ones
		// are added.
		goodsListLayoutTotal.setVisibility(GONE);
		childLayout.removeAllViews();
		childLayout.setVisibility(VISIBLE);
		for (int i = 0; i < childOrders.length(); i++) {
			OrderInfoEntity child = new OrderInfoEntity().parseJson(childOrders.optJSONObject(i));
			// Each child row gets this row as its OrderItemCallback, so its buttons run the action
			// methods below with the child's own order.
			childLayout.addView(new OrderListChildItem(mContext, child, this));
		}
	}

	public void initNochildView() {
		childLayout.removeAllViews();
		childLayout.setVisibility(GONE);
		goodsListLayoutTotal.setVisibility(VISIBLE);
	}

	public void setDataLists(List<OrderItemInfoEntity> dataLists) {
		goodsListLayout.removeAllViews();
		// With five goods, size is 3 and the ellipsis shows; with three, all three show and the
		// ellipsis is hidden; with null, nothing is added.
		int size = dataLists == null ? 0 : Math.min(3, dataLists.size());
		shenlveHao.setVisibility(dataLists != null && dataLists.size() > 3 ? VISIBLE : INVISIBLE);
		for (int i = 0; i < size; i++) {
			OrderListAsGoodsItem item = new OrderListAsGoodsItem(mContext);
			item.setData(dataLists.get(i));
			goodsListLayout.addView(item);
		}
	}

	/**
	 * The buttons of the whole order. type is 1 when the order has child orders, whose rows then carry
	 * the logistics and confirm buttons of 行业订单 (orderType 0). orderType 1 is 卡券类, 2 服务类.
	 * An order without buttons hides the bar.
	 */
	public void createStatusButton(int status, int type) {
		// Clears the buttons of the previously bound order, because the row is reused.
		btomLineLayout.removeAllViews();
		int orderType = dataOrder.getOrderType();
		// whole is false only when type is 1 and orderType is 0. Example: at 交易成功 such an order
		// gets only delete, while a type 1 card order (orderType 1) still gets buy again.
		boolean whole = type != 1 || orderType != 0;
		switch (status) {
		case OrderListChildItem.DAIKUKUAN:// 待付款
			createBtn(true, OrderListChildItem.PAYNOW, R.string.now_zhifu_title);
			break;
		case OrderListChildItem.WEIFAHUO:// 未发货
			if (orderType == 2) {
				createBtn(false, OrderListChildItem.CHAKANDINGDAN, R.string.chakandingdan);
			} else {
				createBtn(false, OrderListChildItem.QUXIAODINGDAN, R.string.quxiaodingdan);
				if (orderType == 1) {
					createBtn(true, OrderListChildItem.CHAKANCHAIDAN, R.string.chakanchaidan);
				} else {
					createBtn(true, OrderListChildItem.BIANJI, R.string.bianjixinxi);
				}
			}
			break;
		case OrderListChildItem.YIFAHUO:// 已发货
			if (orderType == 1) {
				createBtn(true, OrderListChildItem.CHAKANCHAIDAN, R.string.chakanchaidan);
			} else if (orderType == 0 && type != 1) {
				createBtn(false, OrderListChildItem.CHANKANWULU, R.string.chakanwuliu);
				createBtn(true, OrderListChildItem.QUURENSHOUHUO, R.string.querenshouhuo_blank);
			}
			break;
		case OrderListChildItem.JIAOYICHENGGONG:// 交易成功
			createBtn(false, OrderListChildItem.SHANCHUDINGDAN, R.string.shacnhudingdan);
			if (orderType == 1) {
				createBtn(true, OrderListChildItem.CHAKANCHAIDAN, R.string.chakanchaidan);
			} else if (orderType == 2) {
				createBtn(false, OrderListChildItem.CHAKANKAQUAN, R.string.chakankaquan);
			} else if (whole) {
				createBtn(false, OrderListChildItem.CHANKANWULU, R.string.chakanwuliu);
			}
			// Buy again is added last, so it is the red button at the far right.
			if (whole) {
				createBtn(true, OrderListChildItem.ZAICIGOUMAI, R.string.zaicigoumai);
			}
			break;
		case OrderListChildItem.DINGDANGUANBI:// 订单关闭
			createBtn(false, OrderListChildItem.SHANCHUDINGDAN, R.string.shacnhudingdan);
			if (whole) {
				createBtn(true, OrderListChildItem.ZAICIGOUMAI, R.string.zaicigoumai);
			}
			break;
		default:// 待审核
			break;
		}
		// Unlisted statuses and cases with no buttons end here with zero children, which hides the
		// bar.
		btomRelaLayout.setVisibility(btomLineLayout.getChildCount() > 0 ? VISIBLE : GONE);
	}

	/** A bar button whose id is its OrderListChildItem action code. */
	private void createBtn(boolean isRed, int tvid, int stringTV) {
		TextView tv = new TextView(mContext);
		tv.setId(tvid);
		tv.setText(stringTV);
		tv.setTextSize(resolution.px2sp2px(50));
		tv.setGravity(Gravity.CENTER);
		if (isRed) {
			tv.setTextColor(Color.parseColor("#c63437"));
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
		} else {
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280), resolution.px2dp2pxHeight(90));
		params.leftMargin = resolution.px2dp2pxWidth(20);
		tv.setLayoutParams(params);
		btomLineLayout.addView(tv);
		tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons of this row always act on dataOrder; child rows call the action methods directly
		// with their own order.
		switch (v.getId()) {
		case OrderListChildItem.PAYNOW:
			// The address is parsed only for payment. Unreadable address text leaves addrId as
			// "0", so the parseInt below still gets integer text.
			AddrInfoParse addrInfo = new AddrInfoParse(dataOrder.getAddrInfo());
			addrInfo.parse();
			PAYNOW(dataOrder, addrInfo);
			break;
		case OrderListChildItem.BIANJI:
			BIANJI(dataOrder);
			break;
		case OrderListChildItem.SHANCHUDINGDAN:
			SHANCHUDINGDAN(dataOrder);
			break;
		case OrderListChildItem.ZAICIGOUMAI:
			ZAICIGOUMAI(dataOrder);
			break;
		case OrderListChildItem.CHANKANWULU:
			CHANKANWULU(dataOrder);
			break;
		case OrderListChildItem.QUURENSHOUHUO:
			QUURENSHOUHUO(dataOrder, orderStateTv);
			break;
		case OrderListChildItem.QUXIAODINGDAN:
			QUXIAODINGDAN(dataOrder, orderStateTv);
			break;
		case OrderListChildItem.CHAKANKAQUAN:
			CHAKANKAQUAN(dataOrder);
			break;
		case OrderListChildItem.CHAKANDINGDAN:
			CHAKANDINGDAN(dataOrder);
			break;
		case OrderListChildItem.CHAKANCHAIDAN:
			CHAKANCHAIDAN(dataOrder);
			break;
		default:
			break;
		}
	}

	// The actions below serve this row's buttons and those of its child rows.

	@Override
	public void PAYNOW(OrderInfoEntity order, AddrInfoParse addrInfo) {
		String time = order.getShipedTime();
		// "0" is passed on unformatted; any other value is parsed as a long and formatted by
		// StringUtils.getDateTimeNoDetail.
		if (!time.equals("0")) {
			time = StringUtils.getDateTimeNoDetail(Long.parseLong(time));
		}
		// Only the address id, the order and its type vary per order; the remaining arguments are
		// constants on this path.
		IntentUtils.jumpNowPayActivity(mContext, Integer.parseInt(addrInfo.getAddrId()), 2, null, "", order,
				order.getOrderType() + "", "0", "不开发票", time, null);
	}

	/** Edit is offered for orderType 0 only, whose edit screen takes the order itself. */
	@Override
	public void BIANJI(OrderInfoEntity order) {
		IntentUtils.jumpFaHuoriqiActivity(mContext, order.getOrderType(), order);
	}

	@Override
	public void SHANCHUDINGDAN(OrderInfoEntity order) {
		// -1 is oprationOrder's delete code, and it is sent only if the dialog is confirmed.
		confirmOpration("确定删除？", -1, order);
	}

	/** A card order (orderType 1) goes back to checkout as one cart line, as on the detail screen. */
	@Override
	public void ZAICIGOUMAI(OrderInfoEntity order) {
		List<OrderItemInfoEntity> items = order.getOrdersItemList();
		// Non-card orders, and card orders without items, use the server's buy-again (code 2),
		// which opens the cart on success.
		if (order.getOrderType() != 1 || items == null || items.isEmpty()) {
			oprationOrder(2, order);
			return;
		}
		// A single cart line made from the order totals (quantity totalNums, price totalAmount)
		// and the first item's name, id and picture, with fixed group 2 and typeId 1.
		ShoopingCartEntity cartItem = new ShoopingCartEntity();
		cartItem.setNums(order.getTotalNums());
		cartItem.setGroup(2);
		cartItem.setTypeId(1);
		cartItem.setPrice(order.getTotalAmount());
		cartItem.setName(items.get(0).getName());
		cartItem.setItemId(items.get(0).getGoodsId());
		cartItem.setSmallPic(items.get(0).getSmallPic());
		List<ShoopingCartEntity> cartItems = new ArrayList<ShoopingCartEntity>();
		cartItems.add(cartItem);
		ApiResult result = new ApiResult();
		result.setDataList(cartItems);
		IntentUtils.jumpOrderCommitActivity(mContext, order.getTotalAmount(), result);
	}

	@Override
	public void CHANKANWULU(final OrderInfoEntity order) {
		// An empty express number stops here with a toast, before any request is sent.
		String expressNo = order.getFirstExpressNo(true);
		if (TextUtils.isEmpty(expressNo)) {
			ToastUtil.showShortToast(mContext, "物流信息异常");
			return;
		}
		Map<String, String> bodyMap = authBody();
		bodyMap.put("expressNo", expressNo);
		post("https://www.shop.example/api/express", bodyMap, new RowCallback() {
			@Override
			void onResult(String response) {
				ApiResult result = new ExpressParser().executeToObject(response);
				// An empty result gives the same toast as a missing number; otherwise only the
				// first express entry is opened.
				if (result.getDataList() == null || result.getDataList().size() == 0) {
					ToastUtil.showShortToast(mContext, "物流信息异常");
					return;
				}
				ExpressEntity express = StringUtils.parserResultList(result, new ExpressEntity()).get(0);
				IntentUtils.jumpWuliuactivity(mContext, express, order.getOrderId(), order.getShipedTime());
			}
		});
	}

	@Override
	public void QUURENSHOUHUO(OrderInfoEntity order, TextView ordeStateTextView) {
		// Code 1 (confirm receipt) is sent after the dialog is confirmed; the status text is then
		// refreshed through the callbacks, not here.
		confirmOpration("确定收货？", 1, order);
	}

	@Override
	public void QUXIAODINGDAN(OrderInfoEntity order, TextView ordeStateTextView) {
		// Code -2 (cancel) is sent after the dialog is confirmed.
		confirmOpration("确定取消订单？", -2, order);
	}

	@Override
	public void CHAKANKAQUAN(OrderInfoEntity order) {
		IntentUtils.jumpTaoCankaActivity(mContext);
	}

	@Override
	public void CHAKANDINGDAN(OrderInfoEntity order) {
		IntentUtils.jumpOrderInfoActivity(mContext, order.getOrderId());
	}

	@Override
	public void CHAKANCHAIDAN(OrderInfoEntity order) {
		// Opens the same screen with the constant 2, whatever the order.
		IntentUtils.jumpTaocanandYushouActivity(mContext, 2);
	}

	/**
	 * Confirm closes the dialog and then sends the operation, cancel only closes the dialog, and
	 * viewClick does nothing.
	 */
	private void confirmOpration(String message, final int opration, final OrderInfoEntity order) {
		DialogUtils.showAlertDialog(mContext, "提示", message, 2, null, -1, null, new AlertDialogWidget.ActionCallback() {
			@Override
			public void viewClick() {
			}

			@Override
			public void confirm() {
				DialogUtils.dismissDialog();
				oprationOrder(opration, order);
			}

			@Override
			public void cancle() {
				DialogUtils.dismissDialog();
			}
		});
	}

	/**
	 * opration: -1 delete, -2 cancel, 1 confirm receipt, 2 buy again. Once the server accepts it, buy
	 * again opens the cart and the others refresh the list.
	 */
	private void oprationOrder(final int opration, final OrderInfoEntity order) {
		// The body is the member id and token, then the operation code and the order id.
		Map<String, String> bodyMap = authBody();
		bodyMap.put("opration", opration + "");
		bodyMap.put("orderId", order.getOrderId());
		post("https://www.shop.example/api/order/oprationOrder", bodyMap, new RowCallback() {
			@Override
			void onResult(String response) {
				ApiResult result = new OprationOrderParser().executeToObject(response);
				ToastUtil.showShortToast(mContext, result.getMessage());
				// The server message is shown as a toast whether or not it succeeded; only success
				// goes on to navigate or refresh.
				if (!result.isSuccess()) {
					return;
				}
				if (opration == 2) {
					IntentUtils.jumpShoopingCartActivity(mContext);
				} else {
					// The adapter is told first which order changed, then the list reloads.
					mOrderItemcallback.refreshDatas(order);
					mOrderListAction.refresh();
				}
			}
		});
	}

	/**
	 * The user is read at request time, so the id and token belong to whoever is logged in when
	 * the button is pressed.
	 */
	private Map<String, String> authBody() {
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2().getUserId());
		bodyMap.put("token", app.getUser_2().getToken());
		return bodyMap;
	}

	private void post(String url, Map<String, String> bodyMap, RowCallback callback) {
		// The progress dialog opened here is closed only by RowCallback, so every post must pass a
		// RowCallback. mContext must be a BaseActivity or the cast below fails.
		ProgressDialogUtil.showProgress(mContext, mContext.getString(R.string.loading_data_title));
		((BaseActivity) mContext).requestPostUrl(url, bodyMap, null, callback);
	}

	/** Closes the progress dialog and reports parse and network errors through the activity. */
	private abstract class RowCallback implements VolleyController.VolleyCallback {
		/**
		 * A ServiceException raised by a parser inside onResult is caught in onResponse and shown
		 * as an error title.
		 */
		abstract void onResult(String response);

		@Override
		public void onResponse(String response) {
			// Dismissed before onResult, so the dialog closes even when parsing throws.
			ProgressDialogUtil.dismiss();
			try {
				onResult(response);
			} catch (ServiceException e) {
				((BaseActivity) mContext).showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network failures close the dialog too and show the activity's text for the Volley
			// error.
			ProgressDialogUtil.dismiss();
			((BaseActivity) mContext).showErrorTitle(((BaseActivity) mContext).getVolleyErrorTitle(error));
		}
	}
}
