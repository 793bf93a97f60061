package com.garretro.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the home-area tests: views by type, the app's idle network, the detail a tap opens. */
abstract class HomeSteps extends AppTestBase {

	/** The shown views of the given type below root, in layout order. */
	static <T> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (root.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (type.isInstance(root)) {
			out.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** HomeActivity started as the splash starts it, once its home tab is filled. */
	static HomeActivity home() {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitUntil("the home tab's goods", () -> findText(content(home), "黑猪精排") != null);
		return home;
	}

	/** Taps the view, or its nearest ancestor that takes taps. */
	static void tap(View view) {
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Posts the form to the shop server's API path and returns its reply, to read back what it stored. */
	static String api(String path, String form) throws Exception {
		return post("api/" + path, form).toString();
	}

	/** The goodsId of the detail screen the app asked to open last. */
	static int openedGoodsId() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("goodsId", -1);
	}

	/** Opens the detail of the goods as a home tap does, and waits for it to be filled. */
	static GoodsDetailActivity detail(int goodsId, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId);
		final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		waitUntil("the detail of " + name, () -> findText(content(detail), "产地") != null);
		settle();
		return detail;
	}
}
