/*
 * Thin wrappers that show a toast; showShortToast uses the short duration and the other two use
 * the long one.
 */
package com.garretro.app.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Context context, final String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, final String s) {
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }

    public static void testShow(Context context,String str){
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
}
