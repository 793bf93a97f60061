/*
 * Checks that each buy-now entry point (a pre-sale detail page, the pre-sale grid under the
 * category tab, a coupon's goods grid, and buy-again on a past order) ends on OrderCommitActivity
 * with exactly one piece. Each test logs in through OrderSteps, or as a guest through the login
 * screen the app opens, then takes the new screen with startNext and waits with shown until its
 * replies arrive. assertOnePiece ties the total and the first delivery date to that screen.
 */
package com.garretro.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garretro.app.activity.CouponGoodsListNewActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.OrderCommitActivity;
import com.garretro.app.activity.OrderDeatilActivity;
import com.garretro.app.activity.ProductTypeNewActivity;
import com.garretro.app.adapter.GoodsTypeAdapter;
import com.garretro.app.utils.StringUtils;
import com.garretro.app.widget.HomeTabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Buy now, skipping the cart: each entry opens the order screen with the one goods; a guest logs in first. */
public class BuyNowTest extends OrderSteps {

	/** The order screen shows one piece at the given total and the first pre-sale delivery date (a week on). */
	private static void assertOnePiece(OrderCommitActivity commit, double total) {
		// The date is matched as LocalDate.toString writes it, year, month and day joined by
		// dashes, so the screen must use that same form.
		assertNotNull(findText(content(commit), "共1件"));
		assertNotNull(findText(content(commit), "共：" + StringUtils.formatMoney(total)));
		assertNotNull(findText(content(commit), LocalDate.now().plusDays(7).toString()));
	}

	@Test
	public void preSaleDetailBuyNowOpensOrderScreen() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		OrderCommitActivity commit = buyNowOnDetail(202);
		// Goods 202 totals 3280 here, while the other three entries expect 3980.
		assertOnePiece(commit, 3280);
		// The demo member's default address is filled in, shown by its consignee.
		assertNotNull(findText(content(commit), "张三"));
	}

	@Test
	public void guestBuysFromPreSaleGridAfterLogIn() {
		final HomeActivity home = home();
		// The tab is picked by the text it contains, since HomeTabWidget instances differ only in
		// their labels.
		find(content(home), HomeTabWidget.class, t -> texts(t).contains("分类")).performClick();
		// The types list is recognised by its adapter: a HeaderViewListAdapter, present because
		// the list has a header, wrapping GoodsTypeAdapter.
		final ListView types = find(content(home), ListView.class, l -> l.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() instanceof GoodsTypeAdapter);
		waitUntil("the goods types", () -> ((HeaderViewListAdapter) types.getAdapter()).getWrappedAdapter().getCount() == 3);
		// The header takes position 0, so position 2 is the second type row.
		types.performItemClick(null, 2, 0); // the rows are pictures: 生鲜现货, 预售专区, 套餐卡 after the list's header
		final ProductTypeNewActivity grid = startNext(ProductTypeNewActivity.class);
		waitUntil("the pre-sale grid", () -> findText(content(grid), "立即购买") != null);
		clickText(grid, "立即购买");
		// The guest's tap opens LoginActivity; after login the app starts the order screen through
		// an action intent, so the action names OrderCommitActivity and the activity has to be
		// built from that intent by hand.
		Intent next = logInOn(startNext(LoginActivity.class));
		assertEquals(OrderCommitActivity.class.getName(), next.getAction());
		OrderCommitActivity commit = shown(Robolectric.buildActivity(OrderCommitActivity.class, next).setup().get());
		assertOnePiece(commit, 3980);
	}

	@Test
	public void couponGoodsGridBuyNowOpensOrderScreen() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// The grid is started directly, with the coupon id passed as a string extra.
		final CouponGoodsListNewActivity grid = Robolectric.buildActivity(CouponGoodsListNewActivity.class,
				new Intent().putExtra("couponsId", "5")).setup().get();
		waitUntil("the coupon's goods", () -> findText(content(grid), "立即购买") != null);
		clickText(grid, "立即购买");
		assertOnePiece(shown(startNext(OrderCommitActivity.class)), 3980);
	}

	@Test
	public void buyAgainOfPreSaleOrderOpensOrderScreen() throws Exception {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// The order is moved with opration -2 before its detail opens, and home() then loads the
		// config that the order screens read.
		call("order/oprationOrder", "orderId", "100000000005", "opration", "-2");
		home();
		final OrderDeatilActivity detail = Robolectric.buildActivity(OrderDeatilActivity.class,
				new Intent().putExtra("orderId", "100000000005")).setup().get();
		waitUntil("the buy-again button", () -> findText(content(detail), "再次购买") != null);
		clickText(detail, "再次购买");
		assertOnePiece(shown(startNext(OrderCommitActivity.class)), 3980);
	}
}
