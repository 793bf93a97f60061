/*
 * Goes from a cart order to NowPayActivity and through both pay methods to PayResultActivity,
 * checking the order stored on the server each time with newestOrder. PaidAlipay is a Robolectric
 * shadow of PayTask that returns a paid result; it applies only to the test whose @Config names
 * it, so the other Alipay test gets an unpaid result. Result screens are taken from the
 * application's started-activity queue, and startNextIntent consumes one entry each time.
 */
package com.garretro.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.PayResultActivity;
import com.garretro.app.utils.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Creating the order, paying it through the Alipay and WeChat stand-ins, and the payment result screen. */
public class PayTest extends OrderSteps {

	/** Alipay as if the member paid: only these tests answer paid (the stand-in never does). */
	@Implements(PayTask.class)
	public static class PaidAlipay {
		@Implementation
		public String pay(String orderInfo) {
			// This result string is what makes the app report 支付成功 in paidAlipayShowsThePaidOrder.
			return "resultStatus={9000};memo={};result={}";
		}
	}

	/** Creates an order for one 黑猪五花肉 (58 + 10 freight) and answers its pay screen. */
	private static NowPayActivity orderToPay() throws Exception {
		// One piece of goods 101 at 58 plus 10 freight, so the order and the pay screen show 68.
		return submit(commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1));
	}

	/** Pays with the named method and answers the result screen the app then opens. */
	private static PayResultActivity payWith(NowPayActivity pay, String method) {
		tapRow(pay, method);
		clickText(pay, "立即支付");
		// The result screen starts only after the pay call returns, so the wait peeks at the queue
		// without consuming it.
		waitUntil("the result screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
		return startNext(PayResultActivity.class);
	}

	@Test
	public void createdOrderIsShownToPay() throws Exception {
		NowPayActivity pay = orderToPay();
		JSONObject order = newestOrder();
		assertEquals("待付款", order.getString("statusMsg"));
		assertEquals(68, order.getDouble("totalAmount"), 0);
		// rowValue takes the first text in the label's row, here the formatted amount.
		assertEquals(StringUtils.formatMoney(68), rowValue(pay, "订单金额"));
		assertNotNull(findText(content(pay), "下单时间：" + StringUtils.getDateTime(order.getLong("createtime"))));
		assertNotNull(findText(content(pay), "共1件"));
		assertNotNull(findText(content(pay), "微信支付"));
	}

	@Test
	public void unpaidAlipayIsReportedAndCanBePaidAgain() throws Exception {
		PayResultActivity result = payWith(orderToPay(), "支付宝");
		assertEquals("支付失败", toast());
		assertNotNull(findText(content(result), "抱歉，支付失败"));
		String orderId = newestOrder().getString("orderId");
		assertEquals("待付款", newestOrder().getString("statusMsg"));
		clickText(result, "重新支付");
		assertFalse(result.isFinishing());   // it shows the progress and starts the payment
		waitUntil("the second result", () -> shadowOf(app()).peekNextStartedActivity() != null);
		// After the second unpaid reply the result screen finishes and starts a fresh
		// PayResultActivity; the default true in getBooleanExtra makes a missing payresult extra
		// fail the check.
		assertTrue(result.isFinishing());
		Intent again = shadowOf(app()).getNextStartedActivity();
		assertEquals(PayResultActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(false, again.getBooleanExtra("payresult", true));
		// Paying again reuses the same order, so the newest order id is unchanged.
		assertEquals(orderId, newestOrder().getString("orderId"));
	}

	@Test
	public void weChatRequestIsSentAndOrderStaysUnpaid() throws Exception {
		NowPayActivity pay = orderToPay();
		tapRow(pay, "微信支付");
		clickText(pay, "立即支付");
		waitUntil("the WeChat request", () -> "正常调起支付".equals(toast()));
		// WeChat only sends its request, so no result screen is started and the order stays
		// unpaid.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("待付款", newestOrder().getString("statusMsg"));
	}

	@Test
	@Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
	public void paidAlipayShowsThePaidOrder() throws Exception {
		final PayResultActivity result = payWith(orderToPay(), "支付宝");
		assertEquals("支付成功", toast());
		final String orderId = newestOrder().getString("orderId");
		// The paid order id shows up after the screen starts, so it is waited for.
		waitUntil("the paid order", () -> findText(content(result), orderId) != null);
		assertNotNull(findText(content(result), "我们将尽快为您发货"));
		clickText(result, "查看订单");
		assertEquals(orderId, startNextIntent(OrderDeatilActivity.class).getStringExtra("orderId"));
		clickText(result, "继续购物");
		startNextIntent(HomeActivity.class);
	}

	private static Intent startNextIntent(Class<?> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// Fails if the next started activity is of another class; either way, that entry is
		// removed from the queue.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
