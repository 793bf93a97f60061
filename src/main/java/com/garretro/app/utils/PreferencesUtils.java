package com.garretro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file for small values kept across screens (e.g. the
 * order being paid and the pay type).
 */
public class PreferencesUtils {

	private static final String FILE_NAME = "app_preferences";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** "" when the key was never written. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	/** -1 when the key was never written. */
	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, -1);
	}
}
