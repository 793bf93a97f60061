/*
 * Shows a goods item's detail images in a WebView that runs a bundled HTML page. onCreate builds a
 * full-screen root layout, and initView adds a header and the WebView, loads the asset page, reads
 * the "goodsItem" extra and shows a progress dialog. After a fixed delay, the image URLs are built
 * into a JSON array and passed to the page's addImages JavaScript function, and the dialog is
 * dismissed.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.garretro.app.R;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.GoodsFocusImgEntity;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsImgDetailActivity extends BaseActivity {
	/**
	 * Local page that is expected to define a global addImages function taking one string
	 * argument.
	 */
	private static final String URL = "file:///android_asset/index.html";
	private RelativeLayout rootLayout;
	/**
	 * View id given to the header so the WebView can be placed below it with RelativeLayout.BELOW.
	 */
	private final static int HEADERWIDGET = 300;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 26, headerCallback);
		mHeaderWidget.setId(HEADERWIDGET);
		rootLayout.addView(mHeaderWidget);

		mWebView = new WebView(this);
		RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mWebView.setLayoutParams(mWebViewParams);
		rootLayout.addView(mWebView);
		// JavaScript must be on, or the later javascript: URL that calls addImages will not run.
		mWebView.getSettings().setJavaScriptEnabled(true);  
		mWebView.loadUrl(URL);
		mWebView.requestFocus();
		// Runs after loadUrl, so the delayed data push is scheduled only after the asset page has
		// started loading.
		getIntentData();
		// The dialog is dismissed inside the delayed Runnable in setWebViewDatas.
		ProgressDialogUtil.showProgress(this,getString(R.string.loading_data_title));
	}

	private void getIntentData() {
		// Expects a serializable GoodsDetailEntity under the key "goodsItem".
		GoodsDetailEntity item = (GoodsDetailEntity) getIntent().getSerializableExtra("goodsItem");
		setWebViewDatas(item);
	}

	private void setWebViewDatas(final GoodsDetailEntity itemList) {
		// The 1500 ms delay is fixed and not tied to page-load completion, so addImages must be
		// defined by then or the images are not added.
		mWebView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String arg = JSONObject.quote(String.valueOf(getDatas(itemList))).replace("%", "\\u0025");
				mWebView.loadUrl("javascript:addImages(" + arg + ")");
				ProgressDialogUtil.dismiss();
			}
		}, 1500);
		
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
	
	/**
	 * Builds one {"img": url} object per detail image, so two images give
	 * [{"img":"u1"},{"img":"u2"}]. If building throws, the stack trace is printed and null is
	 * returned, which String.valueOf turns into the text null.
	 */
	private String getDatas(GoodsDetailEntity itemList) {
		List<GoodsFocusImgEntity> dataLists = itemList.getDetailImgList();
		String str = null;
		try {
			JSONArray array = new JSONArray();
			for(int i = 0; i < dataLists.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("img", dataLists.get(i).getsUrl());
				array.put(json);
			}
			str = array.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
