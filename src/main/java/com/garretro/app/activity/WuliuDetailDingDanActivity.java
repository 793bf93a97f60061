/*
 * Builds a shipment-tracking screen entirely in code, with no layout file. onCreate creates a root
 * RelativeLayout, reads the order number, ship time and ExpressEntity from the launching Intent,
 * and then initView adds a header and a scrolling vertical LinearLayout. Each row comes from the
 * creatItem family, which appends a white RelativeLayout to contentLayout and returns its TextView
 * so the caller can set the text. Tracking records are listed newest first, each beside a timeline
 * column made of a vertical line and a dot. The first record gets a red dot and the last a
 * shortened line. initView needs getIntentData to have run first, and it must assign resolution
 * before any row is built.
 */
package com.garretro.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.common.STZApplication;
import com.garretro.app.service.entity.ExpressDataEntity;
import com.garretro.app.service.entity.ExpressEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.HeaderWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WuliuDetailDingDanActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private STZApplication app;
    private HeaderWidget headerWidget;
    /**
     * View id given to the header so the ScrollView can be placed under it with
     * RelativeLayout.BELOW.
     */
    private static final int HEADERWIDGET = 200;
    private static final String TAG = "WuliuDetailDingDanActivity";
    Context mConText;
    ExpressEntity expressEntity;
    /**
     * Filled from the Intent extras "orderId" and "ordertime". An absent extra stays null and is
     * shown as the text "null" when concatenated into a row.
     */
    String orderId,shiptime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConText = this;
        app = (STZApplication) getApplication();

        // 主界面
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.rgb(247, 247, 247));
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);

        // getIntentData must run before initView, because initView reads orderId, shiptime and
        // expressEntity while it builds the rows.
        getIntentData();
        initView();
        setDatalist();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void getIntentData() {
        // If the "wuliu" extra is absent this is null, and initView then shows only the
        // order-number row.
        expressEntity = (ExpressEntity) getIntent().getSerializableExtra("wuliu");
       orderId=getIntent().getStringExtra("orderId");
       shiptime=getIntent().getStringExtra("ordertime");
    }

    private void initView() {

        // headerWiget
        headerWidget = new HeaderWidget(WuliuDetailDingDanActivity.this, 3911, headerCallback);
        headerWidget.setId(HEADERWIDGET);
        rootLayout.addView(headerWidget);

        // creatItem sizes every view through resolution, so this assignment must come before the
        // first row at the next creatItem call.
        resolution = new ResolutionUtil(this);

        // 内容
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollViewPa = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewPa.addRule(RelativeLayout.BELOW, HEADERWIDGET);
        scrollView.setLayoutParams(scrollViewPa);
        rootLayout.addView(scrollView);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        scrollView.addView(contentLayout);
        // A black row gets the short 150 height, because creatItem picks row height from the text
        // colour alone.
        creatItem(Color.BLACK).setText("订单编号："+orderId);
        if (expressEntity != null) {
            creatItem(Color.GRAY).setText("承运单位：" + expressEntity.getExpressName() + "\n\n发货时间："+shiptime);
            // The top margin of 20 sets the waybill block apart from the carrier and ship-time row
            // above it.
            creatItemMaginTop(Color.BLACK).setText("运单编号：" + expressEntity.getExpressNo());
            List<ExpressDataEntity> mExpressDataEntityList = expressEntity.getExpressDataEntityList();
            if (mExpressDataEntityList != null) {
                // newest entry first
                mExpressDataEntityList = new ArrayList<ExpressDataEntity>(mExpressDataEntityList);
                Collections.reverse(mExpressDataEntityList);
                for (int i=0;i<mExpressDataEntityList.size();i++){
                    // substring(0, 16) below needs at least 16 characters. A shorter value throws
                    // StringIndexOutOfBoundsException and a null one throws NullPointerException.
                    // For a yyyy-MM-dd HH:mm:ss value it keeps the date, hours and minutes and
                    // drops the seconds.
                    String time=mExpressDataEntityList.get(i).getAcceptTime();
                    // With three records, i=0 is the newest and gets a red dot with a full line,
                    // i=1 gets a grey dot with a full line, and i=2 gets a grey dot with a short
                    // line. With a single record only this branch runs, so that record is never
                    // drawn as last.
                    if(i==0){
                           creatItemMaginRight(Color.RED,false,true).setText(mExpressDataEntityList.get(i).getAcceptStation() + "\n\n" + time.substring(0, 16));

                    }else if(i==mExpressDataEntityList.size()-1){
                           creatItemMaginRight(Color.GRAY,true,false).setText(mExpressDataEntityList.get(i).getAcceptStation() + "\n\n" + time.substring(0, 16));

                    }else{
                           creatItemMaginRight(Color.GRAY,false,false).setText(mExpressDataEntityList.get(i).getAcceptStation() + "\n\n" + time.substring(0, 16));

                    }
                }
            }
        }

    }

    public void setDatalist( ) {

    }

    /**
     * Row without the timeline column but with a 20 top margin.
     */
    public TextView creatItemMaginTop(int textColor) {
        return creatItem(textColor, true, false, false, false);
    }

    /**
     * Timeline row. isMaginLeft is always true here, so the line-and-dot column shows and the text
     * is indented by 200.
     */
    public TextView creatItemMaginRight(int textColor,boolean isLast,boolean isFirst) {
        return creatItem(textColor, false, true,isLast,isFirst);
    }

    public TextView creatItem(int textColor) {
        return creatItem(textColor, false, false,false,false);
    }

    /**
     * Appends one row to contentLayout and returns its TextView. isMarinTop adds a top margin.
     * isMaginLeft shows the timeline column and sets the text indent to 200 instead of 30. isLast
     * shortens the line, and isFirst turns the dot red.
     */
    public TextView creatItem(int textColor, boolean isMarinTop, boolean isMaginLeft, boolean isLast, boolean isFirst) {
        RelativeLayout bodyLayout = new RelativeLayout(this);
          bodyLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        LinearLayout.LayoutParams bodyLayoutParams = null;
        // Black text gives a 150-high row and any other colour gives a 300-high row. The timeline
        // column is always 300 high whatever the row height.
        if (textColor==Color.BLACK){
            bodyLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(150));
        }else{
            bodyLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        }
        if (isMarinTop) {
            bodyLayoutParams.topMargin = resolution.px2dp2pxHeight(20);
        }
        bodyLayout.setLayoutParams(bodyLayoutParams);
        contentLayout.addView(bodyLayout);
        // timeline column: vertical line with a dot
        RelativeLayout relativeLayoutLeft = new RelativeLayout(this);
        relativeLayoutLeft.setBackgroundColor(Color.WHITE);
        relativeLayoutLeft.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams relativeLayoutLeftParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(200), resolution.px2dp2pxHeight(300));
        relativeLayoutLeft.setLayoutParams(relativeLayoutLeftParams);
        bodyLayout.addView(relativeLayoutLeft);
        TextView tvline=new TextView(this);
        tvline.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams tvlineLeftParams =null;
        // The last entry's line is 50 high, the same as the dot's top margin, so the line stops
        // where the dot begins and does not run on below the final point.
        if(isLast) {
             tvlineLeftParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(2), resolution.px2dp2pxHeight(50));
        }else {
             tvlineLeftParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(2), RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        tvlineLeftParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvline.setLayoutParams(tvlineLeftParams);
        relativeLayoutLeft.addView(tvline);
        ImageView img = new ImageView(this);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                resolution.px2dp2pxWidth(50), resolution.px2dp2pxHeight(50));
        // The dot sits 50 below the top of the column and is centred on the 2-wide line.
        imgParams.topMargin=resolution.px2dp2pxHeight(50);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setLayoutParams(imgParams);
        if(isFirst) {
            img.setBackgroundResource(R.drawable.wuliu_red);
        }else{
            img.setBackgroundResource(R.drawable.wuliu_grey);
        }
        relativeLayoutLeft.addView(img);
        // The column is hidden unless isMaginLeft is set. The check near the end makes it visible
        // again when isLast or isFirst is true, even if isMaginLeft is false.
        if(!isMaginLeft){
            relativeLayoutLeft.setVisibility(View.GONE);
        }
        TextView titleTv = new TextView(this);
        titleTv.setTextSize(resolution.px2sp2px(45));
        titleTv.setTextColor(textColor);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if(!isMaginLeft) {
            // Both indents are scaled with px2dp2pxHeight, not with the width conversion used for
            // the column itself.
            titleTitleParams.leftMargin = resolution.px2dp2pxHeight(30);
        }else{
            titleTitleParams.leftMargin = resolution.px2dp2pxHeight(200);
        }
        titleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleTv);
        if(isLast||isFirst) {
            relativeLayoutLeft.setVisibility(View.VISIBLE);
        }
        return titleTv;
    }
    /**
     * Appends a row holding one TextView indented by 30, with text size 40 and no timeline column.
     * It returns nothing, so a caller cannot set its text.
     */
    public void creatItemDown(int textColor) {
        RelativeLayout bodyLayout = new RelativeLayout(this);
          bodyLayout.setBackgroundResource(R.drawable.address_info_bg_white);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        contentLayout.addView(bodyLayout);
        TextView titleTv = new TextView(this);
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(textColor);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleTitleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleTv);
    }
    /**
     * Back finishes this activity and the menu action does nothing.
     */
    private HeaderWidget.HeaderCallback headerCallback = new HeaderWidget.HeaderCallback() {

        @Override
        public void backAction() {
           WuliuDetailDingDanActivity.this.finish();
        }

        @Override
        public void menuAction() {

        }
    };


}
