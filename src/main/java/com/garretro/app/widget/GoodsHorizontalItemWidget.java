/*
 * Builds, in code, a white card of fixed height with a header strip and a picture area below it.
 * The header holds a category title on the left and a "see more" label on the right. The picture
 * area puts one wide image on the left and two images stacked in a column filling the rest. The
 * Context-only constructor runs init(), which creates every child, ties the RelativeLayout rules
 * together through the fixed ids and attaches the finished tree to this view. Callers fill the
 * card through the getters, setting text on the two labels and images on the three ImageLoadView
 * children.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class GoodsHorizontalItemWidget extends RelativeLayout {

    private RelativeLayout rootLayout;
    /**
     * Fixed view ids let RelativeLayout rules point at siblings: BELOW uses 200 and RIGHT_OF uses
     * 202, while 201 is set on the "see more" label. Each id only has to be unique among the
     * children of the same parent.
     */
    private static final int BODYTOPLAYOUT = 200;
    private static final int SEEMORETITLE = 201;
    private static final int IMGLOADER = 202;
    private ResolutionUtil resolution;
    private TextView typeTitle;
    private TextView seeMoreTitle;
    private ImageLoadView imgLoader;
    private ImageLoadView topImg;
    private ImageLoadView bottomImg;

    public GoodsHorizontalItemWidget(Context context) {
        super(context);
        init();
    }

    public GoodsHorizontalItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsHorizontalItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // The card's height is resolution.px2dp2pxHeight(850). The header takes
        // px2dp2pxHeight(135), so the picture area gets what is left below it.
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(850));
        rootLayout.setLayoutParams(rootLayoutParams);

        RelativeLayout bodyTopLayout = new RelativeLayout(getContext());
        // The id must be set so that bottomLayout's BELOW rule can find this view at layout time.
        // Without it the picture area would start at the top, under the header.
        bodyTopLayout.setId(BODYTOPLAYOUT);
        bodyTopLayout.setBackgroundResource(R.drawable.recommend_list_item_type_bg);
        LayoutParams bodyTopLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(135));
        bodyTopLayout.setLayoutParams(bodyTopLayoutParams);
        rootLayout.addView(bodyTopLayout);

        typeTitle = new TextView(getContext());
        // TextView.setTextSize(float) reads its argument as sp.
        typeTitle.setTextSize(resolution.px2sp2px(40));
        typeTitle.setTextColor(Color.BLACK);
        LayoutParams typeTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred vertically in the 135 strip, and its 55 left margin mirrors the 55
        // right margin of the "see more" label.
        typeTitleParams.addRule(CENTER_VERTICAL);
        typeTitleParams.leftMargin = resolution.px2dp2pxWidth(55);
        typeTitle.setLayoutParams(typeTitleParams);
        bodyTopLayout.addView(typeTitle);

        seeMoreTitle = new TextView(getContext());
        seeMoreTitle.setId(SEEMORETITLE);
        seeMoreTitle.setTextColor(Color.GRAY);
        seeMoreTitle.setTextSize(resolution.px2sp2px(35));
        seeMoreTitle.setText(R.string.see_more_type_title);
        LayoutParams seeMoreTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is pinned to the right edge of the strip and centred vertically, opposite the
        // title.
        seeMoreTitleParams.addRule(ALIGN_PARENT_RIGHT);
        seeMoreTitleParams.addRule(CENTER_VERTICAL);
        seeMoreTitleParams.rightMargin = resolution.px2dp2pxWidth(55);
        seeMoreTitle.setLayoutParams(seeMoreTitleParams);
        bodyTopLayout.addView(seeMoreTitle);

        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        LayoutParams bottomLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // bodyTopLayout and bottomLayout are siblings in rootLayout, which is what lets this rule
        // find id 200.
        bottomLayoutParams.addRule(BELOW, BODYTOPLAYOUT);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        rootLayout.addView(bottomLayout);

        imgLoader = new ImageLoadView(getContext());
        imgLoader.setId(IMGLOADER);
        LayoutParams imgLoaderParams = new LayoutParams(
                resolution.px2dp2pxWidth(720), LayoutParams.MATCH_PARENT);
        imgLoaderParams.addRule(ALIGN_PARENT_LEFT);
        imgLoader.setLayoutParams(imgLoaderParams);
        bottomLayout.addView(imgLoader);

        LinearLayout verticalLayout = new LinearLayout(getContext());
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams verticalLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        verticalLayoutParams.addRule(RIGHT_OF, IMGLOADER);
        verticalLayout.setLayoutParams(verticalLayoutParams);
        bottomLayout.addView(verticalLayout);

        topImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams topImgParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both images use weight 1 with WRAP_CONTENT height. After their content is measured, the
        // leftover column height is split equally between them.
        topImgParams.weight = 1;
        topImg.setLayoutParams(topImgParams);
        verticalLayout.addView(topImg);

        bottomImg = new ImageLoadView(getContext());
        LinearLayout.LayoutParams bottomImgParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomImgParams.weight = 1;
        bottomImg.setLayoutParams(bottomImgParams);
        verticalLayout.addView(bottomImg);


        // The tree is attached only after every child and rule is in place.
        addView(rootLayout);
    }

    /**
     * The getters hand out the live child views, so text or images set through them show directly
     * in the card.
     */
    public TextView getTypeTitle() {
        return typeTitle;
    }

    public TextView getSeeMoreTitle() {
        return seeMoreTitle;
    }

    public ImageLoadView getImgLoader() {
        return imgLoader;
    }

    public ImageLoadView getTopImg() {
        return topImg;
    }

    public ImageLoadView getBottomImg() {
        return bottomImg;
    }

}
