/*
 * Builds, entirely in code, a flash-sale panel with three parts: a header row holding a title and
 * an hour : minute : second countdown, a horizontally scrolling strip of goods items, and a bottom
 * row of four tappable tiles. The (Context, TypeActionCallback) constructor runs init, which
 * creates every child and keeps the three digit views, the item strip and the four tiles in
 * fields. setStartTime starts a countdown that mHandler drives by re-posting a TIME_CASE message
 * to itself once per TIME_DELATY milliseconds, and each message carries the remaining value.
 * setSourceDatas fills the strip from SeckillEntity objects, and taps on those items go to
 * mOnClick. onClick sends tile taps either to the host's TypeActionCallback or straight to
 * IntentUtils.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.service.entity.SeckillEntity;
import com.garretro.app.service.entity.TimeEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 抢购布局
 *
 */
public class RushingToPurchaseItem extends RelativeLayout implements View.OnClickListener {

    /**
     * Scales design-size numbers to this device; every size, margin and text size in init goes
     * through it.
     */
    private ResolutionUtil resolution;
    /**
     * The only direct child of this view; it holds the header, the goods strip and the tile row at
     * a fixed scaled height of 805.
     */
    private RelativeLayout rootLayout;
    /**
     * Ids applied with setId so RelativeLayout.BELOW rules can point at the header (300) and the
     * strip (301), and so onClick can tell the four tiles (302 to 305) apart by v.getId().
     */
    private static final int PURCHASELAYOUT = 300;
    private static final int CONTETNSCROLLLAYOUT = 301;
    private static final int ALLTYPELAYOUT = 302;
    private static final int CERTIFICATIONLAYOUT = 303;
    private static final int NEWVIDEOLAYOUT = 304;
    private static final int MYORDERLAYOUT = 305;
    private HorizontalScrollView contetnScrollLayout;
    /**
     * Row inside the scroll view that setSourceDatas appends goods items to.
     */
    private LinearLayout contentLayout;
    private RelativeLayout allTypeLayout, certificationLayout, newVideoLayout, myOrderLayout;
    /**
     * Digit boxes of the countdown, rewritten by mHandler on each tick.
     */
    private TextView timeHourTitle, timeMinTitle, secondTitle;
    /**
     * The message.what code for countdown ticks; the handler acts on no other code.
     */
    private static final int TIME_CASE = 500;
    /**
     * Used twice: as the delay in milliseconds between ticks and as the amount taken off the
     * remaining value per tick, so the display drops by one second per real second.
     */
    private static final int TIME_DELATY = 1000;
    /**
     * Set only by the two-argument constructor and may be null, in which case the all-type and
     * my-order tiles do nothing.
     */
    private TypeActionCallback callback;
    private Calendar mCalendar;
    /**
     * Last value given to setStartTime; the running countdown does not read it, because each
     * message carries its own remaining value in obj.
     */
    private long startTime;

    /**
     * Only this constructor calls init, so it is the one that builds the children the other
     * methods work on.
     */
    public RushingToPurchaseItem(Context context, TypeActionCallback type) {
        super(context);
        this.callback = type;
        init();
    }

    /**
     * Sends the first tick at once, not delayed. The handler clears pending messages before
     * handling it, so calling this again replaces a running countdown instead of starting a second
     * chain. Example: 3000 shows the parts of 2000 at once, then 1000, then 0; the next message,
     * holding 0, takes the zero branch and stops rescheduling.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        Message message = mHandler.obtainMessage();
        message.what = TIME_CASE;
        message.obj = startTime;
        mHandler.sendMessage(message);
    }

    /**
     * These two constructors only call the superclass: no children are created and callback stays
     * null.
     */
    public RushingToPurchaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RushingToPurchaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the tree top to bottom: rootLayout, then the header row, the scroll strip below it
     * and the tile row below the strip. In design units the header is 110 with a 12 top margin and
     * the strip is 335, so the tile row gets what remains of the 805 root: 805 - 12 - 110 - 335 =
     * 348.
     */
    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.rgb(232, 238, 236));
        // ALIGN_PARENT_TOP pins the panel to the top of this view, and its height is fixed rather
        // than wrap_content.
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(805));
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        LinearLayout purchaseLayout = new LinearLayout(getContext());
        // This id must be set for the strip's BELOW rule to place the strip under the header.
        purchaseLayout.setId(PURCHASELAYOUT);
        purchaseLayout.setOrientation(LinearLayout.HORIZONTAL);
        purchaseLayout.setBackgroundColor(Color.WHITE);
        LayoutParams purchseLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(110));
        purchseLayoutParams.topMargin = resolution.px2dp2pxHeight(12);
        purchaseLayout.setLayoutParams(purchseLayoutParams);
        rootLayout.addView(purchaseLayout);

        TextView purchaseTv = new TextView(getContext());
        purchaseTv.setText(getContext().getString(R.string.rushing_purchase_title));
        purchaseTv.setTextSize(resolution.px2sp2px(40));
        purchaseTv.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams purchaseTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        purchaseTvParams.gravity = Gravity.CENTER_VERTICAL;
        purchaseTvParams.leftMargin = resolution.px2dp2pxWidth(55);
        purchaseTv.setLayoutParams(purchaseTvParams);
        purchaseLayout.addView(purchaseTv);

        // Label placed between the title and the countdown, in the same green as the colon
        // separators.
        TextView outTimeTitle = new TextView(getContext());
        outTimeTitle.setTextSize(resolution.px2sp2px(40));
        outTimeTitle.setTextColor(Color.rgb(116, 204, 43));
        outTimeTitle.setText(R.string.out_time_title);
        LinearLayout.LayoutParams outTimeTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        outTimeTitleParams.gravity = Gravity.CENTER_VERTICAL;
        outTimeTitleParams.leftMargin = resolution.px2dp2pxWidth(15);
        outTimeTitle.setLayoutParams(outTimeTitleParams);
        purchaseLayout.addView(outTimeTitle);

        // The hour, minute and second boxes share one style and start at timeAndTwo(0), so they
        // show a zero value until the first tick arrives.
        timeHourTitle = new TextView(getContext());
        timeHourTitle.setTextSize(resolution.px2sp2px(40));
        timeHourTitle.setTextColor(Color.WHITE);
        timeHourTitle.setBackgroundResource(R.drawable.rushing_time_bg);
        timeHourTitle.setGravity(Gravity.CENTER);
        timeHourTitle.setText(StringUtils.timeAndTwo(0));
        timeHourTitle.setPadding(resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15), resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15));
        LinearLayout.LayoutParams timeHourTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeHourTitleParams.gravity = Gravity.CENTER_VERTICAL;
        timeHourTitleParams.leftMargin = resolution.px2dp2pxWidth(5);
        timeHourTitle.setLayoutParams(timeHourTitleParams);
        purchaseLayout.addView(timeHourTitle);

        // Separator between the hour and minute boxes; a second one follows the minute box.
        TextView hourChatTv = new TextView(getContext());
        hourChatTv.setTextSize(resolution.px2sp2px(40));
        hourChatTv.setTextColor(Color.rgb(116, 204, 43));
        hourChatTv.setText(" : ");
        LinearLayout.LayoutParams hourChatTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hourChatTvParams.gravity = Gravity.CENTER_VERTICAL;
        hourChatTv.setLayoutParams(hourChatTvParams);
        purchaseLayout.addView(hourChatTv);

        timeMinTitle = new TextView(getContext());
        timeMinTitle.setTextSize(resolution.px2sp2px(40));
        timeMinTitle.setTextColor(Color.WHITE);
        timeMinTitle.setBackgroundResource(R.drawable.rushing_time_bg);
        timeMinTitle.setGravity(Gravity.CENTER);
        timeMinTitle.setText(StringUtils.timeAndTwo(0));
        timeMinTitle.setPadding(resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15), resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15));
        LinearLayout.LayoutParams timeMinTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeMinTitleParams.gravity = Gravity.CENTER_VERTICAL;
        timeMinTitle.setLayoutParams(timeMinTitleParams);
        purchaseLayout.addView(timeMinTitle);

        TextView minChatTv = new TextView(getContext());
        minChatTv.setTextSize(resolution.px2sp2px(40));
        minChatTv.setTextColor(Color.rgb(116, 204, 43));
        minChatTv.setText(" : ");
        LinearLayout.LayoutParams minChatTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        minChatTvParams.gravity = Gravity.CENTER_VERTICAL;
        minChatTv.setLayoutParams(minChatTvParams);
        purchaseLayout.addView(minChatTv);

        secondTitle = new TextView(getContext());
        secondTitle.setTextSize(resolution.px2sp2px(40));
        secondTitle.setTextColor(Color.WHITE);
        secondTitle.setBackgroundResource(R.drawable.rushing_time_bg);
        secondTitle.setGravity(Gravity.CENTER);
        secondTitle.setText(StringUtils.timeAndTwo(0));
        secondTitle.setPadding(resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15), resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(15));
        LinearLayout.LayoutParams secondTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondTitleParams.gravity = Gravity.CENTER_VERTICAL;
        secondTitle.setLayoutParams(secondTitleParams);
        purchaseLayout.addView(secondTitle);

        // HorizontalScrollView lets the goods row grow wider than the screen; its scroll bar is
        // hidden.
        contetnScrollLayout = new HorizontalScrollView(getContext());
        contetnScrollLayout.setId(CONTETNSCROLLLAYOUT);
        contetnScrollLayout.setHorizontalScrollBarEnabled(false);
        LayoutParams contetnScrollLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(335));
        contetnScrollLayoutParams.addRule(RelativeLayout.BELOW, PURCHASELAYOUT);
        contetnScrollLayout.setLayoutParams(contetnScrollLayoutParams);
        rootLayout.addView(contetnScrollLayout);


        // The scroll view is a FrameLayout, so its child takes FrameLayout.LayoutParams. A
        // WRAP_CONTENT width lets the row widen with each appended item, and CENTER_VERTICAL
        // centres the items in the 335-high strip.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contetnScrollLayout.addView(contentLayout);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(Color.WHITE);
        // MATCH_PARENT height combined with BELOW makes the tile row fill the root from under the
        // strip down to its bottom.
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomLayoutParams.addRule(RelativeLayout.BELOW, CONTETNSCROLLLAYOUT);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        // All four tiles follow one pattern: a clickable RelativeLayout with weight 1 so the tiles
        // split the row's spare width equally, a 170 by 170 icon 50 from the top, and a title 50
        // up from the bottom.
        allTypeLayout = new RelativeLayout(getContext());
        allTypeLayout.setId(ALLTYPELAYOUT);
        LinearLayout.LayoutParams allTypeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        allTypeLayoutParams.weight = 1;
        allTypeLayout.setLayoutParams(allTypeLayoutParams);
        bottomLayout.addView(allTypeLayout);
        // Taps go to this class's onClick, which matches the tile by the id set above.
        allTypeLayout.setOnClickListener(this);

        ImageView allTypeImg = new ImageView(getContext());
        allTypeImg.setBackgroundResource(R.mipmap.icon_all_type);
        // Both sides are scaled with px2dp2pxWidth, so the icon stays square whatever the screen's
        // aspect ratio.
        LayoutParams allTypeImgParams = new LayoutParams(resolution.px2dp2pxWidth(170), resolution.px2dp2pxWidth(170));
        allTypeImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        allTypeImgParams.topMargin = resolution.px2dp2pxHeight(50);
        allTypeImg.setLayoutParams(allTypeImgParams);
        allTypeLayout.addView(allTypeImg);

        TextView allTypeTitle = new TextView(getContext());
        allTypeTitle.setTextSize(resolution.px2sp2px(35));
        allTypeTitle.setTextColor(Color.BLACK);
        allTypeTitle.setText(R.string.all_type_title);
        LayoutParams allTypeTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        allTypeTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        allTypeTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        allTypeTitleParams.bottomMargin = resolution.px2dp2pxHeight(50);
        allTypeTitle.setLayoutParams(allTypeTitleParams);
        allTypeLayout.addView(allTypeTitle);


        // The certification tile's tap is handled inside onClick and is never passed to the
        // callback.
        certificationLayout = new RelativeLayout(getContext());
        certificationLayout.setId(CERTIFICATIONLAYOUT);
        LinearLayout.LayoutParams certificationLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        certificationLayoutParams.weight = 1;
        certificationLayout.setLayoutParams(certificationLayoutParams);
        bottomLayout.addView(certificationLayout);
        certificationLayout.setOnClickListener(this);

        ImageView certificationImg = new ImageView(getContext());
        certificationImg.setBackgroundResource(R.mipmap.icon_certification);
        LayoutParams certificationImgParams = new LayoutParams(resolution.px2dp2pxWidth(170), resolution.px2dp2pxWidth(170));
        certificationImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        certificationImgParams.topMargin = resolution.px2dp2pxHeight(50);
        certificationImg.setLayoutParams(certificationImgParams);
        certificationLayout.addView(certificationImg);

        TextView certificationTitle = new TextView(getContext());
        certificationTitle.setTextSize(resolution.px2sp2px(35));
        certificationTitle.setTextColor(Color.BLACK);
        certificationTitle.setText(R.string.certification_title);
        LayoutParams certificationTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        certificationTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        certificationTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        certificationTitleParams.bottomMargin = resolution.px2dp2pxHeight(50);
        certificationTitle.setLayoutParams(certificationTitleParams);
        certificationLayout.addView(certificationTitle);


        newVideoLayout = new RelativeLayout(getContext());
        newVideoLayout.setId(NEWVIDEOLAYOUT);
        LinearLayout.LayoutParams newVideoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        newVideoLayoutParams.weight = 1;
        newVideoLayout.setLayoutParams(newVideoLayoutParams);
        bottomLayout.addView(newVideoLayout);
        newVideoLayout.setOnClickListener(this);

        ImageView newVideoImg = new ImageView(getContext());
        newVideoImg.setBackgroundResource(R.mipmap.icon_new_view);
        LayoutParams newVideoImgParams = new LayoutParams(resolution.px2dp2pxWidth(170), resolution.px2dp2pxWidth(170));
        newVideoImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        newVideoImgParams.topMargin = resolution.px2dp2pxHeight(50);
        newVideoImg.setLayoutParams(newVideoImgParams);
        newVideoLayout.addView(newVideoImg);

        TextView newVideoTitle = new TextView(getContext());
        newVideoTitle.setTextSize(resolution.px2sp2px(35));
        newVideoTitle.setTextColor(Color.BLACK);
        newVideoTitle.setText(R.string.new_video_title);
        LayoutParams newVideoTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newVideoTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        newVideoTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        newVideoTitleParams.bottomMargin = resolution.px2dp2pxHeight(50);
        newVideoTitle.setLayoutParams(newVideoTitleParams);
        newVideoLayout.addView(newVideoTitle);

        myOrderLayout = new RelativeLayout(getContext());
        myOrderLayout.setId(MYORDERLAYOUT);
        LinearLayout.LayoutParams myOrderLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        myOrderLayoutParams.weight = 1;
        myOrderLayout.setLayoutParams(myOrderLayoutParams);
        bottomLayout.addView(myOrderLayout);
        myOrderLayout.setOnClickListener(this);

        ImageView myOrderImg = new ImageView(getContext());
        myOrderImg.setBackgroundResource(R.mipmap.icon_my_order);
        LayoutParams myOrderImgParams = new LayoutParams(resolution.px2dp2pxWidth(170), resolution.px2dp2pxWidth(170));
        myOrderImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        myOrderImgParams.topMargin = resolution.px2dp2pxHeight(50);
        myOrderImg.setLayoutParams(myOrderImgParams);
        myOrderLayout.addView(myOrderImg);

        TextView myOrderTitle = new TextView(getContext());
        myOrderTitle.setTextSize(resolution.px2sp2px(35));
        myOrderTitle.setTextColor(Color.BLACK);
        myOrderTitle.setText(R.string.my_order_title);
        LayoutParams myOrderTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        myOrderTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        myOrderTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        myOrderTitleParams.bottomMargin = resolution.px2dp2pxHeight(50);
        myOrderTitle.setLayoutParams(myOrderTitleParams);
        myOrderLayout.addView(myOrderTitle);


    }

    /**
     * Host-side actions for the two tiles this view does not handle itself; certification and
     * new-video taps open screens directly.
     */
    public interface TypeActionCallback {
        void allTypeAction();

        void myOrderAction();
    }

    /**
     * Null or empty input hides the row (GONE), while the strip keeps its fixed height. Items are
     * appended after any already present and nothing is removed first, so a second call adds a
     * second set.
     */
    public void setSourceDatas(List<SeckillEntity> dataLists) {
        if (dataLists != null && dataLists.size() != 0) {
            contentLayout.setVisibility(VISIBLE);
            for (int i = 0; i < dataLists.size(); i++) {
                GoodsItemWidget item = new GoodsItemWidget(getContext());
                item.setImgBgUrl(dataLists.get(i).getSmallPic());
                // The entity is stored as the tag so the shared mOnClick can tell which goods were
                // tapped.
                item.setTag(dataLists.get(i));
                item.setOnClickListener(mOnClick);
                // Only the first item gets isLeft().
                if (i == 0) {
                    item.isLeft();
                }
                contentLayout.addView(item);
            }
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    // 定时处理
    private Handler mHandler = new Handler() {
        // 接受到消息进行处理
        public void handleMessage(Message msg) {
            // The Handler is created without a Looper argument, so messages are handled on the
            // thread that built this view, where the digit TextViews can be updated.
            switch (msg.what) {
                case TIME_CASE:
                    // 处理倒计时
                    removeCallbacksAndMessages(null);
                    // obj holds the remaining value as a Long, boxed either from the long passed
                    // to setStartTime or from the previous tick.
                    Long times = (Long) msg.obj;
                    // Zero or a negative value ends the countdown: the boxes show zeros and no
                    // further message is sent.
                    if (times > 0) {
                        // The tick is subtracted before display, so the first tick already shows
                        // one second less than the value given.
                        times = times - TIME_DELATY;
                        // formatTime splits the value into the hour, minute and second parts read
                        // below, and each part is shown through timeAndTwo.
                        TimeEntity item = StringUtils.formatTime(times);
                        timeHourTitle.setText(StringUtils.timeAndTwo(item.getHour()));
                        timeMinTitle.setText(StringUtils.timeAndTwo(item.getMin()));
                        secondTitle.setText(StringUtils.timeAndTwo(item.getSecond()));
                        Message message = mHandler.obtainMessage();
                        message.what = TIME_CASE;
                        message.obj = times;
                        // Schedules the next tick; the chain runs until the value reaches zero or
                        // a new setStartTime clears it.
                        mHandler.sendMessageDelayed(message, TIME_DELATY);
                    } else {
                        timeHourTitle.setText(StringUtils.timeAndTwo(0));
                        timeMinTitle.setText(StringUtils.timeAndTwo(0));
                        secondTitle.setText(StringUtils.timeAndTwo(0));
                    }
                    break;
            }
            // The base Handler's handleMessage does nothing, so this adds no behaviour beyond the
            // switch.
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Switches on the ids given to the tiles in init; any other id falls through with no
        // action.
        switch (v.getId()) {
            case ALLTYPELAYOUT:
                // Skipped when no callback was given.
                if (callback != null) {
                    callback.allTypeAction();
                }
                break;
            case CERTIFICATIONLAYOUT:
                IntentUtils.jumpOrganicCertActivity(getContext());
                break;
            case NEWVIDEOLAYOUT:
                    IntentUtils.jumpZixunListActivity(getContext());
                break;
            case MYORDERLAYOUT:
                if (callback != null) {
                    callback.myOrderAction();
                }
                break;
        }
    }

    /**
     * Shared by all goods items; it reads back the SeckillEntity tag set in setSourceDatas and
     * opens the goods detail screen for its goods id.
     */
    private View.OnClickListener mOnClick = new OnClickListener() {

        public void onClick(View view) {
            SeckillEntity item = (SeckillEntity) view.getTag();
            IntentUtils.jumpGoodsDetailActivity(getContext(), null, item.getGoodsId());
        }
    };
}
