/*
 * Builds a product detail screen entirely in code and fills it from a goods record that arrives
 * either in the launching intent or from a goods-info request by id. Network replies come back
 * through VolleyCallback fields: goods info triggers a stock request, whose answer enables or
 * disables the add button and caps the quantity widget, while coupon and activity replies add
 * labelled chips to their rows. A province, city and district spinner cascade, or an address
 * returned by another screen, fills the shared pid, cid and aid strings and requests a delivery
 * estimate shown under the spinners. The bottom button either adds the chosen quantity to the cart
 * and then refreshes the cart badge, or, for pre-sale goods, opens order commit, going through
 * login when no user is signed in.
 */
package com.garretro.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.adapter.AddressSpinnerAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ActivityDetailEntity;
import com.garretro.app.service.entity.AddressDetailEntity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.CityEntity;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.GoodsFocusImgEntity;
import com.garretro.app.service.entity.ShangpinkucunDetailEntity;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.service.entity.YujiSongdaEntity;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.ActivityInfoParser;
import com.garretro.app.service.parser.AddAddressParser;
import com.garretro.app.service.parser.CartListParser;
import com.garretro.app.service.parser.GetCityParser;
import com.garretro.app.service.parser.GoodsInfoParser;
import com.garretro.app.service.parser.ShangpinkucunParser;
import com.garretro.app.service.parser.YouHuiQuanInfoParser;
import com.garretro.app.service.parser.YujiSongdaParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.LoginCarrier;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.utils.ToastUtil;
import com.garretro.app.widget.DetailPageGroupWidget;
import com.garretro.app.widget.GoodsCountWidget;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the add button, cart icon, coupon row, activity row
 * and detail row, and onClick tells them apart only by the view ids assigned in initView.
 */
public class GoodsDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * View ids passed to setId. RelativeLayout rules such as BELOW and RIGHT_OF and the onClick
     * switch find views by these values, so each one must stay unique within the layout.
     */
    private static final int HEADERWIDGET = 200;

    /**
     * Derived ids: 200 + 100 gives 300 here, and the five that follow are 301 to 305, so changing
     * HEADERWIDGET shifts all six together.
     */
    private static final int DETAILLAYOUT = HEADERWIDGET + 100;
    private static final int ADDSHOPPINGCARTTV = DETAILLAYOUT + 1;
    private static final int CARTIMG = DETAILLAYOUT + 2;
    private static final int PHOTODETAIL = DETAILLAYOUT + 3;
    private static final int NUMTV = DETAILLAYOUT + 4;
    private static final int QUAN = DETAILLAYOUT + 5;
    /**
     * Fixed ids outside the derived block. HUODONGIMG is set on the activity row itself, and
     * SHENG, SHI and QU chain the three spinners from left to right through RIGHT_OF rules.
     */
    private static final int QUANIMG = 3051;
    private static final int HUODONG = 306;
    private static final int HUODONGIMG = 3061;
    private static final int SHENG = 3062;
    private static final int SHI = 3063;
    private static final int QU = 3064;

    /**
     * Set to this in onCreate and given to the spinner adapters inside the area callbacks, where
     * this would refer to the anonymous callback rather than the activity.
     */
    private Context mContext;
    /**
     * Application object assigned at the start of initView. getUser_2 and getUuid supply the
     * member id, token and uid for cart requests, and a null user sends the pre-sale purchase
     * through login.
     */
    private STZApplication app;

    /**
     * Bundled asset page shown in the WebView until setWebViewDatas replaces it with the goods'
     * own app detail link.
     */
    private static final String URL = "file:///android_asset/index.html";
    private WebView mWebView;

    private RelativeLayout rootLayout;
    private TextView goodsname;
    private TextView jiageValue;
    private TextView baoyouValue;
    private TextView zhongliangValue;
    HeaderWidget headerWidget;
    TextView chandiTV;
    TextView chunchufangshiTV;
    TextView buweiTV;
    TextView baozhiqiTV;

    /**
     * Filled by the coupon, activity and stock callbacks respectively. Each reply replaces the
     * whole list with the newly parsed entries.
     */
    private List<YouhuiquanDetailEntity> youhuiquanDetailEntityList;
    private List<ActivityDetailEntity> activityDetailEntityList;
    private List<ShangpinkucunDetailEntity> shangpinkucunDetailEntityList;

    RelativeLayout quanLayout;

    RelativeLayout huodongLayout;

    private Spinner spinnerViewSheng;
    private Spinner spinnerViewShi;
    private Spinner spinnerViewQu;


    private DetailPageGroupWidget pageGroupWidget;

    TextView addShoppingCartTv;
    private TextView goodsTitle;
    private TextView mShoopingNums;
    private GoodsCountWidget mGoodsCountWidget;

    /**
     * Current goods record, taken from the intent or from the goods-info reply. It stays null
     * until one of those arrives, which is why quListener and the coupon click check it before
     * use.
     */
    private GoodsDetailEntity goodsDetailEntity;
    private TextView addressTv;

    /**
     * Address chosen on another screen and returned through onActivityResult under the addritem
     * extra.
     */
    AddressDetailEntity addressDetailEntityitem;

    RelativeLayout shouHuoStateLayout;

    /**
     * addid and the area ids pid, cid and aid are kept as strings because they go straight into
     * request bodies. The spinner listeners and onActivityResult both overwrite them, so the
     * estimate always uses whichever source set them last.
     */
    String addid = null;

    String pid = null;
    String cid = null;
    String aid = null;


    /**
     * Shared reply handler for both delivery-estimate requests, sale and pre-sale. Only the first
     * data entry is read, so any further entries have no effect on the text shown under the
     * spinners.
     */
    private VolleyController.VolleyCallback otdbypresaleOrderCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            // Dismissed before parsing so the dialog closes whether parsing succeeds or throws a
            // ServiceException.
            ProgressDialogUtil.dismiss();
            YujiSongdaParser parser = new YujiSongdaParser();
            try {
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() != null && result.getDataList().size() > 0) {
                    YujiSongdaEntity entity = (YujiSongdaEntity) result.getDataList().get(0);
                    // When the entry reports a sale area, its otd text replaces the prompt in
                    // addressTv; otherwise a fixed message says sale to this region is not
                    // supported.
                    if (entity.isSaleArea()) {
                        addressTv.setText(entity.getOtd());
                    } else {
                        addressTv.setText("不支持改地区销售");
                    }
                } else {
                    // An empty or missing data list shows the server's own message in the address
                    // line instead.
                    addressTv.setText(result.getMessage());
                }
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * Handles the cart-list reply by adding up nums over all cart entries for the badge. For
     * example, entries with nums 2 and 3 give a badge of 5, while an empty or missing list gives
     * 0, which hides the badge.
     */
    private VolleyController.VolleyCallback cartListCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            CartListParser parser = new CartListParser();
            try {
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    setShoopingNums(0);
                } else {
                    // parserResultList turns the raw result into typed cart entries; the null and
                    // size checks after it keep an empty conversion at a total of 0.
                    List<ShoopingCartEntity> itemLists = (List<ShoopingCartEntity>) StringUtils.parserResultList(result, new ShoopingCartEntity());
                    int totalNum = 0;
                    if (itemLists != null && itemLists.size() > 0) {
                        for (int i = 0; i < itemLists.size(); i++) {
                            totalNum += itemLists.get(i).getNums();
                        }
                    }
                    setShoopingNums(totalNum);

                }
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };


    /**
     * Builds the screen in code rather than from a layout resource. The root RelativeLayout must
     * exist and be set as content before initView, which adds every child view to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks can reach the activity as a Context.
        mContext = this;
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(240, 240, 240));
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);
        initView();
    }


    /**
     * The two-argument Spinner constructor used for the area spinners needs API 11, which this
     * annotation declares. Views are built in order: header, scrolling content, bottom bar,
     * floating cart icon and badge, and only then are the data loads started. Fields assigned
     * here, such as addressTv, jiageValue and the spinners, must exist before any callback writes
     * to them, which is why the loads come last.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView() {
        app = (STZApplication) getApplication();
        //headerwidget
        headerWidget = new HeaderWidget(this, 38, headerCallback, R.string.shangpinxiangqing);
        // Id 200 lets the scroll view below be placed under the header with a BELOW rule.
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        //content
        ScrollView contentScrollView = new ScrollView(this);
        contentScrollView.setVerticalScrollBarEnabled(false);
        LayoutParams contentScrollViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentScrollViewParams.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        contentScrollView.setLayoutParams(contentScrollViewParams);
        rootLayout.addView(contentScrollView);

        // A ScrollView holds a single child, so all scrolling sections are stacked inside this
        // vertical LinearLayout. Its params are FrameLayout ones because ScrollView extends
        // FrameLayout and lays its child out that way.
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentScrollView.addView(contentLayout);

        //图片轮播 icon_layout
        RelativeLayout iconLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(iconLayoutParams);
        contentLayout.addView(iconLayout);

        //pageGroupWidgetParams
        pageGroupWidget = new DetailPageGroupWidget(this);
        // Focus-image carousel, 900 units tall before scaling; setGoodsInfo hands it the focus
        // image list when the record has one.
        LayoutParams pageGroupWidgetParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(900));
        pageGroupWidget.setLayoutParams(pageGroupWidgetParams);
        iconLayout.addView(pageGroupWidget);

        // Translucent strip, alpha 180 of 255, pinned to the carousel's bottom to carry the title.
        // It is set to GONE at the end of initView.
        RelativeLayout floatLayout = new RelativeLayout(this);
        floatLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));
        LayoutParams floatLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        floatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        floatLayout.setLayoutParams(floatLayoutParams);
        iconLayout.addView(floatLayout);

        // Single-line title, 30 ems wide, cut with an ellipsis at the end when the name is longer.
        goodsTitle = new TextView(this);
        goodsTitle.setSingleLine();
        goodsTitle.setEms(30);
        goodsTitle.setEllipsize(TruncateAt.END);
        goodsTitle.setTextColor(Color.WHITE);
        goodsTitle.setTextSize(resolution.px2sp2px(45));
        LayoutParams goodsTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goodsTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        goodsTitle.setLayoutParams(goodsTitleParams);
        floatLayout.addView(goodsTitle);



        //priceLayout
        LinearLayout priceLayout = new LinearLayout(this);
        // White section holding, in vertical order, the name row, price row, delivery row, coupon
        // row, activity row, two attribute rows and the hidden quantity row.
        priceLayout.setBackgroundColor(Color.WHITE);
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        priceLayout.setLayoutParams(priceLayoutParams);
        contentLayout.addView(priceLayout);

        //vip_layout
        LinearLayout  vipPriceLayout = new LinearLayout(this);
        vipPriceLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams vipPriceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vipPriceLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        vipPriceLayout.setLayoutParams(vipPriceLayoutParams);
        priceLayout.addView(vipPriceLayout);

        // Starts with the VIP price title and is replaced by the goods name in setGoodsInfo;
        // zhongliangValue next to it shows the unit written as a slash followed by the unit.
        goodsname = new TextView(this);
        goodsname.setTextSize(resolution.px2sp2px(45));
        goodsname.setText(R.string.vip_price_title);
        goodsname.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams vipPriceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vipPriceParams.leftMargin = resolution.px2dp2pxWidth(30);
        vipPriceParams.gravity=Gravity.CENTER_VERTICAL;
        goodsname.setLayoutParams(vipPriceParams);
        vipPriceLayout.addView(goodsname);

        zhongliangValue = new TextView(this);
        zhongliangValue.setTextColor(Color.rgb(201, 201, 201));
        zhongliangValue.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams vipPriceValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vipPriceValueParams.leftMargin = resolution.px2dp2pxWidth(30);
        vipPriceValueParams.gravity=Gravity.CENTER_VERTICAL;
        zhongliangValue.setLayoutParams(vipPriceValueParams);
        vipPriceLayout.addView(zhongliangValue);

        // price_layout
        LinearLayout chanDiLayout = new LinearLayout(this);
        // Price row: a red currency sign, then the bold price in jiageValue, then the freight text
        // in baoyouValue, which setGoodsInfo shows only for physical goods.
        chanDiLayout.setOrientation(LinearLayout.HORIZONTAL);
        chanDiLayout.setBackgroundResource(R.drawable.above_list_bg_goodsdetail);
        chanDiLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams chanDiLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(80));
        chanDiLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        chanDiLayout.setLayoutParams(chanDiLayoutParams);
        priceLayout.addView(chanDiLayout);

        TextView chanDiTitle = new TextView(this);
        chanDiTitle.setTextSize(resolution.px2sp2px(35));
        chanDiTitle.setText("\u00a5");
        chanDiTitle.setTextColor(Color.RED);
        LinearLayout.LayoutParams chanDiTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chanDiTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        chanDiTitleParams.gravity = Gravity.BOTTOM;
        chanDiTitleParams.bottomMargin = resolution.px2dp2pxWidth(15);
        chanDiTitle.setLayoutParams(chanDiTitleParams);
        chanDiLayout.addView(chanDiTitle);

        jiageValue = new TextView(this);
        jiageValue.setTextSize(resolution.px2sp2px(50));
        jiageValue.setSingleLine();
        jiageValue.getPaint().setFakeBoldText(true);
        jiageValue.setTextColor(Color.RED);
        LinearLayout.LayoutParams chanDiValueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chanDiValueParams.leftMargin = resolution.px2dp2pxWidth(15);
        chanDiValueParams.gravity = Gravity.CENTER_VERTICAL;
        chanDiValueParams.bottomMargin = resolution.px2dp2pxWidth(20);
        jiageValue.setLayoutParams(chanDiValueParams);
        chanDiLayout.addView(jiageValue);



        baoyouValue = new TextView(this);
        baoyouValue.setTextColor(Color.rgb(201, 201, 201));
        baoyouValue.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams baoyouValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        baoyouValueParams.leftMargin = resolution.px2dp2pxWidth(30);
        baoyouValueParams.gravity=Gravity.CENTER_VERTICAL;
        baoyouValueParams.bottomMargin=resolution.px2dp2pxWidth(20);
        baoyouValue.setLayoutParams(baoyouValueParams);
        chanDiLayout.addView(baoyouValue);

        // Delivery row with the three area spinners at the top and addressTv pinned to the bottom.
        // setGoodsInfo hides the whole row for digital goods.
        shouHuoStateLayout = new RelativeLayout(this);
        shouHuoStateLayout.setBackgroundResource(R.drawable.above_list_bg_goodsdetail);
        LinearLayout.LayoutParams shouHuoStateLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        shouHuoStateLayout.setLayoutParams(shouHuoStateLayoutParams);
        priceLayout.addView(shouHuoStateLayout);

        // Mode 1 is Spinner.MODE_DROPDOWN. The negative top margin of 40 units lifts each spinner
        // toward the row's top edge so it stays clear of addressTv, which sits at the bottom.
        spinnerViewSheng = new Spinner(this,1);
        spinnerViewSheng.setId(SHENG);
        LayoutParams shengTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shengTvParams.leftMargin = resolution.px2dp2pxWidth(70);
        shengTvParams.topMargin = resolution.px2dp2pxWidth(-40);
        spinnerViewSheng.setLayoutParams(shengTvParams);
        shouHuoStateLayout.addView(spinnerViewSheng);

        spinnerViewShi = new Spinner(this,1);
        spinnerViewShi.setId(SHI);
        spinnerViewShi.setGravity(Gravity.TOP);
        LayoutParams shiTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // SHI is placed right of SHENG and QU right of SHI, so all three ids must be set on their
        // spinners for these rules to resolve.
        shiTvParams.addRule(RelativeLayout.RIGHT_OF, SHENG);
        shiTvParams.topMargin = resolution.px2dp2pxWidth(-40);
        spinnerViewShi.setLayoutParams(shiTvParams);
        shouHuoStateLayout.addView(spinnerViewShi);

        spinnerViewQu = new Spinner(this,1);
        spinnerViewQu.setId(QU);
        LayoutParams quTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        quTvParams.addRule(RelativeLayout.RIGHT_OF, SHI);
        quTvParams.topMargin = resolution.px2dp2pxWidth(-40);
        spinnerViewQu.setLayoutParams(quTvParams);
        shouHuoStateLayout.addView(spinnerViewQu);

        spinnerViewQu.setBackgroundResource(R.color.white_bg_trans);
        spinnerViewSheng.setBackgroundResource(R.color.white_bg_trans);
        spinnerViewShi.setBackgroundResource(R.color.white_bg_trans);


        // Location icon at the left edge; the spinners start at a margin of 70 and the address
        // text at 120 so both clear it.
        ImageView addImage = new ImageView(this);
        addImage.setBackgroundResource(R.drawable.dingdan_add);
        LayoutParams addImageParams = new LayoutParams(resolution.px2dp2pxWidth(40), resolution.px2dp2pxWidth(55));
        addImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addImageParams.leftMargin = resolution.px2dp2pxWidth(50);
        addImage.setLayoutParams(addImageParams);
        shouHuoStateLayout.addView(addImage);

        ImageView imgViewright1 = new ImageView(this);
        imgViewright1.setBackgroundResource(R.mipmap.icon_go);
        LayoutParams imgViewright1Params = new LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        imgViewright1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgViewright1Params.addRule(RelativeLayout.CENTER_VERTICAL);
        imgViewright1Params.rightMargin = resolution.px2dp2pxWidth(40);
        imgViewright1.setLayoutParams(imgViewright1Params);
        shouHuoStateLayout.addView(imgViewright1);
        
        // Address line under the spinners, 600 units wide before scaling.
        addressTv = new TextView(this);
        addressTv.setTextSize(resolution.px2sp2px(35));
        addressTv.setTextColor(Color.rgb(161, 162, 163));
        LayoutParams addressTvParams = new LayoutParams(resolution.px2dp2pxWidth(600), LayoutParams.WRAP_CONTENT);
        addressTvParams.leftMargin = resolution.px2dp2pxWidth(120);
        addressTvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addressTvParams.bottomMargin = resolution.px2dp2pxWidth(20);
        // Prompt to choose a delivery address, shown until an estimate reply replaces it with the
        // otd text, the unsupported-region message or the server message.
        addressTv.setText("请选择配送地址");
        addressTv.setLayoutParams(addressTvParams);
        shouHuoStateLayout.addView(addressTv);
        
        // Coupon row with id QUAN; a tap opens the coupon screen once a goods record is loaded.
        // youhuiquanInfoCallback adds coupon chips to it or hides it when the reply is empty.
        quanLayout = new RelativeLayout(this);
        quanLayout.setId(QUAN);
        quanLayout.setBackgroundResource(R.drawable.above_list_bg_goodsdetail);
        LayoutParams quanLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        quanLayout.setLayoutParams(quanLayoutLayoutParams);
        priceLayout.addView(quanLayout);
        quanLayout.setOnClickListener(this);

        ImageView quanIcon = new ImageView(this);
        quanIcon.setId(QUANIMG);
        quanIcon.setBackgroundResource(R.drawable.my_yushou_);
        LayoutParams quanIconParams = new LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        quanIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        quanIconParams.leftMargin = resolution.px2dp2pxWidth(40);
        quanIcon.setLayoutParams(quanIconParams);
        quanLayout.addView(quanIcon);

        ImageView quanGoImg = new ImageView(this);
        quanGoImg.setBackgroundResource(R.mipmap.icon_go);
        LayoutParams quanGoImgParams = new LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        quanGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        quanGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        quanGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        quanGoImg.setLayoutParams(quanGoImgParams);
        quanLayout.addView(quanGoImg);

        // Activity row; activityInfoCallback adds one chip per activity or hides the row when
        // there are none.
        huodongLayout = new RelativeLayout(this);
        huodongLayout.setId(HUODONGIMG);
        huodongLayout.setBackgroundResource(R.drawable.above_list_bg_goodsdetail);
        LayoutParams huodongLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(125));
        huodongLayout.setLayoutParams(huodongLayoutParams);
        priceLayout.addView(huodongLayout);
        huodongLayout.setOnClickListener(this);

        ImageView huodongIcon = new ImageView(this);
        huodongIcon.setBackgroundResource(R.drawable.my_yushou_);
        LayoutParams huodongIconParams = new LayoutParams(resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        huodongIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huodongIconParams.leftMargin = resolution.px2dp2pxWidth(40);
        huodongIcon.setLayoutParams(huodongIconParams);
        huodongLayout.addView(huodongIcon);

        ImageView huodongGoImg = new ImageView(this);
        huodongGoImg.setBackgroundResource(R.mipmap.icon_go);
        LayoutParams huodongGoImgParams = new LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        huodongGoImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huodongGoImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        huodongGoImgParams.rightMargin = resolution.px2dp2pxWidth(43);
        huodongGoImg.setLayoutParams(huodongGoImgParams);
        huodongLayout.addView(huodongGoImg);


        // Attribute row: buweiTV on the left shows the origin and baozhiqiTV on the right shows
        // the spec, both filled in setGoodsInfo.
        RelativeLayout goodDetailLayout = new RelativeLayout(this);
        goodDetailLayout.setBackgroundResource(R.drawable.above_list_bg_noline);
        goodDetailLayout.setGravity(Gravity.BOTTOM);
        LayoutParams goodDetailLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(80));
        goodDetailLayout.setLayoutParams(goodDetailLayoutParams);
        priceLayout.addView(goodDetailLayout);

        buweiTV = new TextView(this);
        buweiTV.setTextColor(Color.rgb(201, 201, 201));
        buweiTV.setTextSize(resolution.px2sp2px(35));
        buweiTV.setGravity(Gravity.BOTTOM);
        buweiTV.setGravity(Gravity.LEFT);
        LayoutParams buweiTVCartParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buweiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buweiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buweiTVCartParams.leftMargin = resolution.px2dp2pxWidth(40);
        buweiTV.setLayoutParams(buweiTVCartParams);
        goodDetailLayout.addView(buweiTV);

        baozhiqiTV = new TextView(this);
        baozhiqiTV.setTextColor(Color.rgb(201, 201, 201));
        baozhiqiTV.setTextSize(resolution.px2sp2px(35));
        baozhiqiTV.setGravity(Gravity.BOTTOM);
        baozhiqiTV.setGravity(Gravity.LEFT);
        LayoutParams baozhiqiTVCartParams = new LayoutParams(resolution.px2dp2pxWidth(320), LayoutParams.WRAP_CONTENT);
        baozhiqiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        baozhiqiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        baozhiqiTVCartParams.rightMargin = resolution.px2dp2pxWidth(40);
        baozhiqiTV.setLayoutParams(baozhiqiTVCartParams);
        goodDetailLayout.addView(baozhiqiTV);

        //下一个rl
        RelativeLayout goodDetailLayout2 = new RelativeLayout(this);
        // Second attribute row: chandiTV on the left shows the frozen value and chunchufangshiTV
        // on the right shows the refrigerated value.
        goodDetailLayout2.setBackgroundResource(R.drawable.above_list_bg_goodsdetail);
        LayoutParams goodDetailLayout2Params = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(80));
        goodDetailLayout2Params.topMargin = resolution.px2dp2pxHeight(30);
        goodDetailLayout2.setLayoutParams(goodDetailLayout2Params);
        priceLayout.addView(goodDetailLayout2);

        chandiTV = new TextView(this);
        chandiTV.setTextColor(Color.rgb(201, 201, 201));
        chandiTV.setTextSize(resolution.px2sp2px(35));
        chandiTV.setGravity(Gravity.CENTER_VERTICAL);
        chandiTV.setGravity(Gravity.LEFT);
        LayoutParams chandiTVCartParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        chandiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        chandiTVCartParams.leftMargin = resolution.px2dp2pxWidth(40);
        chandiTV.setLayoutParams(chandiTVCartParams);
        goodDetailLayout2.addView(chandiTV);

        chunchufangshiTV = new TextView(this);
        chunchufangshiTV.setTextColor(Color.rgb(201, 201, 201));
        chunchufangshiTV.setTextSize(resolution.px2sp2px(35));
        chunchufangshiTV.setGravity(Gravity.CENTER_VERTICAL);
        chunchufangshiTV.setGravity(Gravity.LEFT);
        LayoutParams chunchufangshiTVCartParams = new LayoutParams(resolution.px2dp2pxWidth(320), LayoutParams.WRAP_CONTENT);
        chunchufangshiTVCartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        chunchufangshiTVCartParams.rightMargin = resolution.px2dp2pxWidth(40);
        chunchufangshiTV.setLayoutParams(chunchufangshiTVCartParams);
        goodDetailLayout2.addView(chunchufangshiTV);
        
        

        // Quantity row kept in the layout but set to GONE together with its title; the quantity is
        // chosen through mGoodsCountWidget in the bottom bar instead.
        RelativeLayout numLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams numLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(175));
        numLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        numLayout.setLayoutParams(numLayoutParams);
        priceLayout.addView(numLayout);
        numLayout.setVisibility(View.GONE);

        TextView numTv = new TextView(this);
        numTv.setId(NUMTV);
        numTv.setTextSize(resolution.px2sp2px(40));
        numTv.setTextColor(Color.BLACK);
        numTv.setBackgroundColor(Color.WHITE);
        numTv.setText(R.string.goods_count_num_title);
        LayoutParams numTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        numTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        numTv.setLayoutParams(numTvParams);
        numLayout.addView(numTv);
        numTv.setVisibility(View.GONE);

        // 商品详情图片
        RelativeLayout detailLayout = new RelativeLayout(this);
        // Header row above the WebView with id 300, so the WebView's BELOW rule can refer to it;
        // its go arrow is hidden further down.
        detailLayout.setId(DETAILLAYOUT);
        detailLayout.setBackgroundResource(R.drawable.recommend_goods_detail_item_bg);
        LinearLayout.LayoutParams detaiLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(145));
        detaiLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        detailLayout.setLayoutParams(detaiLayoutParams);
        contentLayout.addView(detailLayout);
        detailLayout.setOnClickListener(this);

        TextView photoDetail = new TextView(this);
        photoDetail.setId(PHOTODETAIL);
        photoDetail.setTextSize(resolution.px2sp2px(40));
        photoDetail.setText(R.string.shangpinjieshao);
        photoDetail.setTextColor(Color.BLACK);
        LayoutParams photoDetailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        photoDetailParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoDetailParams.leftMargin = resolution.px2dp2pxWidth(30);
        photoDetail.setLayoutParams(photoDetailParams);
        detailLayout.addView(photoDetail);

        TextView photoDetailOne = new TextView(this);
        photoDetailOne.setTextSize(resolution.px2sp2px(40));
        photoDetailOne.setTextColor(Color.GRAY);
        LayoutParams photoDetailOneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        photoDetailOneParams.addRule(RelativeLayout.RIGHT_OF, PHOTODETAIL);
        photoDetailOneParams.addRule(RelativeLayout.CENTER_VERTICAL);
        photoDetailOneParams.leftMargin = resolution.px2dp2pxWidth(20);
        photoDetailOne.setLayoutParams(photoDetailOneParams);
        detailLayout.addView(photoDetailOne);

        ImageView goImg = new ImageView(this);
        goImg.setBackgroundResource(R.mipmap.icon_go);
        LayoutParams goImgParams = new LayoutParams(resolution.px2dp2pxWidth(24), resolution.px2dp2pxHeight(40));
        goImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goImgParams.rightMargin = resolution.px2dp2pxWidth(40);
        goImg.setLayoutParams(goImgParams);
        detailLayout.addView(goImg);
        goImg.setVisibility(View.GONE);


        // Loads the bundled asset page at once with JavaScript enabled; setWebViewDatas later
        // loads the goods detail link into this same view.
        mWebView = new WebView(this);
        LayoutParams mWebViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mWebViewParams.addRule(RelativeLayout.BELOW, DETAILLAYOUT);
        mWebView.setLayoutParams(mWebViewParams);
        contentLayout.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(URL);
        mWebView.requestFocus();
        mWebView.getSettings().setJavaScriptEnabled(true);

        //attach a HelloWebviewClient
        mWebView.setWebViewClient(new HelloWebViewClient());

        //bottomlayout
        RelativeLayout bottomLayout = new RelativeLayout(this);
        // Bottom bar pinned to the root's bottom edge, 150 units tall, holding the quantity widget
        // in the centre and the add button on the right.
        bottomLayout.setBackgroundColor(Color.WHITE);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        ImageView topImg = new ImageView(this);
        topImg.setBackgroundColor(Color.rgb(214, 213, 217));
        LayoutParams topImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(2));
        topImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topImg.setLayoutParams(topImgParams);
        bottomLayout.addView(topImg);

        // Main action button. shangpinkucunCallback switches its label and colour between a grey
        // sold-out state, add to cart, and buy now for pre-sale goods.
        addShoppingCartTv = new TextView(this);
        addShoppingCartTv.setId(ADDSHOPPINGCARTTV);
        addShoppingCartTv.setText(R.string.add_shopping_cart_title);
        addShoppingCartTv.setTextSize(resolution.px2sp2px(60));
        addShoppingCartTv.setTextColor(Color.WHITE);
        addShoppingCartTv.setBackgroundColor(Color.RED);
        addShoppingCartTv.setGravity(Gravity.CENTER);
        LayoutParams addShoppingCartParams = new LayoutParams(resolution.px2dp2pxWidth(350), resolution.px2dp2pxHeight(150));
        addShoppingCartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addShoppingCartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addShoppingCartTv.setLayoutParams(addShoppingCartParams);
        bottomLayout.addView(addShoppingCartTv);
        addShoppingCartTv.setOnClickListener(this);

        // Added to the root rather than the bottom bar so it can sit 25 units above the bar's
        // bottom edge and overlap it; a tap opens the cart screen.
        ImageView cartImg = new ImageView(this);
        cartImg.setId(CARTIMG);
        cartImg.setBackgroundResource(R.drawable.shopping_car_white);
        LayoutParams cartImgParams = new LayoutParams(resolution.px2dp2pxWidth(150), resolution.px2dp2pxHeight(150));
        cartImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cartImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cartImgParams.leftMargin = resolution.px2dp2pxWidth(55);
        cartImgParams.bottomMargin = resolution.px2dp2pxWidth(25);
        cartImg.setLayoutParams(cartImgParams);
        rootLayout.addView(cartImg);
        cartImg.setOnClickListener(this);

        // Red badge placed over the cart icon's upper right by the 150 left and 115 bottom
        // margins.
        mShoopingNums = new TextView(this);
        mShoopingNums.setTextColor(Color.WHITE);
        mShoopingNums.setTextSize(resolution.px2sp2px(35));
        mShoopingNums.getPaint().setFakeBoldText(true);
        mShoopingNums.setBackgroundResource(R.drawable.my_red_point);
        mShoopingNums.setGravity(Gravity.CENTER);
        LayoutParams mmShoopingNumsParams = new LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxWidth(80));
        mmShoopingNumsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mmShoopingNumsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mmShoopingNumsParams.bottomMargin = resolution.px2dp2pxHeight(115);
        mmShoopingNumsParams.leftMargin = resolution.px2dp2pxWidth(150);
        mShoopingNums.setLayoutParams(mmShoopingNumsParams);
        rootLayout.addView(mShoopingNums);
        // Starting text only; setShoopingNums replaces it when the cart list arrives, and a count
        // of 0 hides the badge.
        mShoopingNums.setText("8");


        //购物按钮管理类
        mGoodsCountWidget = new GoodsCountWidget(this);
        // Quantity picker centred in the bottom bar; its maximum is set from the stock value by
        // the goods-info and stock callbacks.
        LayoutParams mGoodsCountWidgetParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mGoodsCountWidgetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGoodsCountWidgetParams.leftMargin = resolution.px2dp2pxHeight(30);
        mGoodsCountWidget.setLayoutParams(mGoodsCountWidgetParams);
        bottomLayout.addView(mGoodsCountWidget);
        // A minimum of 1 keeps the chosen quantity from dropping to zero through the widget.
        mGoodsCountWidget.setMinNum(1);
        floatLayout.setVisibility(View.GONE);

        // Reads the goods record or id only after every view exists, because on the intent path
        // setGoodsInfo writes to the views straight away.
        getIntentDatas();

        // Starts the province list load from a new thread; its reply drives the whole province,
        // city and district cascade.
        new Thread(new Runnable() {
            public void run() {
                getProvinceList();
            }
        }).start();
    }

    /**
     * On each finger-down, hides the soft keyboard when an EditText has focus and the touch falls
     * outside it, then always passes the event on so normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles only result code 5, whose intent carries the chosen address under addritem. The
     * address ids are copied into addid, pid, cid and aid, and a delivery estimate is requested
     * with today's date: the sale endpoint for physical goods, otherwise the pre-sale endpoint for
     * pre-sale goods, and no request when neither flag is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5) {
            addressDetailEntityitem = (AddressDetailEntity) data.getSerializableExtra("addritem");
            // Prefixing with an empty string turns each numeric id into the string the request
            // body needs.
            addid = "" + addressDetailEntityitem.getAddrId();
            pid = "" + addressDetailEntityitem.getProvince();
            cid = "" + addressDetailEntityitem.getCity();
            aid = "" + addressDetailEntityitem.getQu();
            if (goodsDetailEntity.getIsPhysical() == 1) {//现货
                goodsOtdBySale(pid, cid, aid, StringUtils.getStringDateNoTime());
            } else if (goodsDetailEntity.getIsPreSale() == 1) {//预售
                goodsOtdByPreSale(pid, cid, aid, StringUtils.getStringDateNoTime());
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts pid, cid, aid and the ship date to the pre-sale estimate endpoint. The reply goes to
     * otdbypresaleOrderCallback, the same handler the sale estimate uses, so addressTv shows
     * whichever reply arrives last.
     */
    private void goodsOtdByPreSale(String pid, String cid, String aid, String shipedTime) {
        String url = "https://www.shop.example/api/goods/otdByPreSale";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pid", pid);
        bodyMap.put("cid", cid);
        bodyMap.put("aid", aid);
        bodyMap.put("shipedTime", shipedTime);
        requestPostUrl(url, bodyMap, null, otdbypresaleOrderCallback);

    }

    /**
     * Same body as the pre-sale request, posted to the sale estimate endpoint and answered through
     * the same shared handler.
     */
    private void goodsOtdBySale(String pid, String cid, String aid, String shipedTime) {
        String url = "https://www.shop.example/api/goods/otd";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pid", pid);
        bodyMap.put("cid", cid);
        bodyMap.put("aid", aid);
        bodyMap.put("shipedTime", shipedTime);
        requestPostUrl(url, bodyMap, null, otdbypresaleOrderCallback);

    }

    /**
     * Records the address id in addid as a side effect and returns the province and city names
     * joined by one space; a province A and city B give "A B".
     */
    public String parseAddressInfo(AddressDetailEntity addrEntity) {
        addid = addrEntity.getAddrId() + "";
        StringBuffer sbRen = new StringBuffer();
        sbRen.append(addrEntity.getProvinceName()).append(" ").append(addrEntity.getCityName());
        return sbRen.toString();
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen box, built from getLocationInWindow plus its width and height. Any other view, or
     * null, returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: for a
            // field at left 100 and width 200, an x of 100 or 300 hides the keyboard, while 101 to
            // 299 does not.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * With a non-null token, hides the keyboard and then checks the quantity from the count
     * widget. A null token skips both steps.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            TextView view = mGoodsCountWidget.getNumTv();

            int s = mGoodsCountWidget.getNum();

            // Above 50 the shown text is reset to 50 with a toast, so typing 75 shows 50.
            if (s > 50) {
                view.setText("50");
                ToastUtil.testShow(this, "单次最多购买50件");
            }
            // Zero or less is reset to 1 with a toast, matching the widget's minimum of 1.
            if (s <= 0) {
                view.setText("1");
                ToastUtil.testShow(this, "至少买一件");
            }
        }
    }

    /**
     * Reloads the cart count on every resume, so the badge reflects changes made on the cart or
     * order screens before returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartShoopData();
    }

    /**
     * Overrides a BaseActivity hook and is also called after a successful add. memberId and token
     * are sent only when a user is signed in, and uid only when non-empty, so a guest request
     * carries uid alone.
     */
    @Override
    public void getCartShoopData() {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/cart/list";
        Map<String, String> bodyMap = new HashMap<String, String>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", app.getUser_2().getToken());
        }
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }

        requestPostUrl(url, bodyMap, null, cartListCallback);
    }


    /**
     * Zero or negative hides the badge, any positive count shows it.
     */
    public void setShoopingNums(int nums) {
        if (nums <= 0) {
            mShoopingNums.setVisibility(View.GONE);
        } else {
            mShoopingNums.setVisibility(View.VISIBLE);
        }
        // The text is set in every case, so the value is already in place if the badge is shown
        // again later.
        mShoopingNums.setText(nums + "");
    }

    /**
     * Loads each requested link inside this WebView and returns true, so links on the detail page
     * open here rather than being handed to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Back closes the screen; the menu action does nothing.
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



    /**
     * Waits 100 ms on the WebView's message queue before touching it, so the asset page load
     * started in initView is already under way.
     */
    private void setWebViewDatas(final GoodsDetailEntity itemList) {
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads the goods' app detail link only when it is non-null; otherwise the asset
                // page stays.
                if (itemList.getDetailLinkApp() != null) {
                    mWebView.loadUrl(itemList.getDetailLinkApp());
                    Log.v("GoodsDetailActivity", "itemList.getDetailLinkApp() = " + itemList.getDetailLinkApp());
                }
                // Dismissed either way, so a record without a detail link still clears the
                // progress dialog.
                ProgressDialogUtil.dismiss();
            }
        }, 100);
    }


    /**
     * Builds a JSON array with one object per detail image, keyed img; two images give
     * [{"img":"u1"},{"img":"u2"}] and an empty list gives [].
     */
    private String getDatas(GoodsDetailEntity itemList) {
        String s = null;
        List<GoodsFocusImgEntity> dataLists = itemList.getDetailImgList();
        try {
            JSONObject json;
            JSONArray array = new JSONArray();
            for (int i = 0; i < dataLists.size(); i++) {
                json = new JSONObject();
                json.put("img", (String) dataLists.get(i).getsUrl());
                array.put(json);
            }
            s = array.toString();
        } catch (Exception e) {
            // Any exception, including one from a null image list, is printed and the method
            // returns null.
            e.printStackTrace();

        }
        return s;
    }


    //优惠券与活动
    public VolleyController.VolleyCallback youhuiquanInfoCallback = new VolleyController.VolleyCallback() {
        // Coupon reply: an empty or missing list hides the coupon row, otherwise one red chip per
        // coupon name is added to it, placed by its index in the list.
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            YouHuiQuanInfoParser parser = new YouHuiQuanInfoParser();
            try {
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    quanLayout.setVisibility(View.GONE);
                } else {
                    youhuiquanDetailEntityList = (List<YouhuiquanDetailEntity>) StringUtils.parserResultList(result, new YouhuiquanDetailEntity());
                    for (int i = 0; i < youhuiquanDetailEntityList.size(); i++) {
                        createQuanAndHuodongItem(i, Color.WHITE, Color.RED, youhuiquanDetailEntityList.get(i).getCouponsName(), quanLayout);
                    }
                }

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * Adds one single-line chip to a row, 220 units wide, with left margin i*240+150, so chips sit
     * 20 units apart: index 0 at 150, index 1 at 390, index 2 at 630.
     */
    public void createQuanAndHuodongItem(int i, int textColor, int textBackgroudColor, String midContent, RelativeLayout parentLayout) {
        TextView quanItemTitle = new TextView(this);
        quanItemTitle.setTextColor(textColor);
        // A white background argument means no background is set on the chip; any other colour is
        // applied as is.
        if (textBackgroudColor != Color.WHITE) {
            quanItemTitle.setBackgroundColor(textBackgroudColor);
        }
        quanItemTitle.setTextSize(resolution.px2sp2px(40));
        quanItemTitle.setPadding(resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(10), resolution.px2dp2pxHeight(10));
        quanItemTitle.setText(midContent);
        quanItemTitle.setGravity(Gravity.CENTER);
        quanItemTitle.setMaxEms(20);
        quanItemTitle.setSingleLine();
        quanItemTitle.setEllipsize(TruncateAt.END);
        // Names longer than the 220-unit width or 20 ems end in an ellipsis because the chip is
        // single-line.
        LayoutParams quanItemTitleParams = new LayoutParams(resolution.px2dp2pxWidth(220), LayoutParams.WRAP_CONTENT);
        quanItemTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        quanItemTitleParams.leftMargin = resolution.px2dp2pxWidth(i * 240 + 150);
        quanItemTitle.setLayoutParams(quanItemTitleParams);
        parentLayout.addView(quanItemTitle);
    }

    /**
     * Copies the goods record into the views; goodsDetailEntity must be set before this runs.
     */
    private void setGoodsInfo() {
        // The carousel is fed only when the record has a focus image list.
        if (goodsDetailEntity.getFocusImgList() != null) {
            pageGroupWidget.setSourceData(goodsDetailEntity.getFocusImgList());
        }
        goodsname.setText(goodsDetailEntity.getName());
        headerWidget.getMidTextView().setText(goodsDetailEntity.getName());
        headerWidget.getMidTextView().setEllipsize(TruncateAt.END);
        // The header title is limited to 7 ems on one line, ending in an ellipsis.
        headerWidget.getMidTextView().setMaxEms(7);
        headerWidget.getMidTextView().setSingleLine();
        zhongliangValue.setText("/" + goodsDetailEntity.getUnit());

        // Freight text appears only for physical goods, where isPhysical is 1; other goods hide
        // it.
        if (goodsDetailEntity.getIsPhysical()==1){
            baoyouValue.setText(goodsDetailEntity.getFreight());
            baoyouValue.setVisibility(View.VISIBLE);
        }else {
            baoyouValue.setVisibility(View.GONE);

        }

        // The price is appended to an empty string, so a value such as 12.5 shows as 12.5 after
        // the currency sign.
        jiageValue.setText(goodsDetailEntity.getPrice() + "");
        buweiTV.setText("产地：" + goodsDetailEntity.getPlace());
        baozhiqiTV.setText("规格：" + goodsDetailEntity.getUnit());
        chandiTV.setText("冷冻：" + goodsDetailEntity.getRefrigerator());
        chunchufangshiTV.setText("冷藏：" + goodsDetailEntity.getFreezer());
        // The area row is hidden for digital goods, where isDigital is 1, so no spinners or
        // estimate show for them.
        if (goodsDetailEntity.getIsDigital() == 1) {
            shouHuoStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between a full goods record under goodsItem and a bare goodsId. With neither, or an
     * id of -1, nothing is loaded and the views keep their starting text.
     */
    private void getIntentDatas() {
        goodsDetailEntity = (GoodsDetailEntity) getIntent().getSerializableExtra("goodsItem");
        if (goodsDetailEntity != null) {
            // On this path the goods record comes from the intent, so no coupon or activity
            // request is made. The stock request still decides whether the add button is enabled.
            isPreSale = goodsDetailEntity.getIsPreSale() == 1;
            setGoodsInfo();
            setWebViewDatas(goodsDetailEntity);
            getShangpinkucunInfo(goodsDetailEntity.getGoodsId());
        } else {
            // -1 is the default returned when the intent has no goodsId extra.
            int goodsId = getIntent().getIntExtra("goodsId", -1);
            if (goodsId != -1) {
                // Goods info, coupons and activities are requested one after another without
                // waiting; the stock request follows once the goods-info reply arrives.
                getGoodsInfo(goodsId);
                getYouHuiquanInfo(goodsId);
                getActivityInfo(goodsId);
            }
        }
    }

    /**
     * Posts goodsId; goodsInfoCallback fills the screen from the reply and chains the stock
     * request.
     */
    private void getGoodsInfo(int goodsId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/goods/info";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsId", String.valueOf(goodsId));
        requestPostUrl(url, bodyMap, null, goodsInfoCallback);
    }

    /**
     * Coupons for this goods id, requested only on the id path.
     */
    private void getYouHuiquanInfo(int goodsId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/coupon/byGoods";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsId", String.valueOf(goodsId));
        requestPostUrl(url, bodyMap, null, youhuiquanInfoCallback);
    }


    /**
     * Activities for this goods id, requested only on the id path.
     */
    private void getActivityInfo(int goodsId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/activity/listByGoods";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsId", String.valueOf(goodsId));
        requestPostUrl(url, bodyMap, null, activityInfoCallback);
    }

    /**
     * Largest quantity the count widget allows. It is set from the record's store in
     * goodsInfoCallback, then overwritten by the stock reply, and is 0 when the goods are out of
     * stock.
     */
    private int lastStroe = 0;
    /**
     * Starts false, so the add button ignores taps until a stock reply reports the goods in stock.
     */
    private boolean isAddButtonEnable = false;
    /**
     * Mirror of the coupon handler for the activity row: an empty reply hides the row, otherwise
     * one chip per activity name is added.
     */
    public VolleyController.VolleyCallback activityInfoCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            ActivityInfoParser parser = new ActivityInfoParser();
            try {
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                    huodongLayout.setVisibility(View.GONE);
                } else {
                    activityDetailEntityList = (List<ActivityDetailEntity>) StringUtils.parserResultList(result, new ActivityDetailEntity());
                    for (int i = 0; i < activityDetailEntityList.size(); i++) {
                        createQuanAndHuodongItem(i, Color.WHITE, Color.RED, activityDetailEntityList.get(i).getActivityName(), huodongLayout);
                    }
                }

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };


    /**
     * Posts goodsId to the stock endpoint; shangpinkucunCallback sets the button state and
     * quantity limit from the reply.
     */
    private void getShangpinkucunInfo(int goodsId) {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/goods/store";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("goodsId", String.valueOf(goodsId));
        requestPostUrl(url, bodyMap, null, shangpinkucunCallback);
    }


    /**
     * Every stock entry overwrites the button state in turn, so the last entry decides the result.
     * For example, entries in stock with store 10 then in stock with store 4 leave a limit of 4.
     */
    public VolleyController.VolleyCallback shangpinkucunCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            ShangpinkucunParser parser = new ShangpinkucunParser();
            try {
                ApiResult result = parser.executeToObject(response);
                // An empty or missing reply leaves the button state and limit as they were.
                if (result.getDataList() == null || result.getDataList().size() == 0) {

                } else {
                    shangpinkucunDetailEntityList = (List<ShangpinkucunDetailEntity>) StringUtils.parserResultList(result, new ShangpinkucunDetailEntity());
                    for (int i = 0; i < shangpinkucunDetailEntityList.size(); i++) {
                        // A message other than 有货 (in stock) disables the button, greys it as sold
                        // out and sets the limit to 0; 有货 enables it, takes that entry's store as
                        // the limit and labels it add to cart, or buy now when isPreSale is true.
                        if (!shangpinkucunDetailEntityList.get(i).getMsg().equals("有货")) {
                            isAddButtonEnable = false;
                            addShoppingCartTv.setText(R.string.yishouwan_title);
                            addShoppingCartTv.setBackgroundColor(Color.rgb(132, 133, 134));
                            lastStroe=0;
                        } else {
                            isAddButtonEnable = true;
                            lastStroe=shangpinkucunDetailEntityList.get(i).getStore();
                            addShoppingCartTv.setBackgroundColor(Color.RED);
                            if (!isPreSale) {
                                addShoppingCartTv.setText(R.string.add_shopping_cart_title);
                            } else {
                                addShoppingCartTv.setText(R.string.lijigoumai_title);
                            }

                        }
                    }
                    // Applied after the loop so the widget maximum matches the final entry.
                    mGoodsCountWidget.setMaxNum(lastStroe);
                }

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };


    /**
     * True when the record's isPreSale is 1. It picks both the button label and the click path, so
     * it must be set before the stock reply arrives.
     */
    private boolean isPreSale = false;
    /**
     * Goods-info reply. An empty list leaves the screen unfilled and no stock request is made.
     */
    public VolleyController.VolleyCallback goodsInfoCallback = new VolleyController.VolleyCallback() {
        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            GoodsInfoParser parser = new GoodsInfoParser();
            try {
                ApiResult result = parser.executeToObject(response);
                if (result.getDataList() == null || result.getDataList().size() == 0) {
                } else {
                    // Only the first goods entry is used.
                    goodsDetailEntity = (GoodsDetailEntity) StringUtils.parserResultList(result, new GoodsDetailEntity()).get(0);
                    if (goodsDetailEntity.getIsPreSale() == 1) {
                        isPreSale = true;
                    } else {
                        isPreSale = false;
                    }
                    // The record's store caps the count widget at once; the later stock reply may
                    // lower it or set it to 0.
                    lastStroe = goodsDetailEntity.getStore();
                    mGoodsCountWidget.setMaxNum(lastStroe);
                    setGoodsInfo();
                    setWebViewDatas(goodsDetailEntity);
                    // The stock request goes last, after isPreSale is set, because its handler
                    // chooses the button label from isPreSale.
                    getShangpinkucunInfo(goodsDetailEntity.getGoodsId());
                }

            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);

        }
    };

    /**
     * Routes clicks by view id. The add button acts only while enabled: normal goods go through
     * the cart request, while pre-sale goods skip the cart and go straight to order commit.
     */
    @Override
    public void onClick(View v) {
        List<ShoopingCartEntity> itemLists;
        ShoopingCartEntity shoopingCartEntity;
        ApiResult result;
        switch (v.getId()) {
            case ADDSHOPPINGCARTTV:
                if (isAddButtonEnable) {
                    if (!isPreSale) {
                        addCart();
                    } else {
                        // The pre-sale order is built by hand as a one-entry cart list with group
                        // 2 and type 1, carrying the chosen quantity, price, small picture, name
                        // and goods id.
                        itemLists = new ArrayList<ShoopingCartEntity>();
                        shoopingCartEntity = new ShoopingCartEntity();
                        shoopingCartEntity.setNums(mGoodsCountWidget.getNum());
                        shoopingCartEntity.setGroup(2);
                        shoopingCartEntity.setTypeId(1);
                        shoopingCartEntity.setPrice(goodsDetailEntity.getPrice());
                        shoopingCartEntity.setSmallPic(goodsDetailEntity.getSmallPic());
                        shoopingCartEntity.setName(goodsDetailEntity.getName());
                        shoopingCartEntity.setItemId(goodsDetailEntity.getGoodsId());
                        itemLists.add(shoopingCartEntity);
                        if (itemLists == null || itemLists.size() == 0) {

                        } else {
                            result = new ApiResult();
                            result.setDataList(itemLists);
                            // A guest is sent to login with a carrier holding the order commit
                            // activity name and a bundle with totalprice and goodslist; a
                            // signed-in user goes straight to order commit.
                            if (app.getUser_2() == null) {
                                Bundle bundle = new Bundle();
                                // Total is price times chosen quantity, so a price of 12.5 with
                                // quantity 3 gives 37.5.
                                bundle.putDouble("totalprice", goodsDetailEntity.getPrice() * mGoodsCountWidget.getNum());
                                bundle.putSerializable("goodslist", result);
                                IntentUtils.jumpLoginActivity(this, new LoginCarrier("com.garretro.app.activity.OrderCommitActivity", bundle));
                            } else {
                                IntentUtils.jumpOrderCommitActivity(this, goodsDetailEntity.getPrice() * mGoodsCountWidget.getNum(), result);
                            }
                        }

                    }
                }

                break;
            // Opens the cart screen; returning from it triggers onResume and a fresh badge count.
            case CARTIMG:
                IntentUtils.jumpShoopingCartActivity(this);
                break;
            // Opens the coupon screen for this goods id, but only once a goods record is loaded.
            case QUAN:
                if (goodsDetailEntity != null) {
                    IntentUtils.jumpYouhuiquanActivity(this, goodsDetailEntity.getGoodsId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cart-add reply: when parsing raises no ServiceException, shows a success toast and reloads
     * the cart list so the badge includes the new items.
     */
    private VolleyController.VolleyCallback cartAddCallback = new VolleyController.VolleyCallback() {

        @Override
        public void onResponse(String response) {
            ProgressDialogUtil.dismiss();
            AddAddressParser parser = new AddAddressParser();
            try {
                parser.executeToObject(response);
                ToastUtil.showShortToast(GoodsDetailActivity.this, getString(R.string.add_address_success));
                getCartShoopData();
            } catch (ServiceException e) {
                showErrorTitle(e.getMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogUtil.dismiss();
            getVolleyErrorTitle(error);
        }
    };

    /**
     * Posts item type, goods id and chosen quantity, plus member id and token when signed in and
     * uid when present. goodsDetailEntity is set by the time this runs, since isAddButtonEnable
     * only becomes true in the stock reply, and the stock request only starts after a goods record
     * is set.
     */
    private void addCart() {
        ProgressDialogUtil.showProgress(this, getString(R.string.loading_data_title));
        String url = "https://www.shop.example/api/cart/add";
        Map<String, String> bodyMap = new HashMap<String, String>();
        if (app.getUser_2() != null) {
            bodyMap.put("memberId", String.valueOf(app.getUser_2().getUserId()));
            bodyMap.put("token", String.valueOf(app.getUser_2().getToken()));
        }
        bodyMap.put("itemType", String.valueOf(goodsDetailEntity.getTypeId()));
        bodyMap.put("itemId", String.valueOf(goodsDetailEntity.getGoodsId()));
        bodyMap.put("nums", String.valueOf(mGoodsCountWidget.getNum()));
        if (!TextUtils.isEmpty(app.getUuid())) {
            bodyMap.put("uid", app.getUuid());
        }
        requestPostUrl(url, bodyMap, null, cartAddCallback);
    }

    /**
     * GET with no parameters; the first step of the area cascade.
     */
    private void getProvinceList() {
        String url = "https://www.shop.example/api/area/provinceList";
        requestGetUrl(url, getProvinceCallback);
    }

    /**
     * Posts the province id as pid; getCityListCallback fills the city spinner.
     */
    private void getCityList(int pid) {
        String url = "https://www.shop.example/api/area/cityList";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pid", String.valueOf(pid));
        requestPostUrl(url, bodyMap, null, getCityListCallback);
    }

    /**
     * Posts the city id as cityId; getQuListCallback fills the district spinner.
     */
    private void getQuList(int cityID) {
        String url = "https://www.shop.example/api/area/areaList";
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("cityId", String.valueOf(cityID));
        requestPostUrl(url, bodyMap, null, getQuListCallback);
    }

    /**
     * Lists behind the three spinners. The listeners read ids from them by selected position, so
     * each list must be the one its spinner's adapter shows.
     */
    private List<CityEntity> provinceLists;
    private List<CityEntity> cityLists;
    private List<CityEntity> quLists;

    private AddressSpinnerAdapter shengArrayAdapter;
    private AddressSpinnerAdapter shiArrayAdapter;
    private AddressSpinnerAdapter quArrayAdapter;

    /**
     * Province reply: fills the province spinner, wires its listener and selects the first entry.
     * An empty reply shows an error toast and the cascade stops there.
     */
    private VolleyController.VolleyCallback getProvinceCallback = new
            VolleyController.VolleyCallback() {
                @Override
                public void onResponse(String response) {
                    ProgressDialogUtil.dismiss();
                    GetCityParser parser = new GetCityParser();
                    try {
                        ApiResult result = parser.executeToObject(response);
                        if (result.getDataList() == null || result.getDataList().size() == 0) {
                            ToastUtil.showShortToast(GoodsDetailActivity.this, getString(R.string.result_get_data_error));
                        } else {
                            provinceLists = (List<CityEntity>) StringUtils.parserResultList(result, new CityEntity());
                            shengArrayAdapter = new AddressSpinnerAdapter(mContext, provinceLists);
                            spinnerViewSheng.setAdapter(shengArrayAdapter);
                            spinnerViewSheng.setOnItemSelectedListener(shengListener);
                            spinnerViewSheng.setSelection(0);
                            // Cities for the first province are requested directly here;
                            // shengListener requests them again for whichever province is picked
                            // later.
                            getCityList(provinceLists.get(0).getId());
                        }

                    } catch (ServiceException e) {
                        showErrorTitle(e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ProgressDialogUtil.dismiss();
                    getVolleyErrorTitle(error);
                }
            };
    /**
     * City reply: requests districts for the first city, then fills the city spinner and wires its
     * listener. An empty reply shows an error toast.
     */
    private VolleyController.VolleyCallback getCityListCallback = new
            VolleyController.VolleyCallback() {
                @Override
                public void onResponse(String response) {
                    ProgressDialogUtil.dismiss();
                    GetCityParser parser = new GetCityParser();
                    try {
                        ApiResult result = parser.executeToObject(response);
                        if (result.getDataList() == null || result.getDataList().size() == 0) {
                            ToastUtil.showShortToast(GoodsDetailActivity.this, getString(R.string.result_get_data_error));
                        } else {
                            cityLists = (List<CityEntity>) StringUtils.parserResultList(result, new CityEntity());
                            Log.v("GoodsDetailActivity", " cityLists.get(0).getId() = " + cityLists.get(0).getId());
                            getQuList(cityLists.get(0).getId());
                            shiArrayAdapter = new AddressSpinnerAdapter(mContext, cityLists);
                            spinnerViewShi.setAdapter(shiArrayAdapter);
                            spinnerViewShi.setOnItemSelectedListener(shiListener);
                            spinnerViewShi.setSelection(0);
                        }

                    } catch (ServiceException e) {
                        showErrorTitle(e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ProgressDialogUtil.dismiss();
                    getVolleyErrorTitle(error);
                }
            };
    /**
     * District reply: fills the district spinner and selects its first entry. quListener, not this
     * handler, turns a district choice into a delivery estimate.
     */
    private VolleyController.VolleyCallback getQuListCallback = new
            VolleyController.VolleyCallback() {
                @Override
                public void onResponse(String response) {
                    ProgressDialogUtil.dismiss();
                    GetCityParser parser = new GetCityParser();
                    try {
                        ApiResult result = parser.executeToObject(response);
                        if (result.getDataList() == null || result.getDataList().size() == 0) {
                            ToastUtil.showShortToast(GoodsDetailActivity.this, getString(R.string.result_get_data_error));
                        } else {
                            quLists = (List<CityEntity>) StringUtils.parserResultList(result, new CityEntity());
                            quArrayAdapter = new AddressSpinnerAdapter(mContext, quLists);
                            spinnerViewQu.setAdapter(quArrayAdapter);
                            spinnerViewQu.setOnItemSelectedListener(quListener);
                            spinnerViewQu.setSelection(0);
                        }

                    } catch (ServiceException e) {
                        showErrorTitle(e.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ProgressDialogUtil.dismiss();
                    getVolleyErrorTitle(error);
                }
            };
    // 省listener
    OnItemSelectedListener shengListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // A province choice updates pid and reloads the cities, whose reply in turn reloads
            // the districts; position indexes provinceLists, the list the adapter shows.
            if (provinceLists != null && provinceLists.size() > 0) {
                pid = provinceLists.get(position).getId() + "";
                getCityList(provinceLists.get(position).getId());

            }
        }

        // Nothing to clear; pid, cid and aid keep their last values.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // 市listener
    OnItemSelectedListener shiListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Updates cid and reloads the districts for the chosen city.
            if (cityLists != null && cityLists.size() > 0) {
                cid = cityLists.get(position).getId() + "";
                getQuList(cityLists.get(position).getId());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    // 区listener
    OnItemSelectedListener quListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // A district choice sets aid and, once a goods record is loaded, requests a delivery
            // estimate for the current pid, cid and aid with today's date.
            if (quLists != null && quLists.size() > 0) {
                aid = quLists.get(position).getId() + "";
                // No estimate is requested until goodsDetailEntity is loaded. pid and cid
                // come from the earlier province and city selections.
                if (goodsDetailEntity == null) {
                    return;
                }
                // Same endpoint choice as onActivityResult: sale for physical goods, otherwise
                // pre-sale for pre-sale goods, and no request when neither flag is 1.
                if (goodsDetailEntity.getIsPhysical() == 1) {//现货
                    goodsOtdBySale(pid, cid, aid, StringUtils.getStringDateNoTime());
                } else if (goodsDetailEntity.getIsPreSale() == 1) {//预售
                    goodsOtdByPreSale(pid, cid, aid, StringUtils.getStringDateNoTime());
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
