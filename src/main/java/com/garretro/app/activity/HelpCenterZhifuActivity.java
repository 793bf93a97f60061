/*
 * Builds a help-detail screen entirely in code. onCreate makes a full-screen RelativeLayout root
 * and reads an int extra from the launching Intent, then initView stacks a header widget with a
 * vertical column beneath it. The column holds an inflated WebView layout, a message row that ends
 * up hidden, and a row of two icons. The extra is compared against string resource ids to pick
 * which help page the WebView loads, and HelloWebViewClient keeps followed links inside that same
 * WebView. midStr must be set before initView runs, and is also read by setDetailImg.
 */
package com.garretro.app.activity;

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

/**
 * <p>Desc:帮助中心详情</p>
 */
public class HelpCenterZhifuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The header gets this fixed id so the column can be placed BELOW it through a RelativeLayout
     * rule; if the id and the rule stop matching, the column is drawn over the header.
     */
    private final static int MHEADERWIDGET = 200; //标题栏id是200
    /**
     * Intent extra key under which callers pass a string resource id; its value is stored in
     * midStr.
     */
    public static final String MIDSTR = "BangzhumidStr";
    private RelativeLayout rootLayout;
    private LinearLayout bottomLinearLayout;
    private ImageView mZhifubao; //支付宝
    private ImageView mWeinImg; //微信
    /**
     * Holds a string resource id, not text; it is 0 when the extra is missing, which matches no
     * branch in initView, so no page is loaded.
     */
    private int midStr; //传给详情界面
    private WebView bzDeatilImg; //详情图片


    /**
     * Back in the header closes the activity, and the menu action does nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        // Must be read before initView, which passes midStr to the header and uses it to choose
        // the page to load.
        midStr = this.getIntent().getIntExtra(MIDSTR, 0);

        initView();
    }

    /**
     * 方法描述：初始化控件
     */
    private void initView() {
        // Receives midStr so the header is built from the same resource id that selects the page
        // below.
        HeaderWidget mHeaderWidget = new HeaderWidget(this, 38, headerCallback,midStr);// 初始化标题
        mHeaderWidget.setId(MHEADERWIDGET);
        rootLayout.addView(mHeaderWidget);
        bottomLinearLayout = new LinearLayout(this);
        bottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bottomLinearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the column under the header by the id assigned just above; the rule only works
        // because setId ran before this layout is applied.
        bottomLinearLayoutParams.addRule(RelativeLayout.BELOW, MHEADERWIDGET);
        bottomLinearLayout.setLayoutParams(bottomLinearLayoutParams);
        rootLayout.addView(bottomLinearLayout);

        // Inflated with no parent, then added to the column; the WebView is looked up inside this
        // inflated tree by its id.
        View view1 = View.inflate(this, R.layout.bangzhu_scrollview, null);
        bottomLinearLayout.addView(view1);
        bzDeatilImg = (WebView) view1.findViewById(R.id.bz_detail_img_id);
        WebSettings webSettings = bzDeatilImg.getSettings();
        // JavaScript and the custom client are both set before any loadUrl call below, so the
        // first page already loads with them.
        webSettings.setJavaScriptEnabled(true);
        bzDeatilImg.setWebViewClient(new HelloWebViewClient());

        RelativeLayout zhifurLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams zhifurLayoutLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        zhifurLayout.setLayoutParams(zhifurLayoutLayoutLayoutParams);
        bottomLinearLayout.addView(zhifurLayout);
        TextView bzzhifumsg = new TextView(this);
        bzzhifumsg.setText(R.string.bz_zhifufangshidetilmsg);
        bzzhifumsg.setGravity(Gravity.CENTER_VERTICAL);
        bzzhifumsg.setTextSize(resolution.px2sp2px(40));
        bzzhifumsg.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams bzzhifumsgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        // Placed inside the message row, which takes the full width and the same 125-based height
        // as the text.
        bzzhifumsgparams.addRule(RelativeLayout.ALIGN_LEFT);
        bzzhifumsg.setLayoutParams(bzzhifumsgparams);
        zhifurLayout.addView(bzzhifumsg);

        LinearLayout btnlinearLayout = new LinearLayout(this);
        btnlinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // LinearLayout.LayoutParams is needed because the parent is a LinearLayout;
        // RelativeLayout.LayoutParams.MATCH_PARENT is the shared ViewGroup constant, so the width
        // still fills the parent.
        LinearLayout.LayoutParams btnlinearLayoutLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(420));
        btnlinearLayout.setLayoutParams(btnlinearLayoutLayoutParams);
        btnlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLinearLayout.addView(btnlinearLayout);
        ImageView weixinTV = new ImageView(this);
        weixinTV.setBackgroundResource(R.drawable.weixin_icon);
        LinearLayout.LayoutParams weixinTVparams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(250), resolution.px2dp2pxWidth(200));
        // Left margins on each icon space the two images across the horizontal row, which centres
        // them vertically by its gravity.
        weixinTVparams.leftMargin = resolution.px2dp2pxWidth(160);
        weixinTV.setLayoutParams(weixinTVparams);
        btnlinearLayout.addView(weixinTV);
        ImageView zifubaoTV = new ImageView(this);
        zifubaoTV.setBackgroundResource(R.drawable.zhifubao_icon);
        LinearLayout.LayoutParams zifubaoTVparams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(300), resolution.px2dp2pxWidth(300));
        zifubaoTVparams.leftMargin = resolution.px2dp2pxWidth(200);
        zifubaoTV.setLayoutParams(zifubaoTVparams);
        btnlinearLayout.addView(zifubaoTV);
        // Each of the eleven supported resource ids maps to one URL that differs only in its code
        // query value; for example, midStr equal to R.string.bz_peisogfangshi loads the
        // code=peisong page, while any other id leaves the WebView empty.
        if (midStr == R.string.bz_zhifufangshi) {
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=zhifu");
        } else if (midStr == R.string.bz_peisogfangshi) {
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=peisong");
        }else if(midStr==R.string.bz_fapiaoshuoming){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=fapiao");
        }else if(midStr==R.string.bz_youhuiquanguize){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=youhuijuan");
        }else if(midStr==R.string.bz_tuihuanhuoshuoming){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=tuihuo");
        }else if(midStr==R.string.bz_shouhoubaozhang){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=shouhou");
        }else if(midStr==R.string.bz_yanhuo){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=yanhuo");
        }else if(midStr==R.string.bz_yonghuxieyi){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=xieyi");
        }else if(midStr==R.string.bz_taocankaguize){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=taocanka");
        }else if(midStr==R.string.bz_yushouguize){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=yushou");
        }else if(midStr==R.string.bz_tihuojiaocheng){
            bzDeatilImg.loadUrl("https://www.shop.example/help/appContent?code=tihuo");
        }
        // GONE, unlike INVISIBLE, also gives up the row's 125-based height, so the icon row moves
        // up directly under the WebView layout.
        zhifurLayout.setVisibility(View.GONE);
        view1.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the WebView the same drawable as its background for seven of the ids; the agreement,
     * card, presale and pickup ids, and any unknown id, leave the background unchanged.
     */
    public void setDetailImg() {
        switch (midStr) {
            case R.string.bz_zhifufangshi:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_peisogfangshi:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_fapiaoshuoming:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_youhuiquanguize:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_tuihuanhuoshuoming:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_shouhoubaozhang:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;
            case R.string.bz_yanhuo:
                bzDeatilImg.setBackgroundResource(R.drawable.my_daifukuan_icon);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        /*操作*/
        int AddressListid = v.getId();
        switch (AddressListid) {
        }

    }

    /**
     * Installed on the help WebView in initView.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
