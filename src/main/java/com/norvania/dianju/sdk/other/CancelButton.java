/*
 * Image button whose cancel image and clickability follow an ad's state, with a way to clear both.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CancelButton extends ImageView {
	private Drawable cancelDrawable;
	
	public CancelButton(Context context) {
		super(context);

		this.setScaleType(ScaleType.FIT_XY);
		
		// Built once here and reused each time applyState shows the button.
		cancelDrawable = ButtonDrawables.createButtonDrawable(context
			, "dianju_detail_bar_cancel_pressed.png"
			, "dianju_detail_bar_cancel_normal.png");
	}

	public void clearImage() {
		this.setImageDrawable(null);
		this.setClickable(false);
	}
	
	// the cancel button is shown and clickable only for states 1 and 2
	public void applyState(AdInfo adInfo) {
		switch(adInfo.state) {
		case 1:
			this.setImageDrawable(cancelDrawable);
			this.setClickable(true);
			break;
		case 2:
			this.setImageDrawable(cancelDrawable);
			this.setClickable(true);
			break;
		// Any other state, such as 0 or 3, hides the image and blocks clicks, as clearImage does.
		default:
			this.setImageDrawable(null);
			this.setClickable(false);
			break;
		}
	}
}
