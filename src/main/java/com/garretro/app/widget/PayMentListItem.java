/*
 * Row view for one payment option: a white RelativeLayout of fixed scaled height holding a single
 * ImageLoadView that fills it, exposed through getImg for the adapter to load. Only the Context
 * constructor builds these views; the AttributeSet constructors leave img null.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

/**
 * @Description 支付方式列表项
 */
public class PayMentListItem extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private ImageLoadView img;

    public PayMentListItem(Context context) {
        super(context);
        init();
    }

    public PayMentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayMentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        // Row height is the design value 160 passed through ResolutionUtil; the image below
        // stretches to fill it.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(160));
        rootLayout.setLayoutParams(rootLayoutParams);
        this.addView(rootLayout);

        img = new ImageLoadView(getContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(imgParams);
        rootLayout.addView(img);
    }

    /**
     * Returns null unless the Context constructor was used.
     */
    public ImageLoadView getImg() {
        return img;
    }
}
