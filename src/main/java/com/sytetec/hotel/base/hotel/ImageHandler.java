/*
 * Runs callbacks on the thread that created it, passing each downloaded drawable to the
 * ImageCallback with the view and url fixed at construction; ImageLoader makes a new one for every
 * download.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
    final ImageCallback callback;
    final ImageView imageView;
    final String url;
    
	ImageHandler(ImageCallback callback,
                 ImageView imageView,
                 String url) {
        this.callback= callback;
        this.imageView= imageView;
        this.url= url;
    }
	
    public void handleMessage(Message msg) {
        // obj is always a non-null Drawable from ImageDownloadThread; what is ignored.
        Drawable d= (Drawable) msg.obj;
        callback.onImageLoaded(d, imageView, url);
    }
}
