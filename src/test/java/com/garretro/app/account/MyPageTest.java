/*
 * Checks the my page as a guest and as a member, the profile edit through AccountSettingActivity,
 * and logging out from SettingActivity. Page state after a login, edit or logout is read after the
 * HomeActivity controller goes through pause and resume. The local row helper returns a label's
 * row texts, an empty list when the label is missing, so waits on counts simply keep polling.
 */
package com.garretro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garretro.app.activity.AccountSettingActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.activity.SettingActivity;
import com.garretro.app.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The my page (MyFragment) for a guest and a member, editing the profile and logging out. */
public class MyPageTest extends AccountSteps {

	@Test
	public void myPageShowsGuestButtonsThenMemberWithCounts() {
		ActivityController<HomeActivity> home = myTab();
		final View page = content(home.get());
		assertEquals("[登 录, 注 册]", row(page, "登 录").toString());
		assertNull(findText(page, DEMO_MOBILE));

		logIn(DEMO_MOBILE, DEMO_PASS);
		// The member's name and counts are awaited only after the page goes through pause and
		// resume.
		home.pause().resume();
		// row gives an empty list while a label is missing, so contains is just false and the wait
		// goes on.
		waitUntil("the counts", () -> row(page, "提货入口").contains("5") && row(page, "我的优惠券").contains("1")
				&& row(page, "待付款").contains("1"));
		assertNull(findText(page, "登 录"));
		assertEquals("张三", findText(page, "张三").getText().toString());
		assertEquals(DEMO_MOBILE, findText(page, DEMO_MOBILE).getText().toString());
		// The badge comes first in some rows and after the label in others, so the exact order is
		// asserted.
		assertEquals("[1, 待付款]", row(page, "待付款").toString());
		assertEquals("[待收货, 4]", row(page, "待收货").toString());
		assertEquals("[2, 计划订单]", row(page, "计划订单").toString());
	}

	@Test
	public void editNicknameAndSexShownBack() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		ActivityController<HomeActivity> home = myTab();
		home.get().findViewById(2088).performClick();
		final AccountSettingActivity edit = startNext(AccountSettingActivity.class);
		assertEquals("男", findText(content(edit), "男").getText().toString());
		// A nickname of one space is refused with the length toast.
		fill(edit, " ");
		assertEquals("昵称应为1-20个字", toastOf(() -> tap(edit, "保 存")));

		fill(edit, "张小三");
		tap(edit, "性别");
		// With three visible rows and a wheel 150 high, each row is 50, and two rows down is y =
		// 50 + 100 + 25 = 175.
		tapRow(views(popup(), WheelView.class).get(0), 2, 3);
		tap(popup(), "完成");
		assertEquals("女", findText(content(edit), "女").getText().toString());
		assertEquals("修改成功", toastOf(() -> tap(edit, "保 存")));
		assertTrue(edit.isFinishing());
		home.pause().resume();
		assertEquals("张小三", findText(content(home.get()), "张小三").getText().toString());

		home.get().findViewById(2088).performClick();
		final AccountSettingActivity again = startNext(AccountSettingActivity.class);
		assertEquals("女", findText(content(again), "女").getText().toString());
		fill(again, "张三丰");
		assertEquals("修改成功", toastOf(() -> tap(again, "保 存")));
		// Clearing the user and logging in again reads the profile back from the server, not from
		// the app's memory.
		app().setUser(null);
		logIn(DEMO_MOBILE, DEMO_PASS);
		assertEquals("张三丰", app().getUser_2().getUserName());
		// The sex chosen as the second option is stored as "2".
		assertEquals("2", app().getUser_2().getSex());
	}

	@Test
	public void logOutFromSettingsBackToGuest() {
		logIn(DEMO_MOBILE, DEMO_PASS);
		ActivityController<HomeActivity> home = myTab();
		tap(home.get(), "系统设置");
		SettingActivity setting = startNext(SettingActivity.class);
		tap(setting, "退出登录");
		confirm("确定退出登录？");
		assertNull(app().getUser_2());
		assertFalse(app().getSharedPreferences("USER_LOGIN", 0).getBoolean("USER_LOGIN_STATE", true));
		assertTrue(setting.isFinishing());
		home.pause().resume();
		assertEquals("[登 录, 注 册]", row(page(home), "登 录").toString());
		assertNull(findText(page(home), DEMO_MOBILE));
	}

	/**
	 * Fetched again after each resume so a new content view is not missed.
	 */
	private static View page(ActivityController<HomeActivity> home) {
		return content(home.get());
	}

	/** The texts of the row (the parent layout) that shows the label: a label with its badge. */
	private static List<String> row(View page, String label) {
		TextView view = findText(page, label);
		return view == null ? java.util.Collections.<String>emptyList() : texts((View) view.getParent());
	}
}
