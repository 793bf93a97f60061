/*
 * Builds orders from the server cart or a buy-now tap, then checks OrderCommitActivity: the
 * default address, delivery dates and estimates, amounts, the gates that refuse a submit, and that
 * a chosen address, date, invoice and coupon reach the stored order read back with newestOrder.
 * Child screens for addresses, coupons and the invoice are opened by tapping rows, taken with
 * startNext, and their results handed back with returnResult, since Robolectric does not deliver
 * results by itself. The date picker is a dialog, so pickDate sets it directly and then idles the
 * main looper.
 */
package com.garretro.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.app.activity.AddressListChooseActivity;
import com.garretro.app.activity.FaPiaoInfoActivity;
import com.garretro.app.activity.NowPayActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.activity.YouhuiquanListOrderCommitActivity;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.YouhuiquanItemUseWidget;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

/** Reviewing and committing an order: what OrderCommitActivity shows, its gates, and the choices made on it. */
public class OrderCommitTest extends OrderSteps {

	private static String money(double value) {
		return StringUtils.formatMoney(value);
	}

	/** A picked date as the order screen shows it. */
	private static String picked(LocalDate day) {
		// Month and day are not zero-padded, so month 3 day 5 gives 3月5日 after the year.
		return day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
	}

	/**
	 * Only month and day appear, unpadded, matching the estimate text on the detail page.
	 */
	private static String estimate(LocalDate day) {
		return "预计" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日送达";
	}

	@Test
	public void reviewShowsDefaultAddressDeliveryDateAndAmounts() throws Exception {
		// One 黑猪五花肉 at 58 plus 10 freight gives the 68 total checked below.
		OrderCommitActivity commit = commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1);
		LocalDate first = LocalDate.now().plusDays(1);
		assertNotNull(findText(content(commit), "收货人：张三"));
		// The first offered delivery date is tomorrow; the estimate adds the district's shipping
		// days on top of it.
		assertNotNull(findText(content(commit), first.toString()));
		assertNotNull(findText(content(commit), estimate(first.plusDays(1)))); // 北京: one day after shipping
		assertEquals(money(58), rowValue(commit, "商品金额"));
		assertEquals(money(10), rowValue(commit, "运费"));
		assertNotNull(findText(content(commit), "共：" + money(68)));
	}

	@Test
	public void withoutAddressPhysicalOrderIsRefused() throws Exception {
		// This member has no address, so the screen prompts for one and submit is refused before
		// any screen starts.
		OrderCommitActivity commit = commitFromCart("13900139000", "654321", 105, 1);
		assertNotNull(findText(content(commit), "请新增收货地址"));
		clickText(commit, "提交订单");
		assertEquals("请选择收货地址", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void withoutDeliveryDatePreSaleOrderIsRefused() {
		logIn("13900139000", "654321");
		// Pre-sale goods 201 needs a delivery date; with none picked, submit is refused with a
		// toast and nothing is started.
		OrderCommitActivity commit = buyNowOnDetail(201);
		clickText(commit, "提交订单");
		assertEquals("请选择送货日期", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void unservedAreaIsFlaggedAndOrderRefused() throws Exception {
		OrderCommitActivity commit = commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1);
		pickAddress(commit, "王五");
		// Asking for 30 days out is clamped: the screen must show the date 14 days on instead.
		pickDate(commit, LocalDate.now().plusDays(30));
		assertNotNull(findText(content(commit), picked(LocalDate.now().plusDays(14)))); // the last offered date
		waitUntil("the area check", () -> "不支持改地区销售".equals(toast()));
		// Despite the toast, submit still opens NowPayActivity, where the server refuses the
		// unserved address.
		clickText(commit, "提交订单");
		final NowPayActivity pay = startNext(NowPayActivity.class);
		waitUntil("the refusal", () -> findText(content(pay), "抱歉，订单提交失败") != null);
		assertEquals("收货地址不在配送范围内", toast());
		assertEquals("100000000008", newestOrder().getString("orderId"));
	}

	@Test
	public void chosenAddressDateAndInvoiceGoIntoTheOrder() throws Exception {
		OrderCommitActivity commit = commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1);
		pickAddress(commit, "李四");
		assertNotNull(findText(content(commit), "收货人：李四"));
		LocalDate day = LocalDate.now().plusDays(5);
		// A pick of today plus 5 gives an estimate of today plus 7 for this address.
		pickDate(commit, day);
		assertNotNull(findText(content(commit), picked(day)));
		waitUntil("the new estimate", () -> findText(content(commit), estimate(day.plusDays(2))) != null); // 上海: two days
		tapRow(commit, "发票");
		FaPiaoInfoActivity invoice = startNext(FaPiaoInfoActivity.class);
		tapRow(invoice, "公司");
		clickText(invoice, "保存");
		// Saving a company invoice with an empty title is refused; the save after typing a title
		// finishes the invoice screen so its result can be handed back.
		assertEquals("请输入公司抬头", toast());
		editTexts(content(invoice)).get(0).setText("上海某某农业有限公司");
		clickText(invoice, "保存");
		returnResult(commit, invoice);
		assertNotNull(findText(content(commit), "上海某某农业有限公司"));
		submit(commit);
		JSONObject order = newestOrder();
		assertEquals("李四", new JSONObject(order.getString("addrInfo")).getString("consignee"));
		// shipedTime is stored as the epoch milliseconds of the picked day's local midnight.
		assertEquals(String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()), order.getString("shipedTime"));
		assertEquals("上海某某农业有限公司", order.getJSONObject("invoiceInfo").getString("title"));
	}

	@Test
	public void appliedCouponLowersTheOrder() throws Exception {
		OrderCommitActivity commit = commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1);
		chooseCoupon(commit);
		// The 5 coupon takes 68 down to 63, and the screen notes the 5.0 saved.
		assertNotNull(findText(content(commit), "共：" + money(63)));
		assertNotNull(findText(content(commit), "(已优惠5.0元)"));
		submit(commit);
		JSONObject order = newestOrder();
		assertEquals(5, order.getDouble("couponsAmount"), 0);
		assertEquals(63, order.getDouble("totalAmount"), 0);
	}

	@Test
	public void droppedCouponStaysOutOfTheOrder() throws Exception {
		OrderCommitActivity commit = commitFromCart(DEMO_MOBILE, DEMO_PASS, 101, 1);
		chooseCoupon(commit);
		tapRow(commit, "优惠券");
		final YouhuiquanListOrderCommitActivity coupons = startNext(YouhuiquanListOrderCommitActivity.class);
		// The control that drops the coupon is the second child of the 不使用优惠券 label's row.
		ViewGroup noCoupon = (ViewGroup) findText(content(coupons), "不使用优惠券").getParent();
		noCoupon.getChildAt(1).performClick();
		returnResult(commit, coupons);
		// The totals return to 68 only after the result is handed back and the screen
		// recalculates, hence the wait.
		waitUntil("the totals without coupon", () -> findText(content(commit), "共：" + money(68)) != null);
		submit(commit);
		assertEquals(68, newestOrder().getDouble("totalAmount"), 0);
	}

	private static void pickAddress(OrderCommitActivity commit, final String consignee) {
		clickText(commit, "收货人：");
		final AddressListChooseActivity choose = startNext(AddressListChooseActivity.class);
		waitUntil("the addresses", () -> findText(content(choose), consignee) != null);
		tapRow(choose, consignee);
		returnResult(commit, choose);
	}

	private static void pickDate(OrderCommitActivity commit, LocalDate day) {
		tapRow(commit, "送货日期");
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so LocalDate's month is lowered by one.
		dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
	}

	private static void chooseCoupon(final OrderCommitActivity commit) {
		tapRow(commit, "优惠券");
		final YouhuiquanListOrderCommitActivity coupons = startNext(YouhuiquanListOrderCommitActivity.class);
		waitUntil("the coupons", () -> findText(content(coupons), "新人专享5元券") != null);
		// Only the widget showing that coupon's name is used, and its own button is clicked rather
		// than the widget.
		find(content(coupons), YouhuiquanItemUseWidget.class, w -> findText(w, "新人专享5元券") != null).getClickButton().performClick();
		returnResult(commit, coupons);
		// Checks that the coupon row now shows the 5 off before the caller goes on.
		assertEquals(money(5), rowValue(commit, "优惠券"));
	}
}
