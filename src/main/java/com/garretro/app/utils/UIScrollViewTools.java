package com.garretro.app.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Elastic over-scroll for a horizontal strip: dragging past either end pulls the content along
 * at half the finger's speed, up to maxPadding px, and it springs back on release.
 */
public class UIScrollViewTools {

	public static void elasticPadding(final HorizontalScrollView view, final int maxPadding) {
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);
		view.setOnTouchListener(new View.OnTouchListener() {
			private float lastX;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View child = view.getChildAt(0);
				if (child == null) {
					return false;
				}
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getX() - lastX;
					lastX = event.getX();
					float t = child.getTranslationX();
					if (t != 0 || (dx > 0 && !view.canScrollHorizontally(-1))
							|| (dx < 0 && !view.canScrollHorizontally(1))) {
						float next = t + dx / 2;
						// Pulling back stops at the rest position instead of crossing it.
						if (t > 0 && next < 0 || t < 0 && next > 0) {
							next = 0;
						}
						child.setTranslationX(Math.max(-maxPadding, Math.min(maxPadding, next)));
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					child.animate().translationX(0).setDuration(200).start();
					break;
				}
				return false;
			}
		});
	}
}
