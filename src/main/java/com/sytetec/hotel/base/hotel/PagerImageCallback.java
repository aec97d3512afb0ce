/*
 * Sets an image drawable into the Gallery ImageView that ImagePagerAdapter passed to ImageLoader,
 * once it arrives.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class PagerImageCallback implements ImageCallback {
	PagerImageCallback(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	final ImagePagerAdapter adapter;

	public void onImageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
		imageView.setImageDrawable(imageDrawable);
	}
}
