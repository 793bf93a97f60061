/*
 * Builds each screen straight from its class with Robolectric, waits for the data it loads from
 * the test server, and checks the resulting list, web page, toast, cart change or started screen.
 * Lists are read through the adapter inside the pull list's header wrapper, so counts and indexes
 * leave the header out, while taps on the list add one for it. Tests that touch the cart log in
 * first and read the cart with that member's id and token.
 */
package com.garretro.app.content;

import static com.garretro.app.content.NewsHelpTest.lastUrl;
import static com.garretro.app.content.NewsHelpTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.EditPassActivity;
import com.garretro.app.activity.GoodsImgDetailActivity;
import com.garretro.app.activity.GoodsListActivity;
import com.garretro.app.activity.MainActivity;
import com.garretro.app.activity.MoveListActivity;
import com.garretro.app.activity.NewMovieActivity;
import com.garretro.app.activity.OrganicCertActivity;
import com.garretro.app.activity.PlayerActivity;
import com.garretro.app.activity.PreSaleListActivity;
import com.garretro.app.activity.ShoopingCartActivity;
import com.garretro.app.fragment.ProductTypeFragment;
import com.garretro.app.service.entity.GoodsDetailEntity;
import com.garretro.app.service.entity.UserEntity;
import com.garretro.app.service.entity.VideoEntity;
import com.garretro.app.service.parser.GoodsInfoParser;
import com.garretro.app.widget.DigitalListItemWidget;
import com.garretro.app.widget.ShoopingCartListItem;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The screens no code opens, started by the host: each one shown doing its job. */
public class OrphanScreensTest extends AppTestBase {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume to visible before returning
		// it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T start(Class<T> type) {
		// Uses an explicit intent naming the screen's class, with no extras.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** A GET to the stand-in server, as the app's calls are answered: the reply's text. */
	static String api(String pathAndQuery) throws Exception {
		// Calls the base class's post with api/ before the path and an empty body, so any query
		// rides in the path. The reply comes back as text for contains checks.
		return post("api/" + pathAndQuery, "").toString();
	}

	private static Adapter items(Activity screen) {
		ListView list = find(content(screen), PullToRefreshListView.class).getRefreshableView();
		// Returns the adapter wrapped by the header list adapter, so its count holds only the
		// screen's own items.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static Adapter loadedItems(Activity screen, int count) {
		final Adapter items = items(screen);
		// Waits for an exact count.
		waitUntil("the list", () -> items.getCount() == count);
		return items;
	}

	/** Taps the list row at the adapter position (the pull header sits before it) and plays its video. */
	private static void playVideo(Activity list, int index) {
		VideoEntity video = (VideoEntity) items(list).getItem(index);
		// The index is an adapter position, so the list click uses index + 1; index 2 taps list
		// position 3.
		find(content(list), PullToRefreshListView.class).getRefreshableView().performItemClick(null, index + 1, index + 1);
		// Registered before the player starts so the shadow media player knows this URL: 500 ms
		// long, with a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(500, 0));
		final PlayerActivity player = startNext(PlayerActivity.class);
		SurfaceView surface = find(content(player), SurfaceView.class);
		// Robolectric makes no real surface, so surfaceCreated is handed to each callback the
		// player registered. The wait then ends when the player finishes itself.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		waitUntil("the video to play to its end", () -> player.isFinishing());
	}

	@Test
	public void newMoviesListPlaysAVideo() {
		NewMovieActivity movies = start(NewMovieActivity.class);
		// The first page holds 10 videos, and the third one, index 2, is played.
		Adapter items = loadedItems(movies, 10);
		assertEquals("黑猪养殖基地实拍", ((VideoEntity) items.getItem(0)).getTitle());
		playVideo(movies, 2);
	}

	@Test
	public void moveListPlaysAVideo() {
		MoveListActivity movies = start(MoveListActivity.class);
		loadedItems(movies, 10);
		playVideo(movies, 0);
	}

	@Test
	public void organicCertificatesShown() {
		final OrganicCertActivity certs = start(OrganicCertActivity.class);
		// The certificates arrive as a javascript: URL calling addImages with a JSON list of three
		// images. In the expected string, each slash of the image URLs carries escaping
		// backslashes.
		waitUntil("the certificates", () -> lastUrl(certs).startsWith("javascript:addImages"));
		assertEquals("javascript:addImages('[{\"img\":\"https:\\\\/\\\\/www.shop.example\\\\/img\\\\/cert1.png\"},"
				+ "{\"img\":\"https:\\\\/\\\\/www.shop.example\\\\/img\\\\/cert2.png\"},{\"img\":\"https:\\\\/\\\\/www.shop.example\\\\/img\\\\/cert3.png\"}]')",
				lastUrl(certs));
	}

	@Test
	public void preSaleListAddsToCart() throws Exception {
		// The member logs in first, and the cart is then read with that member's id and token; it
		// must hold item 201.
		logIn(DEMO_MOBILE, DEMO_PASS);
		PreSaleListActivity preSale = start(PreSaleListActivity.class);
		loadedItems(preSale, 2);
		// The adapter can hold its 2 items before any row is drawn, hence a second wait for a row
		// widget.
		waitUntil("the rows", () -> find(content(preSale), DigitalListItemWidget.class) != null);
		find(content(preSale), DigitalListItemWidget.class).getAddCartBt().performClick();
		waitUntil("the cart answer", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		UserEntity user = app().getUser_2();
		assertTrue(api("cart/list?memberId=" + user.getUserId() + "&token=" + user.getToken()).contains("\"itemId\":201"));
	}

	/** The stand-alone cart shows the cart, and + and − on a line store the count and move the total. */
	@Test
	public void standaloneCartShowsAndChangesTheCart() throws Exception {
		logIn(DEMO_MOBILE, DEMO_PASS);
		UserEntity user = app().getUser_2();
		final String cartList = "cart/list?memberId=" + user.getUserId() + "&token=" + user.getToken();
		// The cart is filled through the API before the screen opens: item 102, type 11, count 2.
		api("cart/add?memberId=" + user.getUserId() + "&token=" + user.getToken() + "&itemId=102&itemType=11&nums=2");
		final ShoopingCartActivity cart = start(ShoopingCartActivity.class);
		waitUntil("the cart", () -> findText(content(cart), "黑猪精排") != null);
		find(content(cart), ShoopingCartListItem.class).findViewById(402).performClick();   // the line's +
		// Plus takes the count to 3 and the total to 3 × 68.00 = 204.00. Minus brings them back to
		// 2 and 136.00.
		waitUntil("the plus", () -> api(cartList).contains("\"nums\":3") && findText(content(cart), "合计：$204.00") != null);
		find(content(cart), ShoopingCartListItem.class).findViewById(403).performClick();   // the line's −
		waitUntil("the minus", () -> api(cartList).contains("\"nums\":2") && findText(content(cart), "合计：$136.00") != null);
	}

	@Test
	public void goodsImagesShown() throws Exception {
		// The goods record is parsed from the API reply with the app's own parser and passed in as
		// the goodsItem extra.
		GoodsDetailEntity goods = (GoodsDetailEntity) new GoodsInfoParser().executeToObject(api("goods/info?goodsId=101")).getDataList().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsImgDetailActivity.class).putExtra("goodsItem", goods);
		final GoodsImgDetailActivity images = start(GoodsImgDetailActivity.class, intent);
		waitUntil("the images", () -> lastUrl(images).startsWith("javascript:addImages"));
		// The first detail image's URL is looked for in the escaped form it takes inside the
		// injected script.
		assertTrue(lastUrl(images), lastUrl(images).contains(goods.getDetailImgList().get(0).getsUrl().replace("/", "\\\\\\/")));
	}

	@Test
	public void editPassStopsAtTheHiddenCodeField() {
		EditPassActivity screen = start(EditPassActivity.class);
		List<EditText> fields = editTexts(content(screen));   // phone, code (its row hidden), password, repeat
		fields.get(0).setText(DEMO_MOBILE);
		fields.get(2).setText("abc12345");
		fields.get(3).setText("abc12345");
		findText((View) fields.get(0).getParent().getParent(), "修改密码").performClick();   // the button below the fields
		// The code field was never filled, so its check fires even though its row is hidden.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typeFragmentShowsOnlyTheLastChosenTypesGoods() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A bare FragmentActivity hosts the fragment. commitNow attaches it at once, so its grid
		// can be looked up on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductTypeFragment()).commitNow();
		final GridView grid = find(content(host), PullToRefreshGridView.class).getRefreshableView();
		waitUntil("the first type's goods", () -> grid.getChildCount() > 0);
		tap(content(host), "预售专区");
		tap(content(host), "套餐卡");   // a second choice before the first one's goods come
		// A tile of the first type is tapped by hand, down then up 10 ms later, 5 px inside its
		// top-left corner, before the view settles.
		View oldTile = grid.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float x = oldTile.getLeft() + 5, y = oldTile.getTop() + 5;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		// After settling, the grid holds 3 goods, those of the last type chosen, and the old
		// tile's tap started no screen.
		assertEquals(3, grid.getCount());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void demoGridShowsEightCells() {
		MainActivity main = start(MainActivity.class);
		GridView grid = find(content(main), PullToRefreshGridView.class).getRefreshableView();
		// The adapter's items are strings: 8 cells, the last one being "8".
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("8", grid.getAdapter().getItem(7));
	}

	@Test
	public void demoGoodsListLoadsMore() throws Exception {
		GoodsListActivity goods = start(GoodsListActivity.class);
		// The first 5 rows are there without a wait, and the pull-up brings the count to 10.
		assertEquals(5, items(goods).getCount());
		pullUp(find(content(goods), PullToRefreshListView.class));
		loadedItems(goods, 10);
	}
}
