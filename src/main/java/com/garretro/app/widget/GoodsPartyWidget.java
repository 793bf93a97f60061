/*
 * Shows one clickable recommended-goods banner: a full-width image with a thin blank strip below
 * it as spacing. setData() stores the HomeRecommendGoodsEntity and loads its image. A tap anywhere
 * on the root opens the goods detail screen for that entity's goods id, so setData() must run
 * before the first tap. isBottom() removes the spacer for the last banner in a list.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretro.app.service.entity.HomeRecommendGoodsEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

public class GoodsPartyWidget extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private ResolutionUtil resolution;
    private ImageLoadView img;
    private RelativeLayout bottomLayout;
    /**
     * This is set only by setData and read on click to pick the goods id.
     */
    private HomeRecommendGoodsEntity data;

    public GoodsPartyWidget(Context context) {
        super(context);
        init();
    }

    public GoodsPartyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsPartyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        addView(rootLayout);

        LinearLayout bodyLayout = new LinearLayout(getContext());
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams bodyLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyLayout.setLayoutParams(bodyLayoutParams);
        rootLayout.addView(bodyLayout);

        img = new ImageLoadView(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(290));
        img.setLayoutParams(imgParams);
        bodyLayout.addView(img);
        // 填充
        bottomLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(10));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bodyLayout.addView(bottomLayout);
        // The listener sits on rootLayout, so taps on the image and on the spacer both open the
        // detail screen.
        rootLayout.setOnClickListener(this);

    }

    public void setData(HomeRecommendGoodsEntity data){
        this.data = data;
        img.setImageUrl(data.getsUrl());
    }

    /**
     * 设置为布局中的最后一个item
     */
    public void isBottom() {
        // GONE, not INVISIBLE, so the 10 strip gives up its space as well as its drawing.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The second argument is passed as null, and the goods id comes from the entity stored by
        // setData.
        IntentUtils.jumpGoodsDetailActivity(getContext(), null, data.getGoodsId());
    }
}
