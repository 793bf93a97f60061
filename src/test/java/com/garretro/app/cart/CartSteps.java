package com.garretro.app.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.app.AppTestBase;
import com.garretro.app.R;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.widget.HomeTabWidget;
import com.garretro.app.widget.ShoopingCartListItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the cart tests: the home screen, its cart tab, the cart rows and the server's cart. */
abstract class CartSteps extends AppTestBase {

	/** The last home() screen's controller, to pause and resume it. */
	static ActivityController<HomeActivity> homeRun;

	/** HomeActivity as Splash opens it, once the home grid is shown and the guest uid or login is set. */
	static HomeActivity home() {
		homeRun = Robolectric.buildActivity(HomeActivity.class).setup();
		final HomeActivity home = homeRun.get();
		waitUntil("the home grid and an identity", () -> findText(content(home), "黑猪五花肉") != null
				&& (app().getUser_2() != null || app().getUuid() != null && !app().getUuid().isEmpty()));
		return home;
	}

	/** Taps the cart icon of the named goods in a goods grid (the icon beside the name). */
	static void tapCartIcon(View root, String goods) {
		ViewGroup strip = (ViewGroup) findText(root, goods).getParent();
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (strip.getChildAt(i) instanceof ImageView) {
				strip.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no cart icon beside " + goods);
	}

	static void waitToast(final String text) {
		waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String added() {
		return app().getString(R.string.add_address_success);
	}

	/** The cart tab, opened by its tab, once it shows the server's cart. */
	static View cartTab(final HomeActivity home) {
		home.getShoppingCarTv().performClick();
		waitUntil("the cart tab", () -> findText(content(home), "合计：") != null || findText(content(home), "去逛逛") != null);
		return content(home);
	}

	/** The cart rows shown now (list rows, without the footer). */
	static List<ShoopingCartListItem> rows(View root) {
		List<ShoopingCartListItem> out = new ArrayList<ShoopingCartListItem>();
		collectRows(root, out);
		return out;
	}

	private static void collectRows(View view, List<ShoopingCartListItem> out) {
		if (view instanceof ShoopingCartListItem && view.isShown()) {
			out.add((ShoopingCartListItem) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectRows(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Posts a form to the stub server's API as the app's current user or guest and returns the result. */
	static Object api(String path, String... pairs) throws Exception {
		return postAsUser("api/" + path, form(pairs)).opt("result");
	}

	/** The server's cart lines as "itemId x nums (checked)", e.g. "101x2c" or "104x1". */
	static List<String> serverCart() throws Exception {
		JSONArray lines = ((JSONObject) api("cart/list")).getJSONArray("cartList");
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			out.add(l.getInt("itemId") + "x" + l.getInt("nums") + (l.getInt("checked") == 1 ? "c" : ""));
		}
		return out;
	}

	/** Taps the confirm button of the shown confirm dialog (widget/AlertDialogWidget). */
	static void confirm() {
		((View) exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").getParent()).performClick();
	}

	/** Taps the home screen's tab with the given title. */
	static void tab(HomeActivity home, String title) {
		View tab = exact(content(home), title);
		while (!(tab instanceof HomeTabWidget)) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
	}

	static ListView list(View root) {
		return (ListView) rows(root).get(0).getParent().getParent();
	}
}
