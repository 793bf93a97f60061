/*
 * Shows a bundled HTML page in a WebView under a header and fills it with organic certificate
 * images fetched from the server. initView loads the page and starts the request, and
 * organicCallback parses the result. setWebViewDatas turns the image URLs into a JSON array passed
 * to the page's addImages function. The progress dialog opened in loadDatas is dismissed on each
 * outcome: after the delayed script call, on an empty list, on a parse error or on a network
 * error.
 */
package com.garretro.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.OrganicCertEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.OrganicCertParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HeaderWidget;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganicCertActivity extends BaseActivity {

	private static final int HEADERWIDGET = 300;
	private RelativeLayout rootLayout;
	private WebView mWebView;
	private static final String URL = "file:///android_asset/index.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		initView();
	}

	private void initView() {
		HeaderWidget headerWidget = new HeaderWidget(this, 29, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		rootLayout.addView(headerWidget);

		mWebView = new WebView(this);
		LayoutParams mWebViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWebViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
		mWebView.setLayoutParams(mWebViewParams);
		rootLayout.addView(mWebView);
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be on for the javascript: URL in setWebViewDatas to run addImages.
		webSettings.setJavaScriptEnabled(true);
		mWebView.loadUrl(URL);
		mWebView.requestFocus();
		// loadUrl returns at once, so the page load and the data request run side by side.
		loadDatas();
	}

	private void loadDatas() {
		ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
		requestGetUrl("https://www.farmshop.example/api/organicCert/organicCertList", organicCallback);
	}

	private void setWebViewDatas(final List<OrganicCertEntity> itemList) {
		// The script call runs on the UI thread after a fixed 1500 ms delay, giving the asset page
		// time to load before addImages is called.
		mWebView.postDelayed(new Runnable() {
			@Override
			public void run() {
				String datas = getDatas(itemList);
				// If getDatas hit an exception and returned null, the string concatenation passes
				// the text null to addImages.
				if (datas != null) {
					// escape for the single-quoted JavaScript string literal
					datas = datas.replace("\\", "\\\\").replace("'", "\\'");
				}
				// Example: two entities give addImages('[{"img":"a"},{"img":"b"}]'), with their
				// image URLs in place of a and b.
				mWebView.loadUrl("javascript:addImages('" + datas + "')");
				ProgressDialogUtil.dismiss();
			}
		}, 1500);
	}

	/**
	 * Builds one JSON object with a single img key per entity, in list order. Any exception is
	 * printed and makes the method return null.
	 */
	private String getDatas(List<OrganicCertEntity> dataLists) {
		String jsonString = null;
		try {
			JSONArray datas_array = new JSONArray();
			for (int i = 0; i < dataLists.size(); i++) {
				JSONObject json_obj = new JSONObject();
				json_obj.put("img", dataLists.get(i).getImgUrl());
				datas_array.put(json_obj);
			}
			jsonString = datas_array.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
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

	private VolleyController.VolleyCallback organicCallback = new VolleyController.VolleyCallback() {

		@Override
		public void onResponse(String response) {
			try {
				OrganicCertParser parser = new OrganicCertParser();
				ApiResult result = parser.executeToObject(response);
				// Only a non-empty list reaches setWebViewDatas, which dismisses the dialog
				// itself; every other path dismisses it here.
				if (result.getDataList() != null && result.getDataList().size() != 0) {
					List<OrganicCertEntity> itemList = StringUtils.parserResultList(result, new OrganicCertEntity());
					setWebViewDatas(itemList);
				} else {
					ProgressDialogUtil.dismiss();
				}
			} catch (ServiceException e) {
				ProgressDialogUtil.dismiss();
				showErrorTitle(e.getMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			getVolleyErrorTitle(error);
		}
	};

}
