/*
 * Drives the rows of the plan orders screen on its pre-sale page (extra 2) and card page (1), each
 * opened logged in by plan(). A test finds a row by its text, taps that row's buttons and checks
 * the result on the logistics screen (trace) or in the order the server stores (order). Saved
 * dates come back as millisecond strings and are compared by day of year.
 */
package com.garretro.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.garretro.app.activity.FaHuoriqiActivity;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.activity.WuliuDetailDingDanActivity;
import com.garretro.app.widget.TaocanSonItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The order operations on the pre-sale (YushouSonItem) and card delivery (TaocanSonItem) rows of the plan orders. */
public class PlanRowsTest extends OrdersSteps {

	@Test
	public void preSaleRowTracksEachParcelAndConfirmsReceipt() throws Exception {
		PlanOrderActivity plan = plan(2, "预售订单");
		View row = row(plan, "预售订单：100000000006");
		tap(row, "预售订单：100000000006");   // unfolds its parcels
		// shown() keeps only visible matches, so the unfolded parcels' buttons come in tree order:
		// index 0 is parcel 06, index 1 is parcel 07.
		List<TextView> tracks = shown(row, "查看物流");
		tracks.get(0).performClick();
		assertNotNull(findText(trace(), "SF1234567806"));
		tracks.get(1).performClick();
		assertNotNull(findText(trace(), "SF1234567807"));
		shown(row, "确认收货").get(0).performClick();
		confirmDialog();
		waitUntil("the receipt", () -> order("100000000006").getInt("status") == 0);
	}

	@Test
	public void preSaleRowChangesTheDeliveryDate() throws Exception {
		tap(row(plan(2, "预售订单"), "子订单：10000000000501"), "编辑信息");
		final FaHuoriqiActivity edit = startNext(FaHuoriqiActivity.class);
		waitUntil("the arrival estimate", () -> findText(content(edit), "送达") != null);
		Calendar day = Calendar.getInstance();
		// The edit screen shows the order's date, 20 days from now, as yyyy-MM-dd; that text finds
		// the date row, and the date picked is 10 days from now. If today is day 100 of the year,
		// the row shows day 120 and day 110 is saved.
		day.add(Calendar.DATE, 20);   // the order's date
		String shown = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		day.add(Calendar.DATE, -10);
		pickDate(edit, shown, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
		tap(content(edit), "确定");
		waitUntil("the saved date", () -> edit.isFinishing());
		assertEquals(day.get(Calendar.DAY_OF_YEAR), dayOfYear(order("10000000000501").getString("shipedTime")));
	}

	@Test
	public void cardDeliveryTracksConfirmsAndDefers() throws Exception {
		PlanOrderActivity plan = plan(1, "已发货");
		// The row is found by climbing from the order number to its enclosing TaocanSonItem.
		View shipped = around(scrollTo(plan, "订单编号：300000000003"), TaocanSonItem.class);
		tap(shipped, "查看物流");
		assertNotNull(findText(trace(), "ZT7800000003"));
		tap(shipped, "确认收货");
		confirmDialog();
		waitUntil("the receipt", () -> order("300000000003").getInt("status") == 0);
		tap(around(scrollTo(plan, "订单编号：300000000004"), TaocanSonItem.class), "无法使用");
		final FaHuoriqiActivity defer = startNext(FaHuoriqiActivity.class);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 40);
		pickDate(defer, "请选择", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
		// Picking a date 40 days on, for example March 10, shows an arrival estimate of March 11,
		// with the month and day unpadded.
		day.add(Calendar.DATE, 1);   // Beijing: one day on
		String arrival = "预计" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日送达";
		waitUntil("the arrival estimate", () -> findText(content(defer), arrival) != null);
		tap(content(defer), "确定");
		waitUntil("the saved date", () -> defer.isFinishing());
		// The server stores the picked day itself, not the arrival day.
		day.add(Calendar.DATE, -1);
		assertEquals(day.get(Calendar.DAY_OF_YEAR), dayOfYear(order("300000000004").getString("stageShipedTime")));
	}

	/** Waits for the row's express request to open the logistics screen and returns what it shows. */
	static View trace() {
		// The express request answers asynchronously, so the wait is for any activity to be
		// started.
		waitUntil("the logistics screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return content(startNext(WuliuDetailDingDanActivity.class));
	}

	/**
	 * If there is no such ancestor, the climb reaches a parent that is not a View and fails with
	 * an exception.
	 */
	static View around(View view, Class<?> type) {
		while (!type.isInstance(view)) {
			view = (View) view.getParent();
		}
		return view;
	}

	static List<TextView> shown(View root, String text) {
		List<TextView> out = new ArrayList<TextView>();
		for (View view : views(root)) {
			// isShown also needs every ancestor visible, so copies inside a folded row are
			// skipped.
			if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
				out.add((TextView) view);
			}
		}
		return out;
	}

	static int dayOfYear(String millis) {
		Calendar day = Calendar.getInstance();
		// The millis are read in the default time zone; a value that is not a number throws
		// NumberFormatException.
		day.setTimeInMillis(Long.parseLong(millis));
		return day.get(Calendar.DAY_OF_YEAR);
	}
}
