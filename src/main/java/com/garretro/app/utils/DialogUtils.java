/*
 * Shows FilletAlertDialog popups through static helpers that each store the new dialog in one
 * shared static field, so dismissDialog and the timeout handler only ever reach the dialog created
 * last. showAlertDialogTime queues a delayed message tagged with its own dialog, and the handler
 * closes that dialog after the delay only if it is still the stored one. showNoAlertDialog creates
 * nothing while a dialog is showing, and the update variant cannot be cancelled and is raised as a
 * system alert window.
 */
package com.garretro.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.FilletAlertDialog;

public class DialogUtils {

	private static final int DIALOG_SHOW_WHAT = 200;
	/**
	 * Delay in milliseconds before the timed dialog closes itself.
	 */
	private static final int DIALOG_SHOW_TIME = 5000;
	public static FilletAlertDialog dialog;
	private static AlerDialogDismissListener alerDialogDismissListener;
	/**
	 * Made without a Looper argument, so it runs on the looper of the thread that first loads this
	 * class; a timeout is ignored unless msg.obj is still the same object as the static field.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DIALOG_SHOW_WHAT:
				if (msg.obj == dialog) {
					dismissDialog();
				}
				break;
			default:
				break;
			}
		};
	};

	public static void showAlertDialog(Context context, String title,
			String message, int index, String t3_message, int type,
			String t4_message, AlertDialogWidget.ActionCallback actionCallback) {
		// Overwrites the field without dismissing an earlier dialog, which stays on screen but is
		// no longer reachable through dismissDialog.
		dialog = new FilletAlertDialog(context, title, message, index,
				t3_message, type, t4_message, actionCallback, false);
		dialog.show();

	}
	
	public static void showAlertDialog(Context context, String title,
			String message, int index, String t3_message, int type,
			String t4_message, AlertDialogWidget.ActionCallback actionCallback,
			AlerDialogDismissListener listener) {
		dialog = new FilletAlertDialog(context, title, message, index,
				t3_message, type, t4_message, actionCallback, false);
		dialog.show();
		// The dismiss callback reads this static field when the dismiss happens, so it reaches
		// whichever listener the latest call stored.
		alerDialogDismissListener = listener;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				alerDialogDismissListener
						.dismissListener(dialog);
			}
		});

	}

	public interface AlerDialogDismissListener{
		public void dismissListener(DialogInterface dialog);
	}

	/**
	 * 展示具有显示时间的dialog
	 */
	public static void showAlertDialogTime(Context context, String title,
			String message, int index, String t3_message, int type,
			String t4_message, AlertDialogWidget.ActionCallback actionCallback) {

		dialog = new FilletAlertDialog(context, title, message, index,
				t3_message, type, t4_message, actionCallback, false);
		dialog.show();
		// Clearing this dialog's queued timeout on dismiss; the timeout only closes the dialog it
		// was queued for, never a later dialog held in the same static field.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				mHandler.removeMessages(DIALOG_SHOW_WHAT, dialog);
			}
		});
		// Every call queues its own message; a new call does not reset the timer of an earlier
		// dialog.
		mHandler.sendMessageDelayed(
				mHandler.obtainMessage(DIALOG_SHOW_WHAT, dialog),
				DIALOG_SHOW_TIME);
	}

	public static void showNoAlertDialog(Context context, String title,
			String message, int index, String t3_message, int type,
			String t4_message, AlertDialogWidget.ActionCallback actionCallback) {
		// While the stored dialog is showing, this call does nothing, and its title, message and
		// callback are dropped rather than queued.
		if (dialog != null && dialog.isShowing()) {

		} else {
			dialog = new FilletAlertDialog(context, title, message, index,
					t3_message, type, t4_message, actionCallback, false);
			dialog.setCancelable(false);
			// Returning false leaves every key unconsumed, while setCancelable(false) keeps the
			// back key from closing the dialog.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {
					if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
						switch (arg2.getKeyCode()) {
						case KeyEvent.KEYCODE_BACK:
							break;
						}
					}
					return false;
				}
			});
			dialog.show();
		}
		
	}

	/**
	 * 弹出升级弹框
	 */
	public static void showUpdateAlertDialog(Context context, String title,
			String message, int index, String t3_message, int type,
			String t4_message, AlertDialogWidget.ActionCallback actionCallback) {
		dialog = new FilletAlertDialog(context, title, message, index,
				t3_message, type, t4_message, actionCallback, true);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
					switch (arg2.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK:
						break;
					}
				}
				return false;
			}
		});
		// TYPE_SYSTEM_ALERT draws the dialog above other windows and needs the SYSTEM_ALERT_WINDOW
		// permission; it is set before show() so the type applies when the window is added.
		dialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * 关闭dialog
	 */
	public static void dismissDialog() {
		// The field is nulled even when the dialog was already hidden. If dismiss throws, the
		// exception is printed and the field keeps its old value.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
