/*
 * Shows at most one modal progress dialog at a time: each show first dismisses every tracked
 * dialog, then creates, shows and records a new one.
 */
package com.garretro.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProgressDialogUtil {

    private static ProgressDialog progress;
    private static List<ProgressDialog> progressList = new ArrayList<ProgressDialog>();

    public static void showProgress(Context context, String msg) {
        try {
            dismiss();
            progress = new ProgressDialog(context);
            progress.setMessage(msg);
            // Touches outside the dialog do not close it, so it stays until dismiss is called.
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            progressList.add(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        try {
            for (ProgressDialog each : progressList) {
                if (each != null && each.isShowing()) {
                    each.dismiss();
                }
            }
            // Clearing after the loop also drops dialogs that were already hidden.
            progressList.clear();
            progress = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
