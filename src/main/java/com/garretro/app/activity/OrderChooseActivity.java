/*
 * Shows a small dialog-style window where the user picks one of two groups of the shopping-cart
 * items passed in the intent, then proceeds to order submission with only that group.
 * getIntentDatas splits the cart into a package-card list and an other-goods list and sums each
 * group's price times quantity. init then builds the title, two checkable rows and a settlement
 * button. onClick toggles the choice through showView, which records it in the static currentType.
 * The settlement button forwards the chosen list and its total to the next screen and closes this
 * one.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: OrderChooseActivity
 * @Description: 订单确定信息界面
 */
public class OrderChooseActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * View ids that onClick switches on to tell the two rows and the settlement button apart;
	 * QUJIESUAN is set on both the bottom container and its button.
	 */
	private static final int TITLECONTENTLAYOUT = 200;
	private static final int CONFIRMTTITLE = 201;
	private static final int CANCLETITLE = 202;
	private static final int TAOCANKA = 203;
	private static final int QITASHANGPIN = 204;
	private static final int QUJIESUAN = 205;
	private RelativeLayout rootLayout;
	/**
	 * Read from the totalprice extra, -1 when the extra is missing.
	 */
	private double allTotalMoney;
	/**
	 * qitaTotalMoney and taocanTotalMoney hold the sums of price times nums for group 0 and group
	 * 1 items; both are filled once by getIntentDatas.
	 */
	private double qitaTotalMoney;
	private double taocanTotalMoney;
	private ResolutionUtil resolution;
	private RelativeLayout taocankaLineLay;
	private RelativeLayout qitaLineLay;
	private ImageView qitaLineImg;
	private ImageView taocankaImg;

	private List<ShoopingCartEntity> cartLists;

	LinearLayout totalLayout;
	private RelativeLayout cancleLayout;
	/**
	 * Selected group: 1 for package cards, 2 for other goods. Being static, it is shared by every
	 * instance, but init resets it to 1 through showView(1) each time the screen is built.
	 */
	static int currentType = 1;

	private List<ShoopingCartEntity> taocanLists;

	private List<ShoopingCartEntity> qitaLists;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, so the title bar is removed
		// here first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击窗口外部时不关闭
		setFinishOnTouchOutside(false);
		resolution = new ResolutionUtil(this);
		rootLayout = new RelativeLayout(this);
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		// Intent data is parsed before the layout is built, so both lists and totals are ready
		// before any click reaches onClick.
		getIntentDatas();
		setContentView(rootLayout);
		init();
	}

	private void init() {
		// 页面全部主体内容布局
		RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setGravity(Gravity.CENTER);
		// 设置主体部分长宽
		LayoutParams contentLayoutParams = new LayoutParams(
				resolution.px2dp2pxWidth(800), resolution.px2dp2pxHeight(500));
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setBackgroundColor(Color.WHITE);
		rootLayout.addView(contentLayout);

		// 显示布局
		totalLayout = new LinearLayout(this);
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		totalLayout.setLayoutParams(titleLayoutParams);
		contentLayout.addView(totalLayout);

		// 标题
		TextView tv_title = new TextView(this);
		tv_title.setTextSize(resolution.px2sp2px(45));
		tv_title.setTextColor(Color.BLACK);
		tv_title.setBackgroundResource(R.drawable.address_info_bg_white_concer);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setText(getResources().getString(
				R.string.shopcar_choose_message_title));
		LinearLayout.LayoutParams tv_titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		tv_titleParams.gravity = Gravity.CENTER;
		tv_title.setLayoutParams(tv_titleParams);
		totalLayout.addView(tv_title);

		taocankaLineLay = new RelativeLayout(this);
		qitaLineLay = new RelativeLayout(this);
		taocankaImg = new ImageView(this);
		qitaLineImg = new ImageView(this);
		// The package-card row is added first with a plain white background, and the other-goods
		// row uses the drawable background (isBtmLine true); both start unchecked until
		// showView(1) runs.
		createCheckItem(taocankaLineLay, taocankaImg, TAOCANKA,
				R.string.shopcar_choose_taocanka_message_title, false);
		createCheckItem(qitaLineLay, qitaLineImg, QITASHANGPIN,
				R.string.shopcar_choose_qjta_message_title, true);

		// 确认提交信息布局
		RelativeLayout bottomLayout = new RelativeLayout(this);
		bottomLayout.setId(QUJIESUAN);
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		bottomLayout.setLayoutParams(bottomLayoutParams);
		totalLayout.addView(bottomLayout);
		TextView addAddressTitle = new TextView(this);
		addAddressTitle.setId(QUJIESUAN);
		addAddressTitle.setTextSize(resolution.px2sp2px(50));
		addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		addAddressTitle.setTextColor(Color.WHITE);
		addAddressTitle.setText(R.string.settlement_title);
		addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		addAddressTitle.setGravity(Gravity.CENTER);
		LayoutParams addAddressTitleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(105));
		addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		addAddressTitle.setLayoutParams(addAddressTitleParams);
		bottomLayout.addView(addAddressTitle);
		addAddressTitle.setOnClickListener(this);
		// Checks the package-card row by default, so a group is selected before settlement can be
		// tapped.
		showView(1);
	}

	private void getIntentDatas() {
		taocanLists = new ArrayList<ShoopingCartEntity>();
		qitaLists = new ArrayList<ShoopingCartEntity>();
		ApiResult cartResult;
		// When the intent has an extras bundle, values come from it; otherwise the intent's own
		// getters are used, and these return -1 and null when the keys are absent.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			allTotalMoney = bundle.getDouble("totalprice", -1);
			cartResult = (ApiResult) bundle.getSerializable("goodslist");
			cartLists = StringUtils.parserResultList(cartResult, new ShoopingCartEntity());
		} else {
			allTotalMoney = this.getIntent().getDoubleExtra("totalprice", -1);
			cartResult = (ApiResult) this.getIntent().getSerializableExtra(
					"goodslist");
			cartLists = StringUtils.parserResultList(cartResult, new ShoopingCartEntity());
		}
		// Group 0 items go to qitaLists and group 1 items to taocanLists; any other group value is
		// left out of both. Example: a group-1 item priced 12.5 with nums 2 and another priced 5
		// with nums 1 give taocanTotalMoney 30.0.
		for (ShoopingCartEntity each : cartLists) {
			// 其他商品
			if (each.getGroup() == 0) {
				qitaLists.add(each);
				qitaTotalMoney += each.getPrice() * each.getNums();
			} else if (each.getGroup() == 1) {
				// 套餐卡商品
				taocanLists.add(each);
				taocanTotalMoney += each.getPrice() * each.getNums();
			}
		}
	}

	/**
	 * Only 1 and 2 change anything: each sets currentType and gives the two icons opposite states.
	 * Any other value leaves the selection and the icons as they were.
	 */
	public void showView(int type) {
		if (type == 1) {// 套餐卡
			currentType = 1;
			taocankaImg.setBackgroundResource(R.drawable.fapiao_checked);
			qitaLineImg.setBackgroundResource(R.drawable.fapiao_unchecked);
		} else if (type == 2) {// 其余
			currentType = 2;
			taocankaImg.setBackgroundResource(R.drawable.fapiao_unchecked);
			qitaLineImg.setBackgroundResource(R.drawable.fapiao_checked);
		}
	}

	/**
	 * @Title: createCheckItem
	 * @Description: 创建信息确认时候各个目项
	 * @param relativeLayoutView
	 * @param img
	 * @param clickId
	 * @param stringid
	 * @param isBtmLine
	 */
	private void createCheckItem(RelativeLayout relativeLayoutView,
			ImageView img, int clickId, int stringid,
			boolean isBtmLine) {

		// onClick switches on this id, and the activity is the row's click listener, so tapping
		// anywhere on the row changes the selection.
		relativeLayoutView.setId(clickId);
		if (isBtmLine){
			relativeLayoutView
					.setBackgroundResource(R.drawable.address_info_bg_white);
		}else{
			relativeLayoutView.setBackgroundColor(Color.WHITE);
		}
		LinearLayout.LayoutParams relativeLayoutViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		relativeLayoutView.setLayoutParams(relativeLayoutViewParams);
		relativeLayoutView.setOnClickListener(this);
		// Rows are appended to totalLayout in call order, so both sit between the title and the
		// settlement button added after them.
		totalLayout.addView(relativeLayoutView);

		// 图标
		img.setBackgroundResource(R.drawable.fapiao_unchecked);
		LayoutParams appIconParams = new LayoutParams(
				resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
		appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		appIconParams.leftMargin = resolution.px2dp2pxWidth(30);
		img.setLayoutParams(appIconParams);
		relativeLayoutView.addView(img);

		// 标题内容
		TextView titleTv = new TextView(this);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setTextSize(resolution.px2sp2px(50));
		titleTv.setText(stringid);
		RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The text is offset 120 design units from the left so it clears the 50-wide icon placed
		// 30 units in.
		titleTvParams.leftMargin = resolution.px2dp2pxWidth(120);
		titleTv.setLayoutParams(titleTvParams);
		relativeLayoutView.addView(titleTv);
	}

	@Override
	public void onClick(View view) {
		ApiResult cartResult;
		switch (view.getId()) {
		case TAOCANKA:
			showView(1);
			break;
		case QITASHANGPIN:
			showView(2);
			break;
		case QUJIESUAN:
			// If currentType is neither 1 nor 2, money stays 0 and setDataList is never called on
			// the result.
			double money = 0;
			// A new ApiResult wraps only the chosen group's items, so the next screen receives
			// that list together with its matching total.
			cartResult = new ApiResult();
			if (currentType == 1) {
				money = taocanTotalMoney;
				cartResult.setDataList(taocanLists);
			} else if (currentType == 2) {
				money = qitaTotalMoney;
				cartResult.setDataList(qitaLists);
			}
			// 下一页面
			IntentUtils
					.jumpOrderCommitActivity(OrderChooseActivity.this, money, cartResult);
			// The chooser finishes right after launching the next screen, so it is not left behind
			// it in the back stack.
			finish();
			break;
		default:
			break;
		}
	}
}
