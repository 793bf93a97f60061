package com.garretro.app.common;

import android.app.Application;

import com.garretro.app.service.entity.UserEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: holds the logged-in user (null for a guest), the guest cart uuid and
 * the APK-download flag in memory, and sets up the image loader.
 */
public class STZApplication extends Application {

	public static STZApplication application;

	private UserEntity user;
	private String uuid;
	private boolean isDownLoading;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		// A later Application in the same process (e.g. the next Robolectric test) rebinds the
		// loader to itself. The default configuration has a disk cache, which SettingActivity clears.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public UserEntity getUser_2() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isDownLoading() {
		return isDownLoading;
	}

	public void setIsDownLoading(boolean isDownLoading) {
		this.isDownLoading = isDownLoading;
	}
}
