/*
 * Background job run by ImageLoader.display: execute loads the bitmap and hands url, view and
 * bitmap to postData, and onData unpacks them in that same order to show the image and notify the
 * listener.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadTask extends RequestManager {

	final ImageLoader imageLoader;

	ImageLoadTask(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public Object execute(Object... objects) {
		String url;
		ImageView imageView;
		boolean loadOnLocalMiss;
		url = (String) objects[0];
		imageView = (ImageView) objects[1];
		loadOnLocalMiss = (Boolean) objects[2];
		Bitmap bitmap = imageLoader.loadBitmap(url, loadOnLocalMiss);
		postData(new Object[] { url, imageView, bitmap });
		return null;
	}

	@Override
	public void onData(Object... result) {
		super.onData(result);
		String url = (String) result[0];
		ImageView imageView = (ImageView) result[1];
		Bitmap bitmap = (Bitmap) result[2];
		// The listener is still called when loading failed, with a null bitmap.
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (imageLoader.fadeEnabled) {
				imageView.startAnimation(imageLoader
						.createFadeAnimation(imageView.getContext()));
			}
		}
		if (imageLoader.listener != null) {
			imageLoader.listener.onImageLoaded(bitmap, url);
		}
	}

}
