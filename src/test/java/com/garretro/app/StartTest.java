package com.garretro.app;

import static org.robolectric.Shadows.shadowOf;

import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start as the host makes it: the launcher SplashActivity opens HomeActivity, whose home tab is
 * filled from the server. Run alone (README), it prints what the home screen shows.
 */
public class StartTest extends AppTestBase {

	@Test
	public void splashOpensHomeFilledFromServer() {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil("the splash to open home", () -> shadowOf(splash).peekNextStartedActivity() != null);
		final HomeActivity home = startNext(HomeActivity.class);
		waitUntil("the home tab's goods", () -> findText(content(home), "黑猪五花肉") != null);
		System.out.println("Home screen shows: " + texts(content(home)));
	}
}
