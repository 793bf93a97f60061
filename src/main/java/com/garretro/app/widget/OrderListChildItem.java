/*
 * Builds one card of an order list entirely in code. It has a header row with the order id and
 * status message, a horizontal strip of up to three goods thumbnails with a piece count, a hidden
 * total-amount row, and a bottom row of action buttons. The three-argument constructor stores the
 * order and callback, creates the reusable button views and runs init. init lays out the rows,
 * fills them from the order and finally picks buttons from the order's status. Each button's view
 * id is one of the action constants, and onClick turns that id back into the matching
 * OrderItemCallback call with the stored order.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;

import java.util.List;

/**
 * @Description: 订单列表组件
 *
 */
public class OrderListChildItem extends RelativeLayout implements View.OnClickListener {

	/**
	 * 支付东西时候的类型
	 */
	public static final int JIAOYICHENGGONG= 0;//交易成功的
	/**
	 * The status constants, from JIAOYICHENGGONG above through DINGDANGUANBI, are compared with
	 * the order's getStatus() in createStatusButton; a status outside them leaves the button row
	 * empty.
	 */
	public static final int DAIKUKUAN= 1;//待付款
	public static final int WEIFAHUO=2;//未发货
	public static final int YIFAHUO=3;//已发货
	public static final int DAISHENHE=-3;//代审核
	public static final int DINGDANGUANBI=-2;//订单关闭
	//content的id
	public static final int PAYNOW=10;//立即支付
	/**
	 * These action codes, from PAYNOW above to CHAKANCHAIDAN, are set as view ids on the
	 * bottom-row buttons by createBtn and read back in onClick to choose the callback method.
	 */
	public static final int BIANJI=20;//编辑
	public static final int SHANCHUDINGDAN=30;//删除订单
	public static final int ZAICIGOUMAI=40;//再次购买
	public static final int CHANKANWULU=50;//查看物流
	public static final int QUURENSHOUHUO=60;//确认收货
	public static final int QUXIAODINGDAN=70;//取消订单
	public static final int CHAKANKAQUAN=80;//查看卡券
	public static final int CHAKANDINGDAN=90;//查看订单
	public static final int CHAKANCHAIDAN=100;//查看拆单
	LinearLayout goodsListLayout;//商品列表
	LinearLayout goodsListLayoutTotal;//商品列表
	RelativeLayout payMoneyLayout;//支付的金额
	private TextView payMoneyValue;
	OrderInfoEntity dataOrder;
	private RelativeLayout rootLayout;
	private LinearLayout btomLineLayout;
	private RelativeLayout btomRelaLayout;
	TextView dnowPayTitle;
	TextView dbianjixinxi;
	TextView dshanchudingdan;
	TextView dzaicigoumai;
	TextView ychakanwuliu;
	TextView yquerenshouhuo;
	private TextView shenlveHao;// 省略号
	TextView ychakankaquan;
	TextView wquxiaodingdan;
	TextView wbianjixinxi;
	TextView tchakandingdan;
	TextView tchakanchaidan;
	TextView jshanchudingdan;
	TextView jchakanwuliu;
	TextView jzaicihoumai;
	AddrInfoParse addInfoEntity;
	/**
	 * 跳转到详情的列表图标
	 */
	private ImageView imgArrow;
	private ResolutionUtil resolution;
	/**
	 * 总共多少件
	 */
	private TextView totalSize;

	private TextView orderNoTv;
	private TextView orderStateTv;
	OrderItemCallback mItemCallback;
	private Context mContext;
	/**
	 * Fixed view id for payMoneyValue, so that payMoneyTitle can be placed LEFT_OF it inside
	 * payMoneyLayout.
	 */
	private static final int	PAYMONEYTITLE	= 200;
	private static final int	NOWPAYTITLE	= 201;

	/**
	 * Listener that only shows a test toast with the clicked view's tag; the goods items built in
	 * setDataLists carry their OrderItemInfoEntity as the tag.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ToastUtil.testShow(getContext(), "data : " + v.getTag());
		}
	};

	/**
	 * Receiver for the bottom-row actions, with one method per action id, each given the stored
	 * order. QUURENSHOUHUO and QUXIAODINGDAN also get orderStateTv so the receiver can change the
	 * visible status text, and PAYNOW also gets the address parsed from the order.
	 */
	public interface OrderItemCallback {
		public void PAYNOW(OrderInfoEntity order,AddrInfoParse addrInfo);
		
		public void BIANJI(OrderInfoEntity order);

		public void SHANCHUDINGDAN(OrderInfoEntity order);
		
		public void ZAICIGOUMAI(OrderInfoEntity order);
		
		public void CHANKANWULU(OrderInfoEntity order);

		public void QUURENSHOUHUO(OrderInfoEntity order,
				TextView ordeStateTextView);

		public void QUXIAODINGDAN(OrderInfoEntity order,
				TextView ordeStateTextView);

		public void CHAKANKAQUAN(OrderInfoEntity order);

		public void CHAKANDINGDAN(OrderInfoEntity order);

		public void CHAKANCHAIDAN(OrderInfoEntity order);

	}

	/**
	 * Only this constructor builds the content. Each action TextView is created once here and
	 * reused by createBtn, and init must run last because it reads dataOrder, mContext and those
	 * views.
	 */
	public OrderListChildItem(Context mConText,OrderInfoEntity data,OrderItemCallback itemCallback) {
		super(mConText);
		mContext =mConText;
		mItemCallback=itemCallback;
		dataOrder=data;
		dnowPayTitle=new TextView(mConText);
		dbianjixinxi=new TextView(mConText);
		dshanchudingdan=new TextView(mConText);
		dzaicigoumai=new TextView(mConText);
		ychakanwuliu=new TextView(mConText);
		yquerenshouhuo=new TextView(mConText);
		ychakankaquan=new TextView(mConText);
		wquxiaodingdan=new TextView(mConText);
		wbianjixinxi=new TextView(mConText);
		tchakandingdan=new TextView(mConText);
		tchakanchaidan=new TextView(mConText);
		jshanchudingdan=new TextView(mConText);
		jchakanwuliu=new TextView(mConText);
		jzaicihoumai=new TextView(mConText);
		init();
	}

	/**
	 * Calls only the superclass and skips init, so no rows, order or callback are set and the view
	 * fields stay null.
	 */
	public OrderListChildItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderListChildItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		resolution = new ResolutionUtil(getContext());
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.goods_total_bg);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		LinearLayout contentLayout=new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		rootLayout.addView(contentLayout);
		//子订单即订单编号
		RelativeLayout orderStateLayout=new RelativeLayout(getContext());
		orderStateLayout.setBackgroundResource(R.drawable.address_info_bg);
		// Header row is 118 high with a 40 left margin, in design pixels converted by
		// ResolutionUtil like the other sizes in this class.
		LinearLayout.LayoutParams orderStateLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(118));
		orderStateLayoutParams.leftMargin= resolution.px2dp2pxWidth(40);

		orderStateLayout.setLayoutParams(orderStateLayoutParams);
		contentLayout.addView(orderStateLayout);
		orderNoTv = new TextView(getContext());
		orderNoTv.setTextSize(resolution.px2sp2px(40));
		orderNoTv.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams orderNoTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		orderNoTvParams.addRule( RelativeLayout.CENTER_VERTICAL);
		orderNoTv.setLayoutParams(orderNoTvParams);
		orderStateLayout.addView(orderNoTv);

		orderStateTv = new TextView(getContext());
		orderStateTv.setTextColor(Color.RED);
		orderStateTv.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams orderStateTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderStateTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		orderStateTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		orderStateTv.setLayoutParams(orderStateTvParams);
		orderStateLayout.addView(orderStateTv);

		//商品以及价格
		goodsListLayoutTotal = new LinearLayout(getContext());
		goodsListLayoutTotal.setBackgroundResource(R.drawable.address_info_bg);
		goodsListLayoutTotal.setOrientation(LinearLayout.HORIZONTAL);
		// The goods strip is 255 high. goodsListLayout gets a fixed 700 width so the ellipsis,
		// count and arrow that createItemRight appends line up after it.
		LinearLayout.LayoutParams goodsListLayoutTotalParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(255));
		goodsListLayoutTotal.setLayoutParams(goodsListLayoutTotalParams);
		goodsListLayoutTotal.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(goodsListLayoutTotal);
		goodsListLayout = new LinearLayout(getContext());
		goodsListLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams goodsListLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(700),LayoutParams.MATCH_PARENT);
		goodsListLayout.setLayoutParams(goodsListLayoutParams);
		goodsListLayout.setGravity(Gravity.CENTER_VERTICAL);
		goodsListLayoutTotal.addView(goodsListLayout);
		// Must run here, before setDataLists and the count text below, because it creates
		// shenlveHao and totalSize, which those steps use.
		createItemRight();
		//支付总金额
		payMoneyLayout = new RelativeLayout(getContext());
		payMoneyLayout.setBackgroundResource(R.drawable.address_info_bg);
		LinearLayout.LayoutParams payMoneyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(138));
		payMoneyLayoutParams.rightMargin=resolution.px2dp2pxWidth(30);
		payMoneyLayout.setLayoutParams(payMoneyLayoutParams);
		contentLayout.addView(payMoneyLayout);
		payMoneyValue = new TextView(getContext());
		payMoneyValue.setId(PAYMONEYTITLE);
		payMoneyValue.setTextColor(Color.RED);
		payMoneyValue.setTextSize(resolution.px2sp2px(50));
		RelativeLayout.LayoutParams payMoneyValueParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payMoneyValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payMoneyValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		payMoneyValue.setLayoutParams(payMoneyValueParams);
		payMoneyLayout.addView(payMoneyValue);
		TextView payMoneyTitle = new TextView(getContext());
		payMoneyTitle.setTextColor(Color.BLACK);
		payMoneyTitle.setText(R.string.pay_money_one_title);
		payMoneyTitle.setTextSize(resolution.px2sp2px(40));
		RelativeLayout.LayoutParams payMoneyTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		payMoneyTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payMoneyTitleParams.addRule(RelativeLayout.LEFT_OF,PAYMONEYTITLE);
		payMoneyTitleParams.rightMargin=resolution.px2dp2pxWidth(10);
		payMoneyTitle.setLayoutParams(payMoneyTitleParams);
		payMoneyLayout.addView(payMoneyTitle);
		// The row is filled with the formatted total amount further down but stays hidden; only
		// its visibility needs changing to show it.
		payMoneyLayout.setVisibility(View.GONE);

		//底部的RelativeLayout
		btomRelaLayout=new RelativeLayout(getContext());
		btomRelaLayout.setBackgroundResource(R.drawable.address_info_bg);
		RelativeLayout.LayoutParams btomRelaLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,resolution.px2dp2pxHeight(138));
		btomRelaLayout.setLayoutParams(btomRelaLayoutParams);
		contentLayout.addView(btomRelaLayout);
		//底部的内容
		btomLineLayout = new LinearLayout(getContext());
		btomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams btomLineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		btomLineLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
		btomLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The -20 right margin offsets the 20 right margin that createBtn gives every button, so
		// the last button sits against the right edge.
		btomLineLayoutParams.rightMargin= resolution.px2dp2pxWidth(-20);
		btomLineLayout.setLayoutParams(btomLineLayoutParams);
		btomLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		btomRelaLayout.addView(btomLineLayout);

		// Text and click handlers are set only after every row exists. Tapping the order number
		// opens the order detail, and tapping the goods strip opens goods detail only when the
		// item list is non-empty.
		orderNoTv.setText("子订单："+dataOrder.getOrderId());
		orderNoTv.setTextColor(Color.rgb(152, 153, 154));
		orderStateTv.setText(dataOrder.getStatusMsg());
		payMoneyValue.setText(StringUtils.formatMoney(dataOrder.getTotalAmount()));
		// The piece count sums each item's getNums(); for example, items with nums 2 and 3 give
		// "共5件". The loop expects a non-null item list.
		int AllsizeS=0;
		for (int i = 0; i < dataOrder.getOrdersItemList().size(); i++) {
			AllsizeS=AllsizeS+(dataOrder.getOrdersItemList().get(i).getNums());
		}
		totalSize.setText("共"+AllsizeS+"件");
		setDataLists(dataOrder.getOrdersItemList());
		orderNoTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.jumpOrderInfoActivity(mContext,dataOrder.getOrderId());
			}
		});
		goodsListLayoutTotal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dataOrder.getOrdersItemList()!=null&&dataOrder.getOrdersItemList().size()>0){
					IntentUtils.jumpGoodsDetailctivity(mContext, dataOrder.getOrdersItemList());
				}
			}
		});
		// Buttons are added last because createStatusButton clears and refills btomLineLayout,
		// which must already exist.
		createStatusButton(dataOrder.getStatus());		
	}

	//按钮添加
	public void createStatusButton(int type){
		Log.v("OrderListChildItem", "type = "+type +" , dataOrder = "+dataOrder.getOrderId());
		btomLineLayout.removeAllViews();
		switch (type) {
		case DINGDANGUANBI:
			initDingdanguanbiBtn();
			break;

		case DAIKUKUAN:
			btomRelaLayout.setVisibility(View.GONE);//未付款的
			break;
		case WEIFAHUO://未发货
			initweifukuanBtn();
			btomRelaLayout.setVisibility(View.GONE);

			break;
		case YIFAHUO://已发货
			inityifahuoBtn();
			break;
		case JIAOYICHENGGONG://交易成功
			initjiaoyichenggongBtn();
			break;
		case DAISHENHE:
			btomRelaLayout.setVisibility(View.GONE);
		break;
		default:
			break;
		}
	}
	//关闭的订单
	public void initDingdanguanbiBtn() {
		// Only order type 0 (marked 总单) gets a buy-again button; any other type hides the whole
		// bottom row.
		if (dataOrder.getOrderType()==0) {//总单
			createBtn(dzaicigoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);
			btomRelaLayout.setVisibility(View.VISIBLE);
		}else{
			btomRelaLayout.setVisibility(View.GONE);
		}
	}
	//已发货
	public void inityifahuoBtn() {
		// Type 0 gets view-logistics and then the red confirm-receipt button, in that
		// left-to-right order; other types hide the row.
		if (dataOrder.getOrderType()==0) {//总单
			createBtn(ychakanwuliu, false, CHANKANWULU, R.string.chakanwuliu);
			createBtn(yquerenshouhuo, true, QUURENSHOUHUO, R.string.querenshouhuo_blank);
			btomRelaLayout.setVisibility(View.VISIBLE);
		}else{
			btomRelaLayout.setVisibility(View.GONE);
		}

	}

	// 未付款
	public void initweifukuanBtn() {
			btomRelaLayout.setVisibility(View.GONE);
	}
	// 未付款的底部信息
	public void initweifukuanBtnALL() {
		// Type 2 shows only view-order. Other types show cancel, then edit for any type but 1, or
		// view-split for type 1. For example, type 1 gives cancel and view-split.
		if(dataOrder.getOrderType()==2){//拆单
			createBtn(tchakandingdan, false, CHAKANDINGDAN, R.string.chakandingdan);
		}else{
			createBtn(wquxiaodingdan, false, QUXIAODINGDAN, R.string.quxiaodingdan);
			if(dataOrder.getOrderType()!=1){
				createBtn(wbianjixinxi, true, BIANJI, R.string.bianjixinxi);
			}else{
				createBtn(tchakanchaidan, true, CHAKANCHAIDAN, R.string.chakanchaidan);
			}
		}
		btomRelaLayout.setVisibility(View.VISIBLE);
	}
	// 交易状态
	public void initjiaoyichenggongBtn() {
		// Type 0 gets view-logistics and buy-again; other types hide the row.
		if (dataOrder.getOrderType()==0) {//总单
			createBtn(jchakanwuliu, false, CHANKANWULU, R.string.chakanwuliu);
			createBtn(jzaicihoumai, true, ZAICIGOUMAI, R.string.zaicigoumai);
			btomRelaLayout.setVisibility(View.VISIBLE);
		}else{
			btomRelaLayout.setVisibility(View.GONE);
		}
	}
	// 交易状态-删除订单
	public void initjiaoyichenggongBtnALL() {
		createBtn(jshanchudingdan, false, SHANCHUDINGDAN, R.string.shacnhudingdan);
	}
	//添加RulesButton
	public void createBtn(TextView tv,boolean isRed,int tvid,int stringTV){
		if(tv==null)
			tv=new TextView(getContext());
		tv.setId(tvid);
		tv.setText(stringTV);
		tv.setTextSize(resolution.px2sp2px(50));
		tv.setGravity(Gravity.CENTER);
		if(isRed){
			tv.setTextColor(Color.parseColor("#c63437"));
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg);
		}else{
			tv.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
		}
		LinearLayout.LayoutParams dnowPayTitleParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(280), resolution.px2dp2pxHeight(90));
		dnowPayTitleParams.rightMargin=resolution.px2dp2pxWidth(20);
		tv.setLayoutParams(dnowPayTitleParams);
		btomLineLayout.addView(tv);
		tv.setOnClickListener(this);
	}

	public TextView getOrderNoTv() {
		return orderNoTv;
	}

	public TextView getOrderStateTv() {
		return orderStateTv;
	}

	/**
	 * Shows at most three goods. For example, 5 items show the first 3 with the ellipsis VISIBLE,
	 * and 2 items show both with the ellipsis INVISIBLE, so it still keeps its width. A null list
	 * only clears the strip, and shenlveHao must already exist.
	 */
	public void setDataLists(List<OrderItemInfoEntity> dataLists) {
		if (goodsListLayout != null) {
			goodsListLayout.removeAllViews();
		}
		if (dataLists != null) {
			int size = dataLists.size();
			if (size > 3) {
				size = 3;
				shenlveHao.setVisibility(View.VISIBLE);
			}else{
				shenlveHao.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < size; i++) {				
				OrderListAsGoodsItem item = new OrderListAsGoodsItem(getContext());
				item.setTag(dataLists.get(i));
				item.setData(dataLists.get(i));
				goodsListLayout.addView(item);
			}
		}
	}
	// 省略号
	public void createItemRight() {
		//省略号
		shenlveHao = new TextView(getContext());
		shenlveHao.setTextSize(resolution.px2sp2px(40));
		shenlveHao.setTextColor(Color.BLACK);
		shenlveHao.setText("...");
		LinearLayout.LayoutParams shenlveHaoTvParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120), LayoutParams.WRAP_CONTENT);
		shenlveHaoTvParams.bottomMargin=resolution.px2dp2pxWidth(10);
		shenlveHao.setLayoutParams(shenlveHaoTvParams);
		goodsListLayoutTotal.addView(shenlveHao);
		totalSize = new TextView(getContext());
		totalSize.setTextSize(resolution.px2sp2px(40));
		totalSize.setTextColor(Color.BLACK);
		totalSize.setText("共5件");
		totalSize.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams totalSizeTvParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(160), LayoutParams.WRAP_CONTENT);
		totalSize.setLayoutParams(totalSizeTvParams);
		goodsListLayoutTotal.addView(totalSize);
		imgArrow = new ImageView(getContext());
		imgArrow.setImageResource(R.mipmap.icon_go);
		RelativeLayout.LayoutParams imgArrowTvParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
		imgArrowTvParams.leftMargin=resolution.px2dp2pxWidth(40);
		imgArrow.setLayoutParams(imgArrowTvParams);
		goodsListLayoutTotal.addView(imgArrow);

	}

	public void setItem(String gongjijian) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case PAYNOW://立即支付
			//解析地址
			parseAddressInfo(dataOrder.getAddrInfo());
			mItemCallback.PAYNOW(dataOrder,addInfoEntity);
			break;
		case BIANJI:
			mItemCallback.BIANJI(dataOrder);
			break;
		case SHANCHUDINGDAN:
			mItemCallback.SHANCHUDINGDAN(dataOrder);
			break;
		case ZAICIGOUMAI:
			mItemCallback.ZAICIGOUMAI(dataOrder);
			break;
		case CHANKANWULU:
			mItemCallback.CHANKANWULU(dataOrder);
			break;
		case QUURENSHOUHUO:
			mItemCallback.QUURENSHOUHUO(dataOrder,orderStateTv);
			break;
		case QUXIAODINGDAN:
			mItemCallback.QUXIAODINGDAN(dataOrder,orderStateTv);
			break;
		case CHAKANKAQUAN:
			mItemCallback.CHAKANKAQUAN(dataOrder);
			break;
		case CHAKANDINGDAN:
			mItemCallback.CHAKANDINGDAN(dataOrder);
			break;
		case CHAKANCHAIDAN:
			mItemCallback.CHAKANCHAIDAN(dataOrder);
			break;
		default:
			break;
		}
	}
	//解析地址
	public String parseAddressInfo(String addINfo){
		addInfoEntity=new AddrInfoParse(addINfo);
		addInfoEntity.parse();
		StringBuffer sbRen=new StringBuffer();
		StringBuffer sbshouhuo=new StringBuffer();
		sbRen.append("收货人：").append(addInfoEntity.getConsignee()).append(" ").append(addInfoEntity.getMobile()).append("\n")
		.append("收货地址：").append(addInfoEntity.getProvinceName()).append("-").append(addInfoEntity.getCityName()).append("-").append(addInfoEntity.getAreaName()).append("-");
		sbshouhuo.append(addInfoEntity.getAddr());
		if(sbshouhuo.length()==0){
			sbshouhuo.append(addInfoEntity.getDefAddr());
		}
		return sbRen.append(sbshouhuo).toString();
	}

}
