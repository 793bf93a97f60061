/*
 * Opens a fresh settings screen for each test and follows its rows: feedback checks and sending,
 * the update check with and without a newer version, the image cache clear, the push switch's icon
 * and the about page. Dialogs are answered through AlertDialogWidget's confirm view. Toasts,
 * started screens and started services are read from Robolectric's records.
 */
package com.garretro.app.content;

import static com.garretro.app.content.NewsHelpTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.app.AppTestBase;
import com.garretro.app.R;
import com.garretro.app.activity.AboutActivity;
import com.garretro.app.activity.SettingActivity;
import com.garretro.app.activity.UpdateVersionActivity;
import com.garretro.app.activity.WentiFankuiActivity;
import com.garretro.app.service.volley.UpdateVersionService;
import com.garretro.app.widget.AlertDialogWidget;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The settings screen: feedback, the update check and download, the image cache, the switch, about. */
public class SettingsTest extends AppTestBase {

	private static SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private static WentiFankuiActivity feedback(String content, String phone) {
		// Fills in content and phone, then submits. The screen is returned so callers can see
		// whether it finished: it does after a sent form and stays open on an empty field.
		SettingActivity settings = settings();
		tapRow(settings, "问题反馈");
		WentiFankuiActivity screen = startNext(WentiFankuiActivity.class);
		editTexts(content(screen)).get(0).setText(content);
		editTexts(content(screen)).get(1).setText(phone);
		clickText(screen, "提交");
		return screen;
	}

	private static void confirmDialog() {
		// Acts on the latest dialog only; an earlier one still open is passed over.
		ShadowDialog.getLatestDialog().findViewById(AlertDialogWidget.CONFIRMLAYOUTID).performClick();
	}

	@Test
	public void feedbackIsSent() {
		final WentiFankuiActivity screen = feedback("配送很快，希望多些蔬菜品种", DEMO_MOBILE);
		waitUntil("the server's answer", () -> screen.isFinishing());
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackNeedsContentAndPhone() {
		// An empty field is refused at once, with no wait for the server, and the screen stays
		// open.
		assertFalse(feedback("", DEMO_MOBILE).isFinishing());
		assertEquals("提交内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback("好", "").isFinishing());
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noUpdateWhenServerHasThisVersion() {
		tapRow(settings(), "检查更新");
		waitUntil("the answer", () -> "恭喜，您当前版本为最新版本。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void updateFromSettingsStartsTheDownload() throws Exception {
		// The test server is set to offer version code 2, so the check finds an update; the
		// download URL checked below carries the same 2.
		post("__test/upgrade", "versionCode=2");
		final SettingActivity settings = settings();
		tapRow(settings, "检查更新");
		waitUntil("the update screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
		UpdateVersionActivity update = startNext(UpdateVersionActivity.class);
		assertNotNull(findText(content(update), "最新版本：1.1"));
		assertNotNull(findText(content(update), "以后再说"));   // not forced
		// With external storage removed, the tap only toasts R.string.unmounted. Once storage is
		// mounted, the screen finishes and starts UpdateVersionService.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		clickText(update, "立即更新");   // without storage the screen stays and says why
		assertEquals(update.getString(R.string.unmounted), ShadowToast.getTextOfLatestToast());
		assertFalse(update.isFinishing());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clickText(update, "立即更新");
		assertTrue(update.isFinishing());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
		// Robolectric records a started service without running it, so the service is built here
		// and given a start command with flags 0 and start id 1. It leaves exactly one request in
		// the DownloadManager.
		Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = downloads.query(new DownloadManager.Query());
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("https://www.shop.example/download/app-2.apk", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
		// A second check while the download runs is refused.
		tapRow(settings, "检查更新");
		assertEquals("新版本正在下载中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheEmptiesImageCaches() throws Exception {
		ImageLoader loader = ImageLoader.getInstance();
		// A 4 × 4 bitmap is put in both the disk cache and the memory cache of the shared loader.
		// After the clear, the disk entry's file must no longer exist and the memory cache must
		// hold no keys.
		Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		loader.getDiskCache().save("https://www.shop.example/img/a.png", image);
		loader.getMemoryCache().put("a", image);
		tapRow(settings(), "清除缓存");
		confirmDialog();
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(loader.getDiskCache().get("https://www.shop.example/img/a.png").exists());
		assertTrue(loader.getMemoryCache().keys().isEmpty());
	}

	@Test
	public void notificationSwitchToggles() {
		SettingActivity settings = settings();
		// The icon is the second child of the label's parent. Its background's resource id shows
		// the switch state, which starts on and flips with each click.
		View icon = ((ViewGroup) findText(content(settings), "消息推送").getParent()).getChildAt(1);
		assertEquals(R.drawable.fapiao_checked, shadowOf(icon.getBackground()).getCreatedFromResId());
		icon.performClick();
		assertEquals(R.drawable.fapiao_unchecked, shadowOf(icon.getBackground()).getCreatedFromResId());
		icon.performClick();
		assertEquals(R.drawable.fapiao_checked, shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aboutPage() {
		tapRow(settings(), "关于我们");
		Activity about = startNext(AboutActivity.class);
		assertNotNull(findText(content(about), "关于我们"));
	}
}
