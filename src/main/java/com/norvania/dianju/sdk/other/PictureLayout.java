/*
 * A fixed 200 x 320 dp picture frame centered in the layout, padded 50 dp at the sides and 10 dp
 * on top. It shows a placeholder until loadImage hands a URL to ImageLoader.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class PictureLayout extends RelativeLayout {

	public PictureLayout( Context context ) {
		super(context);
		applyPadding(context);
		addView(createImageView(context), createLayoutParams(context));
	}

	/**
	 * Static, so any caller gets the same placeholder image view with id 65.
	 */
	public static View createImageView( Context context ) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Drawable imageDrawable = NinePatchHelper.loadDrawable(context, "dianju_picture_default.png");
		imageView.setImageDrawable(imageDrawable);
		// loadImage looks the image up by this id, so it must stay unique among this layout's
		// children.
		imageView.setId(65);
		return imageView;
	}

	private void applyPadding( Context context ) {
		setPadding(FormatUtils.dipToPx(context, 50.0F), FormatUtils.dipToPx(context, 10.0F), FormatUtils.dipToPx(context, 50.0F),
				0);
	}

	private LayoutParams createLayoutParams( Context context ) {
		int width = FormatUtils.dipToPx(context, 200.0F);
		int height = FormatUtils.dipToPx(context, 320.0F);
		LayoutParams params = new LayoutParams(width, height);
		params.addRule(CENTER_IN_PARENT);
		return params;
	}

	
	public void loadImage( String url ) {
		ImageView view = (ImageView) findViewById(65);
		ImageLoader.getInstance().display(url, view, true);
	}
}
