/*
 * Shows a scrolling list of order item views under a header, built from a list passed in the
 * launching intent. onCreate reads the intent, builds the header and an empty vertical column
 * inside a ScrollView, then adds one item view per entry. The intent must be read first, because
 * both later steps use the list, the title and the flag it sets.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.OrderItemInfoEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.GoodsListDingdanItem;
import com.garretro.app.widget.HeaderWidget;

import java.util.List;

// 商品清单
public class GoodsDetailDingDanActivity extends BaseActivity {
	private static final String TAG = "GoodsDetailDingDanActivity";
	private static final int HEADERWIDGET = 200;

	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	private LinearLayout contentLayout1;
	Context mConText;
	private STZApplication app;
	private HeaderWidget headerWidget;
	private List<OrderItemInfoEntity> ordersItemDetailList;
	/**
	 * The default header title, kept only when the intent carries no title or an empty one.
	 */
	String headname = "商品清单";
	boolean isshow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConText = this;
		app = (STZApplication) getApplication();
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams paramsBusinessPic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(paramsBusinessPic);
		setContentView(rootLayout);
		getIntentData();
		initView();
		setDatalist(ordersItemDetailList);
	}

	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {
		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	private void getIntentData() {
		// The goodslist extra is required: initView and setDatalist both call size() on this list,
		// so a missing extra fails there.
		ordersItemDetailList = (List<OrderItemInfoEntity>) getIntent().getSerializableExtra("goodslist");
		// Defaults to true when absent, and the value is handed to every item view through
		// setGone.
		isshow = getIntent().getBooleanExtra("goodslistdetail", true);
		try {
			headname = getIntent().getStringExtra("goodslistdetailname");
		} catch (Exception e) {
			headname = "商品清单";
		}
	}

	private void initView() {
		headerWidget = new HeaderWidget(this, 39, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		// getStringExtra yields null for a missing key, so this check keeps the title the header
		// was built with unless a non-empty one was passed.
		if (headname != null && !headname.equals("")) {
			headerWidget.getMidTextView().setText(headname);
		}
		rootLayout.addView(headerWidget);

		resolution = new ResolutionUtil(this);
		ScrollView scrollView = new ScrollView(this);
		RelativeLayout.LayoutParams scrollViewPa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Places the scroll area below the header; this works only because the header's id was set
		// before the header was added.
		scrollViewPa.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		scrollView.setLayoutParams(scrollViewPa);
		rootLayout.addView(scrollView);

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		scrollView.addView(contentLayout);
		Log.v(TAG, "ordersItemDetailList size = " + ordersItemDetailList.size());
	}

	public void setDatalist(List<OrderItemInfoEntity> datalist) {
		// Adds item views in list order; an empty list leaves the scroll area blank.
		for (int i = 0; i < datalist.size(); i++) {
			addView(datalist.get(i));
		}
	}

	private void addView(OrderItemInfoEntity item) {
		GoodsListDingdanItem v = new GoodsListDingdanItem(mConText, item);
		v.setGone(isshow);
		contentLayout.addView(v);
	}

}
