/*
 * Receives a finished image load for AppAdvListAdapter and only sets the drawable. Unlike
 * HotelImageCallback, it leaves the view's size and scale type as the layout defines them.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SimpleImageCallback implements ImageCallback {
	
	final AppAdvListAdapter holder;
	
	SimpleImageCallback(AppAdvListAdapter mainHolder){
		holder = mainHolder;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, ImageView imageView,
			String imageUrl) {
		imageView.setImageDrawable(imageDrawable);
	}
	
}
