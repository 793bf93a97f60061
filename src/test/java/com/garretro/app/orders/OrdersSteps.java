package com.garretro.app.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.OrderListActivity;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.service.entity.OrderInfoEntity;
import com.garretro.app.utils.DialogUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the order tests share: the my tab's order strip, list rows, the confirm dialog, the server's order. */
abstract class OrdersSteps extends AppTestBase {

	/** MyFragment's order strip cells (their view ids): all, unpaid, to receive. */
	static final int ALL = 204, UNPAID = 202, TO_RECEIVE = 203;

	/** Logs in, opens home's my tab (MYTV) and taps an order strip cell, as a user does. */
	static OrderListActivity orderList(int cell) {
		logIn(DEMO_MOBILE, DEMO_PASS);
		tapOrderCell(cell);
		final OrderListActivity list = startNext(OrderListActivity.class);
		waitUntil("the orders", () -> !orderIds(list).isEmpty());
		return list;
	}

	static void tapOrderCell(int cell) {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(304).performClick();
		waitUntil("the order strip", () -> findText(content(home), "全部") != null);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		for (View view : views(content(home))) {
			if (view.getId() == cell && view.hasOnClickListeners() && texts(view).size() > 0) {
				view.performClick();
				return;
			}
		}
	}

	static ListView listView(Activity activity) {
		for (View view : views(content(activity))) {
			if (view instanceof ListView && view.isShown()) {
				return (ListView) view;
			}
		}
		throw new AssertionError("no list");
	}

	/** The ids of the orders the list holds, in order. */
	static List<String> orderIds(Activity list) {
		List<String> ids = new ArrayList<String>();
		ListView view = listView(list);
		for (int i = 0; i < view.getCount(); i++) {
			if (view.getItemAtPosition(i) instanceof OrderInfoEntity) {
				ids.add(((OrderInfoEntity) view.getItemAtPosition(i)).getOrderId());
			}
		}
		return ids;
	}

	/** Scrolls the screen's list until a row shows the text, as a user does, and returns that text view. */
	static TextView scrollTo(Activity activity, String text) {
		ListView view = listView(activity);
		for (int i = 0; i < view.getCount(); i++) {
			view.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			TextView found = findText(view, text);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The row (a child of the list) that shows the text. */
	static View row(Activity activity, String text) {
		View view = scrollTo(activity, text);
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** From the all-orders list, taps the order's number and waits for its detail. */
	static OrderDeatilActivity detail(String orderId) {
		OrderListActivity list = orderList(ALL);
		scrollTo(list, orderId).performClick();
		final OrderDeatilActivity detail = startNext(OrderDeatilActivity.class);
		waitUntil("the order's detail", () -> findText(content(detail), "订单编号：" + orderId) != null);
		return detail;
	}

	/** The pre-sale (2) or card (1) page of PlanOrderActivity as MyFragment opens it. */
	static PlanOrderActivity plan(int page, String shown) {
		logIn(DEMO_MOBILE, DEMO_PASS);
		final PlanOrderActivity plan = Robolectric.buildActivity(PlanOrderActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), PlanOrderActivity.class).putExtra("wuliu", page))
				.setup().get();
		waitUntil("the plan orders", () -> findText(content(plan), shown) != null);
		return plan;
	}

	/** Taps 确定 in the confirm dialog (DialogUtils' AlertDialogWidget). */
	static void confirmDialog() {
		for (View view : views(DialogUtils.dialog.getWindow().getDecorView())) {
			if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
				((View) view.getParent()).performClick();
				return;
			}
		}
		throw new AssertionError("no confirm dialog");
	}

	/** Opens the date row (the one showing rowText) in its picker, picks the date (month from 1) and taps OK. */
	static DatePickerDialog pickDate(Activity activity, String rowText, int year, int month, int day) {
		for (View view : views(content(activity))) {
			if (view instanceof TextView && rowText.equals(((TextView) view).getText().toString())) {
				((View) view.getParent()).performClick();
				break;
			}
		}
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	static List<View> views(View root) {
		List<View> out = new ArrayList<View>();
		out.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	/** POSTs to the shop server as the logged-in member and returns the reply. */
	static JSONObject server(String api, String params) throws Exception {
		return postAsUser("api/" + api, params);
	}

	/** The order as the server stores it now (its reply's result; empty when the server has none). */
	static JSONObject order(String orderId) throws Exception {
		JSONObject result = server("order/info", "orderId=" + orderId).optJSONObject("result");
		return result == null ? new JSONObject() : result;
	}
}
