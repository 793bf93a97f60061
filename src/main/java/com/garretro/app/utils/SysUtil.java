package com.garretro.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App-level helpers: the installed version code and leaving the app.
 */
public class SysUtil {

	/** 0 if the package cannot be looked up. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Finishes the given activity and ends the process. */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
