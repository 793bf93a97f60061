/*
 * Drives the order list screen as a user would and checks both what it shows and what the server
 * then stores. Each test opens the list through the shared steps (log in, tap a cell of the my
 * tab's order strip, wait for rows), then taps a row's buttons, confirms the dialog and checks the
 * outcome. Loads are asynchronous, so every check waits with waitUntil on something visible first.
 * The server's orders change with each step, so the steps within a test must run in the order
 * given.
 */
package com.garretro.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garretro.app.R;
import com.garretro.app.activity.GoodsDetailDingDanActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.OrderListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The order list (OrderListActivity): its tabs, paging, rows and the operations on a row (OrderListItem). */
public class OrderListTest extends OrdersSteps {

	@Test
	public void listsOrdersByStateAndRowsOpenDetailAndGoods() {
		OrderListActivity unpaid = orderList(UNPAID);
		assertEquals(Arrays.asList("100000000008"), orderIds(unpaid));
		tap(content(unpaid), "待付款");   // the title's drop-down
		tap(content(unpaid), "待收货");
		// Switching the state finishes this screen and starts a fresh OrderListActivity for the
		// new state, so the test takes the next started activity rather than reusing this one.
		assertTrue(unpaid.isFinishing());
		final OrderListActivity toReceive = startNext(OrderListActivity.class);
		waitUntil("the orders to receive", () -> !orderIds(toReceive).isEmpty());
		// The expected ids are not in numeric order, so this assert also checks the row order the
		// list shows.
		assertEquals(Arrays.asList("100000000003", "100000000002", "100000000005", "100000000006"), orderIds(toReceive));
		// scrollTo is needed because the list only builds views for rows on screen; tapping the
		// order number opens the detail with that id as the orderId extra.
		scrollTo(toReceive, "订单号：100000000002").performClick();
		assertEquals("100000000002", startNext(OrderDeatilActivity.class).getIntent().getStringExtra("orderId"));
		// Tapping the item count of order 100000000003 opens a goods screen listing that order's
		// goods.
		tap(row(toReceive, "订单号：100000000003"), "共3件");
		GoodsDetailDingDanActivity goods = startNext(GoodsDetailDingDanActivity.class);
		assertNotNull(findText(content(goods), "草原羔羊肉卷"));
		assertNotNull(findText(content(goods), "有机西兰花"));
	}

	@Test
	public void loggedOutUserLogsInBeforeTheList() {
		// No logIn here, so the tap leads to the login screen first.
		tapOrderCell(TO_RECEIVE);
		LoginActivity login = startNext(LoginActivity.class);
		List<EditText> fields = editTexts(content(login));
		fields.get(0).setText(DEMO_MOBILE);
		fields.get(1).setText(DEMO_PASS);
		clickText(login, login.getString(R.string.login_blank_title));
		waitUntil("the login", () -> login.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The intent after login names the list by its action, not by a component, so the test
		// builds the activity from that intent itself.
		assertEquals(OrderListActivity.class.getName(), next.getAction());
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, next).setup().get();
		waitUntil("the orders to receive", () -> orderIds(list).size() == 4);
	}

	/** Pulling up loads the last page under the first, whose rows all stay. */
	@Test
	public void pullUpAddsTheLastPage() throws Exception {
		logIn(DEMO_MOBILE, DEMO_PASS);
		for (int i = 0; i < 3; i++) {
			// Three new orders push the all list past its first page: it shows 10 rows, and the
			// pull adds an eleventh.
			server("order/add", "addrId=2001&source=2&goodsList=101:1&orderType=0&tostr=&invoiceType=0");
		}
		final OrderListActivity list = orderList(ALL);
		assertEquals(10, orderIds(list).size());
		// The pull-to-refresh view wraps the ListView two levels up.
		PullToRefreshListView pull = (PullToRefreshListView) listView(list).getParent().getParent();
		// The private listener is read by reflection and called directly, in place of a touch
		// gesture.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) listener.get(pull)).onPullUpToRefresh(pull);
		// The mode falling back to PULL_FROM_START is taken as the sign that the last page has
		// arrived.
		waitUntil("the second page", () -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(11, orderIds(list).size());
		assertTrue(orderIds(list).containsAll(Arrays.asList("100000000006", "100000000007")));
	}

	@Test
	public void rowConfirmsReceiptAndTheOrderLeavesTheTab() throws Exception {
		final OrderListActivity list = orderList(TO_RECEIVE);
		tap(row(list, "订单号：100000000002"), "确认收货");
		confirmDialog();
		waitUntil("the list without the order", () -> !orderIds(list).contains("100000000002"));
		// A confirmed receipt leaves status 0 on the server.
		assertEquals(0, order("100000000002").getInt("status"));
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowCancelsDeletesAndBuysAgain() throws Exception {
		final OrderListActivity list = orderList(ALL);
		tap(row(list, "订单号：100000000003"), "取消订单");
		confirmDialog();
		// A cancelled order keeps its row, which now shows the closed state.
		waitUntil("the cancelled order", () -> findText(row(list, "订单号：100000000003"), "订单关闭") != null);
		tap(row(list, "订单号：100000000004"), "删除订单");
		confirmDialog();
		waitUntil("the list without the deleted order", () -> !orderIds(list).contains("100000000004"));
		// order() returns an empty object when the reply has no result, so length 0 means the
		// server no longer holds the order.
		assertEquals(0, order("100000000004").length());
		tap(row(list, "订单号：100000000001"), "再次购买");
		// Buying again closes the list and opens home on its cart fragment, and the cart then
		// holds items 101 and 105.
		waitUntil("the cart tab", () -> list.isFinishing());
		Intent cart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("SHOPFRAGMENT", cart.getStringExtra("fragid"));
		String lines = server("cart/list", "").toString();
		assertTrue(lines, lines.contains("\"itemId\":101") && lines.contains("\"itemId\":105"));
	}

	@Test
	public void rowPaysAPendingOrderWithoutMakingItAgain() throws Exception {
		final OrderListActivity list = orderList(UNPAID);
		tap(row(list, "订单号：100000000008"), "立即支付");
		NowPayActivity pay = startNext(NowPayActivity.class);
		View screen = content(pay);
		assertNotNull(findText(screen, "100.00"));
		assertNotNull(findText(screen, "共2件"));
		// Opening the pay screen for a pending order leaves the total at 8, so no new order was
		// made.
		assertEquals(8, server("order/list", "pageNumber=1").getJSONObject("result").getInt("totalRow"));
		server("order/oprationOrder", "orderId=100000000008&opration=-2");
		final String empty = list.getString(R.string.order_empty_title);
		// The list reloads only on resume, so the pause and resume make it show the server's
		// change.
		backTo(list);
		waitUntil("the emptied tab", () -> findText(content(list), empty) != null);
		server("order/add", "addrId=2001&source=2&goodsList=101:1&orderType=0&tostr=&invoiceType=0");
		backTo(list);   // a new unpaid order shows, no longer under the empty notice
		// Exactly one row and no empty notice show that the reload replaced the empty state.
		waitUntil("the new order", () -> orderIds(list).size() == 1 && findText(content(list), empty) == null);
	}

	/** The host's pause and resume when the user leaves the screen and comes back. */
	private static void backTo(OrderListActivity list) {
		// Pause must come before resume, as the activity lifecycle requires.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
	}
}
