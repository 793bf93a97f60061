/*
 * Builds in code a selection panel: a header bar with a Finish label on the right and a hidden
 * Close label on the left, above a non-cyclic WheelView that shows three rows at a time. A caller
 * constructs it with an AreaCallback and fills the wheel through setAreaLists. A tap on Finish
 * hands the string under the wheel's current item to that callback. One list, aresDatas, is both
 * the adapter's data and the list the choice is read from, so wheel index and list index match.
 */
package com.garretro.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.adapter.SexDateListAdapter;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.wheelview.OnWheelScrollListener;
import com.garretro.app.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 滚轮单项选择控件
 * 
 */
public class SexSelectedWidget extends RelativeLayout implements View.OnClickListener {

	/**
	 * Hand-picked view ids: TOPLAYOUT anchors the BELOW rule of the wheel area and FINISHID is
	 * matched in onClick, so they must stay distinct.
	 */
	private static final int TOPLAYOUT = 300;
	private static final int FINISHID = 301;
	private static final int CLOSETV = 302;

	private static final int WHEELCHANGE = 400;

	private WheelView areaWheelView;
	private SexDateListAdapter areaAdapter;
	private ResolutionUtil resolution;
	private RelativeLayout rootLayout;

	private List<String> aresDatas;
	/**
	 * Set only by the two-argument constructor; when null, onClick ignores Finish.
	 */
	private AreaCallback callback;

	private OnWheelScrollListener mOnWheelScrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	};

	/**
	 * Only this constructor runs init; the AttributeSet constructors leave the widget empty with
	 * every view field null.
	 */
	public SexSelectedWidget(Context context, AreaCallback callback) {
		super(context);
		this.callback = callback;
		init();
	}

	public SexSelectedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SexSelectedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {

		resolution = new ResolutionUtil(getContext());

		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.goods_total_bg);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(800));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);

		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUT);
		LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);

		TextView titleView = new TextView(getContext());
		titleView.setId(FINISHID);
		titleView.setTextColor(Color.rgb(0, 152, 0));
		titleView.setTextSize(resolution.px2sp2px(40));
		titleView.setText(R.string.finish_title);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleViewParams = new LayoutParams(resolution.px2dp2pxWidth(200), LayoutParams.MATCH_PARENT);
		titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.setLayoutParams(titleViewParams);
		topLayout.addView(titleView);
		titleView.setOnClickListener(this);

		TextView closeTv = new TextView(getContext());
		closeTv.setId(CLOSETV);
		closeTv.setTextColor(Color.rgb(0, 152, 0));
		closeTv.setTextSize(resolution.px2sp2px(40));
		closeTv.setText(R.string.close_title);
		closeTv.setGravity(Gravity.CENTER);
		LayoutParams closeTvParams = new LayoutParams(resolution.px2dp2pxWidth(200), LayoutParams.MATCH_PARENT);
		closeTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closeTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeTv.setLayoutParams(closeTvParams);
		topLayout.addView(closeTv);
		closeTv.setOnClickListener(this);
		closeTv.setVisibility(View.INVISIBLE);

		RelativeLayout listLayout = new RelativeLayout(getContext());
		listLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
		// MATCH_PARENT height with BELOW TOPLAYOUT makes this area fill the panel under the
		// header, 800 minus 130 scaled units.
		LayoutParams listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listLayoutParams.addRule(RelativeLayout.BELOW, TOPLAYOUT);
		listLayout.setLayoutParams(listLayoutParams);
		listLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(listLayout);

		areaWheelView = new WheelView(getContext());
		LayoutParams areaWheelViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		areaWheelViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		areaWheelViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		areaWheelView.setLayoutParams(areaWheelViewParams);
		listLayout.addView(areaWheelView);

		areaWheelView.setVisibleItems(3);
		areaWheelView.setCyclic(false);

		aresDatas = new ArrayList<String>();
		areaAdapter = new SexDateListAdapter(getContext(), aresDatas);
		areaWheelView.setViewAdapter(areaAdapter);
		areaWheelView.addScrollingListener(mOnWheelScrollListener);
	}

	/**
	 * Replaces the wheel's strings with a copy of areaLists, which must not be null; clearing
	 * first makes repeated calls replace rather than append. The adapter gets the same list object
	 * back, and the wheel returns to index 0 so the selection points into the new data.
	 */
	public void setAreaLists(List<String> areaLists) {
		aresDatas.clear();
		aresDatas.addAll(areaLists);
		areaAdapter.replaceDatas(aresDatas);
		areaWheelView.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case FINISHID:
				if (callback != null) {
					// The index comes straight from the wheel, so setAreaLists must have supplied
					// at least one item before Finish is tapped; e.g. items [a, b, c] with the
					// wheel on index 1 report b.
					callback.finishAction(aresDatas.get(areaWheelView.getCurrentItem()));
				}
				break;
		}
	}

	public interface AreaCallback {
		public void finishAction(String area);
	}
}
