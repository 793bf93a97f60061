/*
 * Wraps a PullToRefreshListView in a white RelativeLayout that fills this view, with no divider
 * line between rows, blank spacing in its place, and no highlight on pressed rows. Only the
 * single-argument constructor runs init and builds the list.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garretro.app.utils.ResolutionUtil;

/**
 * 搜索列表
 *
 */
public class SearchWidget extends RelativeLayout {

    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    private PullToRefreshListView mPullRefreshListView;


    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructors that take an AttributeSet call only the superclass and add no children.
     */
    public SearchWidget(Context context) {
        super(context);
        init();
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        resolution = new ResolutionUtil(getContext());
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.WHITE);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        mPullRefreshListView = new PullToRefreshListView(getContext());
        // Removing the divider drawable while setting a divider height of 45 (scaled) leaves a
        // blank gap between rows instead of a line.
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.getRefreshableView().setDividerHeight(resolution.px2dp2pxHeight(45));
        // A transparent ColorDrawable(0) as the selector hides the highlight on pressed rows.
        mPullRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));
        LayoutParams mPullRefreshListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.addView(mPullRefreshListView, mPullRefreshListViewParams);


        addView(rootLayout);
    }
}
