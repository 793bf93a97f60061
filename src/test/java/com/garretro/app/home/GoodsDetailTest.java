/*
 * Drives GoodsDetailActivity through the shared HomeSteps helpers: each test opens a detail page
 * by goods id, waits for the server's reply to fill it, then reads texts, taps widgets and checks
 * toasts or the server's cart. The plus, minus and count helpers all work on the first
 * GoodsCountWidget shown, so they assume one quantity widget per page. Toast checks read only the
 * latest toast, so each one must follow the tap it is about.
 */
package com.garretro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;

import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.widget.DetailPageGroupWidget;
import com.garretro.app.widget.GoodsCountWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The goods detail page: what the server fills in, the stock and quantity gates, the delivery estimate. */
public class GoodsDetailTest extends HomeSteps {

	/**
	 * Clicks the child with id 201 of the first GoodsCountWidget; the tests rely on it to raise
	 * the quantity by one.
	 */
	private static void plus(GoodsDetailActivity detail) {
		views(content(detail), GoodsCountWidget.class).get(0).findViewById(201).performClick();
	}

	/**
	 * Clicks the child with id 200 of the same widget; the tests rely on it to lower the quantity.
	 */
	private static void minus(GoodsDetailActivity detail) {
		views(content(detail), GoodsCountWidget.class).get(0).findViewById(200).performClick();
	}

	/**
	 * Reads the quantity as text from the first EditText inside the widget, so a count of three
	 * comes back as "3".
	 */
	private static String count(GoodsDetailActivity detail) {
		return views(views(content(detail), GoodsCountWidget.class).get(0), EditText.class).get(0).getText().toString();
	}

	@Test
	public void detailShowsGoodsCouponsActivityAndAddsToCart() throws Exception {
		// home() and settle() run first so the app's startup requests, including the guest uid
		// used in the cart check below, finish before the detail opens.
		home();
		settle();
		final GoodsDetailActivity detail = detail(101, "黑猪五花肉");
		for (String shown : new String[] { "黑猪五花肉", "58.0", "订单满99元包邮", "黑龙江五常", "新人专享5元券", "猪肉9折券", "黑猪肉限时特惠" }) {
			assertNotNull(shown, findText(content(detail), shown));
		}
		// This activity text must not appear on goods 101's page, so the page does not list every
		// activity it knows.
		assertNull(findText(content(detail), "整猪预售立减200元"));
		final ViewPager pictures = views(find(content(detail), DetailPageGroupWidget.class), ViewPager.class).get(0);
		// The picture pager turns by itself; reaching item 2 shows that it has turned at least
		// twice.
		waitUntil("the pictures to turn", () -> pictures.getCurrentItem() == 2);
		// One tap lifts the starting quantity of 1 to 2, which is why the server's cart line below
		// must carry nums 2.
		plus(detail);
		clickText(detail, "加入购物车");
		waitUntil("the added toast", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(api("cart/list", "uid=" + app().getUuid()).contains("\"itemId\":101,\"itemType\":11,\"nums\":2"));
	}

	@Test
	public void quantityStaysWithinStockAndFifty() {
		GoodsDetailActivity detail = detail(107, "有机小番茄");
		// The quantity starts at 1, so minus is refused with the minimum-one toast instead of
		// going to 0.
		minus(detail);
		assertEquals("最少购买一件", ShadowToast.getTextOfLatestToast());
		// Three taps from 1 would reach 4, but the test expects the count to stop at 3 with the
		// out-of-stock toast, so the page caps it at goods 107's stock.
		for (int i = 0; i < 3; i++) {
			plus(detail);
		}
		assertEquals("3", count(detail));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		detail = detail(101, "黑猪五花肉");
		// Typing 50 puts the quantity at the per-order ceiling; one more plus must leave it at 50
		// and show the fifty-piece limit toast.
		views(content(detail), EditText.class).get(0).setText("50");
		plus(detail);
		assertEquals("50", count(detail));
		assertEquals("单次最多购买50件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soldOutGoodsCannotBeAdded() {
		GoodsDetailActivity detail = detail(103, "黑猪里脊");
		// Tapping the sold-out label must add nothing: settle lets any request finish, and no
		// toast at all, not even the added one, may appear.
		clickText(detail, "已售完");
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deliveryEstimateForTheChosenDistrict() {
		final GoodsDetailActivity detail = detail(101, "黑猪五花肉");
		assertNotNull(findText(content(detail), BEIJING));
		Spinner province = views(content(detail), Spinner.class).get(0);
		// Position 2 in the province spinner is taken as 广东; choosing it reloads the city spinner,
		// which must then hold two entries.
		province.setSelection(2);
		waitUntil("the cities of 广东", () -> views(content(detail), Spinner.class).get(1).getCount() == 2);
		settle();
		// The second city, 深圳, yields the unsupported-area text instead of a date.
		views(content(detail), Spinner.class).get(1).setSelection(1);
		waitUntil("the estimate for 深圳", () -> findText(content(detail), "不支持改地区销售") != null);
		// A pre-sale goods shows 立即购买 rather than the cart button and still gets the same one-day
		// estimate.
		GoodsDetailActivity preSale = detail(201, "林下黑猪整猪预售");
		assertNotNull(findText(content(preSale), "立即购买"));
		assertNotNull(findText(content(preSale), BEIJING));
	}

	/** The estimate for the first district (北京 东城区): one day from today. */
	private static final String BEIJING = "预计" + LocalDate.now().plusDays(1).getMonthValue() + "月" + LocalDate.now().plusDays(1).getDayOfMonth() + "日送达";
}
