/*
 * A Gallery of ad pictures that moves one picture per fling and keeps an optional PageIndicator in
 * step through GallerySelectionListener. setPictures makes one page per comma-separated URL and
 * sizes the indicator. setIndicator must therefore be called first for the dots to match the
 * pages.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class BannerGallery extends Gallery {

    private float downX = 0f, downY = 0f; 
	
    PageIndicator indicator;

    public BannerGallery(Context context) {
        super(context);
        setOnItemSelectedListener(new GallerySelectionListener(this));
    }

    private boolean isSwipeRight(MotionEvent start, MotionEvent end) {
        return end.getX() > start.getX();
    }

    public void setPictures(AdInfo info) {
		// An empty string still yields one entry and so one page, while "a,b,c" gives three.
		String[] array = info.appPictureUrls.split(",");
		if (indicator != null) {
			indicator.setIndicatorNumber(array.length);
		}
		setAdapter(new PictureAdapter(array));
	}
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling moves by a single item instead of scrolling freely
        onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT,
                null);
        return true;
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // 当手指不移动而出现抖动的时候，就return false不响应操作，这样就不会触发抖动
            if (x == downX && (y < downY || y > downY)) {
                return false;
            } 
        }

        return super.onTouchEvent(event);
    }

	public void setIndicator( PageIndicator indicator ) {
		this.indicator = indicator;
	}
}
