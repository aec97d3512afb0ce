/*
 * Singleton front end that resolves a URL to a bitmap from DiskImageCache, falling back to a
 * download whose result is written back to the cache. display runs this through one reused
 * ImageLoadTask, which sets the view's image and calls the listener when done.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ImageLoader {

	ImageLoadListener listener;
	private DiskImageCache diskCache;
	boolean fadeEnabled = true;
	private ImageLoadTask loadTask;

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
		diskCache = DiskImageCache.getInstance();
	}

	/**
	 * Returns null when the cache misses and loadOnLocalMiss is false, or when the download yields
	 * nothing; a failed download is not cached.
	 */
	public Bitmap loadBitmap(String url, boolean loadOnLocalMiss) {
		Bitmap result = null;
		result = diskCache.getBitmap(url);
		if (result == null && loadOnLocalMiss) {
			result = BitmapDownloader.download(url);
			if (result != null) {
				diskCache.putBitmap(url, result);
			}
		}
		return result;
	}

	/**
	 * Wraps the platform fade-in in a set whose 1500 ms duration and decelerate curve apply to it.
	 */
	protected Animation createFadeAnimation(Context context) {
		AnimationSet set = new AnimationSet(true);
		set.setDuration(1500);
		set.addAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in));
		set.setInterpolator(new DecelerateInterpolator());
		return set;
	}

	public void setCachePath(Context context, String cachePath) {
		diskCache.setCachePath(context, cachePath);
	}

	/**
	 * Empty or null URLs are ignored, and the listener is not called for them.
	 */
	public void display(String url, ImageView imageView, boolean loadOnLocalMiss) {
		if (!TextUtils.isEmpty(url)) {
			if (loadTask == null) {
				loadTask = new ImageLoadTask(this);
			}
			// The trailing url, imageView and loadOnLocalMiss are what execute reads, in
			// that order.
			loadTask.submitTask(url, true, new Object[] { url, imageView, loadOnLocalMiss });
		}
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void clearCache() {
		diskCache.clearFileCache();
	}

}
