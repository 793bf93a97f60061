/*
 * Shows HomeFocusEntity images as a looping, auto-advancing ViewPager carousel with a
 * FocusPointLayout of position dots. setSourceData builds one page per entity and, for two or
 * more, adds a copy of the last in front and a copy of the first at the end. When scrolling
 * settles on a copy, the pager jumps without animation to its real twin, so swiping never reaches
 * an end. A FINISH message on mHandler moves one page forward every three seconds, and the page
 * listener, fling handler and attach/detach callbacks restart or cancel it. Touch dispatch keeps
 * the parent from taking horizontal drags, and a reflected scroller fixes page turns at 400 ms.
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
import com.garretro.app.service.entity.HomeFocusEntity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组显示ViewPage
 */
@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class PageGroupWidget extends RelativeLayout implements View.OnClickListener {

    private ViewPager group_view_pager;
    private FocusPointLayout focus_point;
    // Viewpager list
    private ArrayList<View> viewList;
    // Viewpager Adapter
    private ViewPageAdapter pageAdapter;
    // 当前页面
    private int item;
    private GestureDetector mGesture;
    // Minimum travel along x, in pixels of MotionEvent coordinates, before onFling turns a page.
    private static final int HORIZONTALMINDISTANCE = 20;
    // Compared with the horizontal fling velocity, so with 0 any fling that moves along x at all
    // passes the speed check.
    private static final int VERTICALMINVELOCITY = 0;

    // Touch position saved at ACTION_DOWN; dispatchTouchEvent measures each move against it, since
    // it is not updated while moving.
    private float mLastMotionX;
    private float mLastMotionY;

    // Entities last passed to setSourceData; null until then, which also keeps onAttachedToWindow
    // from starting the tick.
    private List<HomeFocusEntity> mDataSource;
    // 3s后改变焦点
    private static final int CHANGE_TIME = 3000;

    // The what code of the auto-advance message handled by mHandler.
    private static final int FINISH = 99;

    public PageGroupWidget(Context context) {
        super(context);
        init();
    }

    public PageGroupWidget(Context context, AttributeSet arg1) {
        super(context, arg1);
        init();
    }

    public PageGroupWidget(Context context, AttributeSet arg1, int arg2) {
        super(context, arg1, arg2);
        init();
    }

    // Field initializers for mHandler and mOnGesture run before any constructor body, so both
    // exist by the time init and initView use them.
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_page_group, null);
        addView(view);
        this.initView(view);
    }

    private void initView(View view) {
        group_view_pager = (ViewPager) view.findViewById(R.id.group_view_pager);
        focus_point = (FocusPointLayout) view.findViewById(R.id.focus_point);
        // The pager starts with an empty adapter; setSourceData later swaps the page list inside
        // this same instance.
        pageAdapter = new ViewPageAdapter(new ArrayList<View>());
        group_view_pager.setAdapter(pageAdapter);

        mGesture = new GestureDetector(this.getContext(), mOnGesture);
        // Done once at construction, so every later animated setCurrentItem, automatic or from a
        // fling, uses the fixed-duration scroller.
        changeViewPageScroller();
        setListener();
    }

    @SuppressLint("ResourceAsColor")
    public void setSourceData(List<HomeFocusEntity> source) {
        // Null or empty input returns early and leaves the current pages and timer untouched.
        if (source == null || source.size() < 1) return;
        // Cancels any pending tick from earlier data, so the new pages get a full three-second
        // wait from the post at the end of this method; later ticks come from onPageSelected.
        mHandler.removeCallbacksAndMessages(null);
        mDataSource = source;
        viewList = new ArrayList<View>();
        focus_point.setSource(source.size());
        // Draw Focus
        for (int i = 0; i < source.size(); i++) {
            RelativeLayout rootView = drawWidget(source, i);
            viewList.add(rootView);
        }
        // Example with entities A, B, C: the list becomes [C, A, B, C, A] with five pages, real
        // pages at 1..3 and copies at 0 and 4. A single entity gets no copies.
        if (source != null && source.size() > 1) {
            viewList.add(0, drawWidget(source, source.size() - 1));
            viewList.add(drawWidget(source, 0));
        }
        if (pageAdapter != null) {
            // Replaces the pages inside the adapter the pager already holds and notifies it,
            // instead of setting a new adapter.
            pageAdapter.clearAllData();
            pageAdapter.changeList(viewList);
            pageAdapter.notifyDataSetChanged();
        } else
            pageAdapter = new ViewPageAdapter(viewList);
        focus_point.setSource(source.size());
        // When copies exist, page 1 is the first real entity, so the dots start at 0.
        group_view_pager.setCurrentItem(1);
        focus_point.setSelctPos(0);

        // 一张图时，点消失
        if (source.size() == 1) {
            focus_point.setVisibility(View.GONE);
        } else {
            focus_point.setVisibility(View.VISIBLE);
        }

        // 延时变换
        mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
    }

    /**
     * 渲染单个Item View
     *
     * @param source 数据源
     * @param i      当前的Item
     * @return 图片显示
     */
    private RelativeLayout drawWidget(List<HomeFocusEntity> source, int i) {
        // Each call builds a fresh container, so the front and end copies are separate views that
        // carry the same entity as tag.
        RelativeLayout rootView = new RelativeLayout(getContext());
        ImageLoadView imgLoad = new ImageLoadView(getContext());
        imgLoad.setImageUrl(source.get(i).getSmallPic());
        // onClick reads this entity back to open the item, for copies as well as real pages.
        imgLoad.setTag(source.get(i));
        imgLoad.setOnClickListener(this);
        // addView gives imgLoad default RelativeLayout parameters, so the cast below succeeds; the
        // size is then widened to fill the page.
        rootView.addView(imgLoad);
        RelativeLayout.LayoutParams imgLoadParam = (RelativeLayout.LayoutParams) imgLoad.getLayoutParams();
        imgLoadParam.width = LayoutParams.MATCH_PARENT;
        imgLoadParam.height = LayoutParams.MATCH_PARENT;
        return rootView;
    }

    // Keeps the dots, the wrap-around and the auto-advance timer in step with what the pager
    // shows.
    private void setListener() {
        group_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE) {
                    // The jump is made only at rest, so the scroll onto a copy finishes first.
                    // With five pages, resting on 0 moves to 3 (the real last) with dot 2, and
                    // resting on 4 moves to 1 with dot 0; passing false skips the animation.
                    int currentIndex = group_view_pager.getCurrentItem();
                    if (currentIndex == 0) {
                        group_view_pager.setCurrentItem(viewList.size() - 2, false);
                        focus_point.setSelctPos(mDataSource.size() - 1);
                    } else if (currentIndex == viewList.size() - 1) {
                        group_view_pager.setCurrentItem(1, false);
                        focus_point.setSelctPos(0);
                    }
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A user drag cancels the pending tick so the carousel does not turn under
                        // the finger.
                        mHandler.removeMessages(FINISH);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // A drag that snaps back selects no page, so post the tick here if none is pending.
                        if (!mHandler.hasMessages(FINISH)) {
                            mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager position to dot index: with [C, A, B, C, A], positions 1..3 give dots
                // 0..2, position 0 shows C's copy (dot 2) and position 4 shows A's copy (dot 0).
                if (position > 0 && position < viewList.size() - 1) {
                    focus_point.setSelctPos(position - 1);
                } else if (position == 0) {
                    focus_point.setSelctPos(mDataSource.size() - 1);
                } else if (position == viewList.size() - 1) {
                    focus_point.setSelctPos(0);
                }
                // Every selection, automatic or manual, schedules the next tick three seconds
                // later.
                mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag set in drawWidget is the page's entity; its operation item is handed to
        // IntentUtils to open the goods detail screen.
        HomeFocusEntity item = (HomeFocusEntity) v.getTag();
        IntentUtils.jumpGoodsDetailActivity(this.getContext(), null, item.getOperationItem());
    }

    // 手势处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this layout itself go to the gesture detector, whose onFling turns
        // pages.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are relative to this view, matching those saved at ACTION_DOWN.
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 设置flag，用父控件不截获touch事件
                this.getParent().requestDisallowInterceptTouchEvent(true);
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Gesture over: the parent may intercept again.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Measured from the down point: mostly vertical travel (e.g. dx 10, dy 40) hands
                // the gesture back so a scrolling parent can take it; otherwise the parent stays
                // blocked.
                if (Math.abs(x - mLastMotionX) < Math.abs(y - mLastMotionY)) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            default: {
                break;
            }
        }
        // The flags only advise the parent; dispatch to children proceeds normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick when the view returns to a window, but only once data exists and no
        // tick is already pending.
        if (mDataSource != null && !mHandler.hasMessages(FINISH)) {
            mHandler.sendEmptyMessageDelayed(FINISH, CHANGE_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every message stops auto-advance while detached, so no page turns on a view
        // that is off screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // Created without a Looper argument, so it runs on the constructing thread's looper, where the
    // pager is also touched.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH:
                    int currentItem = group_view_pager.getCurrentItem();
                    // Target is one past the current page; on the last real page it lands on the
                    // end copy, which the idle handler then swaps for page 1.
                    item = currentItem + 1;
                    // Removes any duplicate tick before turning, since the page change will post a
                    // fresh one.
                    mHandler.removeMessages(FINISH);
                    // Animated turn; it fires onPageSelected, which schedules the next FINISH.
                    group_view_pager.setCurrentItem(item);
                    break;

                default:
                    break;
            }
        }
    };

    /*
     * 处理屏幕滑动事件
     */
    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 is the down event and e2 the current one: moving left by more than 20 px goes to
            // the next page and moving right to the previous one. Either way the pending tick is
            // cancelled, and onPageSelected posts it again.
            if ((e1.getX() - e2.getX()) > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
                group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() + 1);
                mHandler.removeMessages(FINISH);
            } else if ((e2.getX() - e1.getX()) > HORIZONTALMINDISTANCE && Math.abs(velocityX) > VERTICALMINVELOCITY) {
                group_view_pager.setCurrentItem(group_view_pager.getCurrentItem() - 1);
                mHandler.removeMessages(FINISH);
            }
            // Always consumes the fling, even when neither direction threshold is met.
            return true;
        }

    };

    public interface PageGroupWidgetListener {
        void onImageClick(int state, View view);
    }

    /**
     * 通过反射替换ViewPager内部的mScroller，
     * 使用FixedSpeedScroller以固定的时长控制翻页滚动速度。
     */
    private void changeViewPageScroller() {
        // If the field lookup or assignment throws, the trace is printed and the pager keeps its
        // stock scroller, so pages still turn, only at the default speed.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
            mField.set(group_view_pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自定义滚动动画的时间
    class FixedSpeedScroller extends Scroller {

        /**
         * Duration in ms for every scroll this scroller starts, whatever duration the caller asks
         * for.
         */
        private int mDuration = 400;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Affects only scrolls started after the call.
         */
        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }

    }

}
