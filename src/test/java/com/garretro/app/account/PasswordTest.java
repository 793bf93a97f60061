/*
 * Checks resetting a forgotten password with an SMS code and changing it while logged in. The SMS
 * code is read from the test-only API after the countdown starts, and each flow ends by logging in
 * with the new password. The change flow logs the member out before its success dialog is
 * answered, and confirming that dialog starts HomeActivity on the my page.
 */
package com.garretro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garretro.app.R;
import com.garretro.app.activity.ForgetsPassActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.LoginActivity;
import com.garretro.app.activity.ModifyPassActivity;
import com.garretro.app.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Resetting a forgotten password (ForgetsPassActivity) and changing it while logged in (ModifyPassActivity). */
public class PasswordTest extends AccountSteps {

	@Test
	public void resetForgottenPasswordWithSmsCodeThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, login.getString(R.string.think_pass_title));
		final ForgetsPassActivity forget = startNext(ForgetsPassActivity.class);
		fill(forget, DEMO_MOBILE);
		tap(forget, forget.getString(R.string.getcheck_code));
		// The button text is gone once the countdown runs, which shows the code request went
		// through.
		waitUntil("the countdown", () -> findText(content(forget), forget.getString(R.string.getcheck_code)) == null);
		// Type 2 selects the reset code; registration uses type 1.
		String code = testApi("sms?mobile=" + DEMO_MOBILE + "&type=2").getString("smsCode");
		fill(forget, null, code, "new123a", "new123b");
		assertEquals(forget.getString(R.string.conform_and_new_pass_error_title),
				toastOf(() -> tap(forget, forget.getString(R.string.baocun_blank_title))));
		// Only the confirm field is changed, so the mobile, code and new password stay as typed.
		fill(forget, null, null, null, "new123a");
		tap(forget, forget.getString(R.string.baocun_blank_title));
		confirm(forget.getString(R.string.forgets_success));
		assertTrue(forget.isFinishing());
		logIn(DEMO_MOBILE, "new123a");
	}

	@Test
	public void unregisteredMobileGetsNoResetCode() {
		final ForgetsPassActivity forget = Robolectric.buildActivity(ForgetsPassActivity.class).setup().get();
		fill(forget, "13600136000");
		assertEquals("该手机号尚未注册", toastOf(() -> tap(forget, forget.getString(R.string.getcheck_code))));
		// With the request refused, the code button stays enabled and keeps its text.
		assertTrue(findText(content(forget), forget.getString(R.string.getcheck_code)).isEnabled());
	}

	@Test
	public void changePasswordLogsOutAndNewPasswordWorks() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tap(setting, setting.getString(R.string.xiugaimima));
		final ModifyPassActivity modify = startNext(ModifyPassActivity.class);
		fill(modify, "654321", "abc123", "abc123");
		assertEquals("原密码错误", toastOf(() -> tap(modify, modify.getString(R.string.baocun_blank_title))));
		// A wrong old password leaves the member logged in.
		assertNotNull(app().getUser_2());

		fill(modify, DEMO_PASS);
		tap(modify, modify.getString(R.string.baocun_blank_title));
		// The logout comes before the success dialog is answered.
		waitUntil("the logout", () -> app().getUser_2() == null);
		assertFalse(app().getSharedPreferences("USER_LOGIN", 0).getBoolean("USER_LOGIN_STATE", true));
		assertFalse(modify.isFinishing());   // its dialog is still to be answered
		confirm(modify.getString(R.string.modify_success));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The home screen is told to open its my page.
		assertEquals("MYFRAGMENT", next.getStringExtra("fragid"));
		logIn(DEMO_MOBILE, "abc123");
	}
}
