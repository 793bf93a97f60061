/*
 * Lets the user choose an invoice option (none, personal or company), type a company title when
 * needed, and return the choice to the calling activity. The whole screen is built in code.
 * onCreate sets a root RelativeLayout, then initView adds the header, a bottom save bar and a
 * vertical list of three check rows plus a title box, and finishes with showView(0). Row taps and
 * the save button all reach onClick, which routes by view id. showView stores the choice in the
 * static currentType and redraws the check marks, and save validates before finishThisActivity
 * hands currentType and the entered text back.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.GoodsListDingdanItem;
import com.garretro.app.widget.HeaderWidget;

public class FaPiaoInfoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "FaPiaoInfoActivity";

	private RelativeLayout rootLayout;
	private HeaderWidget headerWidget;
	/**
	 * Ids used for RelativeLayout rules and click routing: the content list is placed BELOW the
	 * view with id 200, and onClick treats id BAOCUN as the save button.
	 */
	private static final int HEADERWIDGET = 200, BAOCUN = 2001;
	/**
	 * Result code given to setResult on save; leaving through the header's back action sets no
	 * result, so the caller receives the platform default RESULT_CANCELED.
	 */
	int resultCode=2;
	/**
	 * 不开发票,个人,公司
	 */
	private RelativeLayout mBukaifapiaoRe, mGerenRe, mGongsiRe;
	private ImageView mBukaifapiaoimg, mGerenReimg, mGongsiReimg;
	private LinearLayout contentLayout;
	RelativeLayout fapiaoinfoLayoutView;
	EditText editInfo;
	/**
	 * These 1, 2 and 3 are the view ids of the three rows, not the values kept in currentType,
	 * which showView sets to 0, 1 or 2.
	 */
	static final int BUKAIFAPIAO = 1, GEREN = 2, GONGSI = 3;
	/**
	 * Static, so it is shared by every instance of this activity and outlives each one; initView
	 * resets it through showView(0) whenever the screen is built.
	 */
	static int currentType = BUKAIFAPIAO;
	Context mConText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConText = this;
		app = (STZApplication) getApplication();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		/**
		 * HeaderWidget
		 */
		headerWidget = new HeaderWidget(this, 40, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);
		// Must exist before the first scaled size below and before createCheckItem, which reads
		// it; the header is built before it and does not use it.
		resolution = new ResolutionUtil(this);
		RelativeLayout bottomLayout = new RelativeLayout(this);
		// The button inside also gets BAOCUN, but only the button has a click listener, so only
		// its taps reach the save case.
		bottomLayout.setId(BAOCUN);
		bottomLayout.setBackgroundResource(R.drawable.goods_total_bg);

		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(200));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		rootLayout.addView(bottomLayout);

		TextView addAddressTitle = new TextView(this);
		addAddressTitle.setId(BAOCUN);
		addAddressTitle.setTextSize(resolution.px2sp2px(50));
		addAddressTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		addAddressTitle.setTextColor(Color.WHITE);
		addAddressTitle.setText(R.string.baocun_title);
		addAddressTitle.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
		addAddressTitle.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams addAddressTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(100));
		addAddressTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addAddressTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
		addAddressTitleParams.rightMargin = resolution.px2dp2pxWidth(40);
		addAddressTitle.setLayoutParams(addAddressTitleParams);
		bottomLayout.addView(addAddressTitle);
		addAddressTitle.setOnClickListener(this);

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		contentLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
		// Positions the list under the header by id, so the header must already be added and carry
		// HEADERWIDGET.
		contentLayoutParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		contentLayout.setLayoutParams(contentLayoutParams);
		rootLayout.addView(contentLayout);

		mBukaifapiaoRe = new RelativeLayout(this);
		mGerenRe = new RelativeLayout(this);
		mGongsiRe = new RelativeLayout(this);
		mBukaifapiaoimg = new ImageView(this);
		mGerenReimg = new ImageView(this);
		mGongsiReimg = new ImageView(this);

		// Rows appear in call order (none, personal, company), and the title box added next sits
		// below them.
		createCheckItem(mBukaifapiaoRe, mBukaifapiaoimg, BUKAIFAPIAO, R.string.string_bukaifapiao);
		createCheckItem(mGerenRe, mGerenReimg, GEREN, R.string.string_geren);
		createCheckItem(mGongsiRe, mGongsiReimg, GONGSI, R.string.string_gongsi);
		// 公司抬头
		fapiaoinfoLayoutView = new RelativeLayout(this);
		fapiaoinfoLayoutView.setBackgroundResource(R.drawable.address_info_bg_white);
		LinearLayout.LayoutParams fapiaoinfoLayoutViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(180));
		fapiaoinfoLayoutView.setLayoutParams(fapiaoinfoLayoutViewParams);
		fapiaoinfoLayoutView.setOnClickListener(this);
		contentLayout.addView(fapiaoinfoLayoutView);
		editInfo = new EditText(this);
		editInfo.setHint("请输入公司抬头");
		editInfo.setHintTextColor(Color.parseColor("#E4E6E8"));
		editInfo.setGravity(Gravity.CENTER_VERTICAL);
		editInfo.setTextSize(resolution.px2sp2px(40));
		editInfo.setPadding(resolution.px2dp2pxWidth(30), 0, 0, 0);
		editInfo.setBackgroundResource(R.drawable.new_now_pay_bt_bg_normal);
		RelativeLayout.LayoutParams editInfoiewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(100));
		editInfoiewParams.topMargin = resolution.px2dp2pxHeight(30);
		editInfoiewParams.leftMargin = resolution.px2dp2pxHeight(30);
		editInfoiewParams.rightMargin = resolution.px2dp2pxHeight(30);
		editInfo.setLayoutParams(editInfoiewParams);
		fapiaoinfoLayoutView.addView(editInfo);
		
		// Runs last because it touches the three check images and the title box, which must
		// already exist; it selects "no invoice" as the starting state.
		showView(0);
	}

	private void addView(OrderItemInfoEntity item){
		GoodsListDingdanItem view = new GoodsListDingdanItem(mConText, item);
		contentLayout.addView(view);
	}
	
	/**
	 * Builds one selectable row: a white RelativeLayout whose id is clickId so onClick can tell
	 * rows apart, holding an unchecked image on the left and the label from stringid. In scaled
	 * units the image starts 30 in and is 50 wide, ending at 80, while the label starts at 120, so
	 * they never overlap.
	 */
	private void createCheckItem(RelativeLayout relativeLayoutView, ImageView img, int clickId, int stringid) {
		relativeLayoutView.setId(clickId);
		relativeLayoutView.setBackgroundResource(R.drawable.address_info_bg_white);
		LinearLayout.LayoutParams relativeLayoutViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				resolution.px2dp2pxHeight(150));
		relativeLayoutViewParams.leftMargin = resolution.px2dp2pxWidth(20);
		relativeLayoutView.setLayoutParams(relativeLayoutViewParams);
		relativeLayoutView.setOnClickListener(this);
		contentLayout.addView(relativeLayoutView);

		img.setBackgroundResource(R.drawable.fapiao_unchecked);
		RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(50),
				resolution.px2dp2pxHeight(50));
		appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		appIconParams.leftMargin = resolution.px2dp2pxWidth(30);
		img.setLayoutParams(appIconParams);
		relativeLayoutView.addView(img);

		TextView titleTv = new TextView(this);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setTextSize(resolution.px2sp2px(50));
		titleTv.setText(stringid);
		RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		appIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleTvParams.leftMargin = resolution.px2dp2pxWidth(120);
		titleTv.setLayoutParams(titleTvParams);
		relativeLayoutView.addView(titleTv);
	}

	private STZApplication app;
	/**
	 * Back closes the screen without setting a result; the menu action does nothing.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void menuAction() {
		}

		@Override
		public void backAction() {
			finish();
		}

	};

	@Override
	public void onClick(View view) {
		// Routes by view id; a clicked view with no id set, such as the title box container,
		// matches no case and nothing happens.
		switch (view.getId()) {
		case BUKAIFAPIAO:
			showView(0);
			break;
		case GEREN:
			showView(1);
			break;
		case GONGSI:
			showView(2);
			break;
		case BAOCUN:
			// Only company (currentType 2) requires a title. For example, company with an empty
			// box shows a toast and stays open; company with text, or types 0 and 1 even when
			// empty, close with the result.
			if (currentType == 2 && editInfo.getText().toString().equals("")) {
				ToastUtil.testShow(this, "请输入公司抬头");
				return;
			}
			finishThisActivity();
			break;
		}
	}
	
	/**
	 * Packs currentType (0, 1 or 2) as invoiceType and the box text as invoiceTitle. The text is
	 * sent for every type, so it can be non-empty for types 0 and 1 if it was typed before
	 * switching away.
	 */
	public void finishThisActivity(){
		Intent intent = new Intent();
		intent.putExtra("invoiceType", currentType);
		intent.putExtra("invoiceTitle", editInfo.getText().toString());
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * 选择发票类型 0 不开发票 1个人 2公司
	 * 
	 * @param index
	 */
	public void showView(int index) {

		// Each branch sets currentType to the index, marks exactly one image checked, and shows
		// the title box only for company. INVISIBLE rather than GONE keeps the box's space, so
		// nothing shifts. An index outside 0 to 2 changes nothing.
		if (index == 0) {

			currentType = 0;

			mBukaifapiaoimg.setBackgroundResource(R.drawable.fapiao_checked);
			mGerenReimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			mGongsiReimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			fapiaoinfoLayoutView.setVisibility(View.INVISIBLE);

		} else if (index == 1) {

			currentType = 1;

			mBukaifapiaoimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			mGerenReimg.setBackgroundResource(R.drawable.fapiao_checked);
			mGongsiReimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			fapiaoinfoLayoutView.setVisibility(View.INVISIBLE);

		} else if (index == 2) {

			currentType = 2;

			mBukaifapiaoimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			mGerenReimg.setBackgroundResource(R.drawable.fapiao_unchecked);
			mGongsiReimg.setBackgroundResource(R.drawable.fapiao_checked);
			fapiaoinfoLayoutView.setVisibility(View.VISIBLE);

		}

	}

}
