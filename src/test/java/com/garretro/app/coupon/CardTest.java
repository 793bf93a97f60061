/*
 * Checks package cards through the card list opened by IntentUtils. Each row's button label must
 * follow the card's status. Activation is tested both from a row's button and from a typed code.
 * The use screen must either book a delivery schedule or refuse an address outside the delivery
 * range. Helpers log in the demo member, open the list, read a row's button through
 * CouponTest.rowButton and confirm the success dialog. Because replies arrive later, the tests
 * wait for the text or toast they expect before asserting.
 */
package com.garretro.app.coupon;

import static com.garretro.app.coupon.CouponTest.open;
import static com.garretro.app.coupon.CouponTest.rowButton;
import static com.garretro.app.coupon.CouponTest.tapExact;
import static com.garretro.app.coupon.PlanOrderTest.chooseAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.PlanOrderActivity;
import com.garretro.app.activity.TaocankaListActivity;
import com.garretro.app.activity.TaocankaUseActivity;
import com.garretro.app.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** Package cards: my cards and their buttons, activating by code, using a card to schedule its deliveries. */
public class CardTest extends AppTestBase {

	private static TaocankaListActivity myCards() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// Waits for the "TCK2023M014" row so the list has loaded before any row is read.
		return open(TaocankaListActivity.class, host -> IntentUtils.jumpTaoCankaActivity(host), "TCK2023M014");
	}

	private static String button(TaocankaListActivity screen, String code) {
		// Rows are found by their "激活码：" label, so the code must be on screen for this to find a
		// button.
		return rowButton(content(screen), "激活码：" + code).getText().toString();
	}

	/** Confirms the "激活成功" dialog. */
	private static void confirmActivated() {
		// The activation reply arrives asynchronously, so this waits for a showing dialog that
		// contains the success text before tapping.
		waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "激活成功") != null);
		tapExact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
	}

	@Test
	public void myCardsButtonsFollowStatus() {
		final TaocankaListActivity screen = myCards();
		// Labels carry a space between their two characters; these four cards cover the activate,
		// use and view states.
		assertEquals("激 活", button(screen, "TCK2024M010"));
		assertEquals("使 用", button(screen, "TCK2024M011"));
		assertEquals("查 看", button(screen, "TCK2024M012"));
		assertEquals("查 看", button(screen, "TCK2023M014"));
		rowButton(content(screen), "激活码：TCK2024M012").performClick();
		Intent plan = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlanOrderActivity.class.getName(), plan.getComponent().getClassName());
		// The view button opens the plan-order screen with "wuliu" set to 1, the same tab number
		// PlanOrderTest uses for card deliveries.
		assertEquals(1, plan.getIntExtra("wuliu", 0));
		rowButton(content(screen), "激活码：TCK2024M010").performClick();
		confirmActivated();
		// After confirming, the row's label is read again until it turns to "使 用", which shows the
		// list was refreshed.
		waitUntil("the card activated", () -> "使 用".equals(button(screen, "TCK2024M010")));
	}

	@Test
	public void activateByCode() {
		final TaocankaListActivity screen = myCards();
		// The code is absent beforehand, so its appearance afterwards proves the activation added
		// it.
		assertNull(findText(content(screen), "激活码：TCK2024A001"));
		editTexts(content(screen)).get(0).setText("TCK2024A001");
		tapExact(content(screen), "激活");
		confirmActivated();
		waitUntil("the activated card", () -> findText(content(screen), "激活码：TCK2024A001") != null);
		assertEquals("使 用", button(screen, "TCK2024A001"));
	}

	@Test
	public void emptyOrWrongCodeIsRefused() {
		final TaocankaListActivity screen = myCards();
		tapExact(content(screen), "激活");
		// An empty field is refused at once with a toast, whereas the invalid code's refusal comes
		// back later, hence the wait below.
		assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
		editTexts(content(screen)).get(0).setText("TCK0000X000");
		tapExact(content(screen), "激活");
		waitUntil("the refusal", () -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static TaocankaUseActivity useCard() {
		TaocankaListActivity cards = myCards();
		rowButton(content(cards), "激活码：TCK2024M011").performClick();
		final TaocankaUseActivity use = startNext(TaocankaUseActivity.class);
		// The use screen loads the member's default address, and callers rely on it before
		// choosing another address or saving.
		waitUntil("the default address", () -> findText(content(use), "收货人：张三") != null);
		return use;
	}

	@Test
	public void useCardSchedulesDeliveries() {
		final TaocankaUseActivity use = useCard();
		tapExact(content(use), "每月第二个周五");
		tapExact(content(use), "保存");
		// The save is known to be finished once an activity has started, so the toast is read only
		// after that.
		waitUntil("the schedule", () -> shadowOf(use).peekNextStartedActivity() != null);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		final PlanOrderActivity plan = startNext(PlanOrderActivity.class);
		waitUntil("the deliveries", () -> findText(content(plan), "第4期") != null);
		// Row index 4 of the plan screen's texts is the shipped count, 0 of 4 for a freshly
		// scheduled card.
		assertEquals("  已发货：0/4", texts(content(plan)).get(4));
		// Expected first date: one month from today, then the second Friday of that month. For
		// example, a month whose first Friday is the 3rd gives the 10th.
		LocalDate first = LocalDate.now().plusMonths(1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.FRIDAY));
		assertTrue("the first delivery on the second Friday of next month", findText(content(plan), "发货日期：" + first) != null);
	}

	@Test
	public void useCardRefusesUnservedAddress() {
		final TaocankaUseActivity use = useCard();
		// Switches the consignee to 王五, whose address the save then refuses.
		chooseAddress(use, "收货人：张三", "王五");
		assertTrue(findText(content(use), "收货人：王五") != null);
		tapExact(content(use), "保存");
		waitUntil("the refusal", () -> "收货地址不在配送范围内".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal must start nothing.
		assertNull(shadowOf(use).getNextStartedActivity());
	}
}
