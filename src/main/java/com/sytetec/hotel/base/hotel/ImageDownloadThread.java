/*
 * Worker started by ImageLoader.loadDrawable that downloads one url, caches it softly and posts
 * the drawable to its Handler.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageDownloadThread extends Thread {
    final String url;
    final Handler handler;

	ImageDownloadThread(String url,
                        Handler handler) {
        this.url = url;
        this.handler = handler;
    }

	@Override
    public void run() {
        Drawable drawable = ImageLoader.downloadDrawable(url);

        // After a failed download nothing is cached and no message is sent, so the callback never
        // runs.
        if (drawable != null) {
            ImageLoader.drawableCache.put(url, new SoftReference<Drawable>(drawable));
            Message msg = handler.obtainMessage(0, drawable);
            handler.sendMessage(msg);
        }
    }
}
