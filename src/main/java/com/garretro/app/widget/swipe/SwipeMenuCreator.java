/*
 * Single-method callback interface whose implementers receive a SwipeMenu through create.
 */
package com.garretro.app.widget.swipe;

public interface SwipeMenuCreator {
	void create(final SwipeMenu menu);
}
