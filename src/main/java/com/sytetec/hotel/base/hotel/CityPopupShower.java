/*
 * Marks CityActivity as resumed and adds its positionView to the window as a translucent overlay
 * sized to its content.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.PixelFormat;
import android.view.WindowManager.LayoutParams;

class CityPopupShower implements Runnable {	
	CityActivity activity;
	CityPopupShower(CityActivity context){
		activity = context;
	}
	
	public void run() {
        activity.resumed = true;

        // The overlay is neither focusable nor touchable, so it never takes key focus and touches
        // pass through to the windows beneath it.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                             LayoutParams.WRAP_CONTENT,
                                             LayoutParams.TYPE_APPLICATION,
                                             LayoutParams.FLAG_NOT_FOCUSABLE
                                             | LayoutParams.FLAG_NOT_TOUCHABLE,
                                             PixelFormat.TRANSLUCENT);
        // Must run only while positionView is not attached, since adding a view that is already in
        // the window manager fails.
        activity.windowManager.addView(activity.positionView, lp);
    }
	
}
