/*
 * Drives the home screen's cart tab against the test server. Lines are put in through the API, the
 * tab is opened and waited on until it shows the expected number of rows, and then taps, typed
 * counts and dialogs are checked both on screen and in serverCart(). Expected serverCart() entries
 * read as item id, x, count, with a trailing c for a checked line, as in "101x2c". The totals fix
 * item 101 at 58.00 and item 104 at 79.00: 2 × 58 = 116, 116 + 79 = 195 and 58 + 79 = 137.
 */
package com.garretro.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garretro.app.R;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.OrderChooseActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.service.entity.ApiResult;
import com.garretro.app.service.entity.ShoopingCartEntity;
import com.garretro.app.widget.ShoopingCartListItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart tab lists, changes, selects, deletes and checks out the server's cart. */
public class CartTest extends CartSteps {

	/** ShoopingCartListItem's view ids of a row's plus, minus and trash buttons. */
	private static final int PLUS = 402, MINUS = 403, TRASH = 4031;

	/**
	 * Item 104 is unchecked through the API before the tab opens. The selected count therefore
	 * sums only 101's quantity of 2, and the total is 2 × 58.00 = 116.00. With one line unchecked,
	 * the select-all box stays off.
	 */
	@Test
	public void listsTheCartOnEveryResumeWithCheckedTotals() throws Exception {
		HomeActivity home = home();
		add("101", "2", "104", "1");
		api("cart/updateChecked", "itemId", "104", "checked", "0");
		View root = open(home, 2);
		assertEquals(Arrays.asList("黑猪五花肉", "草原羔羊肉卷"), names(root));
		assertTrue(texts(root).containsAll(Arrays.asList("(已选2件)", "合计：$116.00")));
		assertFalse(all(root).isChecked());
		// Both lines are deleted on the server only. The pause and resume is what makes the tab
		// fetch the cart again and reach its empty state.
		api("cart/del", "itemIds", "[101,104]");
		homeRun.pause().resume();
		waitUntil("the empty cart", () -> findText(root, "购物车还是空的") != null);
		// The empty state's button takes the pager back to its first page, index 0.
		clickText(home, "去逛逛");
		assertEquals(0, find(content(home), ViewPager.class).getCurrentItem());
	}

	/**
	 * Minus at a count of 1 is refused with a toast. Plus then takes 101 to 2, so the total
	 * becomes 2 × 58.00 + 79.00 = 195.00.
	 */
	@Test
	public void quantityChangesAreStoredWithin1To50() throws Exception {
		HomeActivity home = home();
		add("101", "1", "104", "1");
		final View root = open(home, 2);
		rows(root).get(0).findViewById(MINUS).performClick();
		waitToast("最少购买一件");
		rows(root).get(0).findViewById(PLUS).performClick();
		waitUntil("the plus", () -> serverCart().equals(Arrays.asList("101x2c", "104x1c")) && texts(root).contains("合计：$195.00"));
		EditText count = rows(root).get(1).getCountEt();
		tap(count);
		count.setText("75");
		// A typed 75 reaches the server as typed, above the 50 the screen allows.
		waitUntil("the typed count", () -> serverCart().equals(Arrays.asList("101x2c", "104x75c")));
		tap(rows(root).get(1).getCountEt());
		// Robolectric's Activity.getCurrentFocus answers only what a test sets: here the window's focus.
		shadowOf(home).setCurrentFocus(content(home).findFocus());
		// Focusing the field again and then touching the activity at (1, 1), outside the field, is
		// what brings the stored count down to 50; the field then shows 50 as well.
		home.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		waitUntil("the typed count kept to 50", () -> serverCart().equals(Arrays.asList("101x2c", "104x50c")));
		assertEquals("50", rows(root).get(1).getCountEt().getText().toString());
	}

	/**
	 * Unchecking 104 leaves 1 piece selected at 58.00. The first select-all click checks every
	 * line, 58.00 + 79.00 = 137.00, and the second unchecks them all, so the count and the total
	 * fall to 0.
	 */
	@Test
	public void selectingLinesIsStoredAndTotalsFollow() throws Exception {
		HomeActivity home = home();
		add("101", "1", "104", "1");
		final View root = open(home, 2);
		rows(root).get(1).getCheckBox().performClick();
		waitUntil("the unchecked line", () -> serverCart().equals(Arrays.asList("101x1c", "104x1")));
		assertTrue(texts(root).containsAll(Arrays.asList("(已选1件)", "合计：$58.00")));
		all(root).performClick();
		waitUntil("all lines checked", () -> serverCart().equals(Arrays.asList("101x1c", "104x1c")));
		assertTrue(texts(root).contains("合计：$137.00"));
		all(root).performClick();
		waitUntil("all lines unchecked", () -> serverCart().equals(Arrays.asList("101x1", "104x1")));
		assertTrue(texts(root).containsAll(Arrays.asList("(已选0件)", "合计：$0.00")));
	}

	/**
	 * A line is removed three ways: the row's trash button with a confirm, the swipe menu's delete
	 * entry, and a trash confirm just before the activity is torn down.
	 */
	@Test
	public void deletingALineByTrashOrSwipeMenu() throws Exception {
		HomeActivity home = home();
		add("101", "1", "104", "1");
		final View root = open(home, 2);
		rows(root).get(1).findViewById(TRASH).performClick();
		confirm();
		waitToast("删除成功");
		waitUntil("the trashed line gone", () -> serverCart().equals(Arrays.asList("101x1c")) && names(root).equals(Arrays.asList("黑猪五花肉")));
		// Item 105 is added on the server, and only the pause and resume brings it onto the list.
		add("105", "1");
		homeRun.pause().resume();
		waitUntil("the added line", () -> rows(root).size() == 2);
		ListView list = list(root);
		// ListView children are indexed from the first visible position, so list position 1 is
		// child 1 minus the first visible position. The delete entry is then looked up by its
		// exact text within that row.
		exact(list.getChildAt(1 - list.getFirstVisiblePosition()), home.getString(R.string.delete_title)).performClick();
		waitUntil("the swiped line gone", () -> serverCart().equals(Arrays.asList("101x1c")) && names(root).equals(Arrays.asList("黑猪五花肉")));
		rows(root).get(0).findViewById(TRASH).performClick();
		confirm();
		homeRun.pause().stop().destroy();   // the user leaves at once
		// After destroy, the main looper is idled for a second so the delete already sent can
		// finish with no screen left. The server cart must still end up empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("the last line deleted", () -> serverCart().isEmpty());
	}

	/**
	 * Clearing the two-line cart, with its confirm, empties the server cart and shows the empty
	 * state. It also leaves the badge view with the bare label and no count.
	 */
	@Test
	public void clearingTheCartEmptiesItAndTheBadge() throws Exception {
		final HomeActivity home = home();
		add("101", "1", "301", "1");
		final View root = open(home, 2);
		((View) findText(root, "清空购物车").getParent()).performClick();
		confirm();
		waitUntil("the empty cart", () -> serverCart().isEmpty() && findText(root, "购物车还是空的") != null);
		assertEquals(Arrays.asList("购物车"), texts(home.getShoppingCarTv()));
	}

	/**
	 * With the only line unchecked, settlement gives the empty-selection toast.
	 * peekNextStartedActivity does not consume the intent, and it shows that no screen was
	 * started.
	 */
	@Test
	public void checkoutNeedsACheckedLine() throws Exception {
		HomeActivity home = home();
		add("101", "1");
		api("cart/updateChecked", "itemId", "101", "checked", "0");
		open(home, 1);
		clickText(home, home.getString(R.string.settlement_title));
		waitToast(home.getString(R.string.cart_selected_empty));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void guestChecksOutThroughLoginToTheOrderScreen() throws Exception {
		HomeActivity home = home();
		add("101", "2");
		open(home, 1);
		clickText(home, home.getString(R.string.settlement_title));
		LoginActivity login = startNext(LoginActivity.class);
		List<EditText> fields = editTexts(content(login));
		fields.get(0).setText(DEMO_MOBILE);
		fields.get(1).setText(DEMO_PASS);
		clickText(login, login.getString(R.string.login_blank_title));
		waitUntil("the login", () -> app().getUser_2() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderCommitActivity.class.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertEquals(Arrays.asList("101x2"), lines(next));
		assertEquals(116.0, next.getDoubleExtra("totalprice", 0), 0.001);
		assertEquals(Arrays.asList("101x2c"), serverCart());
	}

	/**
	 * A logged-in cart holding 101 and 301 goes through the group chooser. Picking the row titled
	 * by shopcar_choose_qjta_message_title and settling passes only 101x1 on, so 301 falls in the
	 * other group.
	 */
	@Test
	public void mixedCartPicksOneGroupBeforeTheOrderScreen() throws Exception {
		logIn(DEMO_MOBILE, DEMO_PASS);
		HomeActivity home = home();
		add("101", "1", "301", "1");
		open(home, 2);
		clickText(home, home.getString(R.string.settlement_title));
		OrderChooseActivity choose = startNext(OrderChooseActivity.class);
		((View) findText(content(choose), choose.getString(R.string.shopcar_choose_qjta_message_title)).getParent()).performClick();
		clickText(choose, choose.getString(R.string.settlement_title));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderCommitActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("101x1"), lines(next));
	}

	/** Adds goods to the server's cart as the app's guest or member: pairs of goods id and count. */
	private static void add(String... goodsAndCounts) throws Exception {
		// Arguments are read two at a time. An odd count throws ArrayIndexOutOfBoundsException on
		// the missing count.
		for (int i = 0; i < goodsAndCounts.length; i += 2) {
			api("cart/add", "itemId", goodsAndCounts[i], "nums", goodsAndCounts[i + 1]);
		}
	}

	/** The cart tab once it shows the given number of lines. */
	private static View open(HomeActivity home, final int lines) {
		final View root = cartTab(home);
		// The wait is for an exact row count, so a tab showing more rows than expected also keeps
		// it waiting.
		waitUntil(lines + " cart lines", () -> rows(root).size() == lines);
		return root;
	}

	private static List<String> names(View root) {
		// Row titles, in list order.
		List<String> out = new ArrayList<String>();
		for (ShoopingCartListItem row : rows(root)) {
			out.add(row.getTitleTv().getText().toString());
		}
		return out;
	}

	/** The select-all box beside the "全选" label. */
	private static CheckBox all(View root) {
		// The label's parent is searched for a CheckBox, so the box must sit in the same parent as
		// the label.
		return find((View) exact(root, "全选").getParent(), CheckBox.class);
	}

	private static void tap(View view) {
		// A down event, then an up event, both at (1, 1) of the view; the count fields are tapped
		// this way before typing.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
	}

	/** A touch event at (1, 1): inside a view it is given to, outside the count field for the screen. */
	private static MotionEvent event(int action) {
		// Down time and event time are both now, and the meta state is 0.
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, 1, 1, 0);
	}

	/** The cart lines handed to the order screen, as "itemId x nums". */
	private static List<String> lines(Intent intent) {
		List<String> out = new ArrayList<String>();
		// The goodslist extra must be an ApiResult whose data list holds ShoopingCartEntity items;
		// anything else fails with a ClassCastException.
		for (Object each : ((ApiResult) intent.getSerializableExtra("goodslist")).getDataList()) {
			out.add(((ShoopingCartEntity) each).getItemId() + "x" + ((ShoopingCartEntity) each).getNums());
		}
		return out;
	}
}
