package com.garretro.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in pixels of the 1080x1920 design canvas to this screen: widths by the
 * width factor, heights by the height factor, and text (in sp) by the width factor.
 */
public class ResolutionUtil {

	private static final float DESIGN_WIDTH = 1080f;
	private static final float DESIGN_HEIGHT = 1920f;

	private final float widthFactor;
	private final float heightFactor;
	private final float scaledDensity;

	public ResolutionUtil(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		widthFactor = dm.widthPixels / DESIGN_WIDTH;
		heightFactor = dm.heightPixels / DESIGN_HEIGHT;
		scaledDensity = dm.scaledDensity;
	}

	public int px2dp2pxWidth(float px) {
		return scale(px * widthFactor);
	}

	public int px2dp2pxHeight(float px) {
		return scale(px * heightFactor);
	}

	/** For TextView.setTextSize(float), which takes sp. */
	public int px2sp2px(float px) {
		return scale(px * widthFactor / scaledDensity);
	}

	/** Rounds, but keeps a positive size from vanishing (1-px lines on small screens). */
	private static int scale(float value) {
		int result = Math.round(value);
		return result == 0 && value > 0 ? 1 : result;
	}
}
