/*
 * Builds a centered agreement dialog in code: a fixed-size panel with a title, a WebView that
 * loads a fixed help page, and a two-button bar beneath it. User input reaches the host only
 * through BackCallback. The left cell calls cancleAction, the right cell calls queryAction, and a
 * back key press calls backAction. The view tree and the callback exist only when the widget is
 * made with the (Context, BackCallback) constructor. That constructor runs init, which ends by
 * calling setContent to start the page load.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

/**
 * Registers itself as the click listener for both button cells and tells them apart in onClick by
 * their ids.
 */
public class UserProcolWidget extends RelativeLayout implements android.view.View.OnClickListener {
    private BackCallback callback;
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private WebView mWebView;
    /**
     * Ids assigned with setId to the left and right button cells; onClick switches on the same
     * constants to decide which callback method to run.
     */
    private final static int LEFTLAYOUT = 300;
    private final static int RIGHTLAYOUT = 301;

    /**
     * Does not call init, so no child views are built, mWebView stays null and callback stays
     * null.
     */
    public UserProcolWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only constructor that builds the content. callback is stored before init, so every click
     * and back press after construction can reach it.
     */
    public UserProcolWidget(Context context, BackCallback callback) {
        super(context);
        this.callback = callback;
        init();
    }

    public UserProcolWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the tree top-down: the centered root panel, a vertical body column inside it, then
     * the title, WebView and button row. They are added in that order, which is the order they
     * stack in the column.
     */
    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.user_procol_bg);
        // Fixed panel size, 840 by 1180 before ResolutionUtil scaling, with CENTER_IN_PARENT, so
        // the panel sits in the middle of whatever area the widget is given.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(840), resolution.px2dp2pxHeight(1180));
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
        /******************* body layout **************************/
        LinearLayout bodyLayout = new LinearLayout(getContext());
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bodyLayoutParams.leftMargin = resolution.px2dp2pxWidth(50);
        bodyLayoutParams.rightMargin = resolution.px2dp2pxWidth(50);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        rootLayout.addView(bodyLayout);
        /******************** title *****************************/
        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.BLACK);
        titleTv.setText("用户协议");
        titleTv.setBackgroundResource(R.drawable.user_procol_title_bg);
        titleTv.setGravity(Gravity.CENTER);
        // The title bar height is fixed at 138 before scaling. Its width follows the body column,
        // which is already inset 50 on each side.
        LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(138));
        titleTv.setLayoutParams(titleTvParams);
        bodyLayout.addView(titleTv);
        /******************** content ******************************/
        mWebView = new WebView(getContext());
        // The WebView gets a fixed 800 height, so long page content scrolls inside it instead of
        // pushing the button row down.
        LinearLayout.LayoutParams mScrollViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(800));
        mScrollViewParams.topMargin = resolution.px2dp2pxHeight(40);
        mWebView.setLayoutParams(mScrollViewParams);
        bodyLayout.addView(mWebView);
        // JavaScript is enabled before the first loadUrl in setContent, so the page can run its
        // scripts from the first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView; see HelloWebViewClient.
        mWebView.setWebViewClient(new HelloWebViewClient());

        /********************* button *****************************/
        LinearLayout bottomLayout = new LinearLayout(getContext());
        // MATCH_PARENT height lets the button row take the height the column has left below the
        // WebView and the 40 top margin.
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayoutParams.topMargin = resolution.px2dp2pxHeight(40);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bodyLayout.addView(bottomLayout);
        // **********************left
        RelativeLayout leftLayout = new RelativeLayout(getContext());
        leftLayout.setId(LEFTLAYOUT);
        // Both cells use weight 1 with WRAP_CONTENT width. The row's leftover width is therefore
        // split equally between them, on top of each cell's own content width.
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLayoutParams.weight = 1;
        leftLayout.setLayoutParams(leftLayoutParams);
        bottomLayout.addView(leftLayout);
        leftLayout.setOnClickListener(this);
        // The left cell draws a 3-high grey line along its top and a 2-wide grey line on its right
        // edge, inset 30 top and bottom. That second line forms the divider between the two
        // buttons.
        ImageView leftTopImg = new ImageView(getContext());
        leftTopImg.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams leftTopImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(3));
        leftTopImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftTopImg.setLayoutParams(leftTopImgParams);
        leftLayout.addView(leftTopImg);
        ImageView rightImg = new ImageView(getContext());
        rightImg.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(2), RelativeLayout.LayoutParams.MATCH_PARENT);
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgParams.bottomMargin = resolution.px2dp2pxHeight(30);
        rightImgParams.topMargin = resolution.px2dp2pxHeight(30);
        rightImg.setLayoutParams(rightImgParams);
        leftLayout.addView(rightImg);
        // ***********************right*****************
        RelativeLayout rightLayout = new RelativeLayout(getContext());
        rightLayout.setId(RIGHTLAYOUT);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightLayoutParams.weight = 1;
        rightLayout.setLayoutParams(rightLayoutParams);
        bottomLayout.addView(rightLayout);
        rightLayout.setOnClickListener(this);
        // The right cell gets only the top line, because the left cell already draws the vertical
        // divider between them.
        ImageView rightTopImg = new ImageView(getContext());
        rightTopImg.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams rightTopImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(3));
        rightTopImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightTopImg.setLayoutParams(rightTopImgParams);
        rightLayout.addView(rightTopImg);
        // ********************** button content ******************************************
        TextView cancleTv = new TextView(getContext());
        cancleTv.setTextSize(resolution.px2sp2px(40));
        cancleTv.setTextColor(Color.BLACK);
        cancleTv.setText("取消");
        RelativeLayout.LayoutParams cancleTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancleTv.setLayoutParams(cancleTvParams);
        leftLayout.addView(cancleTv);
        TextView quertTv = new TextView(getContext());
        quertTv.setTextSize(resolution.px2sp2px(40));
        quertTv.setTextColor(Color.BLACK);
        quertTv.setText("同意");
        RelativeLayout.LayoutParams quertTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quertTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        quertTv.setLayoutParams(quertTvParams);
        rightLayout.addView(quertTv);
        // Starts loading the page only after the WebView and its client are attached.
        setContent();
    }

    private void createTopDivider() {
        ImageView rightTopImg = new ImageView(getContext());
        rightTopImg.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams rightTopImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(3));
        rightTopImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightTopImg.setLayoutParams(rightTopImgParams);
    }

    /**
     * Each call issues a fresh loadUrl of the same fixed page on mWebView, so init must already
     * have created the WebView.
     */
    public void setContent() {
        mWebView.loadUrl("https://www.agriapp.example/help/appContent?code=xieyi");
    }

    /**
     * Host-side hooks; each one runs only when the callback passed to the constructor is non-null.
     */
    public interface BackCallback {
        public void backAction();

        public void cancleAction();

        public void queryAction();
    }
    /**
     * Loads the URL into the same view and returns true, which tells WebView the request is
     * handled. Tapped links therefore open inside the dialog rather than being handed to another
     * app.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;

        }

    }
    /**
     * Consumes the back key on its down event and calls backAction if a callback is set. It
     * returns true even without a callback, so that down event never reaches the default handling.
     * The matching up event and all other keys go to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK://手机系统返回按键
                        if (callback != null) {
                            callback.backAction();
                        }
                        return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Maps the tapped cell to cancleAction for the left id and queryAction for the right id.
     * Clicks are ignored while callback is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case LEFTLAYOUT:
                if (callback != null) {
                    callback.cancleAction();
                }
                break;
            case RIGHTLAYOUT:
                if (callback != null) {
                    callback.queryAction();
                }
                break;
        }
    }
}
