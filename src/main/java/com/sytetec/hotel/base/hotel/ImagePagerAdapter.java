/*
 * Supplies ImageViews for a Gallery of hotel pictures listed in ImagePlayerActivity.imageUrls.
 * Each image comes from ImageLoader and, when loaded later, from PagerImageCallback.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.HashMap;

public class ImagePagerAdapter extends BaseAdapter {
	int backgroundRes;
	final ImagePlayerActivity activity;
	private int imageCount;
	private Context context;

	public ImagePagerAdapter(ImagePlayerActivity activity, Context context, int imageCount) {
		this.activity = activity;
		this.context = context;
		this.imageCount = imageCount;
		// The map is created here, on the activity, so it is replaced each time a new adapter is
		// built.
		this.activity.imageViews = new HashMap<Integer, ImageView>(imageCount);
	}

	public int getCount() {
		return this.activity.imageUrls.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up by position modulo imageCount. With imageCount 5, position 7 uses
		// key 2. An imageCount of 0 makes the modulo throw ArithmeticException.
		ImageView imageView = this.activity.imageViews.get(position % this.imageCount);

		if (imageView == null) {
			imageView = new ImageView(this.context);

			Drawable cachedImage = ImageLoader.loadDrawable(
					this.activity.imageUrls[position], imageView, new PagerImageCallback(
							this));
			if (cachedImage != null) {
				imageView.setImageDrawable(cachedImage);
			}

			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundResource(this.backgroundRes);
		}
		
		return imageView;

	}
}
