/*
 * An auto-advancing, looping image carousel. setSourceData builds one image page per entry, adds a
 * copy of the last image at the front and of the first at the back, and hands the list to a
 * ViewPager. A Handler message moves the pager one page forward every 3000 ms. Dragging removes
 * that message; the pager settling, or the view being attached to a window, queues it again, and
 * detaching clears it. When the pager comes to rest on a padding copy, it jumps without animation
 * to the matching real page, which makes swiping wrap around. FocusPointLayout shows the real
 * index, and the pager's private scroller is replaced by reflection so each page change takes a
 * fixed 400 ms.
 */
package com.garretro.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.garretro.app.R;
import com.garretro.app.adapter.ViewPageAdapter;
import com.garretro.app.service.entity.GoodsFocusImgEntity;
import com.garretro.app.utils.ResolutionUtil;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------
 *
 * @description 组合页widget <br>
 * -----------------------------------------------
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class DetailPageGroupWidget extends RelativeLayout implements View.OnClickListener {

	/**
	 * 组合页监听事件
	 * 
	 */
	public interface PageGroupWidgetListener {
		void onImageClick(int item, View view);
	}

	// 任务标识值
	private static final int CHANGE_TIME = 3000;
	// what value of the only message the Handler handles, which advances one page; at most one
	// copy should be queued at a time.
	private static final int FINISH = 99;
	// With a threshold of 0, any nonzero horizontal fling speed counts, so only the 20 px distance
	// decides.
	private static final int VERTICALMINVELOCITY = 0;
	private static final int HORIZONTALMINDISTANCE = 20;

	// Target page of the last auto-advance; it is written here but is not read anywhere else in
	// the class.
	private int item;
	private ResolutionUtil resolution;

	private ViewPager group_view_pager;
	private FocusPointLayout focus_point;
	private ViewPageAdapter pageAdapter;
	// Padded page list: for 3 images A, B, C it is [C, A, B, C, A], so real image k sits at
	// position k + 1.
	private ArrayList<View> viewList;
	private List<GoodsFocusImgEntity> mDataSource;

	// 手势
	private GestureDetector mGesture;

	// 手势拦截参数
	private float mLastMotionX;
	// Both coordinates are recorded at ACTION_DOWN and not updated on MOVE, so direction is judged
	// from the whole movement since the finger went down.
	private float mLastMotionY;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				// VP页数的滑动
				int index = group_view_pager.getCurrentItem();
				// No wrap check is needed here: advancing onto the trailing copy ends in
				// SCROLL_STATE_IDLE, and setListener then jumps back to position 1.
				item = index + 1;
				// The pending message is removed before a new one is posted, so the timer never
				// runs twice.
				mHandler.removeMessages(FINISH);
				group_view_pager.setCurrentItem(item);
				mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);

				break;
			}
		}
	};

	/**
	 * 手势监听
	 */
	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// A finger moving left by more than 20 px shows the next page. Every fling returns
			// true, so the event counts as consumed either way.
			if (e1.getX() - e2.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() + 1);
				// Removes the pending advance so it does not follow straight after the manual
				// move; the IDLE branch of onPageScrollStateChanged queues it again.
				mHandler.removeMessages(FINISH);
			}
			else if (e2.getX() - e1.getX() > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
				group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() - 1);
				mHandler.removeMessages(FINISH);
			}

			return true;
		}

	};

	public DetailPageGroupWidget(Context context) {
		super(context);
		init();
	}

	public DetailPageGroupWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailPageGroupWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		resolution = new ResolutionUtil(getContext());
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added, so the layout's root takes its layout params
		// from this RelativeLayout.
		View view = inflater.inflate(R.layout.detial_widget_page_group, null);
		addView(view);
		initView(view);
	}

	private void initView(View view) {
		group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
		focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);
		
		// Margins pass through ResolutionUtil so the dot row sits at the same scaled offset from
		// the bottom-left on different screens.
		LayoutParams focusParams = (LayoutParams) focus_point.getLayoutParams();
		focusParams.leftMargin = resolution.px2dp2pxWidth(30f);
		focusParams.bottomMargin = resolution.px2dp2pxHeight(10f);

		// Starts with an empty adapter so the pager is usable before any data arrives;
		// setSourceData swaps in the real pages.
		pageAdapter = new ViewPageAdapter(new ArrayList<View>());
		group_view_pager.setAdapter(pageAdapter);
		mGesture = new GestureDetector(getContext(), mOnGesture);
		
		// 页面的特效切换
		changeViewPageScroller();
		setListener();
	}

	@SuppressLint("ResourceAsColor")
	public void setSourceData(List<GoodsFocusImgEntity> source) {
		// Null or empty input is ignored and the pages already shown stay in place.
		if (source == null || source.size() < 1) {
			return;
		}

		// Clears any queued advance before the page list is rebuilt, so no advance runs against
		// the old page set.
		mHandler.removeCallbacksAndMessages(null);
		mDataSource = source;
		viewList = new ArrayList<View>();

		focus_point.setSource(source.size());
		for (int i = 0; i < source.size(); i++) {
			RelativeLayout rootView = drawWidget(source, i);
			viewList.add(rootView);
		}

		// 动态追加第一幅和最后一幅图片
		if (source != null && source.size() > 1) {
			viewList.add(0, drawWidget(source, source.size() - 1));
			viewList.add(drawWidget(source, 0));
		}

		if (pageAdapter != null) {
			pageAdapter.clearAllData();
			pageAdapter.changeList(viewList);
			pageAdapter.notifyDataSetChanged();
		}
		else {
			pageAdapter = new ViewPageAdapter(viewList);
		}

		focus_point.setSource(source.size());
		// Position 1 is the first real image, because position 0 holds the copy of the last one.
		group_view_pager.setCurrentItem(1);// 设置起始点从1开始
		focus_point.setSelctPos(0);
		if (source.size() > 1) {
			mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
		}

	}

	// Wraps each image in its own RelativeLayout. The entity is stored as the image's tag so a
	// click handler can get it back from the view.
	private RelativeLayout drawWidget(List<GoodsFocusImgEntity> source, int i) {
		RelativeLayout rootView = new RelativeLayout(getContext());

		ImageLoadView imgLoad = new ImageLoadView(getContext());
		imgLoad.setImageUrl(source.get(i).getsUrl());
		imgLoad.setTag(source.get(i));
		imgLoad.setOnClickListener(this);
		rootView.addView(imgLoad);

		// 设置宽高和参数
		LayoutParams imgLoadParam = (LayoutParams) imgLoad.getLayoutParams();
		imgLoadParam.width = LayoutParams.MATCH_PARENT;
		imgLoadParam.height = LayoutParams.MATCH_PARENT;
		return rootView;
	}

	/**
	 * 监听器事件
	 */
	private void setListener() {
		group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// For 3 images, the list has 5 positions: positions 1 to 3 map to dots 0 to 2,
				// position 0 (the copy of C) maps to dot 2, and position 4 (the copy of A) maps to
				// dot 0.
				if (position > 0 && position < viewList.size() - 1) {
					focus_point.setSelctPos(position - 1);
				}
				else if (position == 0) {
					focus_point.setSelctPos((mDataSource.size() - 1));
				}
				else if (position == viewList.size() - 1) {
					focus_point.setSelctPos(0);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == 0) {// SCROLL_STATE_IDLE:
					int currentIndex = group_view_pager.getCurrentItem();
					if (currentIndex == 0) {
						// Once the pager has settled on a padding copy it jumps without animation
						// to the real page showing the same image: position 0 goes to size − 2 (3
						// for five pages), and the last position goes to 1.
						group_view_pager.setCurrentItem(viewList.size() - 2, false);
						focus_point.setSelctPos(mDataSource.size() - 1);
					}
					else if (currentIndex == viewList.size() - 1) {
						group_view_pager.setCurrentItem(1, false);
						focus_point.setSelctPos(0);
					}
				}

				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					mHandler.removeMessages(FINISH);
					break;
				case ViewPager.SCROLL_STATE_IDLE:
					// A drag or fling removed the queued advance; restart it once the pager settles.
					if (mDataSource != null && mDataSource.size() > 1 && !mHandler.hasMessages(FINISH)) {
						mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
					}
					break;
				}
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the carousel when the view comes back on screen, since onDetachedFromWindow
		// cleared the queue.
		if (mDataSource != null && mDataSource.size() > 1 && !mHandler.hasMessages(FINISH)) {
			mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes every pending message so the Handler does not keep moving a pager that is no
		// longer on screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		boolean result;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps parents such as scrolling lists from taking the gesture. On MOVE, a mostly
			// vertical movement (dx < dy) hands control back, so the page can still scroll
			// vertically; a tie keeps it here.
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - mLastMotionX);
			float dy = Math.abs(y - mLastMotionY);
			if (dx < dy) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		// The event always goes on to the children, so the ViewPager still does its own paging.
		result = super.dispatchTouchEvent(ev);
		return result;
	}

	// Overwrites ViewPager's private mScroller field. If reflection fails, the stack trace is
	// printed and the pager keeps its default scroller and timing.
	private void changeViewPageScroller() {
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
			mField.set(group_view_pager, scroller);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控制VP切换
	 */
	class FixedSpeedScroller extends Scroller {
		// 移动时间
		private int mDuration = 400;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		/**
		 * Both overloads ignore the duration they are given and use mDuration, so auto-advance,
		 * flings and setCurrentItem all animate for the same 400 ms.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}
	}

}
