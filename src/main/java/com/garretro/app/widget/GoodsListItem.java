/*
 * Lays out a product row with an icon, a name, a value line and a "+" button, and leaves all
 * content to the caller. The Context-only constructor runs init(), which builds a white row of
 * fixed height and an inner body with a background. init() places the children with RelativeLayout
 * rules keyed on two fixed ids. The getters return the live children, so a caller can set the
 * picture and texts and attach a click handler to the button.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;

public class GoodsListItem extends RelativeLayout {
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    /**
     * The ids only need to be unique inside bodyLayout. RIGHT_OF uses 400, and 401 is set on the
     * button.
     */
    private static final int ICONIMG = 400;
    private static final int ADDGOODSIMG = 401;
    private ImageView iconImg;
    private TextView titleTv;
    private TextView valueTv;
    private ImageView addGoodsImg;

    public GoodsListItem(Context context) {
        super(context);
        init();
    }

    public GoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // The row's height value is 300, the same value used for the icon's sides, so the icon
        // spans the row.
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(300));
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        RelativeLayout bodyLayout = new RelativeLayout(getContext());
        bodyLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        LayoutParams bodyLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        rootLayout.addView(bodyLayout);

        iconImg = new ImageView(getContext());
        iconImg.setId(ICONIMG);
        LayoutParams iconImgParams = new LayoutParams(
                resolution.px2dp2pxHeight(300), resolution.px2dp2pxHeight(300));
        iconImgParams.addRule(CENTER_VERTICAL);
        iconImgParams.leftMargin = resolution.px2dp2pxWidth(30);
        iconImg.setLayoutParams(iconImgParams);
        bodyLayout.addView(iconImg);

        titleTv = new TextView(getContext());
        titleTv.setTextSize(resolution.px2sp2px(40));
        titleTv.setTextColor(Color.BLACK);
        // The name is limited to two lines of about 14 ems and ends with an ellipsis when it is
        // cut.
        titleTv.setMaxEms(14);
        titleTv.setMaxLines(2);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleTitleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTitleParams.addRule(RIGHT_OF, ICONIMG);
        titleTitleParams.topMargin = resolution.px2dp2pxHeight(30);
        titleTitleParams.leftMargin = resolution.px2dp2pxWidth(30);
        titleTv.setLayoutParams(titleTitleParams);
        bodyLayout.addView(titleTv);

        valueTv = new TextView(getContext());
        valueTv.setTextSize(resolution.px2sp2px(35));
        valueTv.setTextColor(Color.BLACK);
        LayoutParams valueTvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueTvParams.addRule(RIGHT_OF, ICONIMG);
        valueTvParams.addRule(ALIGN_PARENT_BOTTOM);
        valueTvParams.leftMargin = resolution.px2dp2pxWidth(30);
        // A bottomMargin of 100 keeps the value line raised from the bottom edge, while the button
        // on the right sits only 20 up.
        valueTvParams.bottomMargin = resolution.px2dp2pxHeight(100);
        valueTv.setLayoutParams(valueTvParams);
        bodyLayout.addView(valueTv);


        addGoodsImg = new ImageView(getContext());
        addGoodsImg.setId(ADDGOODSIMG);
        // The button puts the body's background drawable behind the icon_jia image.
        addGoodsImg.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        addGoodsImg.setImageResource(R.drawable.icon_jia);
        // With CENTER_INSIDE the icon is centred and only scaled down when it is larger than its
        // box, never up.
        addGoodsImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams addGoodsImgParams = new LayoutParams(
                resolution.px2dp2pxWidth(114), resolution.px2dp2pxWidth(114));
        addGoodsImgParams.addRule(ALIGN_PARENT_BOTTOM);
        addGoodsImgParams.addRule(ALIGN_PARENT_RIGHT);
        addGoodsImgParams.bottomMargin = resolution.px2dp2pxHeight(20);
        addGoodsImgParams.rightMargin = resolution.px2dp2pxWidth(30);
        addGoodsImg.setLayoutParams(addGoodsImgParams);
        bodyLayout.addView(addGoodsImg);
    }

    public ImageView getIconImg() {
        return iconImg;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getValueTv() {
        return valueTv;
    }

    /**
     * Returned so a caller can attach the add action to the button.
     */
    public ImageView getAddGoodsImg() {
        return addGoodsImg;
    }
}
