/*
 * Stateless static helpers that prepare bitmaps for display, one shrinking to the screen and one
 * making a separate copy.
 */
package com.norvania.dianju.sdk.other;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Bitmap helpers for the full-screen panels; both return null for null.
 */
class BitmapUtils {

	/**
	 * Scales a bitmap larger than the screen down to fit it, keeping the aspect ratio; smaller
	 * ones are returned as they are.
	 */
	static Bitmap process(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The smaller ratio makes both sides fit; a 2160x1920 bitmap on a 1080x1920 screen gives
		// min(0.5, 1.0) = 0.5, so 1080x960.
		float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
				(float) metrics.heightPixels / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		// Math.max(1, ...) keeps each side at least one pixel, since createScaledBitmap rejects
		// zero.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/**
	 * An immutable copy, so the two panels do not share one bitmap.
	 */
	static Bitmap copy(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// getConfig can be null; ARGB_8888 is then used.
		return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
	}
}
