/*
 * Builds, in code, a white list row made of a media area and a title strip. An image fills the top
 * area with a play icon centred over it, and a single-line title sits in a strip aligned to the
 * card's bottom edge. Callers fill the row through getTitleTv, getBgImg and getPlayerImg. Only the
 * one-argument constructor builds this view tree.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class DynamicListItem extends RelativeLayout {

    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private static final int TITLETV = 300;
    private TextView titleTv;
    private static final int VIDEOTV = 3001;
    private ImageLoadView bgImg;
    private ImageView playerImg;

    public DynamicListItem(Context context) {
        super(context);
        init();
    }

    public DynamicListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // Fixed card height. The media area takes the top part, and the bottom strip is aligned to
        // the bottom edge of the same card.
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(740));
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        RelativeLayout videoLayout = new RelativeLayout(getContext());
        videoLayout.setId(VIDEOTV);
        // The media area is shorter than the card, which leaves the space below it for the title
        // strip. No rule ties the two together; only the strip's ALIGN_PARENT_BOTTOM keeps them
        // apart.
        LayoutParams videoLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(600));
        videoLayout.setLayoutParams(videoLayoutLayoutParams);
        rootLayout.addView(videoLayout);

        bgImg = new ImageLoadView(getContext());
        // The image fills the whole media area, and the icon added after it is drawn on top.
        LayoutParams bgImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgImg.setLayoutParams(bgImgParams);
        videoLayout.addView(bgImg);

        playerImg = new ImageView(getContext());
        playerImg.setBackgroundResource(R.drawable.zixun_video_grey);
        // Both sides come from the width helper, so the icon stays square.
        LayoutParams playerImgParams = new LayoutParams(resolution.px2dp2pxWidth(227), resolution.px2dp2pxWidth(227));
        playerImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerImg.setLayoutParams(playerImgParams);
        videoLayout.addView(playerImg);

        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        LayoutParams bottomLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutLayoutParams);
        rootLayout.addView(bottomLayout);

        titleTv = new TextView(getContext());
        titleTv.setId(TITLETV);
        titleTv.setTextSize(resolution.px2sp2px(45));
        // setEms(30) sets a preferred width in ems. Together with setSingleLine and END
        // ellipsizing, a longer title is cut short with an ellipsis.
        titleTv.setEms(30);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        // The strip wraps its content, so this fixed title height sets the strip's height. Gravity
        // centres the text vertically within it.
        LayoutParams titleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, resolution.px2dp2pxHeight(140));
        titleTvParams.leftMargin = resolution.px2dp2pxWidth(60);
        titleTv.setLayoutParams(titleTvParams);
        bottomLayout.addView(titleTv);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageLoadView getBgImg() {
        return bgImg;
    }

    public ImageView getPlayerImg() {
        return playerImg;
    }
}
