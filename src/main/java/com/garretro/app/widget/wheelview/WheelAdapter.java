/*
 * Gives a wheel its item count, each item's text, and the maximum text length.
 */
package com.garretro.app.widget.wheelview;

public interface WheelAdapter {
	int getItemsCount();
	String getItem(int index);
	int getMaximumLength();
}
