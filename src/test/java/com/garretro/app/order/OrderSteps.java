package com.garretro.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garretro.app.AppTestBase;
import com.garretro.app.R;
import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.widget.ShoopingCartListItem;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/** Steps shared by the order tests: the server as the logged-in member sees it, the order screen, results handed back. */
abstract class OrderSteps extends AppTestBase {

	/** POSTs to the stub server as the logged-in member; answers the reply's result. */
	static Object call(String path, String... pairs) throws Exception {
		JSONObject reply = postAsUser("api/" + path, form(pairs));
		assertEquals(reply.optString("msg"), "N200", reply.optString("code"));
		return reply.opt("result");
	}

	/** The member's newest order as the server keeps it. */
	static JSONObject newestOrder() throws Exception {
		return ((JSONObject) call("order/list", "orderTab", "0")).getJSONArray("list").getJSONObject(0);
	}

	/** Logs in, puts goods in the server cart and opens the order screen from the cart tab's 去结算. */
	static OrderCommitActivity commitFromCart(String mobile, String pass, int goodsId, int nums) throws Exception {
		logIn(mobile, pass);
		call("cart/add", "itemId", "" + goodsId, "nums", "" + nums);
		final HomeActivity home = home();
		home.getShoppingCarTv().performClick();
		waitUntil("the cart", () -> findText(content(home), "去结算") != null && find(content(home), ShoopingCartListItem.class) != null);
		clickText(home, "去结算");
		return shown(startNext(OrderCommitActivity.class));
	}

	/** The home screen once its tab has loaded (it also loads the config later screens read). */
	static HomeActivity home() {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitUntil("the home tab", () -> findText(content(home), "黑猪五花肉") != null);
		return home;
	}

	/** Opens a pre-sale goods' detail page and taps 立即购买, as a logged-in member; answers the order screen. */
	static OrderCommitActivity buyNowOnDetail(int goodsId) {
		final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goodsId", goodsId)).setup().get();
		waitUntil("the buy-now button", () -> findText(content(detail), "立即购买") != null);
		clickText(detail, "立即购买");
		return shown(startNext(OrderCommitActivity.class));
	}

	/** Waits for the order screen's replies: the delivery estimate, or the note that there is no default address. */
	static OrderCommitActivity shown(final OrderCommitActivity commit) {
		waitUntil("the order screen", () -> findText(content(commit), "预计") != null || "请先设置默认地址".equals(toast()));
		return commit;
	}

	/** Logs in on a login screen the app opened; answers the screen it then starts (an action intent). */
	static Intent logInOn(LoginActivity login) {
		List<EditText> fields = editTexts(content(login));
		fields.get(0).setText(DEMO_MOBILE);
		fields.get(1).setText(DEMO_PASS);
		clickText(login, login.getString(R.string.login_blank_title));
		waitUntil("the login", () -> app().getUser_2() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Hands the finished child's result back to the parent, as the host does. */
	static void returnResult(Activity parent, Activity child) {
		assertEquals(true, child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Taps a row whose label shows the text (the row, not the label, listens). */
	static void tapRow(Activity activity, String text) {
		((View) findText(content(activity), text).getParent()).performClick();
	}

	/** Submits the order screen and waits for the pay screen to show the created order and the pay methods. */
	static NowPayActivity submit(OrderCommitActivity commit) {
		clickText(commit, "提交订单");
		final NowPayActivity pay = startNext(NowPayActivity.class);
		waitUntil("the order to pay", () -> findText(content(pay), "下单时间") != null && findText(content(pay), "支付宝") != null);
		return pay;
	}

	/** The first view below root of the type that passes the test. */
	@SuppressWarnings("unchecked")
	static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test((T) root)) {
			return (T) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The value shown in the screen's row with this label (the value comes first in the row). */
	static String rowValue(Activity activity, String label) {
		return texts((View) findText(content(activity), label).getParent()).get(0);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
