/*
 * Starts from the home screen's My tab and follows its rows into the news list and the help
 * centre. Each web screen's page is checked through Robolectric's record of a WebView's last
 * loaded URL. The static helpers for opening the My tab, switching tabs, tapping rows, firing a
 * pull-up and reading that URL are also used by other tests in this package.
 */
package com.garretro.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.HelpCenterActivity;
import com.garretro.app.activity.HelpCenterZhifuActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.ZixunDetailActivity;
import com.garretro.app.activity.ZixunListActivity;
import com.garretro.app.service.entity.ZiXunItemCartEntity;
import com.garretro.app.widget.HomeTabWidget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/** News (paged list, item page) and the help centre's topics, as reached from the My tab. */
public class NewsHelpTest extends AppTestBase {

	/** Home opened as the splash opens it, switched to the My tab. */
	static HomeActivity myTab() {
		// setup takes the activity through create, start and resume to visible. The wait ends once
		// the My tab's customer service row is drawn.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tab(home, "我的");
		waitUntil("the My tab", () -> findText(content(home), "在线客服") != null);
		return home;
	}

	/** Taps the bottom-bar tab with the label. */
	static void tab(HomeActivity home, String label) {
		// The bar is the parent of the first HomeTabWidget. Each child holding the label is
		// clicked, so a label found in two children clicks both.
		ViewGroup bar = (ViewGroup) find(content(home), HomeTabWidget.class).getParent();
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (findText(bar.getChildAt(i), label) != null) {
				bar.getChildAt(i).performClick();
			}
		}
	}

	/** Taps the row (the nearest clickable parent) that shows the text. */
	static void tapRow(Activity screen, String text) {
		View view = findText(content(screen), text);
		// Climbs to the nearest clickable ancestor. A text not on screen gives a
		// NullPointerException here.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** What the list does when the user pulls up past its end and lets go. */
	@SuppressWarnings("unchecked")
	static void pullUp(PullToRefreshListView pull) throws Exception {
		// The pull list's private OnRefreshListener2 is read by reflection and its pull-up handler
		// is called directly. The screen must therefore have set that kind of listener.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
	}

	static String lastUrl(Activity screen) {
		// Reads from the first WebView on the screen.
		return shadowOf(find(content(screen), WebView.class)).getLastLoadedUrl();
	}

	@Test
	public void newsPagesAndItemOpensItsPage() throws Exception {
		tapRow(myTab(), "资讯");
		final ZixunListActivity news = startNext(ZixunListActivity.class);
		final PullToRefreshListView pull = find(content(news), PullToRefreshListView.class);
		final ListView list = pull.getRefreshableView();
		final Adapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page brings 10 items with both pull directions offered. After the pull-up the
		// adapter holds 12, the mode drops to pull-from-start only, and item 11, the twelfth, is
		// checked by title.
		waitUntil("the first news page", () -> items.getCount() == 10);
		assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
		pullUp(pull);
		waitUntil("the second news page", () -> items.getCount() == 12);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
		assertEquals("冬季储存肉类小窍门", ((ZiXunItemCartEntity) items.getItem(11)).getNewsTitle());
		// List position 12 is adapter item 11, shifted by one because the pull list's header comes
		// first; it opens the twelfth story's page.
		list.performItemClick(null, 12, 12);
		ZixunDetailActivity page = startNext(ZixunDetailActivity.class);
		assertEquals("https://www.shop.example/news/12.html", lastUrl(page));
	}

	@Test
	public void eachHelpTopicOpensItsPage() {
		tapRow(myTab(), "帮助中心");
		HelpCenterActivity help = startNext(HelpCenterActivity.class);
		// Each pair is a topic label and the code its page URL must end with; each page must also
		// show that label as its title.
		String[][] topics = { { "提货教程", "tihuo" }, { "支付方式", "zhifu" }, { "配送方式", "peisong" }, { "发票说明", "fapiao" },
				{ "优惠券规则", "youhuijuan" }, { "退换货说明", "tuihuo" }, { "售后保障", "shouhou" }, { "验货签收", "yanhuo" },
				{ "用户协议", "xieyi" }, { "套餐卡规则", "taocanka" }, { "预售规则", "yushou" } };
		for (String[] topic : topics) {
			tapRow(help, topic[0]);
			HelpCenterZhifuActivity page = startNext(HelpCenterZhifuActivity.class);
			assertEquals(topic[0], "https://www.shop.example/help/appContent?code=" + topic[1], lastUrl(page));
			assertNotNull(topic[0], findText(content(page), topic[0]));   // the header's title
		}
		// The help screen's back arrow finishes it.
		backArrow(content(help)).performClick();
		assertTrue(help.isFinishing());
	}

	/** The header's drawn back arrow, which lies over a bare tap zone with the same id. */
	static View backArrow(View view) {
		// Searches depth-first and returns the first match in child order. A view with the id but
		// no background, the tap zone, is passed over, and null comes back when nothing matches.
		if (view instanceof ImageView && view.getId() == 200 && view.getBackground() != null) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View arrow = backArrow(((ViewGroup) view).getChildAt(i));
			if (arrow != null) {
				return arrow;
			}
		}
		return null;
	}
}
