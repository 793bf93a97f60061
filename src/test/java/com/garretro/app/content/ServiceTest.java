/*
 * Opens the My tab and checks each customer service path. Chat starts are seen through
 * SobotApi.lastInformation, phone calls through the intents the Robolectric application records,
 * and the message row through its toast.
 */
package com.garretro.app.content;

import static com.garretro.app.content.NewsHelpTest.myTab;
import static com.garretro.app.content.NewsHelpTest.tab;
import static com.garretro.app.content.NewsHelpTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.HelpCenterActivity;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.fragment.ShoopingCarFragment;
import com.garretro.app.widget.AlertDialogWidget;
import com.garretro.app.widget.HeaderWidget;
import com.sobot.chat.SobotApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer service from the My tab: the chat, the hotline and the message centre row. */
public class ServiceTest extends AppTestBase {

	private static void assertChatOpened(String from) {
		// Reads the appKey of the last recorded chat start, then clears it. Once it is cleared, a
		// later check fails with a NullPointerException unless another chat was started in
		// between.
		assertEquals(from, "YOUR_SOBOT_APP_KEY", SobotApi.lastInformation.appKey);
		SobotApi.lastInformation = null;
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void chatFromMyTabHelpCentreAndCartBell() {
		// The recorded chat start is static and outlives a test, so it is cleared first.
		SobotApi.lastInformation = null;
		HomeActivity home = myTab();
		tapRow(home, "在线客服");
		assertChatOpened("my tab");
		tapRow(home, "帮助中心");
		tapRow(startNext(HelpCenterActivity.class), "联系小智");
		assertChatOpened("help centre");
		tab(home, "购物车");
		// The cart fragment is found among the home screen's fragments; the bell is the last child
		// of its header's title row.
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ShoopingCarFragment) {
				ViewGroup header = (ViewGroup) findText(find(fragment.getView(), HeaderWidget.class), "购物车").getParent();
				header.getChildAt(header.getChildCount() - 1).performClick();   // the bell at the right
			}
		}
		assertChatOpened("cart bell");
	}

	@Test
	public void hotlineAsksThenDials() {
		HomeActivity home = myTab();
		tapRow(home, "客服电话");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("400-000-0000", findText(dialog, "400").getText().toString());
		assertNull(shadowOf(home).peekNextStartedActivity());
		// Confirming the dialog is what starts the call. The recorded intent is then taken off the
		// queue by nextStarted.
		dialog.findViewById(AlertDialogWidget.CONFIRMLAYOUTID).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		tapRow(home, "帮助中心");
		// The help centre's hotline row dials a different number directly, without a dialog.
		tapRow(startNext(HelpCenterActivity.class), "客服热线");
		assertEquals("tel:400-555-0100", nextStarted().getDataString());
	}

	@Test
	public void messageCentreRowOnlyToasts() {
		tapRow(myTab(), "消息中心");
		assertEquals("消息中心", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
