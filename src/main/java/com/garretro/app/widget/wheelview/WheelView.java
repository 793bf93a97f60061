package com.garretro.app.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garretro.app.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical picker wheel. It draws the adapter's item views around the current item, which sits
 * between two lines in the middle. Drags and flings move the items; a tap on an item selects it.
 * Every drag, fling or tap-selection is framed by the scrolling listeners' started and finished
 * calls.
 */
public class WheelView extends View {
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	private boolean cyclic;
	/** Height of one item, taken from the first item view; 0 until known. */
	private int itemHeight;
	/** How far (px) the items are drawn below their rest position during a scroll. */
	private int offset;
	/** Item views, one per drawn slot, handed back to the adapter for reuse. */
	private View[] itemViews = new View[0];

	private boolean scrolling, flinging;
	private float downY, lastY;
	private int lastFlingY;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	private final int touchSlop, minFlingVelocity, maxFlingVelocity;
	private final Paint linePaint = new Paint();

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (!flinging) {
				return;
			}
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			boolean free = scrollItems(y - lastFlingY);
			lastFlingY = y;
			if (more && free) {
				postOnAnimation(this);
			} else {
				flinging = false;
				scroller.forceFinished(true);
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		linePaint.setColor(Color.rgb(221, 221, 221));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemViews = new View[0];
		dataChanged();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects index (wrapped round when cyclic; ignored when out of range otherwise).
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		offset = 0;
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void dataChanged() {
		currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
		offset = 0;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Binds the item at index into the view of the given slot, measured and laid out to width.
	 */
	private View bindItem(int slot, int index, int width) {
		if (slot >= itemViews.length) {
			itemViews = Arrays.copyOf(itemViews, slot + 1);
		}
		View view = viewAdapter.getItem(index, itemViews[slot], null);
		itemViews[slot] = view;
		// A view rebound after layout (TextView.setText) needs layout params.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		view.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	private int getItemHeight(int width) {
		if (itemHeight <= 0 && getItemsCount() > 0) {
			itemHeight = bindItem(0, currentItem, width).getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth()
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(getItemHeight(width) * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int width = getWidth();
		if (count == 0 || width == 0) {
			return;
		}
		int height = getItemHeight(width);
		int centerTop = (getHeight() - height) / 2;
		int half = centerTop / height + 2;
		int slot = 0;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View view = bindItem(slot++, index, width);
			canvas.save();
			canvas.translate(0, centerTop + k * height + offset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + height, width, centerTop + height, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling; the gesture then goes on as a drag.
			if (flinging) {
				flinging = false;
				removeCallbacks(flingRunnable);
				scroller.forceFinished(true);
			}
			downY = lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				int dy = (int) (event.getY() - lastY);
				scrollItems(dy);
				lastY += dy;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!scrolling) {
				itemClicked(event.getY());
			} else {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					flinging = true;
					lastFlingY = 0;
					scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
					postOnAnimation(flingRunnable);
				} else {
					finishScrolling();
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (scrolling && !flinging) {
				finishScrolling();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * Moves the items down by dy px, making the item nearest the middle current. Returns false
	 * when a non-cyclic wheel hit its first or last item.
	 */
	private boolean scrollItems(int dy) {
		int count = getItemsCount();
		if (count == 0) {
			return false;
		}
		int height = getItemHeight(getWidth());
		int wanted = currentItem * height - offset - dy;
		int position = wanted;
		if (cyclic) {
			position = (position % (count * height) + count * height) % (count * height);
		} else {
			position = Math.max(0, Math.min(position, (count - 1) * height));
		}
		int item = (position + height / 2) / height;
		offset = item * height - position;
		currentItem = item % count;
		invalidate();
		return cyclic || position == wanted;
	}

	/**
	 * Snaps the current item into the middle and ends the scroll.
	 */
	private void finishScrolling() {
		offset = 0;
		invalidate();
		scrolling = false;
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * A tap selects the item under it, reported as a short scroll so listeners refresh as after a
	 * drag.
	 */
	private void itemClicked(float y) {
		int count = getItemsCount();
		int height = getItemHeight(getWidth());
		int index = currentItem + (int) Math.floor((y - (getHeight() - height) / 2 - offset) / height);
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			setCurrentItem(index);
			finishScrolling();
		}
	}
}
