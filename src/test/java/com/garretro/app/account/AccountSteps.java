package com.garretro.app.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.utils.DialogUtils;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.wheelview.WheelView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the account tests share: the my tab, taps, form filling, toasts, dialogs, wheels. */
abstract class AccountSteps extends AppTestBase {

	/** HomeActivity as the launcher opens it, switched to the my tab (HomeActivity's MYTV). */
	static ActivityController<HomeActivity> myTab() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(304).performClick();
		return home;
	}

	static void tap(Activity activity, String text) {
		tap(content(activity), text);
	}

	/** Types the values into the screen's fields in layout order (null skips a field). */
	static void fill(Activity activity, String... values) {
		List<EditText> fields = editTexts(content(activity));
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				fields.get(i).setText(values[i]);
			}
		}
	}

	/** Runs the action and returns the text of the toast it leads to. */
	static String toastOf(Runnable action) {
		final int before = ShadowToast.shownToastCount();
		action.run();
		waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the app's dialog (DialogUtils) showing the text and returns its view. */
	static View dialogShowing(final String text) {
		waitUntil("a dialog with " + text, () -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing()
				&& findText(DialogUtils.dialog.getWindow().getDecorView(), text) != null);
		return DialogUtils.dialog.getWindow().getDecorView();
	}

	/** Confirms the app's dialog showing the text. */
	static void confirm(String text) {
		dialogShowing(text).findViewById(AlertDialogWidget.CONFIRMLAYOUTID).performClick();
	}

	/** The result of a test-only server path, e.g. sms?mobile=...&type=1. */
	static JSONObject testApi(String path) throws Exception {
		return post("__test/" + path, "").getJSONObject("result");
	}

	/** The content of the popup window shown last (the wheel pickers). */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The views of the given type below root, in layout order. */
	@SuppressWarnings("unchecked")
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root)) {
			out.add((T) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** Taps the row `rows` below the wheel's current one, as a finger does. */
	static void tapRow(final WheelView wheel, int rows, int visibleRows) {
		waitUntil("the wheel laid out", () -> wheel.getHeight() > 0);
		int h = wheel.getHeight() / visibleRows;
		float y = (wheel.getHeight() - h) / 2 + rows * h + h / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}
}
