/*
 * Shows a picker with three wheels for area, city and qu, each backed by a CityEntity list, plus
 * close and finish actions in a top bar. The lists arrive from outside through setAreaLists,
 * setCityAdapter and setQuAdapter. When the area or city wheel comes to rest, the selected item's
 * id is reported through AreaCallback. The next level's list changes only when the matching setter
 * is called. Finish hands back the current entity from each wheel. All wheels, lists and adapters
 * are created in init, so only the callback constructor gives a usable widget.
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
import com.garretro.app.adapter.WheelDateListAdapter;
import com.garretro.app.service.entity.CityEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.wheelview.OnWheelScrollListener;
import com.garretro.app.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectedWidget extends RelativeLayout implements View.OnClickListener {

	private ResolutionUtil resolution;
	private AreaCallback callback;
	private RelativeLayout rootLayout;
	
	/**
	 * View ids used by the top bar's layout rule and by onClick to tell finish from close.
	 */
	private static final int TOPLAYOUT = 300;
	private static final int FINISHID = 301;
	private static final int CLOSETV = 302;

	private static final int WHEELCHANGE = 400;
	
	private WheelView areaWheelView;//地区（如：广州，深圳）
	private WheelView cityWheelView;//市
	private WheelView quWheelView;//区

	private WheelDateListAdapter areaAdapter;

	/**
	 * Backing lists for the three wheels; the index a wheel reports as its current item is read as
	 * an index into the matching list.
	 */
	private List<CityEntity> aresDatas;
	private List<CityEntity> cityDatas;
	private List<CityEntity> quDatas;
	
	private WheelDateListAdapter cityAdapter;
	
	private WheelDateListAdapter quAdapter;
	
	public interface AreaCallback{
		public void backAction();
		public void finishAction(CityEntity area,CityEntity city,CityEntity district);
		public void areaChanged(int areaId);
		public void cityChanged(int cityId);
	}

	/**
	 * Only this constructor runs init; the AttributeSet constructors leave wheels, lists and
	 * adapters null, so the setters would throw NullPointerException.
	 */
	public AreaSelectedWidget(Context context, AreaCallback callback) {
		super(context);
		this.callback = callback;
		init();
	}

	public AreaSelectedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AreaSelectedWidget(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 地区改变
	private OnWheelScrollListener mOnWheelScrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// Runs when the area wheel stops, not while it moves. It reads the entity at the wheel's
		// current index, so an empty area list makes get throw IndexOutOfBoundsException.
		public void onScrollingFinished(WheelView wheel) {
			int areaId = aresDatas.get(areaWheelView.getCurrentItem()).getId();
			if (callback!=null) {
				callback.areaChanged(areaId);
			}
		}
	};

	// 市改变
	private OnWheelScrollListener mOnWheelScrollListener2 = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// Same for the city wheel; the qu wheel has no scroll listener, so its choice is read only
		// when finish is tapped.
		public void onScrollingFinished(WheelView wheel) {
			int cityId = cityDatas.get(cityWheelView.getCurrentItem()).getId();
			if (callback!=null) {
				callback.cityChanged(cityId);
			}
		}
	};

	private void init(){
		
		resolution = new ResolutionUtil(getContext());
		
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setBackgroundResource(R.drawable.goods_total_bg);
		// The panel is fixed at 800 scaled units high: a 130-unit top bar, with the wheel area
		// below it filling the rest.
		RelativeLayout.LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(800));
		rootLayout.setLayoutParams(rootLayoutParams);
		addView(rootLayout);
		
		/**
		 * 上部布局
		 */
		RelativeLayout topLayout = new RelativeLayout(getContext());
		topLayout.setId(TOPLAYOUT);
		RelativeLayout.LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, resolution.px2dp2pxHeight(130));
		topLayout.setLayoutParams(topLayoutParams);
		rootLayout.addView(topLayout);
		
		/* 完成 */
		TextView titleView = new TextView(getContext());
		titleView.setId(FINISHID);
		titleView.setTextColor(Color.rgb(0, 152, 0));
		titleView.setTextSize(resolution.px2sp2px(40));
		titleView.setText(R.string.finish_title);
		titleView.setGravity(Gravity.CENTER);
		// Finish sits on the right and close on the left, each 200 units wide and as tall as the
		// bar.
		RelativeLayout.LayoutParams titleViewParams = new LayoutParams(resolution.px2dp2pxWidth(200), LayoutParams.MATCH_PARENT);
		titleViewParams.addRule(ALIGN_PARENT_RIGHT);
		titleViewParams.addRule(CENTER_VERTICAL);
		titleView.setLayoutParams(titleViewParams);
		topLayout.addView(titleView);
		
		titleView.setOnClickListener(this);
		
		/* 关闭 */
		TextView closeTv = new TextView(getContext());
		closeTv.setId(CLOSETV);
		closeTv.setTextColor(Color.rgb(0, 152, 0));
		closeTv.setTextSize(resolution.px2sp2px(40));
		closeTv.setText(R.string.close_title);
		closeTv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams closeTvParams = new LayoutParams(resolution.px2dp2pxWidth(200), LayoutParams.MATCH_PARENT);
		closeTvParams.addRule(ALIGN_PARENT_LEFT);
		closeTvParams.addRule(CENTER_VERTICAL);
		closeTv.setLayoutParams(closeTvParams);
		topLayout.addView(closeTv);
		
		closeTv.setOnClickListener(this);
		
		RelativeLayout listLayout = new RelativeLayout(getContext());
		listLayout.setBackgroundResource(R.drawable.recommend_goods_item_bg);
		RelativeLayout.LayoutParams listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listLayoutParams.addRule(RelativeLayout.BELOW,TOPLAYOUT);
		listLayout.setLayoutParams(listLayoutParams);
		rootLayout.addView(listLayout);
		
		//地区列表
		areaWheelView = new WheelView(getContext());
		// Three 300-unit wheels: area pinned left with a 70-unit margin, city centred, and qu
		// pinned right with a 70-unit margin.
		RelativeLayout.LayoutParams areaWheelViewParams = new LayoutParams(resolution.px2dp2pxWidth(300), LayoutParams.WRAP_CONTENT);
		areaWheelViewParams.addRule(CENTER_VERTICAL);
		areaWheelViewParams.leftMargin = resolution.px2dp2pxWidth(70);
		areaWheelViewParams.addRule(ALIGN_PARENT_LEFT);
		areaWheelView.setLayoutParams(areaWheelViewParams);
		listLayout.addView(areaWheelView);
		
		//市列表
		cityWheelView = new WheelView(getContext());
		RelativeLayout.LayoutParams cityWheelViewParams = new LayoutParams(resolution.px2dp2pxWidth(300), LayoutParams.WRAP_CONTENT);
		cityWheelViewParams.addRule(CENTER_VERTICAL);
		cityWheelViewParams.addRule(CENTER_HORIZONTAL);
		cityWheelView.setLayoutParams(cityWheelViewParams);
		listLayout.addView(cityWheelView);
		
		//区列表
		quWheelView = new WheelView(getContext());
		RelativeLayout.LayoutParams quWheelViewParams = new LayoutParams(resolution.px2dp2pxWidth(300), LayoutParams.WRAP_CONTENT);
		quWheelViewParams.addRule(CENTER_VERTICAL);
		quWheelViewParams.addRule(ALIGN_PARENT_RIGHT);
		quWheelViewParams.rightMargin = resolution.px2dp2pxWidth(70);
		quWheelView.setLayoutParams(quWheelViewParams);
		listLayout.addView(quWheelView);
		
		// Five rows are visible and the wheels do not wrap around, so scrolling stops at the first
		// and last entries.
		areaWheelView.setVisibleItems(5);
		areaWheelView.setCyclic(false);
		cityWheelView.setVisibleItems(5);
		cityWheelView.setCyclic(false);
		quWheelView.setVisibleItems(5);
		quWheelView.setCyclic(false);
		
		
		aresDatas = new ArrayList<CityEntity>();
		cityDatas = new ArrayList<CityEntity>();
		quDatas = new ArrayList<CityEntity>();
		
		// Each adapter starts with an empty list. aresDatas keeps this same instance for good,
		// while the setters replace cityDatas and quDatas.
		areaAdapter = new WheelDateListAdapter(getContext(), aresDatas);
		cityAdapter = new WheelDateListAdapter(getContext(), cityDatas);
		quAdapter = new WheelDateListAdapter(getContext(), quDatas);
		
		areaWheelView.setViewAdapter(areaAdapter);
		cityWheelView.setViewAdapter(cityAdapter);
		quWheelView.setViewAdapter(quAdapter);

		
		areaWheelView.addScrollingListener(mOnWheelScrollListener);
		cityWheelView.addScrollingListener(mOnWheelScrollListener2);
	}
	
	/**
	 * Copies the entries into the existing list instead of keeping areaLists, then moves the wheel
	 * back to item 0; a null argument makes addAll throw NullPointerException.
	 */
	public void setAreaLists(List<CityEntity> areaLists){
		aresDatas.clear();
		aresDatas.addAll(areaLists);
		areaAdapter.replaceDatas(aresDatas);
		areaWheelView.setCurrentItem(0);
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to cityList are
	 * what finish and the scroll listener read; the wheel returns to item 0.
	 */
	public void setCityAdapter(List<CityEntity> cityList){
		cityDatas = cityList;
		cityAdapter.replaceDatas(cityDatas);
		cityWheelView.setCurrentItem(0);
	}
	
	/**
	 * Same pattern for the qu wheel and quDatas.
	 */
	public void setQuAdapter(List<CityEntity> quList){
		quDatas = quList;
		quAdapter.replaceDatas(quDatas);
		quWheelView.setCurrentItem(0);
	}
	
	@Override
	public void onClick(View v) {

		// Finish reads all three current indexes, and each list needs at least one entry. For
		// example, before setQuAdapter is called, quDatas is empty and get(0) throws
		// IndexOutOfBoundsException.
		switch (v.getId()) {
		case FINISHID:
			if (callback!=null) {
				callback.finishAction(aresDatas.get(areaWheelView.getCurrentItem()), cityDatas.get(cityWheelView.getCurrentItem()),
						quDatas.get(quWheelView.getCurrentItem()));
			}
			break;
		case CLOSETV:
			if (callback!=null) {
				callback.backAction();
			}
			break;
		default:
			break;
		}
	}

}
