/*
 * Covers coupon screens and holds helpers that the other coupon tests import. tapExact clicks the
 * nearest clickable ancestor of an exact text match. open starts a screen by running an
 * IntentUtils jump from a bare host activity, then waits for a text. rowButton returns a row's
 * clickable TextView. The tests cover receiving a goods' coupon as a member and as a guest, the
 * status tabs of my coupons, loading the next page of expired coupons by pulling up, and a
 * coupon's goods grid with its cart, detail and reload on resume. Because the data comes from
 * seeded accounts, each check waits for the text it needs before asserting.
 */
package com.garretro.app.coupon;

import static com.garretro.app.home.CategoryTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.CouponGoodsListNewActivity;
import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.activity.YouhuiquanFragmentActivity;
import com.garretro.app.activity.YouhuiquanListActivity;
import com.garretro.app.service.entity.CouponItemEntity;
import com.garretro.app.utils.IntentUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Consumer;

/** Coupons: a goods' coupons and receiving one, my coupons by status, the goods a coupon applies to. */
public class CouponTest extends AppTestBase {

	/** Taps the shown view whose text is exactly the given text, as a finger does: the nearest clickable view holding it. */
	static void tapExact(View root, String text) {
		View view = exact(root, text);
		// The failure message lists every text under root, so a missing match shows what was on
		// screen.
		assertNotNull("no view shows " + text + " in " + texts(root), view);
		// Climbs until it reaches a clickable view or the top of the view tree; if nothing is
		// clickable, the topmost view receives the click.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Opens a screen through the app's own IntentUtils jump, then waits until it shows the text. */
	static <T extends Activity> T open(Class<T> type, Consumer<Activity> jump, final String shown) {
		// Jump methods need an activity to start from, so a plain Activity is built and set up;
		// startNext then takes the screen that was started from it.
		jump.accept(Robolectric.buildActivity(Activity.class).setup().get());
		final T screen = startNext(type);
		waitUntil(shown, () -> findText(content(screen), shown) != null);
		return screen;
	}

	/** The button of the row (coupon or card) that shows the given text: the clickable text two levels up. */
	static TextView rowButton(View root, String text) {
		// Two getParent calls reach the row, which assumes the label sits in a container one level
		// inside it. The first direct TextView child with a click listener is returned, or null if
		// there is none.
		ViewGroup row = (ViewGroup) findText(root, text).getParent().getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).hasOnClickListeners()) {
				return (TextView) row.getChildAt(i);
			}
		}
		return null;
	}

	private static String button(Activity screen, String coupon) {
		return rowButton(content(screen), coupon).getText().toString();
	}

	private static YouhuiquanListActivity goodsCoupons() {
		// Opens the coupons of goods 101 and waits for "猪肉9折券" so the list has loaded.
		return open(YouhuiquanListActivity.class, host -> IntentUtils.jumpYouhuiquanActivity(host, 101), "猪肉9折券");
	}

	@Test
	public void memberReceivesCouponOfGoods() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		YouhuiquanListActivity screen = goodsCoupons();
		// Before receiving, one coupon is already held and the other is still on offer.
		assertEquals("已领取", button(screen, "新人专享5元券"));
		assertEquals("领取", button(screen, "猪肉9折券"));
		rowButton(content(screen), "猪肉9折券").performClick();
		// The row's label changes after the success toast without the screen being reopened.
		waitUntil("the receipt", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已领取", button(screen, "猪肉9折券"));
		tapExact(content(screen), "查看已领");
		final YouhuiquanFragmentActivity mine = startNext(YouhuiquanFragmentActivity.class);
		waitUntil("the received coupon among mine", () -> findText(content(mine), "猪肉9折券") != null);
	}

	@Test
	public void guestIsSentToLoginBeforeReceiving() {
		YouhuiquanListActivity screen = goodsCoupons();
		// Without logIn, the coupon the member holds still shows as not received.
		assertEquals("领取", button(screen, "新人专享5元券"));
		// startNext expects LoginActivity to be the next screen started.
		tapExact(content(screen), "领取");
		startNext(LoginActivity.class);
	}

	@Test
	public void myCouponsByStatusOpenTheirGoods() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		final YouhuiquanFragmentActivity mine = open(YouhuiquanFragmentActivity.class,
				host -> IntentUtils.jumpYouhuiquanFragmentActivity(host), "新人专享5元券");
		assertEquals("使用", button(mine, "新人专享5元券"));
		tapExact(content(mine), "已失效");
		waitUntil("the expired coupons", () -> findText(content(mine), "春节满100减20元") != null);
		assertEquals("已失效", button(mine, "春节满100减20元"));
		// A used coupon is absent from both the valid and the expired tab.
		assertNull("a used coupon is in neither tab", findText(content(mine), "满99减10元"));
		rowButton(content(mine), "新人专享5元券").performClick();
		final CouponGoodsListNewActivity goods = startNext(CouponGoodsListNewActivity.class);
		// The coupon id is passed as a string extra named "couponsId".
		assertEquals("1", goods.getIntent().getStringExtra("couponsId"));
		waitUntil("the coupon's goods", () -> findText(content(goods), "黑猪五花肉") != null);
	}

	@Test
	public void memberWithoutCouponsSeesEmptyList() {
		logIn("13900139000", "654321");
		open(YouhuiquanFragmentActivity.class, host -> IntentUtils.jumpYouhuiquanFragmentActivity(host), "暂无优惠券");
	}

	@Test
	public void pullUpLoadsTheNextPageOfMyCoupons() {
		logIn("13500135000", "135000");   // the seed's member with 11 expired coupons
		final YouhuiquanFragmentActivity mine = open(YouhuiquanFragmentActivity.class,
				host -> IntentUtils.jumpYouhuiquanFragmentActivity(host), "暂无优惠券");
		tapExact(content(mine), "已失效");
		waitUntil("the first page", () -> findText(content(mine), "国庆满99减12元") != null);
		View pull = findText(content(mine), "国庆满99减12元");
		// Walks up from a row to the pull-to-refresh wrapper, which is the view the drag must hit.
		while (!(pull instanceof PullToRefreshListView)) {
			pull = (View) pull.getParent();
		}
		ListView list = ((PullToRefreshListView) pull).getRefreshableView();
		// A HeaderViewListAdapter wraps the list's adapter for the pull header, so counts are read
		// from the wrapped adapter.
		final Adapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 10 of the 11 expired coupons; the 11th comes with the next page.
		assertEquals(10, items.getCount());
		list.setSelection(10);   // scrolled to the last row (after the pull header), as a user does
		waitUntil("the last row in sight", () -> list.getLastVisiblePosition() >= 10);
		// A negative dy drags up from near the bottom, the pull-up gesture that asks for the next
		// page.
		drag(pull, -1000);
		waitUntil("the second page", () -> items.getCount() == 11);
		// The next page is appended after the first: the extra coupon sits at index 10.
		assertEquals("元旦满59减5元", ((CouponItemEntity) items.getItem(10)).getCouponsName());
	}

	private static CouponGoodsListNewActivity couponGoods(String couponsId, String shown) {
		return open(CouponGoodsListNewActivity.class, host -> IntentUtils.jumpCouponsGoodsListactivity(host, couponsId), shown);
	}

	@Test
	public void couponGoodsToCartDetailAndBack() {
		// Built by hand instead of through open, so the controller stays available for pausing and
		// resuming later.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		IntentUtils.jumpCouponsGoodsListactivity(host, "3");
		ActivityController<CouponGoodsListNewActivity> controller =
				Robolectric.buildActivity(CouponGoodsListNewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		final CouponGoodsListNewActivity goods = controller.get();
		waitUntil("the pork goods", () -> texts(content(goods)).containsAll(Arrays.asList("黑猪五花肉", "黑猪精排", "黑猪里脊")));
		assertNull("lamb is not pork", findText(content(goods), "草原羔羊肉卷"));
		// Waits for the app to have a guest uuid before the goods are added to the cart without
		// logging in.
		waitUntil("a guest id", () -> !app().getUuid().isEmpty());
		// The cart icon is an ImageView next to the goods' name in the same cell.
		ViewGroup cell = (ViewGroup) exact(content(goods), "黑猪精排").getParent();
		for (int i = 0; i < cell.getChildCount(); i++) {
			if (cell.getChildAt(i) instanceof ImageView) {
				cell.getChildAt(i).performClick(); // the cart icon
			}
		}
		waitUntil("the cart count", () -> exact(content(goods), "购物车(1)") != null);
		tapExact(content(goods), "黑猪精排");
		Intent detail = shadowOf(goods).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// 黑猪精排 opens its detail with goods id 102, the same id CategoryTest expects.
		assertEquals(102, detail.getIntExtra("goodsId", 0));
		final ListAdapter grid = grid(content(goods)).getAdapter();
		// The first item is kept so a reload can be detected, either as a new object or as a
		// changed count.
		final Object first = grid.getItem(0);
		controller.pause().resume();
		waitUntil("the reload", () -> grid.getItem(0) != first || grid.getCount() != 3);
		// After resuming, the reload must replace the grid's goods rather than append them, so
		// there are still 3.
		assertEquals("each goods once after coming back", 3, grid.getCount());
	}

	/**
	 * Depth-first search that returns the first GridView found, the root included, or null if
	 * there is none.
	 */
	static GridView grid(View root) {
		if (root instanceof GridView) {
			return (GridView) root;
		}
		// For a leaf view the loop condition fails at once, so leaves fall through to null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void memberBuysPreSaleCouponGoodsNow() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// Coupon 5 is a pre-sale coupon; the screen is ready once the whole-pig goods shows.
		CouponGoodsListNewActivity goods = couponGoods("5", "跑山猪整猪预售（约60公斤）");
		assertNull("pre-sale coupon, no fresh goods", findText(content(goods), "黑猪五花肉"));
		// Searches only inside the goods' own cell, so the "立即购买" tapped belongs to this goods.
		tapExact((View) exact(content(goods), "跑山猪整猪预售（约60公斤）").getParent(), "立即购买");
		final OrderCommitActivity commit = startNext(OrderCommitActivity.class);
		// The order screen must show the total "共：$3,280.00".
		waitUntil("the order of the goods", () -> exact(content(commit), "共：$3,280.00") != null);
	}
}
