/*
 * Receives a finished image load for a hotel photo row. It puts the drawable into the target view
 * and gives that view the same centered 160 by 120 box with a top margin of 10 that
 * HotelInfoAdapter applies when loadDrawable returns a drawable at once.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

class HotelImageCallback implements ImageCallback {
	
	final HotelInfoAdapter adapter;
	
	HotelImageCallback(HotelInfoAdapter mainAdapter){
		adapter = mainAdapter;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, ImageView imageView,
			String imageUrl) {
		imageView.setImageDrawable(imageDrawable);
		// LayoutParams sizes are raw pixels, so the box stays 160 by 120 pixels whatever the
		// screen density; FIT_CENTER keeps the picture's aspect ratio inside it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160,120);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = 10;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ScaleType.FIT_CENTER);
	}
	
}
