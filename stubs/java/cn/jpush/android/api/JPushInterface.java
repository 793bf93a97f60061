// Stand-in for the JPush push SDK's JPushInterface (not the vendor SDK): only the members the app
// calls, and they do nothing. The app receives no push messages.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
