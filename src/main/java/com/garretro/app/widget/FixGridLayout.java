package com.garretro.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of fixed-size cells: every child is measured at exactly mCellWidth x mCellHeight and laid
 * out row by row, with as many columns as fit the width (at least one).
 */
public class FixGridLayout extends ViewGroup {
	private int mCellWidth;
	private int mCellHeight;

	public FixGridLayout(Context context) {
		super(context);
	}

	public void setmCellWidth(int cellWidth) {
		mCellWidth = cellWidth;
		requestLayout();
	}

	public void setmCellHeight(int cellHeight) {
		mCellHeight = cellHeight;
		requestLayout();
	}

	private int getColumns(int width) {
		return mCellWidth > 0 ? Math.max(1, width / mCellWidth) : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
		}
		int columns = getColumns(width);
		int rows = (count + columns - 1) / columns;
		setMeasuredDimension(width, resolveSize(rows * mCellHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = getColumns(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = (i % columns) * mCellWidth;
			int top = (i / columns) * mCellHeight;
			child.layout(left, top, left + mCellWidth, top + mCellHeight);
		}
	}
}
