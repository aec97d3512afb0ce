/*
 * Callback given each loaded bitmap, possibly null, with its URL.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	public void onImageLoaded(Bitmap bitmap, String url);
}
