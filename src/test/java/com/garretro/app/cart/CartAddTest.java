/*
 * Checks adding goods to the cart from the home grid, the category grid, the coupon goods grid and
 * the detail page, for a guest and a member. Each add is awaited by its toast, then checked
 * against the server's cart lines through serverCart. The detail tests open GoodsDetailActivity
 * through detail, which waits until the private add flag is set, and change the count with
 * tapPlus.
 */
package com.garretro.app.cart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garretro.app.R;
import com.garretro.app.activity.CouponGoodsListNewActivity;
import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.ProductTypeNewActivity;
import com.garretro.app.utils.IntentUtils;
import com.garretro.app.widget.GoodsCountWidget;
import com.garretro.app.widget.GoodsTypesItemWidget;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Goods go into the cart from the home grid, the category grid, the coupon goods grid and the detail page. */
public class CartAddTest extends CartSteps {

	@Test
	public void guestAddsFromHomeGridAndTheBadgeCountsIt() throws Exception {
		final HomeActivity home = home();
		tapCartIcon(content(home), "黑猪五花肉");
		waitToast(added());
		tapCartIcon(content(home), "黑猪五花肉");
		// Two taps give a single line of two, and the badge shows 2.
		waitUntil("the badge", () -> texts(home.getShoppingCarTv()).contains("2"));
		assertEquals(Arrays.asList("101x2c"), serverCart());
	}

	@Test
	public void memberAddsFromCategoryGrid() throws Exception {
		logIn(DEMO_MOBILE, DEMO_PASS);
		final HomeActivity home = home();
		tab(home, "分类");
		waitUntil("the goods types", () -> find(content(home), GoodsTypesItemWidget.class) != null);
		// The first type widget found is clicked as a list item, as a finger would.
		View type = find(content(home), GoodsTypesItemWidget.class);
		ListView types = (ListView) type.getParent();
		types.performItemClick(type, types.getPositionForView(type), 0);
		final ProductTypeNewActivity grid = startNext(ProductTypeNewActivity.class);
		// Both texts are awaited so the grid is known to have loaded.
		waitUntil("the physical goods grid", () -> findText(content(grid), "生鲜现货") != null && findText(content(grid), "黑猪精排") != null);
		tapCartIcon(content(grid), "黑猪精排");
		waitToast(added());
		waitUntil("the cart button count", () -> findText(content(grid), "购物车(1)") != null);
		assertEquals(Arrays.asList("102x1c"), serverCart());
	}

	@Test
	public void guestAddsFromCouponGoodsGrid() throws Exception {
		HomeActivity home = home();
		IntentUtils.jumpCouponsGoodsListactivity(home, "1");
		final CouponGoodsListNewActivity grid = startNext(CouponGoodsListNewActivity.class);
		waitUntil("the coupon goods", () -> findText(content(grid), "有机西兰花") != null);
		tapCartIcon(content(grid), "有机西兰花");
		waitToast(added());
		waitUntil("the cart button count", () -> findText(content(grid), "购物车(1)") != null);
		assertEquals(Arrays.asList("106x1c"), serverCart());
	}

	@Test
	public void memberAddsTheChosenQuantityFromDetail() throws Exception {
		GoodsDetailActivity detail = detail(logIn(DEMO_MOBILE, DEMO_PASS), 104);
		// Two plus taps give a line of 3, so the count starts at 1.
		tapPlus(detail, 2);
		clickText(detail, detail.getString(R.string.add_shopping_cart_title));
		waitToast(added());
		assertEquals(Arrays.asList("104x3c"), serverCart());
	}

	/** The count stops at the stock, and the server refuses more than the stock with its message. */
	@Test
	public void detailKeepsWithinStock() throws Exception {
		GoodsDetailActivity detail = detail(home(), 107);
		// The third tap is refused: the count stays at 3 and the toast says stock is short.
		tapPlus(detail, 3);
		waitToast("库存不足");
		assertEquals("3", find(content(detail), GoodsCountWidget.class).getNumTv().getText().toString());
		clickText(detail, detail.getString(R.string.add_shopping_cart_title));
		waitToast(added());
		// A second add of 3 goes past the stock, so the server refuses it and the line stays at 3.
		clickText(detail, detail.getString(R.string.add_shopping_cart_title));
		waitToast("库存不足");
		assertEquals(Arrays.asList("107x3c"), serverCart());
	}

	/** The detail page as a grid card opens it, once its stock answer has enabled the add button. */
	private static GoodsDetailActivity detail(Activity from, int goodsId) throws Exception {
		IntentUtils.jumpGoodsDetailActivity(from, null, goodsId);
		final GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
		// Read by reflection because the screen gives no other sign that its stock answer has
		// come.
		final Field enabled = GoodsDetailActivity.class.getDeclaredField("isAddButtonEnable");
		enabled.setAccessible(true);
		waitUntil("the stock", () -> enabled.getBoolean(detail));
		return detail;
	}

	/** Taps the plus button (right of the count field) of the detail page's count widget. */
	private static void tapPlus(GoodsDetailActivity detail, int times) {
		View count = find(content(detail), GoodsCountWidget.class).getNumTv();
		ViewGroup strip = (ViewGroup) count.getParent();
		for (int i = 0; i < times; i++) {
			// The plus button is the sibling right after the count view, so this depends on that
			// layout order.
			strip.getChildAt(strip.indexOfChild(count) + 1).performClick();
		}
	}
}
