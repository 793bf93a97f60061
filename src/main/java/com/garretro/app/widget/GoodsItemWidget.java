/*
 * Wraps one image in a fixed-width tile for a horizontal row of goods. The tile's width comes from
 * px2dp2pxWidth(350), with a px2dp2pxWidth(5) right margin as the gap to the next tile. isLeft()
 * and isRight() widen the outer margin of the first and last tiles. setImgBgUrl() passes the
 * picture address to the inner ImageLoadView.
 */
package com.garretro.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretro.app.R;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class GoodsItemWidget extends LinearLayout {


    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private ImageLoadView img;

    public GoodsItemWidget(Context context) {
        super(context);
        init();
    }

    public GoodsItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GoodsItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
        // LayoutParams here is LinearLayout's, matching this class's type as the parent, and the
        // casts in isLeft and isRight depend on that.
        LayoutParams rootLayoutParams = new LayoutParams(
                resolution.px2dp2pxWidth(350), LayoutParams.MATCH_PARENT);
        rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(5);
        rootLayout.setLayoutParams(rootLayoutParams);

        img = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        img.setLayoutParams(imgParams);
        rootLayout.addView(img);

        addView(rootLayout);
    }

    /**
     * 设置为最左边的item
     */
    public void isLeft() {
        // This edits the params object in place, so the new margin shows at the next layout pass.
        // A row with a single tile could get both calls, giving it 20-based margins on both sides.
        LayoutParams rootLayoutParams = (LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.leftMargin = resolution.px2dp2pxWidth(20);
    }

    /**
     * 设置为最右边的item
     */
    public void isRight() {
        // This replaces the 5-based gap set in init with a 20-based one on the last tile.
        LayoutParams rootLayoutParams = (LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.rightMargin = resolution.px2dp2pxWidth(20);
    }


    public void setImgBgUrl(String url) {
        img.setImageUrl(url);
    }
}
