/*
 * Builds one coupon row in code. A left panel holds a background image, a two-digit index, and the
 * amount with either a currency sign or a discount suffix. A middle column holds scope text, a
 * name badge and validity text, and a tappable button sits on the right. Callers fill the row
 * through the public TextViews and through setters such as setYouhuiquanDetailEntity,
 * setMoneyTextView, setImgviewLeft and setBlackStyle. Tapping the button passes the stored entity
 * to the YouhuiquanInfoUserCallback given to the constructor. Only that constructor runs init; the
 * attribute constructors leave every child view null.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.utils.ResolutionUtil;

public class YouhuiquanItemUseWidget extends RelativeLayout implements android.view.View.OnClickListener {
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private ImageView imageViewLeft, clickButton;
    private TextView quanNoTitle;
    public TextView moneyMarket, useFanWei, mCouponsName, youxiaoqiTime;
    /**
     * Ids used by layout rules and clicks: the middle column sits RIGHT_OF LEFTLAYOUT, and onClick
     * recognises the button by ADDCARDBT.
     */
    private static final int LEFTLAYOUT = 200;
    private static final int MIDDLELAYOUT = 2001;
    private static final int ADDCARDBT = 201;
    private YouhuiquanInfoUserCallback mYouhuiquanInfoUserCallback;
    /**
     * Entity handed back on a button tap; it is null until setYouhuiquanDetailEntity is called.
     */
    YouhuiquanDetailEntity mYouhuiquanDetailEntity;
    public TextView zhekouTV;
    /**
     * Ids set on the currency sign and the amount, so the amount can sit RIGHT_OF the sign and the
     * suffix RIGHT_OF the amount.
     */
    static int MONEYMARKET = 87;
    static int MONEYVALUE = 88;
    static int MONEYZHEKOU = 89;
    public TextView moneyNum;

    public TextView getQuanNoTitle() {
        return quanNoTitle;
    }

    public TextView getUseFanWei() {
        return useFanWei;
    }

    public TextView getMoneyMarket() {
        return moneyMarket;
    }

    public TextView getMoneyNum() {
        return moneyNum;
    }

    public TextView getmCouponsName() {
        return mCouponsName;
    }

    public TextView getYouxiaoqiTime() {
        return youxiaoqiTime;
    }

    public ImageView getClickButton() {
        return clickButton;
    }

    public ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    public YouhuiquanItemUseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only constructor that builds the row. onClick invokes the callback directly, so callers
     * need to pass a non-null one for the button to work.
     */
    public YouhuiquanItemUseWidget(Context context, YouhuiquanInfoUserCallback callback) {
        super(context);
        this.mYouhuiquanInfoUserCallback = callback;
        init();
    }

    public YouhuiquanItemUseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a fixed 300-high white row. The left panel's children share one RelativeLayout and
     * are placed by margins from its top-left corner. The exceptions are the amount and the
     * suffix, which chain off the ids of the sign and the amount.
     */
    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
        /************************** left ********************************/
        RelativeLayout leftLayout = new RelativeLayout(getContext());
        leftLayout.setId(LEFTLAYOUT);
        leftLayout.setGravity(Gravity.CENTER);
        // Left panel width is 450 before scaling; the middle column is laid out to its right
        // through the LEFTLAYOUT id.
        RelativeLayout.LayoutParams leftLayoutLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxHeight(450), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLayout.setLayoutParams(leftLayoutLayoutParams);
        rootLayout.addView(leftLayout);
        imageViewLeft = new ImageView(getContext());
        imageViewLeft.setBackgroundResource(R.drawable.quan_one);
        RelativeLayout.LayoutParams imageViewLeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageViewLeft.setLayoutParams(imageViewLeftParams);
        leftLayout.addView(imageViewLeft);
        quanNoTitle = new TextView(getContext());
        quanNoTitle.setTextColor(Color.WHITE);
        quanNoTitle.setTextSize(resolution.px2sp2px(40));
        // Placeholder index shown until setleftTextView sets the real one.
        quanNoTitle.setText("01");
        setTVBlod(quanNoTitle);
        RelativeLayout.LayoutParams quanNoTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quanNoTitleParams.leftMargin = resolution.px2dp2pxWidth(20);
        quanNoTitleParams.topMargin = resolution.px2dp2pxWidth(30);
        quanNoTitle.setLayoutParams(quanNoTitleParams);
        leftLayout.addView(quanNoTitle);
        moneyMarket = new TextView(getContext());
        moneyMarket.setText("¥");
        moneyMarket.setId(MONEYMARKET);
        moneyMarket.setTextColor(Color.RED);
        setTVBlod(moneyMarket);
        moneyMarket.setTextSize(resolution.px2sp2px(80));
        RelativeLayout.LayoutParams moneyMarketeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The sign, amount and suffix are placed vertically only by their own top margins: 120, 60
        // and 160, against text sizes 80, 140 and 40. Because none aligns to another's baseline,
        // changing one text size moves that view out of line unless its margin changes too.
        moneyMarketeParams.leftMargin = resolution.px2dp2pxWidth(120);
        moneyMarketeParams.topMargin = resolution.px2dp2pxWidth(120);
        moneyMarket.setLayoutParams(moneyMarketeParams);
        leftLayout.addView(moneyMarket);
        moneyNum = new TextView(getContext());
        moneyNum.setTextColor(Color.RED);
        setTVBlod(moneyNum);
        moneyNum.setId(MONEYVALUE);
        moneyNum.setTextSize(resolution.px2sp2px(140));
        RelativeLayout.LayoutParams moneyNumeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        moneyNumeParams.topMargin = resolution.px2dp2pxWidth(60);
        moneyNumeParams.addRule(RelativeLayout.RIGHT_OF, MONEYMARKET);
        moneyNum.setLayoutParams(moneyNumeParams);
        leftLayout.addView(moneyNum);
        zhekouTV = new TextView(getContext());
        zhekouTV.setText("折");
        zhekouTV.setTextColor(Color.RED);
        setTVBlod(zhekouTV);
        zhekouTV.setTextSize(resolution.px2sp2px(40));
        RelativeLayout.LayoutParams zhekouTVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        zhekouTVParams.topMargin = resolution.px2dp2pxWidth(160);
        zhekouTVParams.addRule(RelativeLayout.RIGHT_OF, MONEYVALUE);
        zhekouTV.setLayoutParams(zhekouTVParams);
        leftLayout.addView(zhekouTV);
        /**************************middle ***************************/
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams  contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF LEFTLAYOUT relies on the left panel keeping that id. CENTER_VERTICAL centres
        // the three text lines within the 300-high row.
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, LEFTLAYOUT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(45);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);
        // ***************************二级标题****************************
        useFanWei = new TextView(getContext());
        useFanWei.setTextColor(Color.parseColor("#303030"));
        useFanWei.setTextSize(resolution.px2sp2px(40));
        useFanWei.setText("全场通用");
        LinearLayout.LayoutParams  useFanWeiParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        useFanWei.setLayoutParams(useFanWeiParams);
        contentLayout.addView(useFanWei);
        mCouponsName = new TextView(getContext());
        mCouponsName.setTextColor(Color.WHITE);
        mCouponsName.setBackgroundColor(Color.RED);
        mCouponsName.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams  mCouponsNameParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mCouponsNameParams.topMargin = resolution.px2dp2pxHeight(30);
        mCouponsName.setLayoutParams(mCouponsNameParams);
        contentLayout.addView(mCouponsName);
        // *******************************有效期********************************
        youxiaoqiTime = new TextView(getContext());
        youxiaoqiTime.setTextColor(Color.GRAY);
        youxiaoqiTime.setTextSize(resolution.px2sp2px(35));
        // Single line with at most 16 ems, so long validity text does not wrap and its width stays
        // capped.
        youxiaoqiTime.setSingleLine();
        youxiaoqiTime.setMaxEms(16);
        LinearLayout.LayoutParams  youxiaoqiTimeParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        youxiaoqiTimeParams.topMargin = resolution.px2dp2pxHeight(30);
        youxiaoqiTime.setLayoutParams(youxiaoqiTimeParams);
        contentLayout.addView(youxiaoqiTime);
        // *************************加入卡包按钮***********************************
        clickButton = new ImageView(getContext());
        clickButton.setId(ADDCARDBT);
        clickButton.setBackgroundResource(R.drawable.fapiao_unchecked);
        RelativeLayout.LayoutParams clickButtonParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxWidth(80), resolution.px2dp2pxHeight(80));
        clickButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clickButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickButtonParams.rightMargin = resolution.px2dp2pxWidth(65);
        clickButton.setLayoutParams(clickButtonParams);
        clickButton.setOnClickListener(this);
        rootLayout.addView(clickButton);

    }

    /**
     * Uses the paint's fake bold, which is drawn synthetically, so it applies to any typeface,
     * including one with no bold variant.
     */
    public void setTVBlod(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ADDCARDBT:// 加入卡包
                mYouhuiquanInfoUserCallback.callyouhuiquan(mYouhuiquanDetailEntity);
                break;
        }
    }

    /**
     * When selected, the position picks one of three backgrounds in a repeating cycle; position 4
     * gives 4 % 3 = 1 and the second image. In Java a negative position gives a negative
     * remainder, which matches no branch and leaves the background unchanged. When not selected,
     * the unused image is shown whatever the position.
     */
    public void setImgviewLeft(int postion, boolean isSelect) {
        if (isSelect) {
            if (postion % 3 == 0) {
                imageViewLeft.setBackgroundResource(R.drawable.quan_one);
            } else if (postion % 3 == 1) {
                imageViewLeft.setBackgroundResource(R.drawable.quan_two);
            } else if (postion % 3 == 2) {
                imageViewLeft.setBackgroundResource(R.drawable.quan_three);
            }
        } else {
            imageViewLeft.setBackgroundResource(R.drawable.quan_nouse);
        }
    }
    /**
     * Shorthand for the selected case.
     */
    public void setImgviewLeft(int postion) {
        setImgviewLeft(postion, true);
    }
    /**
     * Pads values under 10 to two characters: 7 becomes 07 and 0 becomes 00, while 12 stays 12.
     */
    public void setleftTextView(int no) {
        if (no < 10) {
            quanNoTitle.setText("0" + no);
        } else {
            quanNoTitle.setText("" + no);
        }
    }

    public void setYouhuiquanDetailEntity(YouhuiquanDetailEntity youhuiquanDetailEntity) {
        this.mYouhuiquanDetailEntity = youhuiquanDetailEntity;
    }

    /**
     * Greys the sign, amount and name badge, swaps in the unused image and disables the button, so
     * its clicks no longer reach onClick. Passing false changes nothing: a row that is already
     * greyed keeps that style, and its button stays disabled.
     */
    public void setBlackStyle(boolean isBlackStyle) {
        if (isBlackStyle) {
            imageViewLeft.setBackgroundResource(R.drawable.quan_nouse);
            moneyMarket.setTextColor(Color.rgb(119, 119, 119));
            moneyNum.setTextColor(Color.rgb(119, 119, 119));
            mCouponsName.setBackgroundColor(Color.rgb(119, 119, 119));
            clickButton.setEnabled(false);

        }
    }


    /**
     * Types 1 and 2 behave the same: they show the amount with the currency sign and hide the
     * suffix. Type 3 shows the suffix and hides the sign, so (3, 8) displays 8 followed by the
     * suffix. INVISIBLE keeps the hidden sign's space, so the amount, which sits RIGHT_OF the
     * sign, does not shift. Any other type changes neither the text nor the visibility.
     */
    public void setMoneyTextView(int type, int typeExt) {
        if (type == 1) {
            moneyNum.setText(typeExt + "");
            zhekouTV.setVisibility(View.INVISIBLE);
            moneyMarket.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            moneyNum.setText(typeExt + "");
            zhekouTV.setVisibility(View.INVISIBLE);
            moneyMarket.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            moneyNum.setText(typeExt + "");
            zhekouTV.setVisibility(View.VISIBLE);
            moneyMarket.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the stored coupon entity when the row's button is tapped.
     */
    public interface YouhuiquanInfoUserCallback {
        public void callyouhuiquan(YouhuiquanDetailEntity youhuiquanDetailEntity);
    }
}
