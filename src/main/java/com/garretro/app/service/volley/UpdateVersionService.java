package com.garretro.app.service.volley;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garretro.app.common.STZApplication;

import java.io.File;

/**
 * Hands the APK at extra "downloadUrl" to the system DownloadManager, saved as "<titleId>.apk" in
 * the app's external Download folder, then stops. HomeActivity installs it on
 * ACTION_DOWNLOAD_COMPLETE, using the download id from that broadcast.
 */
public class UpdateVersionService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent != null ? intent.getStringExtra("downloadUrl") : null;
		String title = intent != null ? intent.getStringExtra("titleId") : null;
		try {
			String name = (TextUtils.isEmpty(title) ? "update" : title) + ".apk";
			// A file left by an earlier update would make the new one get another name.
			new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).delete();
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(name);
			request.setMimeType("application/vnd.android.package-archive");
			request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, name);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		} catch (Exception e) {
			// No download was started (e.g. no or a non-http url), so no completion will clear the flag.
			Log.e("UpdateVersionService", "download not started: " + url, e);
			if (STZApplication.application != null) {
				STZApplication.application.setIsDownLoading(false);
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
