/*
 * Provides a list header that holds a single carousel: init() builds the resolution helper and an
 * inner layout, initView() adds a PageGroupWidget pinned to the top, and setSourceDatas forwards
 * focus entries to that carousel for display.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.garretro.app.service.entity.HomeFocusEntity;
import com.garretro.app.utils.ResolutionUtil;

import java.util.List;

public class HomeListHeaderWidget extends RelativeLayout {
    private ResolutionUtil resolution;
    private RelativeLayout rootLayout;
    //图片轮播组件
    private PageGroupWidget mPageGroupWidget;

    public HomeListHeaderWidget(Context context) {
	super(context);
	init();
    }

    public HomeListHeaderWidget(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HomeListHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init() {
	resolution = new ResolutionUtil(getContext());
	rootLayout = new RelativeLayout(getContext());
	AbsListView.LayoutParams rootLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
		AbsListView.LayoutParams.MATCH_PARENT);
	rootLayout.setLayoutParams(rootLayoutParams);
	addView(rootLayout);
	// initView reads resolution, so it must run after resolution is assigned above.
	initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
	//初始化图片轮播控件初始化
	mPageGroupWidget = new PageGroupWidget(getContext());
	LayoutParams mPageGroupWidgetParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	    resolution.px2dp2pxHeight(505.0f));
	mPageGroupWidgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	mPageGroupWidget.setLayoutParams(mPageGroupWidgetParams);
	rootLayout.addView(mPageGroupWidget);
    }

    /**
     * 设置数据，切换轮播图
     */
    public void setSourceDatas(List<HomeFocusEntity> showData) {
	// mPageGroupWidget exists only when the Context-only constructor ran init(); instances from
	// the AttributeSet constructors hold null here.
	mPageGroupWidget.setSourceData(showData);
    }
}
