/*
 * Builds, entirely in code, a screen with a header bar and, below it, a WebView that loads the URL
 * read from the launching Intent's "MOVIE" extra. onCreate installs an empty RelativeLayout as the
 * content view and reads that extra into link before calling initView, which depends on both.
 * Links clicked inside the page load in the same WebView. Below the web content it adds a
 * payment-message row, which starts hidden, and a row of two payment icons, which stays visible.
 */
package com.garretro.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.widget.HeaderWidget;

public class ZixunDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final int MHEADERWIDGET = 200;
	public static final String MIDSTR = "BangzhumidStr";
	private ImageView mWeinImg;
	private ImageView mZhifubao;
	private RelativeLayout rootLayout;
	String link;
	private WebView bzDeatilImg;
	private LinearLayout bottomLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		setContentView(rootLayout);
		Intent mIntent = getIntent();
		// The value is stored without any check and is handed to loadUrl at the end of initView.
		link = mIntent.getStringExtra("MOVIE");
		// initView must run last here because it adds views to rootLayout and loads link, so both
		// must already be set.
		initView();
	}

	private void initView() {
		// headerCallback lets the header's back action finish this screen.
		HeaderWidget mHeaderWidget = new HeaderWidget(this, 381, headerCallback);
		// The fixed id of 200 lets bottomLinearLayout be placed BELOW the header through getId.
		mHeaderWidget.setId(MHEADERWIDGET);
		rootLayout.addView(mHeaderWidget);
		bottomLinearLayout = new LinearLayout(this);
		bottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams bottomLinearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLinearLayoutParams.addRule(RelativeLayout.BELOW, mHeaderWidget.getId());
		bottomLinearLayout.setLayoutParams(bottomLinearLayoutParams);
		rootLayout.addView(bottomLinearLayout);
		// The inflated layout must contain a WebView with id bz_detail_img_id, because the cast
		// below depends on it.
		View view1 = View.inflate(this, R.layout.bangzhu_scrollview, null);
		bottomLinearLayout.addView(view1);
		bzDeatilImg = (WebView) view1.findViewById(R.id.bz_detail_img_id);
		WebSettings webSettings = bzDeatilImg.getSettings();
		// JavaScript is enabled so that scripts in the loaded page can run.
		webSettings.setJavaScriptEnabled(true);
		// 打开网页时不调用系统浏览器， 而是在本WebView中显示
		bzDeatilImg.setWebViewClient(new HelloWebViewClient());

		RelativeLayout zhifurLayout = new RelativeLayout(this);
		// This row and the message inside it use the same converted height of 125, so the text
		// fills the row.
		RelativeLayout.LayoutParams zhifurLayoutLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		zhifurLayout.setLayoutParams(zhifurLayoutLayoutLayoutParams);
		bottomLinearLayout.addView(zhifurLayout);

		TextView bzzhifumsg = new TextView(this);
		bzzhifumsg.setText(R.string.bz_zhifufangshidetilmsg);
		bzzhifumsg.setGravity(Gravity.CENTER_VERTICAL);
		bzzhifumsg.setTextSize(resolution.px2sp2px(40));
		bzzhifumsg.setBackgroundColor(Color.parseColor("#ffffff"));
		RelativeLayout.LayoutParams bzzhifumsgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
		bzzhifumsgparams.addRule(RelativeLayout.ALIGN_LEFT);
		bzzhifumsg.setLayoutParams(bzzhifumsgparams);
		zhifurLayout.addView(bzzhifumsg);

		LinearLayout btnlinearLayout = new LinearLayout(this);
		btnlinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		// This row is 420 high after conversion and places the two icons side by side, vertically
		// centred.
		LinearLayout.LayoutParams btnlinearLayoutLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(420));
		btnlinearLayout.setLayoutParams(btnlinearLayoutLayoutParams);
		btnlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLinearLayout.addView(btnlinearLayout);

		ImageView weixinTV = new ImageView(this);
		weixinTV.setBackgroundResource(R.drawable.weixin_icon);
		// Both width and height are converted with px2dp2pxWidth, so the icon keeps its aspect
		// ratio across screens.
		LinearLayout.LayoutParams weixinTVparams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxWidth(200));
		weixinTVparams.leftMargin = resolution.px2dp2pxWidth(160);
		weixinTV.setLayoutParams(weixinTVparams);
		btnlinearLayout.addView(weixinTV);

		ImageView zifubaoTV = new ImageView(this);
		zifubaoTV.setBackgroundResource(R.drawable.zhifubao_icon);
		LinearLayout.LayoutParams zifubaoTVparams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxWidth(300));
		zifubaoTVparams.leftMargin = resolution.px2dp2pxWidth(200);
		zifubaoTV.setLayoutParams(zifubaoTVparams);
		btnlinearLayout.addView(zifubaoTV);
		// The page loads only after every view is built and the client is set, so links within it
		// stay in this WebView.
		bzDeatilImg.loadUrl(link);
		// Only the message row is hidden, so the icon row still shows below the web content.
		zhifurLayout.setVisibility(View.GONE);
		view1.setVisibility(View.VISIBLE);
	}

	/**
	 * Back closes this screen, and the menu action does nothing.
	 */
	private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

		@Override
		public void backAction() {
			finish();
		}

		@Override
		public void menuAction() {
		}
	};

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView rather
			// than passing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// The switch has no cases, and no view in this class is given this listener.
		int viewId = v.getId();
		switch (viewId) {

		default:
			break;
		}
	}

}
