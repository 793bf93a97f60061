/*
 * Shows a single category picture in a white block with a fixed height and a top margin. The
 * Context-only constructor runs init(), which builds the block, adds a category title that starts
 * hidden and fills the block with an ImageLoadView. The caller reaches that image through getImg()
 * to load it.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class GoodsTypesItemWidget extends RelativeLayout {
    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private ImageLoadView img;

    public GoodsTypesItemWidget(Context context) {
        super(context);
        init();
    }

    public GoodsTypesItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTypesItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
         LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(600));
        // The top margin comes from px2dp2pxWidth(30) and spaces stacked blocks apart.
        rootLayoutParams.topMargin = resolution.px2dp2pxWidth(30);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);
        // 分类标题
        TextView titleTv = new TextView(getContext());
        titleTv.setTextColor(Color.parseColor("#303030"));
        titleTv.setTextSize(resolution.px2sp2px(50));
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleTvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,  resolution.px2dp2pxHeight(125));
        titleTvParams.addRule(ALIGN_PARENT_TOP);
        titleTvParams.leftMargin = resolution.px2dp2pxWidth(50);
        titleTv.setLayoutParams(titleTvParams);
        rootLayout.addView(titleTv);
        titleTv.setVisibility(GONE);
        // img
        img = new ImageLoadView(getContext());
        // The image has the same 600 height as the block and is centred in it, so it covers the
        // whole block.
        LayoutParams imgParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(600));
        imgParams.addRule(CENTER_IN_PARENT);
        img.setLayoutParams(imgParams);
        rootLayout.addView(img);
    }

    public ImageLoadView getImg() {
        return img;
    }
}
