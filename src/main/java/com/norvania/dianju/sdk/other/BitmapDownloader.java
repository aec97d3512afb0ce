/*
 * Fetches a url with HttpURLConnection and decodes the stream straight into a Bitmap, logging and
 * swallowing every error.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous image download; call it off the main thread.
 */
class BitmapDownloader {

	/**
	 * Returns null when the url is missing, the download fails or the data is no image.
	 */
	static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				// decodeStream itself gives null when the bytes are not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed even when decoding throws; the outer finally then disconnects.
				in.close();
			}
		} catch (Exception e) {
			Log.w("BitmapDownloader", "download failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
