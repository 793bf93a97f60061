/*
 * Builds an order confirmation screen entirely in code and fills it from the cart list and total
 * passed in the launching intent. It then chains network requests for delivery times, the default
 * address, a delivery estimate, freight and payable totals, and finally hands the order to the
 * payment screen. onCreate builds the views, and the last step of initView reads the intent, which
 * sets mTypeId and mGroup from the first cart item; initDatas then re-derives mTypeId from mGroup
 * and picks the request chain. For mTypeId 0 or 1 the delivery-time response starts the address
 * request, whose response starts the estimate request; for 2 the address is fetched directly.
 * Coupon, invoice and address choices return through onActivityResult, keyed by result code, and
 * are held in fields that the pay click reads.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.adapter.UserOrderCommitListAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.service.entity.PreTimeEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.entity.YouhuiquanDetailUserCouponInfoEntity;
import com.garretro.app.service.entity.YujiSongdaEntity;
import com.garretro.app.service.entity.YunfeiEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.AddressDefaultParser;
import com.garretro.app.service.parser.CheckedListParser;
import com.garretro.app.service.parser.PreSaleDefaultTimeParser;
import com.garretro.app.service.parser.YujiSongdaParser;
import com.garretro.app.service.parser.YunfeiParser;
import com.garretro.app.service.volley.VolleyController.VolleyCallback;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.HeaderWidget.HeaderCallback;
import com.garretro.app.widget.OrderListAsGoodsItem;
import com.garretro.app.widget.ReceivingGoodsAddressWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :提交订单
 */
public class OrderCommitActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener
{

	private static final String TAG = "OrderCommitActivity";

	/**
	 * View ids given with setId. RelativeLayout rules such as BELOW, ABOVE and RIGHT_OF refer to
	 * views by these ids, and onClick dispatches on them through getId.
	 */
	private static final int HEADERWIDGET = 300;

	private static final int BOTTOMLAYOUT = 301;

	private static final int COMMITORDERTV = 302;

	private static final int RECEIVINGGOODSADDRESSWIDGET = 303;

	private static final int WEICHATLAYOUT = 304;

	private static final int ALIPAYLAYOUT = 305;

	private static final int WEICHATCHECKBOX = 306;

	private static final int ALIPLAYCHECKBOX = 307;

	/**
	 * Id of the payable label in the bottom bar; the discount text yiyouhuiNum is placed RIGHT_OF
	 * this view, so the two must share the same parent.
	 */
	private static final int YINGFUJINE = 402;

	/**
	 * Given to both the pay bar container and the button text inside it, so a tap on either one
	 * reaches the same NOWPAY case in onClick.
	 */
	private static final int NOWPAY = 404;

	/**
	 * Id of the coupon row; a tap on it runs getYouhuiquanlist through onClick.
	 */
	private static final int YOUHUIQUANLIST = 405;

	/**
	 * Id of the goods strip; a tap on it opens the goods detail screen with
	 * ordersItemDetailListTemp.
	 */
	private static final int GOODSDETAIL = 2003;

	private ReceivingGoodsAddressWidget receivingGoodsAddressWidget;

	private ListView goodsList;

	private UserOrderCommitListAdapter adapter;

	private STZApplication app;

	private TextView totalMoneyTv;

	/**
	 * Cart items parsed from the intent. getGoodsList and getCartCheckedList both read this list.
	 * A null or empty list means no checked-list request is sent and the pay click does nothing.
	 */
	private List<ShoopingCartEntity> cartLists;

	private List<ShoopingCartEntity> shoopingCartEntityList;

	private CheckBox weiChatCheckBox, aliPlayCheckBox;

	/**
	 * Total price from the intent, or -1 when the extra is absent. It is shown as the payable
	 * amount until a server total replaces it, and initConfigDataCallback computes the freight
	 * from it.
	 */
	private double totalMoney;

	private String orderId;

	RelativeLayout bottomLayout;

	/**
	 * Holds every cart item as an order item entity, not only the three that get thumbnails, so
	 * the detail screen opened from the goods strip lists all of them.
	 */
	private List<OrderItemInfoEntity> ordersItemDetailListTemp;

	private LinearLayout goodsListLayout;

	private TextView goodsTotalMoneyValue, payMoneyValue, youhuiquanValue, yunfeiValue, yiyouhuiNum,
			shenlveHao, totalSize, moneyTotal;

	private LinearLayout lineLayoutSonghuo, lineLayoutFapiao;

	LinearLayout goodsListLayoutTotal;

	LinearLayout.LayoutParams goodsListLayoutTotalParams;

	private ImageView imgArrow;

	ImageView imgViewyouhuiquanright;

	TextView textViewRight, tipmeeageTv;

	private TextView textViewRightFapiao;

	private TextView settlementTv;

	TextView tvTop;

	RelativeLayout shouHuoStateLayout, relativeLayoutTop, youhuiquanLayout, yunfeiLayout;

	private RelativeLayout rootLayout;

	private LinearLayout contentLayout;

	YouhuiquanDetailEntity youhuiquanDetailEntity;

	/**
	 * 地址
	 */
	private TextView addressTv;

	/**
	 * Province, city and district ids of the current address, as strings. They are sent with each
	 * estimate request and stay null until an address arrives from the server or comes back from
	 * the chooser.
	 */
	String pid = null, cid = null, aid = null;

	/**
	 * Gates paying when mTypeId is 0 or 1. It becomes true on a server default address or a
	 * returned address, and false when the server has no default.
	 */
	boolean isAddressValid = false;

	/**
	 * Handles the default address response. The first entry becomes defaultAddress and its ids
	 * fill pid, cid and aid. For mTypeId 0 or 1 it also requests the estimate for the first
	 * delivery time. That relies on preTimeLists being filled, which holds because in those modes
	 * the address request only starts from the delivery-time callback.
	 */
	private VolleyCallback defaultAddrCallback = new VolleyCallback()
	{

		@Override
		public void onResponse(String response)
		{
			ProgressDialogUtil.dismiss();
			try
			{
				AddressDefaultParser parser = new AddressDefaultParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0)
				{
					isAddressValid = true;
					defaultAddress = StringUtils.parserResultList(result,
														new AddressDetailEntity()).get(0);
					pid = defaultAddress.getProvince() + "";
					cid = defaultAddress.getCity() + "";
					aid = defaultAddress.getQu() + "";
					addressTv.setText(parseAddressInfo(defaultAddress));

					if (mTypeId == 0)
					{
						// The first server time is both the estimate input and the stored choice,
						// so a pre-sale order can be paid without ever opening the picker.
						goodsOtdBySale(pid, cid, aid, preTimeLists.get(0).getTime());
						selectTimeInMillis = preTimeLists.get(0).getTime();

					} else if (mTypeId == 1)
					{
						goodsOtdByPreSale(pid, cid, aid, preTimeLists.get(0).getTime());
						selectTimeInMillis = preTimeLists.get(0).getTime();
					}

				} else
				{
					// With no default address the placeholder text stays and the pay click is
					// refused for modes 0 and 1 until an address comes back from the chooser.
					ToastUtil.testShow(OrderCommitActivity.this, "请先设置默认地址");
					addressTv.setText(parseEmptyAddressInfo());
					isAddressValid = false;
				}
			} catch (ServiceException e)
			{
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Server totals for the checked cart items replace the freight, payable and total texts that
	 * getIntentDatas seeded from the intent total.
	 */
	private VolleyCallback checkedListCallback = new VolleyCallback()
	{
		@Override
		public void onResponse(String response)
		{
			ProgressDialogUtil.dismiss();
			try
			{
				CheckedListParser parser = new CheckedListParser();
				parser.executeToObject(response);
				setMoneyValue(parser);
			} catch (ServiceException e)
			{
				showErrorTitle(e.getMessage());
			}

		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Freight config response: the first entry computes a freight from totalMoney, and a null
	 * result is shown as zero. This callback and checkedListCallback both write yunfeiValue, so
	 * whichever response arrives later decides the freight shown.
	 */
	private VolleyCallback initConfigDataCallback = new VolleyCallback()
	{
		@Override
		public void onResponse(String response)
		{
			ProgressDialogUtil.dismiss();
			try
			{
				YunfeiParser parser = new YunfeiParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0)
				{
					YunfeiEntity mYunfeiEntity = StringUtils
							.parserResultList(result, new YunfeiEntity())
							.get(0);
					Double price = mYunfeiEntity.getYunfei(totalMoney);
					if (price == null || price.equals("NaN"))
					{
						price = 0.0;
					}

					yunfeiValue.setText(StringUtils.formatMoney(price));
				} else
				{

					ProgressDialogUtil.dismiss();

				}
			} catch (ServiceException e)
			{
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Shared by the regular and pre-sale time requests. The first and last times of the list bound
	 * the date picker, and the first is shown as the current choice. Only a non-empty list goes on
	 * to load the address; an empty list ends the chain with a toast, so no address and no
	 * estimate are loaded.
	 */
	private VolleyCallback preSaleDefaultTimeCallback = new VolleyCallback()
	{
		@Override
		public void onResponse(String response)
		{
			ProgressDialogUtil.dismiss();
			try
			{
				PreSaleDefaultTimeParser parser = new PreSaleDefaultTimeParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() != 0)
				{
					preTimeLists = StringUtils.parserResultList(result, new PreTimeEntity());
					if (mTypeId == 1)
					{
						// The bounds are turned into millisecond strings here because
						// setPreInfoData parses them with Long.parseLong each time the picker
						// opens.
						setPreInfoData(StringUtils.changeStringTolong(preTimeLists.get(0).getTime()),
										StringUtils.changeStringTolong(preTimeLists
												.get(preTimeLists.size() - 1)
												.getTime()));
						textViewRight.setText(preTimeLists.get(0)
										.getTime());

					} else if (mTypeId == 0)
					{
						setPreInfoData(StringUtils.changeStringTolong(preTimeLists.get(0).getTime()),
										StringUtils.changeStringTolong(preTimeLists
												.get(preTimeLists.size() - 1)
												.getTime()));
						textViewRight.setText(preTimeLists.get(0)
										.getTime());
					}

					// The address is loaded only after preTimeLists is stored, because
					// defaultAddrCallback reads its first entry in these modes.
					getDefaultAddress();

				} else
				{
					ToastUtil.showShortToast(OrderCommitActivity.this,
											getString(R.string.load_order_error));
				}
			} catch (ServiceException e)
			{
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Holds a date string rather than milliseconds: either the first server time or a picker date.
	 * It is sent with each estimate request and to the payment screen, and an empty value blocks
	 * paying when mTypeId is 1.
	 */
	private String selectTimeInMillis = "";

	/**
	 * Shared by both estimate endpoints. A sale-area entity reveals the hidden tip text under the
	 * delivery row and shows its estimate there. Otherwise a toast says the area is not served,
	 * and an empty list shows the server message.
	 */
	private VolleyCallback otdbypresaleOrderCallback = new VolleyCallback()
	{
		@Override
		public void onResponse(String response)
		{
			ProgressDialogUtil.dismiss();
			try
			{
				YujiSongdaParser parser = new YujiSongdaParser();
				ApiResult result = parser.executeToObject(response);
				if (result.getDataList() != null && result.getDataList().size() > 0)
				{
					YujiSongdaEntity entity = (YujiSongdaEntity) result.getDataList().get(0);
					if (entity.isSaleArea())
					{
						tipmeeageTv.setVisibility(View.VISIBLE);
						tipmeeageTv.setText(entity.getOtd());
					} else
					{
						ToastUtil.testShow(OrderCommitActivity.this, "不支持改地区销售");
					}
				} else
				{
					ToastUtil.testShow(OrderCommitActivity.this, result.getMessage());
				}
			} catch (ServiceException e)
			{
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}

	};

	/**
	 * Order mode 0, 1 or 2. controlViewShow sets it from mGroup (0 gives 0, 1 gives 2, any other
	 * value gives 1). It selects the time request, the estimate endpoint and the checks that the
	 * pay click runs.
	 */
	private int mTypeId;

	/**
	 * Group of the first cart item, read in setDataLists; controlViewShow maps it to mTypeId and
	 * uses it to hide rows.
	 */
	private int mGroup;

	/**
	 * Delivery times from the server, in list order. Its first and last entries bound the picker
	 * and the first is used as the default choice.
	 */
	List<PreTimeEntity> preTimeLists;

	/**
	 * The header back action closes the screen; its menu action does nothing.
	 */
	private HeaderCallback headerCallback = new HeaderCallback()
	{
		@Override
		public void backAction()
		{
			finish();

		}

		@Override
		public void menuAction()
		{
		}
	};

	/**
	 * The root RelativeLayout must be set as content before initView, which adds every child to it
	 * and ends by reading the intent. initDatas runs after that because it needs the mGroup value
	 * the intent filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(
															LayoutParams.MATCH_PARENT,
															LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
		initDatas();
	}

	/**
	 * controlViewShow runs first because it rewrites mTypeId, which the branches below and the
	 * checked-list condition read. Pre-sale orders skip the checked-list request, so their totals
	 * keep the intent values unless a coupon changes them. Freight config is requested in every
	 * mode.
	 */
	private void initDatas()
	{
		ProgressDialogUtil.showProgress(OrderCommitActivity.this,
										getString(R.string.loading_data_title));
		controlViewShow();
		if (mTypeId == 1)
		{

			preSaleDefaultTime();

		} else if (mTypeId == 0)
		{
			shiwuSaleDefaultTime();

		} else
		{
			// Mode 2 has no delivery-time step. The freight row is hidden and the address is
			// fetched at once, and its callback then starts no estimate request.
			yunfeiLayout.setVisibility(View.GONE);
			getDefaultAddress();
		}

		// Resets the invoice text on each run, including the rerun after a declined coupon.
		textViewRightFapiao.setText("不开发票");

		if (mTypeId != 1)
		{
			getCartCheckedList();
		}
		getYunfeiConfig();

	}

	/**
	 * Reads the total and the serialized goods list from the intent extras, with -1 as the default
	 * total. It then seeds the payable, total and coupon texts and a zero discount. It is called
	 * at the end of initView because it writes into views created there.
	 */
	private void getIntentDatas()
	{
		Bundle bundle = this.getIntent().getExtras();
		ApiResult result = null;
		if (bundle != null)
		{
			// The parsed list goes through setDataLists, which also sets mTypeId and mGroup from
			// its first item.
			totalMoney = bundle.getDouble("totalprice", -1);
			result = (ApiResult) bundle.getSerializable("goodslist");
			cartLists = StringUtils.parserResultList(result, new ShoopingCartEntity());
		} else
		{
			totalMoney = this.getIntent().getDoubleExtra("totalprice", -1);
			result = (ApiResult) this.getIntent().getSerializableExtra("goodslist");
			cartLists = StringUtils.parserResultList(result, new ShoopingCartEntity());
		}

		setDataLists(cartLists);

		payMoneyValue.setText(StringUtils.formatMoney(totalMoney));
		moneyTotal.setText("共：" + StringUtils.formatMoney(totalMoney));
		youhuiquanValue.setText(StringUtils.formatMoney(0.0));

		setTotalyouhui(0 + "");

	}

	/**
	 * Asks the server for totals of the checked cart items, sending member id, token and the first
	 * item's group. Without a logged-in user it opens login instead. With a null or empty cart
	 * list no request is sent.
	 */
	public void getCartCheckedList()
	{
		if (app.getUser_2() == null)
		{
			IntentUtils.jumpLoginActivity(this);
		} else
		{

			ProgressDialogUtil.showProgress(OrderCommitActivity.this,
											getString(R.string.loading_data_title));
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
			bodyMap.put("token", app.getUser_2().getToken());

			if (cartLists != null && cartLists.size() > 0)
			{
				bodyMap.put("group", cartLists.get(0).getGroup() + "");
				requestPostUrl("https://www.shop.example/api/cart/checkedList", bodyMap,
								null, checkedListCallback);
			}
		}

	}

	/**
	 * Copies freight, payable and total amounts from the parsed checked-list response into the
	 * three money texts.
	 */
	private void setMoneyValue(CheckedListParser parser)
	{
		yunfeiValue.setText(StringUtils.formatMoney(parser.getFreight()));
		payMoneyValue.setText(StringUtils.formatMoney(parser.getAmountPayable()));
		moneyTotal.setText("共：" + StringUtils.formatMoney(parser.getTotalAmount()));
	}

	/**
	 * Puts the discount amount inside the bottom bar text, so a value of 5 shows as (已优惠5元).
	 */
	private void setTotalyouhui(String numberValue)
	{
		yiyouhuiNum.setText("(已优惠" + numberValue + "元)");
	}

	/**
	 * Builds two lines: consignee and mobile on the first, then the province, city and district
	 * names joined by hyphens, followed by the street address.
	 */
	public String parseAddressInfo(AddressDetailEntity addINfo)
	{
		StringBuffer sbRen = new StringBuffer();

		StringBuffer sbshouhuo = new StringBuffer();

		sbRen.append("收货人：").append(addINfo.getConsignee())
						.append(" ")
						.append(addINfo.getMobile())
						.append("\n")
						.append("收货地址：")
						.append(addINfo.getProvinceName())
						.append("-")
						.append(addINfo.getCityName())
						.append("-")
						.append(addINfo.getQuName())
						.append("-");

		sbshouhuo.append(addINfo.getAddr());

		return sbRen.append(sbshouhuo).toString();
	}

	/**
	 * Placeholder with empty consignee and a prompt in place of the address, shown before any
	 * address is loaded or when the server has none.
	 */
	public String parseEmptyAddressInfo()
	{
		StringBuffer sbRen = new StringBuffer();

		StringBuffer sbshouhuo = new StringBuffer();

		sbRen.append("收货人：")
						.append(" ")
						.append("\n")
						.append("收货地址：")
						.append("请新增收货地址");

		return sbRen.append(sbshouhuo).toString();
	}

	/**
	 * Rebuilds the goods strip from the list. The count shown is the sum of nums, so quantities 2,
	 * 1 and 3 give 共6件. Only the first three items get thumbnails: with five items three are shown
	 * and the ellipsis becomes visible. With three or fewer the ellipsis is INVISIBLE, so it still
	 * keeps its space. Each thumbnail view carries its cart entity as its tag.
	 */
	public void setDataLists(List<ShoopingCartEntity> dataLists)
	{
		ordersItemDetailListTemp = new ArrayList<OrderItemInfoEntity>();
		shoopingCartEntityList = dataLists;
		if (goodsListLayout != null)
		{
			goodsListLayout.removeAllViews();
		}
		if (dataLists != null)
		{
			int AllsizeS = 0;
			int i = 0;
			for (i = 0; i < dataLists.size(); i++)
			{
				AllsizeS = (AllsizeS + dataLists.get(i)
								.getNums());
			}
			totalSize.setText("共" + AllsizeS + "件");
			int goodsTypeSize = dataLists.size();
			if (dataLists.size() > 3)
			{
				goodsTypeSize = 3;
				shenlveHao.setVisibility(View.VISIBLE);
			} else
			{
				shenlveHao.setVisibility(View.INVISIBLE);
			}
			// The list was created empty just above, so this clear changes nothing; every item is
			// then added.
			ordersItemDetailListTemp.clear();
			for (i = 0; i < dataLists.size(); i++)
			{
				OrderItemInfoEntity orderItemInfoEntity = new OrderItemInfoEntity();
				orderItemInfoEntity = createOrderItemInfoEntity(dataLists.get(i),
												orderItemInfoEntity);
				ordersItemDetailListTemp.add(orderItemInfoEntity);
			}
			// Mode and group come from the first item, so a non-null list must not be empty here.
			mTypeId = dataLists.get(0)
							.getTypeId();
			mGroup = dataLists.get(0)
							.getGroup();
			for (i = 0; i < goodsTypeSize; i++)
			{
				OrderListAsGoodsItem item = new OrderListAsGoodsItem(OrderCommitActivity.this,
												false);
				item.setTag(dataLists.get(i));
				item.setImgData(dataLists.get(i)
								.getSmallPic());
				goodsListLayout.addView(item);
			}
		}
	}

	/**
	 * Maps mGroup to mTypeId and adapts the layout. Group 1 hides the address, delivery-date and
	 * coupon rows and removes the goods strip top margin. Group 0 hides the top notice. Any other
	 * group keeps the notice with a different text. This overwrites the mTypeId that setDataLists
	 * read from the first cart item.
	 */
	public void controlViewShow()
	{
		if (mGroup == 1)
		{
			tvTop.setText(R.string.bz_dingdantaocankatishi);
			goodsListLayoutTotalParams.topMargin = (resolution.px2dp2pxHeight(0));
			goodsListLayoutTotal.setLayoutParams(goodsListLayoutTotalParams);
			shouHuoStateLayout.setVisibility(View.GONE);
			lineLayoutSonghuo.setVisibility(View.GONE);
			youhuiquanLayout.setVisibility(View.GONE);
			mTypeId = 2;
		} else if (mGroup == 0)
		{
			relativeLayoutTop.setVisibility(View.GONE);
			mTypeId = 0;
		} else
		{
			mTypeId = 1;
			tvTop.setText(R.string.bz_dingdantishi);
		}
	}

	/**
	 * Copies picture, name, quantity and price into the given entity, stores the cart itemId as
	 * goodsId, and returns that same object.
	 */
	public OrderItemInfoEntity createOrderItemInfoEntity(ShoopingCartEntity shoopingCartItem,
		OrderItemInfoEntity orderItem)
	{
		orderItem.setSmallPic(shoopingCartItem
					.getSmallPic());
		orderItem.setName(shoopingCartItem
					.getName());
		orderItem.setNums(shoopingCartItem
					.getNums());
		orderItem.setPrice(shoopingCartItem
					.getPrice());
		orderItem.setGoodsId(shoopingCartItem
					.getItemId());
		return orderItem;
	}

	/**
	 * Builds the whole view tree in code. The header sits at the top and the pay bar at the
	 * bottom, with the totals bar just above it. A scroll view between the header and the totals
	 * bar holds the address, delivery date, estimate, goods, price, coupon, freight and invoice
	 * rows in that order. It also runs again after a declined coupon, so every field view is
	 * recreated.
	 */
	private void initView()
	{
		app = (STZApplication) getApplication();

		HeaderWidget mHeaderWidget = new HeaderWidget(this, 13, headerCallback);
		mHeaderWidget.setId(HEADERWIDGET);
		rootLayout.addView(mHeaderWidget);

		ScrollView scrollView = new ScrollView(this);
		LayoutParams scrollViewPa = new LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
		// The scroll view only fills the space between the header and the totals bar, so those two
		// stay fixed while the rows scroll.
		scrollViewPa.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		scrollViewPa.addRule(RelativeLayout.ABOVE, BOTTOMLAYOUT);
		scrollView.setLayoutParams(scrollViewPa);
		rootLayout.addView(scrollView);
		LinearLayout contentLayoutAll = new LinearLayout(OrderCommitActivity.this);
		contentLayoutAll.setOrientation(LinearLayout.VERTICAL);
		LayoutParams contentLayoutAlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
		contentLayoutAll.setLayoutParams(contentLayoutAlParams);
		scrollView.addView(contentLayoutAll);

		contentLayout = new LinearLayout(OrderCommitActivity.this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayoutAll.addView(contentLayout);

		// 分割线
		relativeLayoutTop = new RelativeLayout(OrderCommitActivity.this);
		relativeLayoutTop.setBackgroundColor(Color.rgb(242, 242, 242));
		LayoutParams relativeLayoutTopParams = new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT);
		relativeLayoutTopParams.topMargin = (resolution.px2dp2pxHeight(20));
		relativeLayoutTopParams.bottomMargin = (resolution.px2dp2pxHeight(20));
		relativeLayoutTop.setLayoutParams(relativeLayoutTopParams);
		relativeLayoutTop.setGravity(Gravity.CENTER);
		contentLayout.addView(relativeLayoutTop);
		tvTop = new TextView(OrderCommitActivity.this);
		tvTop.setTextColor(Color.rgb(171, 171, 171));
		tvTop.setTextSize(resolution.px2sp2px(40));
		tvTop.setGravity(Gravity.CENTER_VERTICAL);
		tvTop.setText(R.string.bz_dingdantishi);
		LayoutParams tvTopParams = new LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(180));
		tvTopParams.leftMargin = (resolution.px2dp2pxWidth(80));
		tvTopParams.rightMargin = (resolution.px2dp2pxWidth(40));
		tvTop.setLayoutParams(tvTopParams);
		relativeLayoutTop.addView(tvTop);

		// 收货地址
		shouHuoStateLayout = new RelativeLayout(OrderCommitActivity.this);
		shouHuoStateLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams shouHuoStateLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(210));
		shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
		contentLayout.addView(shouHuoStateLayout);
		ImageView addImage = new ImageView(OrderCommitActivity.this);
		addImage.setBackgroundResource(R.drawable.dingdan_add);
		LayoutParams addImageParams = new LayoutParams(resolution.px2dp2pxWidth(40),
										resolution.px2dp2pxWidth(55));
		addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addImageParams.leftMargin = (resolution.px2dp2pxWidth(50));
		addImage.setLayoutParams(addImageParams);
		shouHuoStateLayout.addView(addImage);

		addressTv = new TextView(OrderCommitActivity.this);
		addressTv.setTextSize(resolution.px2sp2px(40));
		addressTv.setTextColor(Color.rgb(161, 162, 163));
		LayoutParams addressTvParams = new LayoutParams(resolution.px2dp2pxWidth(600),
										LayoutParams.WRAP_CONTENT);
		addressTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addressTvParams.leftMargin = (resolution.px2dp2pxWidth(120));
		addressTv.setText(parseEmptyAddressInfo());
		// Opens the address chooser, or login first with the address list as the carrier target
		// when no user is logged in. onActivityResult handles a returned address under result code
		// 5.
		addressTv.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				if (app.getUser_2() == null)
				{
					IntentUtils.jumpLoginActivity(OrderCommitActivity.this,
										new LoginCarrier(
												"com.garretro.app.activity.AddressListActivity",
												null));
				} else
				{
					IntentUtils.jumpAddressListChooseActivity(OrderCommitActivity.this);
				}

			}
		});
		addressTv.setLayoutParams(addressTvParams);
		shouHuoStateLayout.addView(addressTv);

		// A larger, image-less tap target on the right side of the address row, with the same
		// click behavior; the visible arrow is the separate image added after it.
		ImageView imgViewright2 = new ImageView(OrderCommitActivity.this);
		LayoutParams imgViewright1Params2 = new LayoutParams(
															resolution.px2dp2pxWidth(200),
															resolution.px2dp2pxHeight(300));
		imgViewright1Params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		imgViewright1Params2.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewright1Params2.rightMargin = (resolution.px2dp2pxWidth(40));
		imgViewright2.setLayoutParams(imgViewright1Params2);
		imgViewright2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				if (app.getUser_2() == null)
				{
					IntentUtils.jumpLoginActivity(OrderCommitActivity.this,
										new LoginCarrier(
												"com.garretro.app.activity.AddressListActivity",
												null));
				} else
				{
					IntentUtils.jumpAddressListChooseActivity(OrderCommitActivity.this);
				}

			}
		});
		shouHuoStateLayout.addView(imgViewright2);

		ImageView imgViewright1 = new ImageView(OrderCommitActivity.this);
		imgViewright1.setBackgroundResource(R.drawable.dingdan_right);
		LayoutParams imgViewright1Params = new LayoutParams(resolution.px2dp2pxWidth(30),
										resolution.px2dp2pxHeight(50));
		imgViewright1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		imgViewright1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewright1Params.rightMargin = (resolution.px2dp2pxWidth(40));
		imgViewright1.setLayoutParams(imgViewright1Params);
		shouHuoStateLayout.addView(imgViewright1);

		// The bitmap repeats horizontally, so the strip under the address row fills the full width
		// at any screen size.
		TextView addressButom = new TextView(OrderCommitActivity.this);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.address_line);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		bd.setTileModeX(TileMode.REPEAT);
		addressButom.setBackgroundDrawable(bd);
		LinearLayout.LayoutParams addressButomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(20));
		addressButom.setLayoutParams(addressButomLayoutParams);
		contentLayout.addView(addressButom);

		// 预计送达时间
		lineLayoutSonghuo = new LinearLayout(OrderCommitActivity.this);
		// Type 3 falls to the default label. The row is created before this call, so the click
		// listeners set on lineLayoutSonghuo later attach to the row that is actually shown.
		createDateChoose(lineLayoutSonghuo, 3);
		tipmeeageTv = new TextView(OrderCommitActivity.this);
		tipmeeageTv.setTextSize(resolution.px2sp2px(30));
		tipmeeageTv.setTextColor(Color.rgb(161, 162, 163));
		LinearLayout.LayoutParams tipmeeageTvTvParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(600),
										LayoutParams.WRAP_CONTENT);
		tipmeeageTvTvParams.leftMargin = (resolution.px2dp2pxWidth(50));
		tipmeeageTv.setText(R.string.bz_taocankafahuoriqitip);
		tipmeeageTv.setPadding(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(30), 0, 0);
		contentLayout.addView(tipmeeageTv);
		// Hidden until the estimate callback reveals it with the server text.
		tipmeeageTv.setVisibility(View.GONE);

		// 商品信息
		goodsListLayoutTotal = new LinearLayout(OrderCommitActivity.this);
		goodsListLayoutTotal.setBackgroundColor(Color.WHITE);
		goodsListLayoutTotal.setId(GOODSDETAIL);
		goodsListLayoutTotal.setOrientation(LinearLayout.HORIZONTAL);
		goodsListLayoutTotalParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT);
		goodsListLayoutTotalParams.topMargin = (resolution.px2dp2pxHeight(30));
		goodsListLayoutTotal.setLayoutParams(goodsListLayoutTotalParams);
		goodsListLayoutTotal.setGravity(Gravity.CENTER_VERTICAL);
		// The goods strip is clickable as a whole and is handled by its GOODSDETAIL id in onClick.
		goodsListLayoutTotal.setOnClickListener(this);
		contentLayout.addView(goodsListLayoutTotal);

		goodsListLayout = new LinearLayout(OrderCommitActivity.this);
		goodsListLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams goodsListLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(700),
										resolution.px2dp2pxWidth(275));
		goodsListLayoutParams.leftMargin = (resolution.px2dp2pxWidth(40));

		goodsListLayout.setLayoutParams(goodsListLayoutParams);
		goodsListLayout.setGravity(Gravity.CENTER_VERTICAL);

		goodsListLayoutTotal.addView(goodsListLayout);

		// Adds the ellipsis, count and arrow after the thumbnail container, so they follow it in
		// the horizontal strip.
		createItemRight();

		RelativeLayout payMoneyLayout = new RelativeLayout(OrderCommitActivity.this);
		payMoneyLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams payMoneyLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(138));

		payMoneyLayout.setLayoutParams(payMoneyLayoutParams);
		contentLayout.addView(payMoneyLayout);

		TextView line1 = new TextView(OrderCommitActivity.this);
		line1.setBackgroundColor(Color.parseColor("#E4E6E8"));
		LayoutParams line1Params = new LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(2));
		line1Params.leftMargin = (resolution.px2dp2pxWidth(40));
		line1Params.rightMargin = (resolution.px2dp2pxWidth(40));
		line1.setLayoutParams(line1Params);
		payMoneyLayout.addView(line1);

		payMoneyValue = new TextView(OrderCommitActivity.this);
		payMoneyValue.setTextColor(Color.RED);
		payMoneyValue.setTextSize(resolution.px2sp2px(50));
		LayoutParams payMoneyValueParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		payMoneyValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		payMoneyValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		payMoneyValueParams.rightMargin = (resolution.px2dp2pxWidth(100));
		payMoneyValue.setLayoutParams(payMoneyValueParams);
		payMoneyLayout.addView(payMoneyValue);

		TextView payMoneyTitle = new TextView(OrderCommitActivity.this);
		payMoneyTitle.setTextColor(Color.BLACK);
		payMoneyTitle.setText(R.string.shangpindingjia);
		payMoneyTitle.setTextSize(resolution.px2sp2px(40));
		LayoutParams payMoneyTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		payMoneyTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);

		payMoneyTitleParams.leftMargin = (resolution.px2dp2pxWidth(40));
		payMoneyTitle.setLayoutParams(payMoneyTitleParams);
		payMoneyLayout.addView(payMoneyTitle);

		youhuiquanLayout = new RelativeLayout(OrderCommitActivity.this);
		youhuiquanLayout.setBackgroundColor(Color.WHITE);
		youhuiquanLayout.setOnClickListener(this);
		youhuiquanLayout.setId(YOUHUIQUANLIST);
		LinearLayout.LayoutParams youhuiquanLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(138));
		youhuiquanLayoutParams.topMargin = (resolution.px2dp2pxWidth(20));

		youhuiquanLayout.setLayoutParams(youhuiquanLayoutParams);
		contentLayout.addView(youhuiquanLayout);

		youhuiquanValue = new TextView(OrderCommitActivity.this);
		youhuiquanValue.setTextColor(Color.RED);
		youhuiquanValue.setTextSize(resolution.px2sp2px(50));
		youhuiquanValue.setTextSize(resolution.px2sp2px(45));
		youhuiquanValue.setTextColor(Color.rgb(169, 170, 171));
		LayoutParams youhuiquanValueParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		youhuiquanValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		youhuiquanValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		youhuiquanValueParams.rightMargin = (resolution.px2dp2pxWidth(100));
		youhuiquanValue.setLayoutParams(youhuiquanValueParams);
		youhuiquanLayout.addView(youhuiquanValue);

		TextView youhuiquanLayoutTitle = new TextView(OrderCommitActivity.this);
		youhuiquanLayoutTitle.setTextColor(Color.BLACK);
		youhuiquanLayoutTitle.setText(R.string.youhuiquan);
		youhuiquanLayoutTitle.setTextSize(resolution.px2sp2px(40));
		LayoutParams youhuiquanLayoutTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		youhuiquanLayoutTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		youhuiquanLayoutTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
		youhuiquanLayoutTitleParams.leftMargin = (resolution.px2dp2pxWidth(40));
		youhuiquanLayoutTitle.setLayoutParams(youhuiquanLayoutTitleParams);
		youhuiquanLayout.addView(youhuiquanLayoutTitle);

		imgViewyouhuiquanright = new ImageView(OrderCommitActivity.this);
		imgViewyouhuiquanright.setBackgroundResource(R.drawable.dingdan_right);
		LayoutParams imgViewyouhuiquanrightParams = new LayoutParams(
															resolution.px2dp2pxWidth(30),
															resolution.px2dp2pxHeight(50));
		imgViewyouhuiquanrightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		imgViewyouhuiquanrightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgViewyouhuiquanrightParams.rightMargin = (resolution.px2dp2pxWidth(40));
		imgViewyouhuiquanright.setLayoutParams(imgViewyouhuiquanrightParams);
		youhuiquanLayout.addView(imgViewyouhuiquanright);

		yunfeiLayout = new RelativeLayout(OrderCommitActivity.this);
		yunfeiLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams yunfeiLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(138));

		yunfeiLayout.setLayoutParams(yunfeiLayoutParams);
		contentLayout.addView(yunfeiLayout);

		TextView line2 = new TextView(OrderCommitActivity.this);
		line2.setBackgroundColor(Color.parseColor("#E4E6E8"));
		LayoutParams line2Params = new LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(2));
		line2Params.leftMargin = (resolution.px2dp2pxWidth(40));
		line2Params.rightMargin = (resolution.px2dp2pxWidth(40));
		line2.setLayoutParams(line2Params);
		yunfeiLayout.addView(line2);

		yunfeiValue = new TextView(OrderCommitActivity.this);
		yunfeiValue.setTextColor(Color.RED);
		yunfeiValue.setTextSize(resolution.px2sp2px(50));
		yunfeiValue.setTextSize(resolution.px2sp2px(45));
		yunfeiValue.setTextColor(Color.rgb(169, 170, 171));
		LayoutParams yunfeiValueParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		yunfeiValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		yunfeiValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		yunfeiValueParams.rightMargin = (resolution.px2dp2pxWidth(100));
		yunfeiValue.setLayoutParams(yunfeiValueParams);
		yunfeiLayout.addView(yunfeiValue);

		TextView yunfeiLayoutTitle = new TextView(OrderCommitActivity.this);
		yunfeiLayoutTitle.setTextColor(Color.BLACK);
		yunfeiLayoutTitle.setText(R.string.yunfei);
		yunfeiLayoutTitle.setTextSize(resolution.px2sp2px(40));
		LayoutParams yunfeiLayoutTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		yunfeiLayoutTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		yunfeiLayoutTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
		yunfeiLayoutTitleParams.leftMargin = (resolution.px2dp2pxWidth(40));
		yunfeiLayoutTitle.setLayoutParams(yunfeiLayoutTitleParams);
		yunfeiLayout.addView(yunfeiLayoutTitle);

		// 发票
		createFaPiaoChoose(lineLayoutFapiao);

		bottomLayout = new RelativeLayout(OrderCommitActivity.this);
		bottomLayout.setId(BOTTOMLAYOUT);
		bottomLayout.setBackgroundColor(Color.WHITE);
		LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(200));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 180 bottom margin equals the height of the pay bar below, so the totals bar sits
		// directly on top of it.
		bottomLayoutParams.bottomMargin = resolution.px2dp2pxHeight(180);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		TextView quanxuan = new TextView(OrderCommitActivity.this);
		quanxuan.setTextSize(resolution.px2sp2px(45));
		quanxuan.setId(YINGFUJINE);
		quanxuan.setTextColor(Color.BLACK);
		quanxuan.setText(R.string.money_total_yingfujine);
		LayoutParams quanxuanLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		quanxuanLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		quanxuanLayout.leftMargin = resolution.px2dp2pxWidth(40);
		quanxuan.setLayoutParams(quanxuanLayout);
		bottomLayout.addView(quanxuan);

		yiyouhuiNum = new TextView(OrderCommitActivity.this);
		yiyouhuiNum.setTextSize(resolution.px2sp2px(45));
		yiyouhuiNum.setTextColor(Color.rgb(164, 164, 164));
		yiyouhuiNum.setText("");
		LayoutParams quanxuanNumLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		quanxuanNumLayout.addRule(RelativeLayout.RIGHT_OF, YINGFUJINE);
		quanxuanNumLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		quanxuanNumLayout.leftMargin = resolution.px2dp2pxWidth(10);
		yiyouhuiNum.setLayoutParams(quanxuanNumLayout);
		bottomLayout.addView(yiyouhuiNum);

		moneyTotal = new TextView(OrderCommitActivity.this);
		moneyTotal.setTextSize(resolution.px2sp2px(50));
		moneyTotal.setTextColor(Color.RED);
		moneyTotal.setText(R.string.money_total_title_gong);
		LayoutParams moneyTotalLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
		moneyTotalLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		moneyTotalLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		moneyTotalLayout.rightMargin = resolution.px2dp2pxWidth(30);
		moneyTotal.setLayoutParams(moneyTotalLayout);
		bottomLayout.addView(moneyTotal);

		RelativeLayout btnLayout = new RelativeLayout(OrderCommitActivity.this);
		LayoutParams btnLayoutParma = new LayoutParams(
															LayoutParams.MATCH_PARENT,
															resolution.px2dp2pxHeight(180));
		btnLayoutParma.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnLayout.setLayoutParams(btnLayoutParma);
		rootLayout.addView(btnLayout);

		// The id is set after addView but before any click can happen, which is enough for onClick
		// dispatch.
		btnLayout.setId(NOWPAY);
		btnLayout.setBackgroundColor(Color.WHITE);
		btnLayout.setLayoutParams(btnLayoutParma);
		btnLayout.setOnClickListener(this);

		settlementTv = new TextView(OrderCommitActivity.this);
		settlementTv.setId(NOWPAY);
		settlementTv.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		settlementTv.setTextSize(resolution.px2sp2px(45));
		settlementTv.setTextColor(Color.WHITE);
		settlementTv.setText(R.string.now_pay_title);
		settlementTv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams settlementTvParams = new RelativeLayout.LayoutParams(
															LayoutParams.MATCH_PARENT,
															resolution.px2dp2pxHeight(130));
		settlementTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		settlementTvParams.leftMargin = resolution.px2dp2pxWidth(30);
		settlementTvParams.rightMargin = resolution.px2dp2pxWidth(30);
		settlementTv.setLayoutParams(settlementTvParams);
		btnLayout.addView(settlementTv);
		settlementTv.setOnClickListener(this);
		// First delivery-row listener: it allows any date, stores it unpadded (month index 2 and
		// day 5 give year-3-5), and sends no estimate request. setPreInfoData replaces it once the
		// time list arrives.
		lineLayoutSonghuo.setOnClickListener(new OnClickListener()
		{
			@TargetApi(11)
			@Override
			public void onClick(View arg0)
			{
				Calendar c = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(
						OrderCommitActivity.this, new OnDateSetListener()
						{
							@Override
							public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
							{
								// DatePicker months start at 0, so one is added for both the
								// displayed and the stored month.
								textViewRight.setText(year + "年" + (monthOfYear + 1) + "月"
										+ dayOfMonth + "日");
								c.set(year, monthOfYear + 1, dayOfMonth);
								selectTimeInMillis = year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth;
							}
						}, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH) // 传入天数
						);

				dialog.show();
			}
		});

		// Done last because it fills the goods strip, totals bar and count text created above.
		getIntentDatas();

	}

	/**
	 * Adds three views to the goods strip: an ellipsis (its visibility is set by setDataLists),
	 * the item count text and a right arrow.
	 */
	public void createItemRight()
	{

		shenlveHao = new TextView(OrderCommitActivity.this);
		shenlveHao.setTextSize(resolution.px2sp2px(40));
		shenlveHao.setTextColor(Color.BLACK);
		shenlveHao.setText("...");
		LinearLayout.LayoutParams shenlveHaoTvParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(120),
										LayoutParams.WRAP_CONTENT);
		shenlveHaoTvParams.bottomMargin = (resolution.px2dp2pxWidth(10));
		shenlveHao.setLayoutParams(shenlveHaoTvParams);
		goodsListLayoutTotal.addView(shenlveHao);

		totalSize = new TextView(OrderCommitActivity.this);
		totalSize.setTextSize(resolution.px2sp2px(40));
		totalSize.setTextColor(Color.BLACK);
		// Placeholder count, replaced by setDataLists with the real sum of quantities.
		totalSize.setText("共5件");
		totalSize.setGravity(Gravity.LEFT);
		LayoutParams totalSizeTvParams = new LayoutParams(resolution.px2dp2pxWidth(150),
										LayoutParams.WRAP_CONTENT);

		totalSize.setLayoutParams(totalSizeTvParams);

		goodsListLayoutTotal.addView(totalSize);

		imgArrow = new ImageView(OrderCommitActivity.this);
		imgArrow.setBackgroundResource(R.drawable.dingdan_right);
		LayoutParams imgArrowTvParams = new LayoutParams(resolution.px2dp2pxWidth(30),
										resolution.px2dp2pxHeight(50));
		imgArrowTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置图片居右显示
		imgArrowTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgArrowTvParams.rightMargin = (resolution.px2dp2pxWidth(40));
		imgArrow.setLayoutParams(imgArrowTvParams);
		goodsListLayoutTotal.addView(imgArrow);

	}

	/**
	 * Requests the freight config with no parameters; initConfigDataCallback applies it to
	 * totalMoney.
	 */
	private void getYunfeiConfig()
	{
		requestGetUrl("https://www.shop.example/api/system/shipedFreight", initConfigDataCallback);
	}

	/**
	 * Fills the given row with a label, the chosen-date text and an arrow, and appends it to
	 * contentLayout. textViewRight is reassigned on each call, so the delivery callbacks write
	 * into the most recently built row. Types 1 and 2 pick two labels, and any other value picks a
	 * third. A null row is replaced by a local one that the caller never sees.
	 */
	public void createDateChoose(LinearLayout relativeLay, int Type)
	{
		if (relativeLay == null)
		{
			relativeLay = new LinearLayout(OrderCommitActivity.this);
		}
		relativeLay.setOrientation(LinearLayout.HORIZONTAL);
		relativeLay.setBackgroundColor(Color.WHITE);
		relativeLay.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams relativeLayParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(120));
		relativeLayParams.topMargin = (resolution.px2dp2pxHeight(20));
		relativeLay.setLayoutParams(relativeLayParams);
		contentLayout.addView(relativeLay);

		TextView textViewleft = new TextView(OrderCommitActivity.this);
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewleftParams = new LinearLayout.LayoutParams(
															LayoutParams.WRAP_CONTENT,
															LayoutParams.WRAP_CONTENT);
		textViewleftParams.leftMargin = (resolution.px2dp2pxWidth(50));
		textViewleft.setLayoutParams(textViewleftParams);
		textViewleft.setTextColor(Color.BLACK);
		textViewleft.setTextSize(resolution.px2sp2px(40));
		relativeLay.addView(textViewleft);

		textViewRight = new TextView(OrderCommitActivity.this);
		textViewRight.setGravity(Gravity.CENTER_VERTICAL);
		textViewRight.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams textViewRightParams = new LinearLayout.LayoutParams(
															resolution.px2dp2pxWidth(300),
															LayoutParams.WRAP_CONTENT);
		textViewRightParams.leftMargin = (resolution.px2dp2pxWidth(423));
		textViewRight.setLayoutParams(textViewRightParams);
		textViewRight.setTextSize(resolution.px2sp2px(38));
		textViewRight.setTextColor(Color.rgb(169, 170, 171));
		textViewRight.setText("请选择");
		relativeLay.addView(textViewRight);

		ImageView imgViewright = new ImageView(OrderCommitActivity.this);
		imgViewright.setBackgroundResource(R.drawable.dingdan_right);

		LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(30),
										resolution.px2dp2pxHeight(50));
		imgViewright1Params.leftMargin = (resolution.px2dp2pxWidth(40));
		imgViewright.setLayoutParams(imgViewright1Params);
		relativeLay.addView(imgViewright);

		if (Type == 1)
		{
			textViewleft.setText(R.string.bz_songhuoshangbannian);
		} else if (Type == 2)
		{
			textViewleft.setText(R.string.bz_songhuoxiabannian);
		} else
		{
			textViewleft.setText(R.string.bz_songhuonoshangbannian);
		}

	}

	/**
	 * Builds its own invoice row, which shows the no-invoice text by default. Tapping it opens the
	 * invoice chooser, and onActivityResult handles its answer under result code 2.
	 */
	public void createFaPiaoChoose(LinearLayout relativeLay)
	{
		LinearLayout relativeLay1 = new LinearLayout(OrderCommitActivity.this);
		relativeLay1.setOrientation(LinearLayout.HORIZONTAL);
		relativeLay1.setBackgroundColor(Color.WHITE);
		relativeLay1.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams relativeLayParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
										resolution.px2dp2pxHeight(120));
		relativeLayParams.topMargin = (resolution.px2dp2pxHeight(20));
		relativeLay1.setLayoutParams(relativeLayParams);
		contentLayout.addView(relativeLay1);

		TextView textViewleft = new TextView(OrderCommitActivity.this);
		textViewleft.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewleftParams = new LinearLayout.LayoutParams(
															LayoutParams.WRAP_CONTENT,
															LayoutParams.WRAP_CONTENT);
		textViewleftParams.leftMargin = (resolution.px2dp2pxWidth(50));
		textViewleft.setLayoutParams(textViewleftParams);
		textViewleft.setTextColor(Color.BLACK);
		textViewleft.setTextSize(resolution.px2sp2px(40));
		relativeLay1.addView(textViewleft);

		textViewRightFapiao = new TextView(OrderCommitActivity.this);
		textViewRightFapiao.setGravity(Gravity.CENTER_VERTICAL);
		textViewRightFapiao.setGravity(Gravity.RIGHT);
		LinearLayout.LayoutParams textViewRightParams = new LinearLayout.LayoutParams(
															resolution.px2dp2pxWidth(300),
															LayoutParams.WRAP_CONTENT);
		textViewRightParams.leftMargin = (resolution.px2dp2pxWidth(505));
		textViewRightFapiao.setLayoutParams(textViewRightParams);
		textViewRightFapiao.setTextSize(resolution.px2sp2px(38));
		textViewRightFapiao.setTextColor(Color.rgb(169, 170, 171));
		textViewRightFapiao.setText("不开发票");
		relativeLay1.addView(textViewRightFapiao);

		ImageView imgViewright = new ImageView(OrderCommitActivity.this);
		imgViewright.setBackgroundResource(R.drawable.dingdan_right);
		LinearLayout.LayoutParams imgViewright1Params = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(30),
										resolution.px2dp2pxHeight(50));
		imgViewright1Params.leftMargin = (resolution.px2dp2pxWidth(40));
		imgViewright.setLayoutParams(imgViewright1Params);
		relativeLay1.addView(imgViewright);

		textViewleft.setText(R.string.string_fapiao);

		relativeLay1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				IntentUtils.jumptfapiaoChoose(OrderCommitActivity.this);
			}
		});
	}

	/**
	 * Regular-order times: sends an empty body and is answered in preSaleDefaultTimeCallback, as
	 * is the pre-sale request below.
	 */
	private void shiwuSaleDefaultTime()
	{
		String url = "https://www.shop.example/api/system/shipedTime";
		Map<String, String> bodyMap = new HashMap<String, String>();
		requestPostUrl(url, bodyMap, null, preSaleDefaultTimeCallback);
	}

	/**
	 * Pre-sale times: same empty body and same callback as the regular request, only the endpoint
	 * differs.
	 */
	private void preSaleDefaultTime()
	{
		String url = "https://www.shop.example/api/system/preSaleDefaultTimeStr";
		Map<String, String> bodyMap = new HashMap<String, String>();
		requestPostUrl(url, bodyMap, null, preSaleDefaultTimeCallback);
	}

	/**
	 * Replaces the delivery-row listener with a picker bounded by min and max, which must be
	 * millisecond strings because Long.parseLong runs on each open and throws on anything else. A
	 * picked date is stored zero-padded, so month index 2 and day 5 give year-03-05. For mTypeId 0
	 * or 1 the estimate is then requested again with the current pid, cid and aid.
	 */
	private void setPreInfoData(final String min, final String max)
	{
		lineLayoutSonghuo.setOnClickListener(new OnClickListener()
		{
			@TargetApi(11)
			@Override
			public void onClick(View arg0)
			{
				Calendar c = Calendar.getInstance();

				DatePickerDialog dialog = new DatePickerDialog(
						OrderCommitActivity.this, new OnDateSetListener()
						{
							@Override
							public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
							{
								textViewRight.setText(year + "年" + (monthOfYear + 1) + "月"
										+ dayOfMonth + "日");
								c.set(year, monthOfYear + 1, dayOfMonth);
								String tempmonthOfYear = (monthOfYear + 1) + "";
								// Padding keeps the stored date in the same two-digit month and
								// day form as the server time entries.
								if ((monthOfYear + 1) < 10)
									tempmonthOfYear = "0" + tempmonthOfYear;
								String tempdayOfMonth = dayOfMonth + "";
								if (dayOfMonth < 10)
									tempdayOfMonth = "0" + dayOfMonth;
								selectTimeInMillis = year + "-" + tempmonthOfYear + "-"
										+ tempdayOfMonth;
								if (mTypeId == 0)
								{
									goodsOtdBySale(pid, cid, aid, selectTimeInMillis);

								} else if (mTypeId == 1)
								{
									goodsOtdByPreSale(pid, cid, aid, selectTimeInMillis);

								}

							}
						}, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH) // 传入天数
						);
				dialog.getDatePicker()
								.setMinDate(Long.parseLong(min));
				dialog.getDatePicker()
								.setMaxDate(Long.parseLong(max));
				dialog.show();
			}
		});
	}

	/**
	 * Sends the address ids and delivery date to the pre-sale estimate endpoint; the answer goes
	 * to otdbypresaleOrderCallback.
	 */
	private void goodsOtdByPreSale(String pid, String cid, String aid, String shipedTime)
	{
		String url = "https://www.shop.example/api/goods/otdByPreSale";
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pid", pid);
		bodyMap.put("cid", cid);
		bodyMap.put("aid", aid);
		bodyMap.put("shipedTime", shipedTime);
		requestPostUrl(url, bodyMap, null, otdbypresaleOrderCallback);
	}

	/**
	 * Same body as the pre-sale request but a different endpoint; both are answered in
	 * otdbypresaleOrderCallback.
	 */
	private void goodsOtdBySale(String pid, String cid, String aid, String shipedTime)
	{
		String url = "https://www.shop.example/api/goods/otd";
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("pid", pid);
		bodyMap.put("cid", cid);
		bodyMap.put("aid", aid);
		bodyMap.put("shipedTime", shipedTime);
		requestPostUrl(url, bodyMap, null, otdbypresaleOrderCallback);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Joins each cart item as itemId:nums with commas, so items 11 with quantity 2 and 12 with
	 * quantity 1 give 11:2,12:1. It returns null for a null or empty cart list, which the pay
	 * click treats as nothing to pay.
	 */
	private String getGoodsList()
	{
		String goodsListStr = null;
		if (cartLists != null && cartLists.size() != 0)
		{
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < cartLists.size(); i++)
			{
				stringBuffer.append(String.valueOf(cartLists.get(i)
								.getItemId()));

				stringBuffer.append(String.valueOf(":"));
				stringBuffer.append(String.valueOf(cartLists.get(i)
								.getNums()));
				if (i < cartLists.size() - 1)
				{
					stringBuffer.append(String.valueOf(","));
				}
			}
			goodsListStr = stringBuffer.toString();
		}
		return goodsListStr;
	}

	/**
	 * Server default address; its id is used at pay time when no address came back from the
	 * chooser.
	 */
	private AddressDetailEntity defaultAddress;

	/**
	 * Writes the joined province, city, district and street address into the address widget, or a
	 * please-select text when no address is given.
	 */
	private void setAddr(AddressDetailEntity item)
	{
		if (item == null)
		{
			receivingGoodsAddressWidget.setAddressValue(getString(R.string.plase_selected));
		} else
		{
			receivingGoodsAddressWidget.setAddressValue(item.getProvinceName()
											+ item.getCityName() + item.getQuName() + item.getAddr());
		}
	}

	/**
	 * Without a logged-in user no request is made and the empty address text stays shown.
	 */
	private void getDefaultAddress()
	{
		if (app.getUser_2() == null)
		{
			return;
		}
		ProgressDialogUtil.showProgress(OrderCommitActivity.this,
										getString(R.string.loading_data_title));
		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("memberId", app.getUser_2()
						.getUserId());
		bodyMap.put("token", app.getUser_2()
						.getToken());
		requestPostUrl("https://www.shop.example/api/membersAddrs/info", bodyMap, null,
						defaultAddrCallback);
	}

	/**
	 * Dispatches taps by view id. The pay case runs its checks in order: delivery date for mode 1,
	 * then a valid address for modes 0 and 1, then a non-empty goods string. Only then does it
	 * open payment.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case GOODSDETAIL:
				if (ordersItemDetailListTemp != null && ordersItemDetailListTemp.size() > 0)
				{
					IntentUtils.jumpGoodsDetailctivity(OrderCommitActivity.this,
										ordersItemDetailListTemp);
				}
				break;
			case RECEIVINGGOODSADDRESSWIDGET:
				IntentUtils.jumpAddressListActivity(OrderCommitActivity.this);
				break;
			case WEICHATLAYOUT:
				weiChatChecked();
				break;
			case ALIPAYLAYOUT:
				aliPayChecked();
				break;
			case NOWPAY:

				if (addressTv == null)
				{
					ToastUtil.showShortToast(OrderCommitActivity.this,
										getString(R.string.plase_selected_def_address));
					return;
				}

				// Pre-sale orders need a delivery date, which the address callback fills from the
				// time list or the picker sets.
				if (mTypeId == 1)
				{
					if (selectTimeInMillis == null || selectTimeInMillis.equals(""))
					{
						ToastUtil.showShortToast(OrderCommitActivity.this,
											getString(R.string.plase_selected_def_songhuoriqi));
						return;
					}
				}

				// Modes 0 and 1 need a valid address. Mode 2 can pay without one and falls back to
				// address id 0 below.
				if ((mTypeId == 0 || mTypeId == 1) && !isAddressValid)
				{
					ToastUtil.showShortToast(OrderCommitActivity.this,
										getString(R.string.plase_selected_def_address));
					return;

				}

				String goodsList = getGoodsList();
				if (!TextUtils.isEmpty(goodsList))
				{
					DateUtils.formatDateTime(OrderCommitActivity.this,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
					// addrId is nonzero only after an address came back in onActivityResult.
					// Otherwise the default address id is used, or 0 with an empty entity when no
					// default was loaded.
					if (addrId == 0)
					{
						if (defaultAddress == null)
						{
							defaultAddress = new AddressDetailEntity();
							addrId = 0;
						} else
						{
							addrId = defaultAddress.getAddrId();
						}
					}

					// Passes address id, the constant 2, goods string, mode, invoice type and
					// title, delivery date and coupon id to the payment screen; mCoupsid stays
					// null when no coupon was chosen.
					IntentUtils.jumpNowPayActivity(OrderCommitActivity.this,
										addrId,
										2,
										goodsList,
										"",
										null,
										"" + mTypeId,
										"" + mInvoicetype,
										mInvoicetitle,
										selectTimeInMillis,
										mCoupsid);
				}

				break;

			case YOUHUIQUANLIST:

				getYouhuiquanlist();
				break;

			default:
				break;
		}
	}

	/**
	 * Opens the coupon list with the goods string and mode. Without a logged-in user it opens
	 * login first, with the same two values bundled in the login carrier for the coupon list
	 * screen.
	 */
	public void getYouhuiquanlist()
	{
		if (app.getUser_2() == null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("goodslist", getGoodsList());
			bundle.putInt("orderType", mTypeId);
			IntentUtils.jumpLoginActivity(OrderCommitActivity.this,
												new LoginCarrier(
														"com.garretro.app.activity.YouhuiquanListOrderCommitActivity",
														bundle));
		} else
		{
			IntentUtils.jumpYouhuiquanListOrderCommitActivity(OrderCommitActivity.this,
												getGoodsList(),
												mTypeId);
		}
	}

	/**
	 * Id of the chosen coupon, sent at pay time; null means no coupon. A declined coupon resets
	 * it.
	 */
	String mCoupsid = null;

	/**
	 * Address id chosen in the chooser; 0 means none was chosen, and the pay click then falls back
	 * to the default address.
	 */
	int addrId = 0;

	/**
	 * Dispatches on resultCode alone, not requestCode: 1 is a coupon choice, 2 an invoice choice
	 * and 5 an address. Each branch reads extras from data, so data must be present for these
	 * codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 1)
		{
			youhuiquanDetailEntity = (YouhuiquanDetailEntity) data.getSerializableExtra("couponsitem");

			// A cTime of NOUSEYOUHUIQUAN marks the no-coupon choice. A real coupon replaces the
			// coupon, payable, total, freight and discount texts with the coupon's computed
			// amounts and keeps its id for payment.
			if (youhuiquanDetailEntity != null && youhuiquanDetailEntity.getcTime() != null
									&& !youhuiquanDetailEntity.getcTime()
													.equals("NOUSEYOUHUIQUAN"))
			{
				YouhuiquanDetailUserCouponInfoEntity youhuiquanDetailUserCouponInfoEntity = youhuiquanDetailEntity
										.getYouhuiquanDetailUserCouponInfoEntity();
				youhuiquanValue.setText(StringUtils
								.formatMoney(youhuiquanDetailUserCouponInfoEntity
												.getCouponsAmount()));
				payMoneyValue.setText(StringUtils
								.formatMoney(youhuiquanDetailUserCouponInfoEntity
												.getAmountPayable()));
				moneyTotal.setText("共："
										+ StringUtils
														.formatMoney(youhuiquanDetailUserCouponInfoEntity
																		.getTotalAmount()));
				yunfeiValue.setText(StringUtils
								.formatMoney(youhuiquanDetailUserCouponInfoEntity
												.getFreight()));

				setTotalyouhui(youhuiquanDetailUserCouponInfoEntity
								.getCouponsAmount()
										+ "");
				mCoupsid = youhuiquanDetailEntity
								.getCouponsId();
			} else
			{
				// Declining a coupon rebuilds every view and repeats all requests, which puts the
				// totals back to the intent and cart values; the coupon, address and invoice choices
				// go back to what the rebuilt screen shows.
				mCoupsid = null;
				addrId = 0;
				mInvoicetype = 0;
				mInvoicetitle = "";
				rootLayout.removeAllViews();
				initView();
				initDatas();
			}

			super.onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == 2)
		{
			mInvoicetype = data.getIntExtra("invoiceType", 0);
			mInvoicetitle = data.getStringExtra("invoiceTitle");
			// Type 2 shows the entered title; other types show the generic text from
			// getFapiaoString.
			if (mInvoicetype == 2)
			{
				textViewRightFapiao.setText(mInvoicetitle);
			} else
			{
				textViewRightFapiao.setText(getFapiaoString(mInvoicetype));
			}
		} else if (resultCode == 5)
		{
			// Stores the returned address ids and marks the address valid, but sends no new
			// estimate request; the estimate is refreshed only when a date is picked.
			AddressDetailEntity addressDetailEntityitem = (AddressDetailEntity) data.getSerializableExtra("addritem");

			addressTv.setText(parseAddressInfo(addressDetailEntityitem));
			pid = addressDetailEntityitem.getProvince() + "";
			cid = addressDetailEntityitem.getCity() + "";
			aid = addressDetailEntityitem.getQu() + "";
			isAddressValid = true;
			addrId = addressDetailEntityitem.getAddrId();
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Invoice type sent at pay time: 0, 1 or 2 as mapped by getFapiaoString, with 0 as the
	 * default.
	 */
	int mInvoicetype = 0;

	/**
	 * Invoice title sent at pay time; it is only shown in the row when the type is 2.
	 */
	String mInvoicetitle = "";

	/**
	 * Maps 0, 1 and 2 to three invoice texts; any other value keeps the no-invoice default.
	 */
	public static String getFapiaoString(int currtype)
	{
		Log.v("FapiaoUtils ", "getFapiaoString = " + currtype);
		String s = "不开发票";
		switch (currtype)
		{
			case 0:
				s = "不开发票";
				break;
			case 1:
				s = "个人";
				break;
			case 2:
				s = "公司";
				break;
		}
		return s;
	}

	/**
	 * Checks the first payment box and clears the other, and does nothing if it is already
	 * checked.
	 */
	private void weiChatChecked()
	{
		if (!weiChatCheckBox.isChecked())
		{
			weiChatCheckBox.setChecked(true);
			aliPlayCheckBox.setChecked(false);
		}
	}

	/**
	 * Checks the second payment box and clears the other, and does nothing if it is already
	 * checked.
	 */
	private void aliPayChecked()
	{
		if (!aliPlayCheckBox.isChecked())
		{
			aliPlayCheckBox.setChecked(true);
			weiChatCheckBox.setChecked(false);
		}
	}

	/**
	 * Keeps the two payment check boxes exclusive: checking one clears the other, while unchecking
	 * triggers nothing, so both may end up unchecked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			switch (buttonView.getId())
			{
				case WEICHATCHECKBOX:
					if (aliPlayCheckBox.isChecked())
					{
						aliPlayCheckBox.setChecked(false);
					}
					break;
				case ALIPLAYCHECKBOX:
					if (weiChatCheckBox.isChecked())
					{
						weiChatCheckBox.setChecked(false);
					}
					break;
				default:
					break;
			}
		}
	}

}
