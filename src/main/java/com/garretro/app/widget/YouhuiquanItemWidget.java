/*
 * Builds a coupon card row entirely in code. The card has a left panel with a numbered badge, a
 * currency sign, an amount and a discount suffix over a background image, a middle column with
 * scope, name and validity text, and a right-hand button. The callback constructor runs init to
 * create the child views and wire the button to onClick. Callers then fill the card through the
 * setters and the public text fields. Whichever of setYouhuiquanDetailEntity or
 * setCouponItemEntity has stored an entity decides which callback method the button fires. Sizes
 * and margins go through ResolutionUtil conversions rather than being used as raw pixels.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.service.entity.YouhuiquanDetailEntity;
import com.garretro.app.utils.ResolutionUtil;

public class YouhuiquanItemWidget extends RelativeLayout implements View.OnClickListener {
    public TextView moneyMarket, moneyNum, zhekouTV;
    private ImageView imageViewLeft;
    private TextView quanNoTitle;
    public TextView useFanWei, mCouponsName, youxiaoqiTime;
    private RelativeLayout rootLayout;
    /**
     * Hand-set view ids let RelativeLayout rules refer to siblings: the middle column is placed
     * RIGHT_OF LEFTLAYOUT, and onClick matches ADDCARDBT.
     */
    private static final int LEFTLAYOUT = 200;
    private static final int MIDDLELAYOUT = 2001;
    private static final int ADDCARDBT = 201;//使用按钮id
    /**
     * The amount is placed RIGHT_OF MONEYMARKET and the discount suffix RIGHT_OF MONEYVALUE, so
     * these ids must stay distinct from each other and from the other ids in this card.
     */
    static int MONEYMARKET = 87;
    static int MONEYVALUE = 88;
    static int MONEYZHEKOU = 89;
    private ResolutionUtil resolution;
    private TextView clickButton;
    /**
     * Receives button clicks; only the three-argument constructor assigns it.
     */
    private YouhuiquanInfoCallback myouhuiquanInfoCallback;
    /**
     * Each of these two entities is set by its own setter, and onClick fires a callback for each
     * one that is non-null. If both are set, both callbacks run, the detail entity's first.
     */
    YouhuiquanDetailEntity mYouhuiquanDetailEntity;
    CouponItemEntity mCouponItemEntity;
    /**
     * When true, a coupon that is already received gets a disabled grey button instead of a usable
     * one; see setYouhuiquanDetailEntity.
     */
    boolean isactivity; //是否是来自于活动

    /**
     * 头部文字
     *
     * @return
     */
    public TextView getQuanNoTitle() {
        return quanNoTitle;
    }

    /**
     * 使用范围
     *
     * @return
     */
    public TextView getUseFanWei() {
        return useFanWei;
    }

    /**
     * 货币符号
     *
     * @return
     */
    public TextView getMoneyMarket() {
        return moneyMarket;
    }

    /**
     * 代表钱数或者折扣
     *
     * @return
     */
    public TextView getMoneyNum() {
        return moneyNum;
    }

    /**
     * 优惠名称
     *
     * @return
     */
    public TextView getmCouponsName() {
        return mCouponsName;
    }

    /**
     * 有效期
     *
     * @return
     */
    public TextView getYouxiaoqiTime() {
        return youxiaoqiTime;
    }

    public TextView getClickButton() {
        return clickButton;
    }

    public ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    /**
     * 创建
     *
     * @param context
     */
    public YouhuiquanItemWidget(Context context, YouhuiquanInfoCallback youhuiquanInfoCallback, boolean isactivity) {
        super(context);
        this.myouhuiquanInfoCallback = youhuiquanInfoCallback;
        this.isactivity = isactivity;
        // init runs after the callback and flag are stored, so every child view exists before any
        // setter can be called.
        init();
    }

    public YouhuiquanItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouhuiquanItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // The card height is fixed at the converted value of 300. The left panel below takes the
        // height conversion of 450 as its width and fills the card's height.
        LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
        //左边UI布局
        RelativeLayout leftLayout = new RelativeLayout(getContext());
        leftLayout.setId(LEFTLAYOUT);
        leftLayout.setGravity(Gravity.CENTER);
        LayoutParams leftLayoutLayoutParams = new RelativeLayout.LayoutParams(resolution.px2dp2pxHeight(450), LayoutParams.MATCH_PARENT);
        leftLayout.setLayoutParams(leftLayoutLayoutParams);
        rootLayout.addView(leftLayout);
        //背景图
        imageViewLeft = new ImageView(getContext());
        // The image is added to the left panel first, so the badge and amount texts added later
        // draw on top of it. Its default quan_one matches what setImgviewLeft gives for position
        // 0.
        imageViewLeft.setBackgroundResource(R.drawable.quan_one);
        LayoutParams imageViewLeftParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageViewLeft.setLayoutParams(imageViewLeftParams);
        leftLayout.addView(imageViewLeft);
        //设置左边头部标记
        quanNoTitle = new TextView(getContext());
        quanNoTitle.setTextColor(Color.WHITE);
        quanNoTitle.setTextSize(resolution.px2sp2px(40));
        // Placeholder badge text until setleftTextView replaces it.
        quanNoTitle.setText("01");
        setTVBlod(quanNoTitle);
        LayoutParams quanNoTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        quanNoTitleParams.leftMargin = resolution.px2dp2pxWidth(20);
        quanNoTitleParams.topMargin = resolution.px2dp2pxWidth(30);
        quanNoTitle.setLayoutParams(quanNoTitleParams);
        leftLayout.addView(quanNoTitle);
        //货币符号----------默认人民币
        moneyMarket = new TextView(getContext());
        // Default currency sign; setMoneyTextView hides it when the coupon is a discount.
        moneyMarket.setText("¥");
        moneyMarket.setId(MONEYMARKET);
        moneyMarket.setTextColor(Color.RED);
        setTVBlod(moneyMarket);
        moneyMarket.setTextSize(resolution.px2sp2px(80));
        LayoutParams moneyMarketeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moneyMarketeParams.leftMargin = resolution.px2dp2pxWidth(120);
        moneyMarketeParams.topMargin = resolution.px2dp2pxWidth(120);
        moneyMarket.setLayoutParams(moneyMarketeParams);
        leftLayout.addView(moneyMarket);
        //钱数
        moneyNum = new TextView(getContext());
        moneyNum.setTextColor(Color.RED);
        setTVBlod(moneyNum);
        moneyNum.setId(MONEYVALUE);
        moneyNum.setTextSize(resolution.px2sp2px(140));
        LayoutParams moneyNumeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moneyNumeParams.topMargin = resolution.px2dp2pxWidth(60);
        // The amount has no left margin of its own. It starts where the currency sign ends, so the
        // sign's 120 left margin positions both.
        moneyNumeParams.addRule(RelativeLayout.RIGHT_OF, MONEYMARKET);
        moneyNum.setLayoutParams(moneyNumeParams);
        leftLayout.addView(moneyNum);

        zhekouTV = new TextView(getContext());
        zhekouTV.setText("折");
        zhekouTV.setTextColor(Color.RED);
        setTVBlod(zhekouTV);
        zhekouTV.setTextSize(resolution.px2sp2px(40));
        LayoutParams zhekouTVParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A top margin of 160, against the amount's 60, sets the smaller 折 text lower than the
        // amount beside it.
        zhekouTVParams.topMargin = resolution.px2dp2pxWidth(160);
        zhekouTVParams.addRule(RelativeLayout.RIGHT_OF, MONEYVALUE);
        zhekouTV.setLayoutParams(zhekouTVParams);
        leftLayout.addView(zhekouTV);

        //中间内容布局
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The column starts right of the left panel through its LEFTLAYOUT id and is centred in
        // the card's fixed height.
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, LEFTLAYOUT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(45);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        //使用范围
        useFanWei = new TextView(getContext());
        useFanWei.setTextColor(Color.parseColor("#303030"));
        useFanWei.setTextSize(resolution.px2sp2px(40));
        useFanWei.setText("全场通用");
        LinearLayout.LayoutParams useFanWeiParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        useFanWei.setLayoutParams(useFanWeiParams);
        contentLayout.addView(useFanWei);


        //优惠名称
        mCouponsName = new TextView(getContext());
        mCouponsName.setTextColor(Color.WHITE);
        mCouponsName.setBackgroundColor(Color.RED);
        mCouponsName.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams mCouponsNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCouponsNameParams.topMargin = resolution.px2dp2pxHeight(30);
        mCouponsName.setLayoutParams(mCouponsNameParams);
        contentLayout.addView(mCouponsName);

        //有效期
        youxiaoqiTime = new TextView(getContext());
        youxiaoqiTime.setTextColor(Color.GRAY);
        youxiaoqiTime.setTextSize(resolution.px2sp2px(35));
        // Kept to one line and capped at 16 ems, so long validity text cannot grow the column
        // wider than that.
        youxiaoqiTime.setSingleLine();
        youxiaoqiTime.setMaxEms(16);
        LinearLayout.LayoutParams youxiaoqiTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        youxiaoqiTimeParams.topMargin = resolution.px2dp2pxHeight(30);
        youxiaoqiTime.setLayoutParams(youxiaoqiTimeParams);
        contentLayout.addView(youxiaoqiTime);

        //右边使用去按钮
        clickButton = new TextView(getContext());
        clickButton.setId(ADDCARDBT);
        clickButton.setText("使用");
        clickButton.setTextColor(Color.WHITE);
        clickButton.setPadding(resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(20), resolution.px2dp2pxWidth(40), resolution.px2dp2pxHeight(20));
        setTVBlod(clickButton);
        clickButton.setBackgroundResource(R.drawable.user_commit_bt_bg_new);
        LayoutParams clickButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the card's right edge and centred vertically, with no rule relating it to
        // the middle column.
        clickButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clickButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickButtonParams.rightMargin = resolution.px2dp2pxWidth(50);
        clickButton.setLayoutParams(clickButtonParams);
        // The button is the only view registered with this listener, so the rest of the card does
        // not react to taps.
        clickButton.setOnClickListener(this);
        rootLayout.addView(clickButton);
    }

    /**
     * 代码设置文字加粗
     */
    public void setTVBlod(TextView tv) {
        // Fake bold thickens the strokes on the view's own paint, so any text the view shows later
        // is also drawn bold without a bold typeface.
        TextPaint paint = tv.getPaint();
        paint.setFakeBoldText(true);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. Only the button with ADDCARDBT is registered, so other ids
        // fall through.
        switch (v.getId()) {
            case ADDCARDBT:
                // The activity-coupon callback also receives the button view itself, so the
                // receiver can act on it directly.
                if (mYouhuiquanDetailEntity != null) {//活动优惠券回调
                    myouhuiquanInfoCallback.callyouhuiquan(mYouhuiquanDetailEntity, clickButton);
                }
                if (mCouponItemEntity != null) {//个人优惠券回调
                    myouhuiquanInfoCallback.callCouponItem(mCouponItemEntity);
                }
                break;
        }
    }

    /**
     * With isSelect true, the background cycles through three images by position. For example,
     * position 4 gives 4 % 3 = 1 and quan_two. A negative position gives a negative remainder,
     * matches no branch and leaves the image unchanged. With isSelect false, the grey quan_nouse
     * is used whatever the position.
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

    public void setImgviewLeft(int postion) {
        setImgviewLeft(postion, true);
    }

    /**
     * 设置左边文字显示,暂时显示优惠券序号
     *
     * @param no
     */
    public void setleftTextView(int no) {
        // Pads single-digit numbers to two characters: 7 shows "07", while 12 shows "12".
        if (no < 10) {
            quanNoTitle.setText("0" + no);
        } else {
            quanNoTitle.setText("" + no);
        }
    }

    /**
     * 设置右边信息
     **/
    public void setYouhuiquanDetailEntity(YouhuiquanDetailEntity youhuiquanDetailEntity) {
        // Storing the entity routes later clicks to callyouhuiquan. The entity must be non-null,
        // since isReceive is called on it directly.
        this.mYouhuiquanDetailEntity = youhuiquanDetailEntity;

        // There are three outcomes. A received coupon in an activity gets "已领取", a grey background
        // and a disabled button. A received coupon outside an activity gets "使用". One not yet
        // received gets "领取". Only the first case touches the background and enabled state, so
        // earlier values otherwise remain.
        if (mYouhuiquanDetailEntity.isReceive()) {//代表已领取，值true的时候已领取
            if (isactivity) {
                clickButton.setText("已领取");
                clickButton.setEnabled(false);
                clickButton.setBackgroundResource(R.drawable.user_commit_bt_bg_grey);
            } else {
                clickButton.setText("使用");
            }

        } else {//值false的时候代表未领取
            clickButton.setText("领取");
        }
    }

    /**
     * 设置个人优惠券，按状态显示按钮文字
     */
    public void setCouponItemEntity(CouponItemEntity couponItemEntity) {
        // Status 1 shows "使用" and any other status shows "已失效". Only the text changes; the button
        // stays enabled and keeps its background, so clicks still reach callCouponItem.
        this.mCouponItemEntity = couponItemEntity;
        if (mCouponItemEntity.getStatus() == 1) {//1代表可以使用
            clickButton.setText("使用");
        } else {
            clickButton.setText("已失效");
        }

    }

    /**
     * 是否显示为失效的灰色样式
     *
     * @param isBlackStyle
     */
    public void setBlackStyle(boolean isBlackStyle) {
        // Only the true case does anything, and passing false does not undo an earlier grey style.
        // Grey 119,119,119 is applied to the sign, the amount and the name background, and the
        // button is disabled with "已失效".
        if (isBlackStyle) {
            imageViewLeft.setBackgroundResource(R.drawable.quan_nouse);
            moneyMarket.setTextColor(Color.rgb(119, 119, 119));
            moneyNum.setTextColor(Color.rgb(119, 119, 119));
            mCouponsName.setBackgroundColor(Color.rgb(119, 119, 119));
            clickButton.setBackgroundResource(R.drawable.user_commit_bt_bg_grey);
            clickButton.setText("已失效");
            clickButton.setEnabled(false);
        }
    }

    /**
     * 设置金额或折扣显示，type为3时显示折扣
     *
     * @param type
     * @param typeExt
     */
    public void setMoneyTextView(int type, int typeExt) {
        // Types 1 and 2 show the amount with the currency sign. Type 3 shows a discount: type 3
        // with typeExt 8 reads "8折" with no sign. Any other type changes nothing. INVISIBLE rather
        // than GONE keeps the sign's space, so the amount, placed RIGHT_OF it, keeps its position
        // in both modes.
        if (type == 1) {
            moneyNum.setText("" + typeExt);
            zhekouTV.setVisibility(View.INVISIBLE);
            moneyMarket.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            moneyNum.setText("" + typeExt);
            zhekouTV.setVisibility(View.INVISIBLE);
            moneyMarket.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            moneyNum.setText("" + typeExt);
            zhekouTV.setVisibility(View.VISIBLE);
            moneyMarket.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 优惠券使用回调
     */
    public interface YouhuiquanInfoCallback {
        /**
         * 使用该优惠券的回调
         *
         * @param youhuiquanDetailEntity
         * @param textView
         */
        public void callyouhuiquan(YouhuiquanDetailEntity youhuiquanDetailEntity, TextView textView);

        /**
         * 回调
         *
         * @param couponItemEntity
         */
        public void callCouponItem(CouponItemEntity couponItemEntity);
    }
}
