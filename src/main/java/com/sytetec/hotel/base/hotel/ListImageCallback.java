/*
 * Sets an image drawable into the ImageView that HotelListAdapter passed to ImageLoader, once it
 * arrives.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ListImageCallback implements ImageCallback {
	ListImageCallback(HotelListAdapter adapter){
		this.adapter = adapter;
	}
	final HotelListAdapter adapter;
	public void onImageLoaded(Drawable imageDrawable,ImageView imageView, String imageUrl){
		 imageView.setImageDrawable(imageDrawable);
	}
}
