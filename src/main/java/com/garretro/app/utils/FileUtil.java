package com.garretro.app.utils;

import android.os.Environment;

/**
 * External storage checks made before an APK update is downloaded.
 */
public class FileUtil {

	public static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Despite the name, the bytes still free on external storage (what the update check needs). */
	public static long getTotalExternalStorageSize() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}
}
