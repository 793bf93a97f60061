/*
 * Builds, in code, a card-style list row. The left column holds a title row with the card name and
 * a second count text, then a single-line code text and an end-time text. A red count text sits to
 * its right, a status button on the right edge and a corner badge at top-left. The owner fills the
 * TextViews, hands in the row's entity with setMeMberItemCartEntity, then calls setStatusTypeBt,
 * which sets the button label, the badge and sometimes a grey background. A tap on the button
 * reads the stored statusType and entity and forwards a string to one of the three MemberCallback
 * methods.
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
import com.garretro.app.service.entity.MeMberItemCartEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class DigitalListItemWidget2 extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the button taps; onClick calls it without a null check, so it must be non-null
     * before the button is tapped.
     */
    private MemberCallback mMemberCallback;
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;

    /**
     * View id of leftLayout; contentLayout's RIGHT_OF rule looks this id up among rootLayout's
     * children.
     */
    private static final int LEFTLAYOUT = 200;
    private static final int CARDNAMETITLE = 202;

    private ImageLoadView img;

    private TextView cardNameTitle;
    public TextView numCur;
    public TextView numSun;

    private TextView left;
    public TextView jihuoCode;
    public TextView endTime;
    /**
     * View id of statusTypeBt, matched in onClick to pick out the button's taps.
     */
    private static final int STATUSTYPE = 201;
    private TextView statusTypeBt;
    private static final int MIDDLELAYOUT = 2001;
    /**
     * Last value passed to setStatusTypeBt. onClick branches on it, so a tap does what the current
     * label shows. The handled values are -2, -1, 0, 1, 2, 3 and 4.
     */
    public int statusType;
    public String jiHuocode;
    ImageView leftTopImg;

    /**
     * Source of the ids handed to the callback; onClick reads it in every handled case, so it must
     * be set before the button is tapped.
     */
    MeMberItemCartEntity meMberItemCartEntity;

    public void setJihuoCode(String jihuoCode) {
        this.jiHuocode = jihuoCode;
    }

    public void setMeMberItemCartEntity(MeMberItemCartEntity meMberItemCartEntity) {
        this.meMberItemCartEntity = meMberItemCartEntity;
    }

    public TextView getStatusTypeBt() {
        return statusTypeBt;
    }

    /**
     * Stores the callback before init runs. This is the only constructor here that builds the
     * child views.
     */
    public DigitalListItemWidget2(Context context, DigitalListItemWidget2.MemberCallback mMemberCallback) {
        super(context);
        this.mMemberCallback = mMemberCallback;
        init();
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.taocanka_bg_blue);
        // The root card fills the width less a left and right margin. Its blue background stays
        // until setStatusTypeBt picks grey.
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(30);
        rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(30);
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        LinearLayout leftLayout = new LinearLayout(getContext());
        // This id must be set for contentLayout's RIGHT_OF rule below to find the column.
        leftLayout.setId(LEFTLAYOUT);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        leftLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The fixed-width left column centres its rows both horizontally and vertically.
        LayoutParams leftLayoutLayoutParams = new LayoutParams(resolution.px2dp2pxWidth(800), LayoutParams.MATCH_PARENT);
        leftLayout.setLayoutParams(leftLayoutLayoutParams);
        rootLayout.addView(leftLayout);

        LinearLayout leftTOPLayout = new LinearLayout(getContext());
        leftTOPLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftTOPLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftTOPLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        leftTOPLayout.setLayoutParams(leftTOPLayoutParams);
        leftLayout.addView(leftTOPLayout);

        cardNameTitle = new TextView(getContext());
        cardNameTitle.setTextColor(Color.WHITE);
        cardNameTitle.setTextSize(resolution.px2sp2px(55));
        setTVBold(cardNameTitle);
        LinearLayout.LayoutParams cardNameTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardNameTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        cardNameTitle.setLayoutParams(cardNameTitleParams);
        leftTOPLayout.addView(cardNameTitle);

        // numSun shares the horizontal top row with the title, after it, and is pushed down by a
        // small top margin.
        numSun = new TextView(getContext());
        numSun.setTextColor(Color.WHITE);
        numSun.setTextSize(resolution.px2sp2px(30));
        LinearLayout.LayoutParams numSunTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        numSunTitleParams.leftMargin = resolution.px2dp2pxWidth(40);
        numSunTitleParams.topMargin = resolution.px2dp2pxWidth(15);
        numSun.setLayoutParams(numSunTitleParams);
        leftTOPLayout.addView(numSun);


        jihuoCode = new TextView(getContext());
        jihuoCode.setTextColor(Color.WHITE);
        jihuoCode.setTextSize(resolution.px2sp2px(35));
        // Keeps the code on one line within the column's fixed width.
        jihuoCode.setSingleLine();
        setTVBold(jihuoCode);
        LinearLayout.LayoutParams jihuoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        jihuoParams.topMargin = resolution.px2dp2pxHeight(30);
        jihuoParams.leftMargin = resolution.px2dp2pxWidth(30);
        jihuoCode.setLayoutParams(jihuoParams);
        leftLayout.addView(jihuoCode);

        endTime = new TextView(getContext());
        endTime.setTextColor(Color.WHITE);
        endTime.setTextSize(resolution.px2sp2px(30));
        LinearLayout.LayoutParams endTimeTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        endTimeTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        endTime.setLayoutParams(endTimeTitleParams);
        leftLayout.addView(endTime);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RIGHT_OF places this block just past the left column, and CENTER_VERTICAL centres it
        // within the card's fixed height.
        contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, LEFTLAYOUT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayoutParams.leftMargin = resolution.px2dp2pxWidth(45);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        numCur = new TextView(getContext());
        numCur.setTextColor(Color.RED);
        numCur.setTextSize(resolution.px2sp2px(40));
        LinearLayout.LayoutParams numCurParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        numCurParams.topMargin = resolution.px2dp2pxHeight(30);
        numCur.setLayoutParams(numCurParams);
        contentLayout.addView(numCur);

        /*名称右侧*/
        statusTypeBt = new TextView(getContext());
        // The id is how onClick recognises this view; the widget itself is the listener.
        statusTypeBt.setId(STATUSTYPE);
        statusTypeBt.setBackgroundResource(R.drawable.user_commit_bt_bg_white_new_stoke_blue);
        statusTypeBt.setTextColor(Color.rgb(83, 187, 207));
        statusTypeBt.setTextSize(resolution.px2sp2px(45));
        statusTypeBt.setGravity(Gravity.CENTER);
        statusTypeBt.setOnClickListener(this);
        LayoutParams statusTypeBtBtParams = new LayoutParams(resolution.px2dp2pxWidth(170), resolution.px2dp2pxHeight(90));
        // Pinned to the right edge and vertically centred, independent of the other columns.
        statusTypeBtBtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusTypeBtBtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        statusTypeBtBtParams.rightMargin = resolution.px2dp2pxWidth(50);
        statusTypeBt.setLayoutParams(statusTypeBtBtParams);
        rootLayout.addView(statusTypeBt);

        leftTopImg = new ImageView(getContext());
        // With no position rules, the badge sits at the card's top-left. It is added last, so it
        // is drawn over the earlier children.
        LayoutParams leftTopImgParams = new LayoutParams(resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(100));
        leftTopImg.setLayoutParams(leftTopImgParams);
        rootLayout.addView(leftTopImg);

    }

    /**
     * Records statusType for onClick, then styles the card. Statuses 0, -1, -2 and 4 grey the
     * root. Statuses 1, 2 and 3 leave the root background as it is, so it stays blue from init
     * unless an earlier call on this view set grey. For example, -2 gets the same label as 0, plus
     * the grey background and the same badge as -1. Any other value changes only statusType, and a
     * later tap then calls no callback.
     */
    public void setStatusTypeBt(int statusType) {
        this.statusType = statusType;
        switch (statusType) {
            case 0:
                setStatusTypeContent("查 看");
                this.rootLayout.setBackgroundResource(R.drawable.taocanka_bg_grey);
                this.leftTopImg.setBackgroundResource(R.drawable.taocanka_weijihuo);
                break;
            case -2:
                setStatusTypeContent("查 看");
                this.rootLayout.setBackgroundResource(R.drawable.taocanka_bg_grey);
                this.leftTopImg.setBackgroundResource(R.drawable.taocaoka_yiguoqi);
                break;
            // Only case 1 sets this label, and onClick routes its taps to jihuoAction.
            case 1:
                setStatusTypeContent("激 活");
                this.leftTopImg.setBackgroundResource(R.drawable.taocanka_weijihuo);
                break;
            case -1:
                setStatusTypeContent("查 看");
                this.rootLayout.setBackgroundResource(R.drawable.taocanka_bg_grey);
                this.leftTopImg.setBackgroundResource(R.drawable.taocaoka_yiguoqi);
                break;
            // Case 2 has its own label and badge, and onClick sends its taps to useAction.
            case 2:
                setStatusTypeContent("使 用");
                this.leftTopImg.setBackgroundResource(R.drawable.taocaoka_weishiyong);
                break;
            case 3:
                setStatusTypeContent("查 看");
                this.leftTopImg.setBackgroundResource(R.drawable.taocanka_shiyongzhong);
                break;
            case 4:
                setStatusTypeContent("查 看");
                this.rootLayout.setBackgroundResource(R.drawable.taocanka_bg_grey);
                this.leftTopImg.setBackgroundResource(R.drawable.taocaoka_yiwancheng);
                break;
        }
    }

    public DigitalListItemWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalListItemWidget2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * jihuoAction receives the entity's code, while useAction and chakanAction receive its card
     * id, each as a string.
     */
    public interface MemberCallback {
        void jihuoAction(String code);

        void useAction(String cardid);

        void chakanAction(String cardid);
    }

    /**
     * Changes only the button text; what a tap does still follows statusType.
     */
    public void setStatusTypeContent(String content) {
        statusTypeBt.setText(content);
    }


    /**
     * The TextPaint draws the bold stroke itself, so the current typeface needs no bold variant.
     */
    public void setTVBold(TextView tv) {
        TextPaint paint = tv.getPaint();
        paint.setFakeBoldText(true);
    }

    public ImageLoadView getImg() {
        return img;
    }

    public TextView getCardNameTitle() {
        return cardNameTitle;
    }

    public TextView getEndTime() {
        return endTime;
    }

    public TextView getNumCur() {
        return numCur;
    }

    public TextView getNumSum() {
        return numSun;
    }

    public TextView getJihuoCode() {
        return jihuoCode;
    }

    @Override
    public void onClick(View v) {
        // Only statusTypeBt is registered with this listener, and only its id is handled.
        switch (v.getId()) {
            case STATUSTYPE:
                switch (statusType) {
                    case 0:
                        // Appending "" turns the returned id into its string form for the
                        // callback.
                        mMemberCallback.chakanAction(meMberItemCartEntity.getCardId() + "");
                        break;
                    case -2:
                        mMemberCallback.chakanAction(meMberItemCartEntity.getCardId() + "");
                        break;
                    case 1:
                        // The activation path passes getCode rather than getCardId.
                        mMemberCallback.jihuoAction(meMberItemCartEntity.getCode() + "");
                        break;
                    case -1:
                        mMemberCallback.chakanAction(meMberItemCartEntity.getCardId() + "");
                        break;
                    case 2:
                        // Only status 2 reaches useAction; every other handled status except 1
                        // goes to chakanAction.
                        mMemberCallback.useAction(meMberItemCartEntity.getCardId() + "");
                        break;
                    case 3:
                        mMemberCallback.chakanAction(meMberItemCartEntity.getCardId() + "");
                        break;
                    case 4:
                        mMemberCallback.chakanAction(meMberItemCartEntity.getCardId() + "");
                        break;
                }
                break;
        }
    }
}
