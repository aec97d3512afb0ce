/*
 * Loads remote images as Drawables with a shared in-memory cache. loadDrawable returns a cached
 * drawable at once; otherwise it returns null and starts an ImageDownloadThread, which downloads
 * the image, stores it in drawableCache and posts it to an ImageHandler that calls the
 * ImageCallback on the requesting thread. Entries are soft references, so the system may clear
 * them under memory pressure, after which the url is downloaded again.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {    
    /**
     * Written by download threads and read by callers on the main thread, hence the synchronized
     * wrapper; keys are the full url strings.
     */
    public static Map<String, SoftReference<Drawable>> drawableCache = 
    	Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    
    public static Drawable downloadDrawable(String url){
        Drawable drawable= null;
        // A malformed URL or an IO failure is printed and yields null, which callers treat as no
        // image.
        try {
            URL imageUrl= new URL(url);
            InputStream is= (InputStream)imageUrl.getContent();
            drawable= Drawable.createFromStream(is, "src");
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }
    
	public static Drawable loadDrawable(final String url,
            final ImageView imageView,
            final ImageCallback callback) {

Drawable drawable= null;

// 如果路径为空
if ((url == null) || "".equals(url))
return drawable;

// 从缓存中取得
if (drawableCache.containsKey(url)) {
// An entry can exist with its referent cleared; get() then returns null and the code goes on to a
// fresh download.
SoftReference<Drawable> softReference= drawableCache.get(url);
drawable= softReference.get();
if (drawable != null) {
return drawable;
}
}

// The handler is created here on the calling thread, so that thread needs a Looper, as the main
// thread has, and the callback later runs on it.
final ImageHandler handler = new ImageHandler(callback, imageView, url);

// 开个线程下载图片
new ImageDownloadThread(url, handler).start();

// Null here means a download was started and the image will arrive only through the callback; each
// uncached call starts its own thread, even for a url already being fetched.
return drawable;
}
   // 从缓存中取得图片
public static Drawable getCachedDrawable(String url) {
// Same lookup as loadDrawable but never downloads: null means absent or cleared.
Drawable drawable= null;

if (drawableCache.containsKey(url)) {
SoftReference<Drawable> softReference= drawableCache.get(url);
drawable= softReference.get();
if (drawable != null) {
return drawable;
}
}

return drawable;
} 

}
