/*
 * Checks registering with an SMS code through RegisterActivity, from the code countdown and the
 * agreement popup to the client's password rules and the server's refusals. A successful
 * registration is proved by logging in with the new mobile.
 */
package com.garretro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garretro.app.R;
import com.garretro.app.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Registering with an SMS code (RegisterActivity): the code and its countdown, the agreement, the rules. */
public class RegisterTest extends AccountSteps {

	/**
	 * Any mobile other than the demo member's, so the server treats it as unregistered.
	 */
	private static final String MOBILE = "13700137000";

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		tap(myTab().get(), "注 册");
		final RegisterActivity reg = startNext(RegisterActivity.class);
		fill(reg, MOBILE);
		final TextView codeButton = findText(content(reg), reg.getString(R.string.getcheck_code));
		codeButton.performClick();
		// The button shows a countdown such as "60s" and is disabled while it runs.
		waitUntil("the countdown", () -> codeButton.getText().toString().matches("\\d+s") && !codeButton.isEnabled());
		String code = testApi("sms?mobile=" + MOBILE + "&type=1").getString("smsCode");
		fill(reg, null, code, "abc123", "abc123");
		// Without agreeing to the terms, submitting gives only this toast.
		assertEquals(reg.getString(R.string.commit_protocoqing_title), toastOf(() -> tap(reg, reg.getString(R.string.register_blank_title))));

		tap(reg, "少庄主用户协议");
		tap(popup(), "同意");
		tap(reg, reg.getString(R.string.register_blank_title));
		confirm(reg.getString(R.string.register_success));
		assertTrue(reg.isFinishing());
		logIn(MOBILE, "abc123");
		// The default user name ends with the last four digits of MOBILE, 7000.
		assertEquals("用户7000", app().getUser_2().getUserName());
	}

	@Test
	public void passwordRulesWrongCodeAndRegisteredMobile() {
		final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		final String submit = reg.getString(R.string.register_blank_title);
		// The agreement is accepted first so each submit below reaches the field rules.
		tap(reg, "少庄主用户协议");
		tap(popup(), "同意");
		fill(reg, MOBILE, "123456", "abc123", "abc124");
		assertEquals(reg.getString(R.string.error_pass_title), toastOf(() -> tap(reg, submit)));
		fill(reg, null, null, "123456", "123456");
		assertEquals(reg.getString(R.string.pass_format_error), toastOf(() -> tap(reg, submit)));
		fill(reg, null, null, "abc123", "abc123");
		// The code typed above is wrong, so the server refuses it.
		assertEquals("短信验证码错误或已过期", toastOf(() -> tap(reg, submit)));

		fill(reg, DEMO_MOBILE);
		tap(reg, reg.getString(R.string.getcheck_code));
		confirm("该手机号已注册");
		assertTrue(reg.isFinishing());
		// The button keeps its text, so no countdown started.
		assertNotNull("no code was sent", findText(content(reg), reg.getString(R.string.getcheck_code)));
	}
}
