/*
 * Tests the home screen's categories and activities tabs and the goods screen of a type. Helpers
 * find a home list by its wrapped adapter's class, click a tab, open a type by row and drag
 * synthesized touches over a view. drag is public because CouponTest uses it for pulling up a
 * page. The tests check the type grid's first and next pages, switching type through the title's
 * drop-down, including while a page is loading, and the activities tab's refresh and empty state.
 * The empty state is produced by posting to "__test/endActivities".
 */
package com.garretro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.ProductTypeNewActivity;
import com.garretro.app.adapter.ActivitysTypeAdapter;
import com.garretro.app.adapter.GoodsTypeAdapter;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.widget.HomeTabWidget;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** The categories tab with the goods of a type, and the activities tab. */
public class CategoryTest extends HomeSteps {

	/** The home's list whose rows come from an adapter of the given type, once it has rows. */
	private static ListView list(final HomeActivity home, final Class<?> adapter) {
		// A one-element array holds the result because the lambda cannot assign a local variable.
		final ListView[] found = new ListView[1];
		waitUntil(adapter.getSimpleName() + " rows", () -> {
			for (ListView list : views(content(home), ListView.class)) {
				// The count is taken from the wrapping adapter, which includes header and footer
				// views, so more than 2 stands for rows being present.
				if (list.getAdapter() instanceof HeaderViewListAdapter && adapter.isInstance(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
						&& list.getAdapter().getCount() > 2) {
					found[0] = list;
				}
			}
			// A later matching list overwrites an earlier one, so the last match is returned.
			return found[0] != null;
		});
		return found[0];
	}

	private static HomeActivity tab(int index) {
		HomeActivity home = home();
		// Tabs are indexed in the order views finds them; the tests use 1 for categories and 2 for
		// activities.
		views(content(home), HomeTabWidget.class).get(index).performClick();
		return home;
	}

	/** Opens the type at the given row of the categories tab. */
	private static ProductTypeNewActivity type(int row) {
		ListView types = list(tab(1), GoodsTypeAdapter.class);
		// The position includes header views, while the id is the plain data row.
		types.performItemClick(null, row + types.getHeaderViewsCount(), row);
		final ProductTypeNewActivity screen = startNext(ProductTypeNewActivity.class);
		waitUntil("the type's goods", () -> views(content(screen), GridView.class).get(0).getCount() > 0);
		settle();
		return screen;
	}

	/** Drags a finger down (dy > 0) or up over the view, as a user pulls a list. */
	public static void drag(View view, float dy) {
		// Starts 5 px inside the edge opposite the drag, the top when dragging down and the bottom
		// when dragging up, so the whole movement stays over the view.
		float x = view.getWidth() / 2f, y = dy > 0 ? 5 : view.getHeight() - 5;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Sends 100 moves 1 ms apart, each dy/100 further; for example, dy = -1000 moves 10 px up
		// per step and ends 1000 px above the start.
		for (int i = 1; i <= 100; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 100, 0));
		}
		// The UP event at the final point releases the pull.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 101, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	private static int cells(ProductTypeNewActivity screen) {
		return views(content(screen), GridView.class).get(0).getCount();
	}

	@Test
	public void typeRowOpensItsGoodsAndACellItsDetail() {
		ProductTypeNewActivity screen = type(0);
		assertEquals(30, cells(screen));   // the first page of 31
		assertNotNull(findText(content(screen), "生鲜现货"));
		assertNotNull(findText(content(screen), "购物车"));
		tap(findText(content(screen), "黑猪精排"));
		assertEquals(102, openedGoodsId());
	}

	@Test
	public void pullUpAtTheGridsEndLoadsTheNextPage() {
		final ProductTypeNewActivity screen = type(0);
		GridView grid = views(content(screen), GridView.class).get(0);
		// Row 29 is the last of the 30 cells on the first page.
		grid.setSelection(29);   // scrolled to the end, as a user does
		settle();
		// The grid's grandparent is the pull-to-refresh container that receives the drag.
		drag((View) grid.getParent().getParent(), -1000);
		waitUntil("the second page", () -> cells(screen) == 31);
		assertEquals("黄山臭鳜鱼", ((GoodsDetailEntity) grid.getAdapter().getItem(30)).getName());
	}

	@Test
	public void typeChosenWhileAPageLoadsShowsOnlyItsGoods() {
		final ProductTypeNewActivity screen = type(0);
		// The view with id 2029 opens the title's drop-down, as in choose.
		content(screen).findViewById(2029).performClick();
		tap(findText(content(screen), "套餐卡"));
		waitUntil("月度套餐卡 in the drop-down", () -> findText(content(screen), "月度套餐卡") != null);
		GridView grid = views(content(screen), GridView.class).get(0);
		grid.setSelection(29);
		settle();
		drag((View) grid.getParent().getParent(), -1000);   // asks for the second page
		tap(findText(content(screen), "月度套餐卡"));         // before it comes
		waitUntil("the monthly cards", () -> findText(content(screen), "双月体验套餐卡") != null);
		settle();
		// Only the new type's 2 goods show; the late page of the first type must not be appended.
		assertEquals(2, cells(screen));
	}

	/** Picks a type in the title's drop-down: the top type opens its sub-types, then one is tapped. */
	private static void choose(final ProductTypeNewActivity screen, String type, final String sub) {
		content(screen).findViewById(2029).performClick();
		tap(findText(content(screen), type));
		waitUntil(sub + " in the drop-down", () -> findText(content(screen), sub) != null);
		tap(findText(content(screen), sub));
	}

	@Test
	public void titleDropDownSwitchesTypeAndGrid() {
		final ProductTypeNewActivity screen = type(0);
		choose(screen, "预售专区", "全部");
		waitUntil("the pre-sale goods", () -> cells(screen) == 2 && findText(content(screen), "立即购买") != null);
		// Pre-sale cells offer "立即购买" instead of a cart entry.
		assertNull(findText(content(screen), "购物车"));
		choose(screen, "套餐卡", "月度套餐卡");
		waitUntil("the monthly cards", () -> findText(content(screen), "双月体验套餐卡") != null);
		assertEquals(2, cells(screen));
		assertNotNull(findText(content(screen), "购物车"));
	}

	@Test
	public void activitiesTabListsActivitiesAndRefreshes() throws Exception {
		HomeActivity home = tab(2);
		final ListView list = list(home, ActivitysTypeAdapter.class);
		// Counts data rows only, with the header and footer views subtracted.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		final PullToRefreshListView pull = (PullToRefreshListView) list.getParent().getParent();
		drag(pull, 1000);
		// A downward drag starts the refresh immediately.
		assertTrue(pull.isRefreshing());
		waitUntil("the refresh", () -> !pull.isRefreshing());
		assertNull(findText(content(home), "暂无活动"));
		post("__test/endActivities", "");
		drag(pull, 1000);   // an empty reload ends the refresh, shows the empty state and can be pulled again
		waitUntil("the empty refresh", () -> !pull.isRefreshing() && findText(content(home), "暂无活动") != null);
		assertTrue(pull.isPullToRefreshEnabled());
	}

	@Test
	public void activitiesTabShowsEmptyStateWhenAllHaveEnded() throws Exception {
		// Posted before the tab opens, so the very first load comes back empty.
		post("__test/endActivities", "");
		final HomeActivity home = tab(2);
		waitUntil("the empty state", () -> findText(content(home), "暂无活动") != null);
	}
}
