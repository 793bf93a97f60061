/*
 * Starts HomeActivity under Robolectric and checks what happens at start and on taps: which goods
 * detail each banner picture or list item asks to open, whether the update screen is started, how
 * the guest uid is stored and reused, and the silent login from saved credentials. Started
 * activities are read from the application shadow's queue, so each openedGoodsId call consumes one
 * entry and the banner loop gets exactly one per picture.
 */
package com.garretro.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garretro.app.activity.GoodsDetailActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.UpdateVersionActivity;
import com.garretro.app.utils.LoginPreference;
import com.garretro.app.widget.GoodsItemWidget;
import com.garretro.app.widget.PageGroupWidget;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

/** The start (update prompt, guest uid, silent login) and the home tab with its taps to the detail. */
public class HomeTest extends HomeSteps {

	@Test
	public void homeTabTapsOpenTheirGoods() {
		HomeActivity home = home();
		Set<Integer> opened = new TreeSet<Integer>();
		// Each banner picture is clicked in turn; the TreeSet sorts the goods ids and merges
		// repeats, so the check does not depend on picture order.
		for (ImageLoadView img : views(views(content(home), PageGroupWidget.class).get(0), ImageLoadView.class)) {
			img.performClick();
			opened.add(openedGoodsId());
		}
		assertEquals("[101, 201, 301]", opened.toString());
		// The second GoodsItemWidget in layout order must open goods 202.
		views(content(home), GoodsItemWidget.class).get(1).performClick();
		assertEquals(202, openedGoodsId());
		// tap climbs to the first clickable ancestor of the label; this detail is actually started
		// with startNext so its own load is checked too.
		tap(findText(content(home), "黑猪精排"));
		GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
		waitUntil("the detail of 黑猪精排", () -> findText(content(detail), "黑猪精排") != null);
	}

	@Test
	public void updatePromptOnlyForNewerVersion() throws Exception {
		home();
		settle();
		// With the server's starting version no activity may be started, meaning no update prompt.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Once the server reports versionCode 2, a fresh start must open UpdateVersionActivity
		// showing 1.1.
		post("__test/upgrade", "versionCode=2");
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitUntil("the update prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		UpdateVersionActivity prompt = startNext(UpdateVersionActivity.class);
		assertNotNull(findText(content(prompt), "1.1"));
	}

	@Test
	public void guestKeepsItsUidAcrossStarts() {
		home();
		settle();
		String uid = app().getUuid();
		assertFalse(uid.isEmpty());
		assertEquals(uid, LoginPreference.getInstance(app()).getUUID());
		// Clearing the in-memory uid makes the next start read it back from LoginPreference, so
		// the same uid returns instead of a new one.
		app().setUuid(null);
		home();
		settle();
		assertEquals(uid, app().getUuid());
	}

	@Test
	public void savedLoginLogsInAtStart() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		// Only the in-memory user is cleared; the restart must log in silently as user 1001, and a
		// logged-in member carries an empty uid.
		app().setUser(null);
		home();
		waitUntil("the silent login", () -> app().getUser_2() != null);
		assertEquals("1001", String.valueOf(app().getUser_2().getUserId()));
		assertTrue(app().getUuid().isEmpty());
	}
}
