// Stand-in for Tencent's MTA analytics SDK StatService (not the vendor SDK): only the members the
// app calls, and they do nothing. Nothing is reported.
package com.tencent.wxop.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
