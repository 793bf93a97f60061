/*
 * Checks logging in through LoginActivity: the saved user and preferences, the screen the login
 * was asked for, and the server's error toasts. After three wrong passwords the captcha gate
 * applies: the captcha field appears, a wrong code is refused, and a code read from the test API
 * lets the login through.
 */
package com.garretro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.garretro.app.R;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.OrderListActivity;
import com.garretro.app.widget.imageLoader.ImageLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Logging in (LoginActivity): the target screen, the saved user, the server's errors, the captcha gate. */
public class LoginTest extends AccountSteps {

	@Test
	public void loginFromMyPageSavesUserAndOpensTheScreenThatAsked() {
		HomeActivity home = myTab().get();
		// As a guest this tap opens the login screen, and the screen that asked is started after
		// the login.
		tap(home, "全部");
		final LoginActivity login = startNext(LoginActivity.class);
		fill(login, DEMO_MOBILE, DEMO_PASS);
		tap(login, login.getString(R.string.login_blank_title));
		waitUntil("the login to finish", () -> login.isFinishing());

		assertEquals("张三", app().getUser_2().getUserName());
		// After a member login the guest uuid is empty.
		assertEquals("", app().getUuid());
		SharedPreferences prefs = app().getSharedPreferences("USER_LOGIN", 0);
		assertEquals(DEMO_MOBILE, prefs.getString("user_name", null));
		assertTrue(prefs.getBoolean("USER_LOGIN_STATE", false));
		Intent next = shadowOf(login).getNextStartedActivity();
		// The next screen is addressed by its action; resolveActivity confirms the manifest maps
		// that action to OrderListActivity.
		assertEquals(OrderListActivity.class.getName(), next.getAction());
		assertEquals(21, next.getIntExtra("HEADER_TYPE", 0));
		assertEquals(OrderListActivity.class.getName(),
				app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndThreeFailuresAskForCaptcha() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, DEMO_MOBILE, "wrong1");
		for (int i = 0; i < 3; i++) {
			assertEquals("用户名或密码错误", toastOf(() -> tap(login, login.getString(R.string.login_blank_title))));
		}
		assertNull(app().getUser_2());
		// The third field, the captcha input, stays hidden through all three wrong passwords.
		assertFalse(editTexts(content(login)).get(2).isShown());

		fill(login, null, DEMO_PASS);
		// Even the right password is now refused until a captcha is given.
		assertEquals("需要输入验证码", toastOf(() -> tap(login, login.getString(R.string.login_blank_title))));
		captchaShown(login);
		fill(login, null, null, "0000");
		assertEquals("图形验证码错误", toastOf(() -> tap(login, login.getString(R.string.login_blank_title))));

		// Waiting again covers the case where a failed captcha brings a new image whose code the
		// server then expects.
		captchaShown(login);
		fill(login, null, null, testApi("captcha?mobile=" + DEMO_MOBILE).getString("captchaCode"));
		tap(login, login.getString(R.string.login_blank_title));
		waitUntil("the login", () -> app().getUser_2() != null);
		assertTrue(login.isFinishing());
	}

	/** Waits until the captcha image the screen asked for last has come (the server keeps its code). */
	private static void captchaShown(LoginActivity login) {
		final ImageView image = views(content(login), ImageLoadView.class).get(0);
		waitUntil("the captcha image", () -> image.isShown() && image.getDrawable() != null);
	}
}
