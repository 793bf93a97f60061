/*
 * Exercises the plan-order screen's card-delivery and pre-sale tabs, and the screen that splits a
 * pre-sale package. The plan helper logs in and opens the given tab. scrollToSecond brings a
 * list's second row into view. chooseAddress runs the address chooser inside the test: it takes
 * the intent started for a result, builds the chooser from it, taps a consignee and hands the
 * chooser's result back to the calling screen. CardTest imports chooseAddress for its card use
 * screen.
 */
package com.garretro.app.coupon;

import static com.garretro.app.coupon.CouponTest.open;
import static com.garretro.app.coupon.CouponTest.tapExact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.AddressListChooseActivity;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.activity.YushouCaifenUseActivity;
import com.garretro.app.utils.IntentUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Plan orders: card deliveries and pre-sale orders, their rows expanding; splitting a pre-sale package. */
public class PlanOrderTest extends AppTestBase {

	private static PlanOrderActivity plan(int tab, String shown) {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// Tab 1 opens on card deliveries and tab 2 on pre-sale orders, as the tests below use
		// them.
		return open(PlanOrderActivity.class, host -> IntentUtils.jumpTaocanandYushouActivity(host, tab), shown);
	}

	/** Scrolls the list that shows the text to its second row. */
	private static void scrollToSecond(Activity screen, String text) {
		// Settles first so the rows exist before the text is searched for.
		settle();
		View view = findText(content(screen), text);
		// Climbs from the row's text to its ListView; header views are then added to the position
		// so that the second data row is selected.
		while (!(view instanceof ListView)) {
			view = (View) view.getParent();
		}
		((ListView) view).setSelection(((ListView) view).getHeaderViewsCount() + 1);
	}

	private static int count(Activity screen, String text) {
		// Counts exact occurrences among all shown texts, which reveals a row's expansion as extra
		// "第1期" entries.
		return Collections.frequency(texts(content(screen)), text);
	}

	/** Taps the address on the screen, picks the consignee's address in the chooser and hands its result back. */
	static void chooseAddress(Activity screen, String current, String consignee) {
		// findText locates the address line by the given text, while tapExact needs that view's
		// whole text.
		tapExact(content(screen), findText(content(screen), current).getText().toString());
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// Starting the chooser for a result is also recorded as a plain start; that record is
		// drained here so later getNextStartedActivity checks do not see it.
		shadowOf(screen).getNextStartedActivity();
		final AddressListChooseActivity choose = Robolectric.buildActivity(AddressListChooseActivity.class, asked.intent).setup().get();
		waitUntil("the addresses", () -> findText(content(choose), consignee) != null);
		tapExact(content(choose), findText(content(choose), consignee).getText().toString());
		// Hands the chooser's result code and intent back to the screen, as if the chooser had
		// finished.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	@Test
	public void cardDeliveriesExpand() {
		final PlanOrderActivity screen = plan(1, "第4期");
		List<String> shown = texts(content(screen));
		// Indexes 3 and 4 hold the first card's name and its shipped count.
		assertEquals("月度鲜肉套餐卡（4期）", shown.get(3));
		assertEquals("  已发货：3/4", shown.get(4));
		assertTrue(shown.containsAll(Arrays.asList("交易成功", "已发货", "待发货", "确认收货")));
		scrollToSecond(screen, "  已发货：3/4");
		waitUntil("the second card", () -> findText(content(screen), "双月体验套餐卡（2期）") != null);
		// Counted before the tap, so the expansion shows up as more "第1期" entries.
		int periods = count(screen, "第1期");
		tapExact(content(screen), "双月体验套餐卡（2期）");
		waitUntil("its deliveries", () -> count(screen, "第1期") > periods);
		assertTrue(findText(content(screen), "订单编号：300000000006") != null);
	}

	@Test
	public void preSaleOrdersExpand() {
		final PlanOrderActivity screen = plan(1, "第4期");
		tapExact(content(screen), "预售");
		waitUntil("the pre-sale orders", () -> findText(content(screen), "预售订单：100000000005") != null);
		assertTrue(texts(content(screen)).containsAll(Arrays.asList("子订单：10000000000501", "待发货", "编辑信息", "拆包")));
		scrollToSecond(screen, "预售订单：100000000005");
		waitUntil("the second order", () -> findText(content(screen), "预售订单：100000000006") != null);
		// The second order starts collapsed, with its sub-order hidden until it is tapped.
		assertNull(findText(content(screen), "子订单：10000000000601"));
		tapExact(content(screen), "预售订单：100000000006");
		waitUntil("its parcel", () -> findText(content(screen), "子订单：10000000000601") != null);
		assertTrue("split to two addresses", findText(content(screen), "收货人：李四") != null);
		// A second tap collapses the order again.
		tapExact(content(screen), "预售订单：100000000006");
		waitUntil("its parcel hidden", () -> findText(content(screen), "子订单：10000000000601") == null);
	}

	private static YushouCaifenUseActivity split() {
		PlanOrderActivity orders = plan(2, "拆包");
		tapExact(content(orders), "拆包");
		final YushouCaifenUseActivity split = startNext(YushouCaifenUseActivity.class);
		// Ready once the default address shows and no "请选择" placeholder remains, meaning a default
		// date was filled in.
		waitUntil("the default address and date", () -> findText(content(split), "收货人：张三") != null && findText(content(split), "请选择") == null);
		return split;
	}

	@Test
	public void splitPreSalePackage() {
		final YushouCaifenUseActivity split = split();
		List<String> shown = texts(content(split));
		// The date is the text right after the "送货日期" label.
		String date = shown.get(shown.indexOf("送货日期") + 1);
		chooseAddress(split, "收货人：张三", "李四");
		tapExact(content(split), "保存");
		waitUntil("the split", () -> shadowOf(split).peekNextStartedActivity() != null);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		final PlanOrderActivity after = startNext(PlanOrderActivity.class);
		waitUntil("the second package", () -> findText(content(after), "收货人：李四") != null);
		assertTrue(findText(content(after), "收货人：李四").getText().toString().contains("发货日期：" + date));
		// After the split, 张三's parcel holds half a pig.
		assertTrue("the first parcel is now half", findText(content(after), "收货人：张三").getText().toString().contains("0.5头猪"));
		assertNull("split once only", findText(content(after), "拆包"));
	}

	@Test
	public void splitRefusesUnservedAddress() {
		final YushouCaifenUseActivity split = split();
		tapExact(content(split), "送货日期");
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date actually kept is read back from the screen below rather than assumed to be the
		// one requested.
		dialog.updateDate(2099, 0, 1);   // held to the last date offered
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		List<String> shown = texts(content(split));
		String picked = shown.get(shown.indexOf("送货日期") + 1);
		chooseAddress(split, "收货人：张三", "王五");
		// Pausing and resuming the host must not reset the picked date.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(split);   // the host's pause for the chooser
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(split);
		settle();
		assertNotNull("the picked date stays", exact(content(split), picked));
		tapExact(content(split), "保存");
		waitUntil("the refusal", () -> "收货地址不在配送范围内".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(split).getNextStartedActivity());
	}
}
