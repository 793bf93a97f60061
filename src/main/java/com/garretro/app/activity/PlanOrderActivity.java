/*
 * An Android screen, built entirely in code, with two tabs over a two-page ViewPager: page 0 shows
 * a card list and page 1 shows an order list, each filled from a POST response. onCreate builds
 * the view tree, attaches the page listener and the adapter, then opens the tab given by the
 * "wuliu" extra. Tab clicks and page swipes both go through showView, which recolours the tab
 * labels and starts that page's request. A pair of flags lets each request go out once, and again
 * only after a network error. A header arrow toggles a drop-down strip of four order-category
 * tiles; three of them open the order list screen and close this one.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garretro.app.R;
import com.garretro.app.adapter.ViewPagerAdapter;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.exception.ServiceException;
import com.garretro.app.service.parser.CardsListParser;
import com.garretro.app.service.parser.OrderListParser;
import com.garretro.app.service.volley.VolleyController;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ProgressDialogUtil;
import com.garretro.app.widget.HeaderWidget;
import com.garretro.app.widget.TaocankaWidgth;
import com.garretro.app.widget.YushouWidgth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the tabs and drop-down tiles, and for page changes, so that swiping and
 * tapping keep the tab styling and the request logic in step.
 */
public class PlanOrderActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	private STZApplication app;
	/**
	 * These ids are given to views through setId and matched in onClick; TOPTITLE and HEADERWIDGET
	 * are also the anchors of RelativeLayout.BELOW rules.
	 */
	private static final int TOPTITLE=2001;
	private static final int TOPTAOCANKA=2042;
	private static final int TOPYUSHOU=2043;
	private static final int BODYLAYOUT=2044;

	TextView taocanka,yushou;
	ImageView topImg;

	/**
	 * Both start as plain placeholder Views from onCreate and are replaced by the list widgets
	 * when each response is parsed.
	 */
	View yushouView;
	View taocankaoView;
	TextView middlelineTopleft,middlelineTopright,middlelineTop;
	LinearLayout totalTopLayout;
	RelativeLayout topleftRelative,topRightRelative;
	Context mConText;
	private RelativeLayout rootLayout;
	private static final int HEADERWIDGET=200;
	private static final int JIHUADINGDAN=2041;
	private static final int OBLIGATIONLAYOUT=202;
	private static final int RECEIVINGLAYOUT=203;
	private static final int ALLORDERLAYOUT=204;
	/**
	 * Selected tab: 1 is the card page and 2 the order page. It comes from the "wuliu" extra,
	 * default 1; showView ignores any other value.
	 */
	int topType;
	RelativeLayout quanbuLayout,daifahuoLayout,daifukuanLayout,jihuadingdanLayout;
	TextView TdaifukuanLayout,TdaifahuoLayout,TdaishouhuoLayout,TjihuadingdanLayout;
	LinearLayout bodyLayouTotal;
	boolean isQuanbu,isDaifukuan,isDaishouhuo,isJihuaDingdan;
	private LinearLayout bodyLayout;
	private HeaderWidget headerWidget;
	private RelativeLayout relativeLayoutTaocan;
	private RelativeLayout relativeLayoutYushou;
	private ViewPager mViewPager;
	ViewPagerAdapter viewPagerAdapter;
	/**
	 * The pager's pages in order: index 0 holds the card container and index 1 the order
	 * container.
	 */
	private List<View> list = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(STZApplication) getApplication();
		rootLayout=new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
		LayoutParams rootLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		taocankaoView=new View(this);
		yushouView=new View(this);

		setContentView(rootLayout);
		getIntentData();
		// initView must run before initPage and initViewPager, because it creates mViewPager,
		// which both of them use.
		initView();
		initViewPager();
        initPage();
		// Set before showView sends any request, because both response callbacks pass it to the
		// widget constructors.
		mConText=this;
		// For topType 2, replaceView(1) finds mCurrentIndex still 0 and moves the pager.
		// onPageSelected then calls showView(2) again, but the flag set by the first call stops a
		// second request. For topType 1, replaceView(0) returns at once.
		showView(topType);
		replaceView(topType-1);
	}

	/**
	 * Each flag is set as soon as its request is sent and cleared only in that request's
	 * onErrorResponse, so repeated tab switches do not send duplicates.
	 */
	boolean isrequestTaocan = false;
	boolean isrequestOeder = false;

	/**
	 * Creates the two empty page containers that the adapter shows; the response callbacks add the
	 * widgets to them later.
	 */
	private void initPage() {
		relativeLayoutTaocan = new RelativeLayout(this);
		LayoutParams viewPagerarams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutTaocan.setLayoutParams(viewPagerarams);

		relativeLayoutYushou = new RelativeLayout(this);
		LayoutParams viewPageraramsYushou=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutYushou.setLayoutParams(viewPageraramsYushou);

		list.add(relativeLayoutTaocan);
		list.add(relativeLayoutYushou);
		viewPagerAdapter = new ViewPagerAdapter(list);
		mViewPager.setAdapter(viewPagerAdapter);
	}

    /**
     * Reads the tab from the extras bundle when there is one, otherwise from the intent; either
     * way it falls back to 1 when the key is absent.
     */
    private void getIntentData(){
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            topType=bundle.getInt("wuliu", 1);
        }else{
            Intent intent=getIntent();
            topType=intent.getIntExtra("wuliu", 1);
        }
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Each widget that has been built is refreshed. Nothing is refreshed before a list
		// response has arrived.
		if(taocankaoView != null && taocankaoView instanceof TaocankaWidgth) {
			// The widget re-requests its own data each time the screen returns to the foreground;
			// this activity's request flags are not involved.
			TaocankaWidgth taocankaWidgth = (TaocankaWidgth) taocankaoView;
			taocankaWidgth.bedinReshData();
		}
		if(yushouView != null && yushouView instanceof YushouWidgth){
			YushouWidgth yushouWidgth = (YushouWidgth) yushouView;
			yushouWidgth.bedinReshData();
		}

	}

	/**
	 * Asks for the first page of ten orders with orderTab 3, authenticated with the member id and
	 * token of the current user. The reply goes to orderListCallback.
	 */
	private void getOrdrList() {
		if(!isrequestOeder){
			Map<String, String> bodyMap=new HashMap<String,String>();
			bodyMap.put("memberId",app.getUser_2().getUserId());
			bodyMap.put("token",app.getUser_2().getToken());
			bodyMap.put("pageNumber", String.valueOf(1));
			bodyMap.put("pageSize", String.valueOf(10));
			bodyMap.put("orderTab", String.valueOf(3));
			requestPostUrl("https://www.shop.example/api/order/list", bodyMap,null,orderListCallback);
			isrequestOeder = true;
		}
	}
	/**
	 * Parses the card list with CardsListParser, wraps the result in a TaocankaWidgth and places
	 * it on page 0. A parse failure only shows its message.
	 */
	private VolleyController.VolleyCallback cardsListCallback=new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
			try {
				CardsListParser parser=new CardsListParser();
				ApiResult result=parser.executeToObject(response);
				taocankaoView=new TaocankaWidgth(mConText,result);
			    // Because the flag is not cleared on success, at most one successful response
			    // arrives, so the container gets a single widget.
			    relativeLayoutTaocan.addView(taocankaoView);
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
			}
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Clearing the flag lets the next showView(1) retry the request.
			isrequestTaocan = false;
			getVolleyErrorTitle(error);
		}
	};
	/**
	 * Same flow as the card callback, but for the order list: OrderListParser output becomes a
	 * YushouWidgth on page 1.
	 */
	private VolleyController.VolleyCallback orderListCallback=new VolleyController.VolleyCallback() {
		@Override
		public void onResponse(String response) {
			ProgressDialogUtil.dismiss();
		    try {
				OrderListParser parser=new OrderListParser();
				ApiResult result=parser.executeToObject(response);
				yushouView=new YushouWidgth(mConText,result);
				relativeLayoutYushou.addView(yushouView);
			} catch (ServiceException e) {
				showErrorTitle(e.getMessage());
				}
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			ProgressDialogUtil.dismiss();
			// Cleared so that the next showView(2) retries.
			isrequestOeder = false;
			getVolleyErrorTitle(error);
		}
	};
	/**
	 * Unlike the order request, this one sends only the member id and token, with no paging
	 * fields.
	 */
	private void getTaocanKaList() {
		if(!isrequestTaocan){

			Map<String, String> bodyMap=new HashMap<String,String>();
			bodyMap.put("memberId",app.getUser_2().getUserId());
			bodyMap.put("token",app.getUser_2().getToken());
			requestPostUrl("https://www.shop.example/api/order/cardList", bodyMap,null,cardsListCallback);
			isrequestTaocan = true;
		}
	}

	/**
	 * Type 1 turns the card label red, shows the left underline and requests the cards. Type 2
	 * mirrors this for the order tab. Called from onCreate, onClick and onPageSelected, so the
	 * request flags are what keep it from fetching repeatedly.
	 */
	private void showView(int toptype){
		if(toptype==1){
			taocanka.setTextColor(Color.RED);
			yushou.setTextColor(Color.BLACK);
			middlelineTopleft.setVisibility(View.VISIBLE);
			middlelineTopright.setVisibility(View.GONE);
			getTaocanKaList();
		}else if(toptype==2){
			taocanka.setTextColor(Color.BLACK);
			yushou.setTextColor(Color.RED);
			middlelineTopleft.setVisibility(View.GONE);
			middlelineTopright.setVisibility(View.VISIBLE);
			getOrdrList();
		}
	} 
	/**
	 * initView calls this before building the drop-down tiles, so the fourth tile is drawn in its
	 * selected state, with the alternate icon and red title.
	 */
	public void setHeadStyle(){
		isJihuaDingdan=true;
	}
	/**
	 * The back action closes the screen. The drop-down action toggles the category strip, swaps
	 * the arrow image to match and keeps the arrow in topImg so onClick can reset it.
	 */
	private HeaderWidget.HeaderCallbackXiala headerCallback = new HeaderWidget.HeaderCallbackXiala() {

		@Override
		public void backAction() {
			PlanOrderActivity.this.finish();
		}

		@Override
		public void menuAction() {

		}

		@Override
		public void xialaAction(ImageView img) {

			topImg=img;
			if (bodyLayouTotal.getVisibility() != View.VISIBLE) {
				bodyLayouTotal.setVisibility(View.VISIBLE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headshangla);
			} else {
				bodyLayouTotal.setVisibility(View.GONE);
				img.setBackgroundResource(R.drawable.wode_dingdan_headxiala);
			}

		};
	};

	private void initView(){
		headerWidget = new HeaderWidget(this, 221, headerCallback);
		headerWidget.setId(HEADERWIDGET);
		setHeadStyle();
		rootLayout.addView(headerWidget);
		totalTopLayout=new LinearLayout(this);
		totalTopLayout.setId(TOPTITLE);
		totalTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		totalTopLayout.setBackgroundResource(R.color.white_bg);
		totalTopLayout.setGravity(Gravity.CENTER);
		// The tab bar sits below the header, and its height of 130 is scaled through the inherited
		// resolution helper like every size in this method.
		LayoutParams totalTopLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		totalTopLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		totalTopLayout.setLayoutParams(totalTopLayoutParams);
		rootLayout.addView(totalTopLayout);
		//套餐卡
		topleftRelative=new RelativeLayout(this);
		LinearLayout.LayoutParams topleftRelativeParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 on both tab containers splits the bar's width evenly between the two tabs.
		topleftRelativeParams.weight=1;
		topleftRelative.setLayoutParams(topleftRelativeParams);
		topleftRelative.setGravity(Gravity.CENTER);
		topleftRelative.setId(TOPTAOCANKA);
		topleftRelative.setOnClickListener(this);
		totalTopLayout.addView(topleftRelative);
		taocanka=new TextView(this);
		taocanka.setTextColor(Color.BLACK);
		taocanka.setText("套餐卡");
		taocanka.setTextSize(resolution.px2sp2px(45));

		taocanka.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams taocankaParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		taocankaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		taocanka.setLayoutParams(taocankaParams);
		topleftRelative.addView(taocanka);
		middlelineTopleft=new TextView(this);
		middlelineTopleft.setBackgroundColor(Color.RED);
		// Red underline, 200 by 5 scaled, pinned to the bottom centre of the left tab; showView
		// toggles its visibility.
		LayoutParams mmiddlelineTopleftLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(200), resolution.px2dp2pxWidth(5));
		mmiddlelineTopleftLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		mmiddlelineTopleftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		mmiddlelineTopleftLayoutParams.topMargin=resolution.px2dp2pxHeight(10);
		middlelineTopleft.setLayoutParams(mmiddlelineTopleftLayoutParams);
		topleftRelative.addView(middlelineTopleft);
		//预售
		topRightRelative=new RelativeLayout(this);
		LinearLayout.LayoutParams topRightLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topRightLayoutParams.weight=1;
		topRightRelative.setLayoutParams(topleftRelativeParams);
		topRightRelative.setGravity(Gravity.CENTER);
		topRightRelative.setId(TOPYUSHOU);
		topRightRelative.setOnClickListener(this);
		totalTopLayout.addView(topRightRelative);
		
		topRightRelative.setOnClickListener(this);
		yushou=new TextView(this);
		yushou.setText("预售");
		yushou.setTextColor(Color.BLACK);
		yushou.setTextSize(resolution.px2sp2px(45));
		RelativeLayout.LayoutParams yushouParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		yushouParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		yushou.setLayoutParams(taocankaParams);
		yushou.setGravity(Gravity.CENTER);
		topRightRelative.addView(yushou);
		middlelineTopright=new TextView(this);
		middlelineTopright.setBackgroundColor(Color.RED);
		LayoutParams middlelineToprightLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(200), resolution.px2dp2pxWidth(5));
		middlelineToprightLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		middlelineToprightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		middlelineToprightLayoutParams.topMargin=resolution.px2dp2pxHeight(10);
		middlelineTopright.setLayoutParams(middlelineToprightLayoutParams);
		topRightRelative.addView(middlelineTopright);
		// Thin grey divider, 2 by 80 scaled, centred horizontally 30 below the header, so it falls
		// between the two tab labels.
		middlelineTop=new TextView(this);
		middlelineTop.setBackgroundColor(Color.rgb(221, 221, 221));
		LayoutParams middlelineTopLayoutParams=new LayoutParams(resolution.px2dp2pxWidth(2),resolution.px2dp2pxWidth(80));
		middlelineTopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		middlelineTopLayoutParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		middlelineTopLayoutParams.topMargin=resolution.px2dp2pxHeight(30);
		middlelineTop.setLayoutParams(middlelineTopLayoutParams);
		middlelineTop.setGravity(Gravity.CENTER);
		rootLayout.addView(middlelineTop);

        // The pager fills everything under the tab bar; its adapter is attached later in initPage.
        mViewPager = new ViewPager(this);
		mViewPager.setId(BODYLAYOUT);
		RelativeLayout.LayoutParams  bodyLayoutParamsViewpage=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParamsViewpage.addRule(RelativeLayout.BELOW,TOPTITLE);
		mViewPager.setLayoutParams(bodyLayoutParamsViewpage);
		rootLayout.addView(mViewPager);
		// The drop-down strip is added after the pager and tab bar, so as a later RelativeLayout
		// child it draws over them below the header; it starts hidden.
		bodyLayouTotal=new LinearLayout(this);
		bodyLayouTotal.setOrientation(LinearLayout.HORIZONTAL);
		bodyLayouTotal.setBackgroundResource(R.color.white_bg);
		bodyLayouTotal.setGravity(Gravity.CENTER);

		LayoutParams bodyLayouTotalParams=new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
		bodyLayouTotalParams.addRule(RelativeLayout.BELOW,HEADERWIDGET);
		bodyLayouTotal.setLayoutParams(bodyLayouTotalParams);
		rootLayout.addView(bodyLayouTotal);
		bodyLayout=new LinearLayout(this);
		bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
		bodyLayout.setBackgroundColor(Color.argb(180, 232, 232, 232));
		LayoutParams  bodyLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		bodyLayouTotal.addView(bodyLayout);
		// Tile order is all orders, pending payment, pending receipt and plan orders. The outer
		// tiles take the wider margin on their screen edge.
		creatXialaLeftItem(quanbuLayout, ALLORDERLAYOUT,
                R.string.quanbudingdan_title, R.drawable.my_all_icon, isQuanbu,R.drawable.my_all_icon_red);
		creatXialaItem(daifukuanLayout, OBLIGATIONLAYOUT,
                R.string.daifukuan_title, R.drawable.my_daifukuan_icon, isDaifukuan,R.drawable.my_btomm_icon);
		creatXialaItem(daifahuoLayout, RECEIVINGLAYOUT,
                R.string.daishouhuo_title, R.drawable.my_daifahuo_icon, isDaishouhuo,R.drawable.my_btomm_icon);
		creatXialaRightItem(jihuadingdanLayout, JIHUADINGDAN,
                R.string.jihuadingdan_title, R.drawable.my_plan_icon, isJihuaDingdan,R.drawable.my_btomm_icon);
		bodyLayouTotal.setVisibility(View.GONE);

	}

	private void initViewPager(){
		mViewPager.addOnPageChangeListener(this);
	}

	/**
	 * Shorthand for a middle tile in the unselected state with no selected image.
	 */
	private void creatXialaItem(RelativeLayout reLayout, int clickId,
                                int strTX, int imageID) {
		creatXialaItem(reLayout, clickId, strTX, imageID, false, 0, false, false);
	}

	/**
	 * Shorthand for a middle tile, with the 20 margin on both sides.
	 */
	private void creatXialaItem(RelativeLayout reLayout, int clickId,
                                int strTX, int imageID, boolean isSelect, int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, false, false);
	}

	private void creatXialaLeftItem(RelativeLayout reLayout, int clickId,
                                    int strTX, int imageID, boolean isSelect, int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, true, false);
	}

	private void creatXialaRightItem(RelativeLayout reLayout, int clickId,
                                     int strTX, int imageID, boolean isSelect, int imgselected) {
		creatXialaItem(reLayout, clickId, strTX, imageID, isSelect, imgselected, false, true);
	}

	/**
	 * Builds one drop-down tile with its icon at the top and its title at the bottom, and adds it
	 * to bodyLayout with the given id as its click id. The outer edges get a 40 margin and the
	 * inner edges 20. Between two tiles that is 20 + 20 = 40, so every gap matches the outer
	 * margins.
	 */
	private void creatXialaItem(RelativeLayout reLayout, int clickId,
                                int strTX, int imageID, boolean isSelect, int imgselected,boolean isFirst,boolean isLast) {

		RelativeLayout reLayout1 = new RelativeLayout(this);
		reLayout1.setId(clickId);
		// LayoutParams weight==1正好平分
		LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(
				resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(225));
		reLayoutParams.weight = 1;
		if(isFirst){
			reLayoutParams.leftMargin = resolution.px2dp2pxWidth(40);
		}else{
			reLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
		}

		if(isLast){
			reLayoutParams.rightMargin = resolution.px2dp2pxWidth(40);
		}else{
			reLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
		}
		reLayout1.setBackgroundResource(R.drawable.dafukuan_whitebg);
		reLayout1.setLayoutParams(reLayoutParams);
		bodyLayout.addView(reLayout1);
		reLayout1.setOnClickListener(this);
		ImageView reLayoutRightImg = new ImageView(this);
		// In the selected state the tile uses imgselected and a pink-red title; otherwise it uses
		// imageID and dark grey.
		if (isSelect) {
			reLayoutRightImg.setBackgroundResource(imgselected);
		} else {
			reLayoutRightImg.setBackgroundResource(imageID);
		}
		RelativeLayout.LayoutParams reLayoutRightImgParams = new RelativeLayout.LayoutParams(
				resolution.px2dp2pxWidth(75), resolution.px2dp2pxWidth(65));
		reLayoutRightImgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		reLayoutRightImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		reLayoutRightImgParams.topMargin = resolution.px2dp2pxHeight(40);
		reLayoutRightImg.setLayoutParams(reLayoutRightImgParams);
		reLayout1.addView(reLayoutRightImg);
		TextView reLayoutTitle = new TextView(this);
		reLayoutTitle.setTextSize(resolution.px2sp2px(45));
		if (isSelect) {
			reLayoutTitle.setTextColor(Color.rgb(255, 35, 80));
		} else {
			reLayoutTitle.setTextColor(Color.parseColor("#303030"));
		}
		reLayoutTitle.setText(strTX);
		RelativeLayout.LayoutParams obligationTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		obligationTitleParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		obligationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		obligationTitleParams.bottomMargin = resolution.px2dp2pxHeight(30);
		reLayoutTitle.setLayoutParams(obligationTitleParams);
		reLayout1.addView(reLayoutTitle);

	}
	@Override
	public void onClick(View view) {
		// The switch matches the ids set in initView and creatXialaItem.
		switch (view.getId()) {
		case JIHUADINGDAN:
			bodyLayouTotal.setVisibility(View.GONE);
			// topImg is null until the header arrow has been tapped once.
			if (topImg != null) {
				topImg.setBackgroundResource(R.drawable.wode_dingdan_headxiala);
			}
			break;

		case ALLORDERLAYOUT:
			// The three category tiles open the order list with their own code, then close this
			// screen.
			IntentUtils.jumpOrderListActivity(mConText, 21);
			finish();
			break;
		case OBLIGATIONLAYOUT:
			IntentUtils.jumpOrderListActivity(mConText, 22);
			finish();
			break;
		case RECEIVINGLAYOUT:
			IntentUtils.jumpOrderListActivity(mConText, 23);
			finish();
			break;
		case TOPTAOCANKA:
			// replaceView runs before mCurrentIndex is updated, since it compares against the old
			// index to decide whether to move the pager.
			showView(1);
			replaceView(0);
			mCurrentIndex = 0;
			break;
		case TOPYUSHOU:
			showView(2);
			replaceView(1);
			mCurrentIndex = 1;
			break;
		default:
			break;
		}

	}

	int mCurrentIndex=0;
	/**
	 * Moves the pager without animation unless it is already on that page. For example, with
	 * mCurrentIndex 1, replaceView(1) does nothing and replaceView(0) changes the page.
	 */
	private void replaceView(int postion) {
		if (mCurrentIndex == postion) {
			return;
		}
		mViewPager.setCurrentItem(postion,false);
	}

	/**
	 * Left empty; the interface requires it, and only page selection matters here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		int indexTab = 0;
		switch (position) {
			case 0:
				indexTab = 0;
				showView(1);
				break;
			case 1:
				indexTab = 1;
				showView(2);
				break;
		}
		mCurrentIndex = indexTab;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
