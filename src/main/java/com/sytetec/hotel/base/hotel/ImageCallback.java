/*
 * Receives a downloaded image along with the view and url it was requested for.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageCallback {
    public void onImageLoaded(Drawable drawable, ImageView imageView, String imageStr);
}
