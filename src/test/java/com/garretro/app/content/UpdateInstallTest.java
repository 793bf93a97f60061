/*
 * Drives the app's update path under Robolectric. The helper makes the installed package report
 * APP_SIGNER and starts the home screen. It then runs the update service on an APK URL and
 * completes the queued download by hand: it creates the local file, marks the request successful
 * and registers an archive signed by the given signer. Finally it broadcasts DOWNLOAD_COMPLETE and
 * drains the main looper. A matching signer must produce a package-archive view intent and a
 * killed process; any other signer must produce neither. Both tests rely on the application's
 * downloading flag being set before the download and cleared after the broadcast.
 */
package com.garretro.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.garretro.app.AppTestBase;
import com.garretro.app.activity.HomeActivity;
import com.garretro.app.service.volley.UpdateVersionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The install step: HomeActivity hears DOWNLOAD_COMPLETE and installs only an APK signed like the app. */
@Config(shadows = UpdateInstallTest.SystemDownloads.class)
public class UpdateInstallTest extends AppTestBase {

	/** The system's download manager also knows the media type of a finished download (Robolectric's does not). */
	@Implements(DownloadManager.class)
	public static class SystemDownloads extends ShadowDownloadManager {
		@Implementation
		protected String getMimeTypeForDownloadedFile(long id) {
			// The media type comes from the shadow of the request queued under this id;
			// String.valueOf turns a missing type into the text "null" instead of returning null.
			return String.valueOf(shadowOf(getRequest(id)).getMimeType());
		}
	}

	/**
	 * The signature the installed package reports; an archive counts as signed like the app only
	 * when it carries this same signature.
	 */
	private static final Signature APP_SIGNER = new Signature(new byte[] { 1, 2, 3 });

	/** Downloads version 2 through the service while home runs, signed by the signer; returns the home screen. */
	private static HomeActivity downloadFinishes(Signature signer) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Writes into the package manager's mutable record for the app's own package before the
		// activity starts, so anything read during setup already sees this signer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { APP_SIGNER };
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Set before the service runs, so the assertion at the end shows that handling the
		// broadcast cleared it.
		app().setIsDownLoading(true);
		// "szz_szz" reappears as the downloaded file's name, which the install test asserts as
		// /Download/szz_szz.apk.
		Robolectric.buildService(UpdateVersionService.class, new Intent(app, UpdateVersionService.class)
				.putExtra("downloadUrl", "https://www.shop.example/download/app-2.apk").putExtra("titleId", "szz_szz")).create().startCommand(0, 1);
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// An unfiltered query is taken at its first row, which relies on the service having
		// enqueued exactly one request.
		Cursor cursor = downloads.query(new DownloadManager.Query());
		cursor.moveToFirst();
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		// The file is created at the destination the service chose, since the shadow download
		// manager writes nothing to disk.
		File apk = new File(Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
		apk.createNewFile();
		// Marks the request as done, as the system would, before the completion broadcast arrives.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { signer };
		// Registers what the package manager returns for this archive path, so the signer passed
		// in is the one the app compares against.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		// Drops activities started during setup, so getNextStartedActivity in the tests sees only
		// what the broadcast caused.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Runs the receiver and any work it posts to the main thread before the flag is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app().isDownLoading());
		return home;
	}

	@Test
	public void apkSignedLikeTheAppIsInstalled() throws Exception {
		downloadFinishes(APP_SIGNER);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/Download/szz_szz.apk"));
		// ShadowProcess records the kill of the app's own process instead of ending the test.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void apkOfAnotherSignerIsRefused() throws Exception {
		downloadFinishes(new Signature(new byte[] { 9, 9, 9 }));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A refused archive starts nothing and leaves the process alive.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
