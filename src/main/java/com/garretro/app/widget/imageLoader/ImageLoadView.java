package com.garretro.app.widget.imageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageView that shows a remote picture through Universal-Image-Loader. A new setImageUrl call
 * replaces any load still pending for this view, so recycled list rows show their own picture.
 */
public class ImageLoadView extends ImageView {
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();

	public ImageLoadView(Context context) {
		super(context);
	}

	public ImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts loading url into this view; a null or empty url clears the picture.
	 */
	public void setImageUrl(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		// The application normally configures UIL; a default setup keeps the view usable without it.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
		}
		loader.displayImage(url, this, OPTIONS);
	}
}
