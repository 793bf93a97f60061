/*
 * Opens OrderDeatilActivity for fixed order ids through the detail helper, then checks what it
 * shows and what each button does, reading the order back from the server after each action.
 * Actions behind a confirm dialog (cancel, confirm receipt, delete) are followed by confirmDialog
 * and a wait on the server's state, because the request finishes asynchronously. Child screens
 * come from the started-activity queue through startNext; the address chooser is started for a
 * result, so chooseAddress builds it from the asked intent and hands its result back by hand.
 */
package com.garretro.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garretro.app.activity.AddressListChooseActivity;
import com.garretro.app.activity.FaHuoriqiActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.WuliuDetailDingDanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** An order's detail (OrderDeatilActivity) and what its buttons do: operations, pay, logistics, delivery change. */
public class OrderDetailTest extends OrdersSteps {

	@Test
	public void showsOrderAddressInvoiceAmountsAndPayDeadline() {
		View unpaid = content(detail("100000000008"));
		assertNotNull(findText(unpaid, "收货人：张三 13800138000"));
		assertNotNull(findText(unpaid, "北京市-北京市-朝阳区-建国路88号"));
		assertNotNull(findText(unpaid, "不开发票"));
		assertNotNull(findText(unpaid, "90.00"));   // goods
		assertNotNull(findText(unpaid, "100.00"));  // paid, with freight 10
		String left = findText(unpaid, "付款剩余时间").getText().toString();
		// The remaining time is the text that follows the label in layout order.
		String time = texts(unpaid).get(texts(unpaid).indexOf(left) + 1);
		// Either 3 : 29 or 3 : 30 passes, so a minute boundary crossed while the test runs does
		// not fail it.
		assertTrue(time, time.startsWith("3 : 29") || time.startsWith("3 : 30"));   // 4 h from the config, 30 min gone
	}

	@Test
	public void cancelsAnOrderAwaitingShipment() throws Exception {
		OrderDeatilActivity detail = detail("100000000003");
		assertNotNull(findText(content(detail), "北京某某科技有限公司"));   // the invoice title
		tap(content(detail), "取消订单");
		confirmDialog();
		// Cancelling sets the order's status to -2 on the server and closes the detail screen.
		waitUntil("the cancel", () -> order("100000000003").getInt("status") == -2);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void confirmsReceiptThenDeletesAndBuysAgain() throws Exception {
		final OrderDeatilActivity detail = detail("100000000002");
		tap(content(detail), "确认收货");
		confirmDialog();
		// Confirming receipt sets status 0, and the same screen relabels the order 已完成 without a
		// reload.
		waitUntil("the receipt", () -> order("100000000002").getInt("status") == 0);
		assertNotNull(findText(content(detail), "已完成"));
		tap(content(detail), "再次购买");
		Intent cart = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), cart.getComponent().getClassName());
		// Buy again opens HomeActivity on the cart via the fragid extra and puts the order's goods
		// into the server cart.
		assertEquals("SHOPFRAGMENT", cart.getStringExtra("fragid"));
		waitUntil("the goods in the cart", () -> server("cart/list", "").toString().contains("\"itemId\":102"));
		// A fresh screen is built from the same intent so that the completed order's delete button
		// shows.
		OrderDeatilActivity again = Robolectric.buildActivity(OrderDeatilActivity.class, detail.getIntent()).setup().get();
		waitUntil("the order", () -> findText(content(again), "删除订单") != null);
		tap(content(again), "删除订单");
		confirmDialog();
		// Once deleted, the order lookup must come back as a JSON object with no keys.
		waitUntil("the delete", () -> order("100000000002").length() == 0);
	}

	@Test
	public void paysAPendingOrderWithoutMakingItAgain() throws Exception {
		tap(content(detail("100000000008")), "去支付");
		NowPayActivity pay = startNext(NowPayActivity.class);
		waitUntil("the payment methods", () -> findText(content(pay), "支付宝") != null);
		assertNotNull(findText(content(pay), "100.00"));
		// Paying from the detail reuses the order, so the server still lists 8 orders.
		assertEquals(8, server("order/list", "pageNumber=1").getJSONObject("result").getInt("totalRow"));
	}

	@Test
	public void tracksTheShipment() {
		final OrderDeatilActivity detail = detail("100000000002");
		// The newest logistics line must show on the detail before the trace screen opens.
		waitUntil("the logistics line", () -> hasText(content(detail), "快件已揽收"));
		tap(content(detail), "查看物流");
		View trace = content(startNext(WuliuDetailDingDanActivity.class));
		assertNotNull(findText(trace, "圆通速递"));
		assertNotNull(findText(trace, "YT9876543202"));
		assertNotNull(findText(trace, "快件正在派送中"));
		tap(content(detail), "查看物流");   // a second look still lists the newest entry first
		String second = texts(content(startNext(WuliuDetailDingDanActivity.class))).toString();
		// Newest-first is checked by position in the joined texts: 派送中 must come before 已揽收.
		assertTrue(second, second.indexOf("快件正在派送中") < second.indexOf("快件已揽收"));
	}

	@Test
	public void changesTheDeliveryDateAndAddress() throws Exception {
		tap(content(detail("100000000003")), "编辑信息");
		final FaHuoriqiActivity edit = startNext(FaHuoriqiActivity.class);
		waitUntil("the arrival estimate", () -> findText(content(edit), "送达") != null);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);   // the first date offered
		String first = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		// The picked date is four days after the first offered one, five days from today; the
		// Calendar month is 0-based, hence the +1 passed to pickDate.
		day.add(Calendar.DATE, 4);
		pickDate(edit, first, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
		day.add(Calendar.DATE, 2);   // Shanghai: two days on
		String arrival = "预计" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日送达";
		waitUntil("the new estimate", () -> findText(content(edit), arrival) != null);
		tap(content(edit), "确定");
		waitUntil("the saved change", () -> edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Stepping back two days returns to the picked day, and the stored shipedTime must fall on
		// that same day of the year.
		day.add(Calendar.DATE, -2);
		Calendar stored = Calendar.getInstance();
		stored.setTimeInMillis(Long.parseLong(order("100000000003").getString("shipedTime")));
		assertEquals(day.get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR));
	}

	/** An address the shop does not serve is refused and the screen stays; a served one is stored. */
	@Test
	public void refusesAnUnservedAddress() throws Exception {
		tap(content(detail("100000000003")), "编辑信息");
		final FaHuoriqiActivity edit = startNext(FaHuoriqiActivity.class);
		// 王五's address is refused by toast and the edit screen stays open; switching to 张三 then
		// saves addrId 2001.
		chooseAddress(edit, "王五");
		waitUntil("the new address", () -> findText(content(edit), "收货人：王五") != null);
		tap(content(edit), "确定");
		waitUntil("the refusal", () -> "收货地址不在配送范围内".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!edit.isFinishing());
		chooseAddress(edit, "张三");
		tap(content(edit), "确定");
		waitUntil("the saved address", () -> order("100000000003").getInt("addrId") == 2001);
	}

	/** Taps the address, picks the consignee's address in the chooser and hands its result back, as the host does. */
	static void chooseAddress(FaHuoriqiActivity edit, String consignee) {
		tap(content(edit), "收货地址：");
		// The chooser was started for a result, so it is taken from that queue rather than the
		// plain started-activity queue.
		ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
		final AddressListChooseActivity choose = Robolectric.buildActivity(AddressListChooseActivity.class, asked.intent).setup().get();
		waitUntil("the addresses", () -> findText(content(choose), consignee) != null);
		tap(content(choose), consignee);
		// The chooser's result code and intent go back to the edit screen as the host would
		// deliver them.
		shadowOf(edit).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	static boolean hasText(View root, String text) {
		// Matches any TextView below root whose text contains the fragment, so a longer logistics
		// line still counts.
		for (View view : views(root)) {
			if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
				return true;
			}
		}
		return false;
	}
}
