/*
 * Passes every click, whichever view it came from, to highlightNextNextMonth of the
 * DateListActivity given at construction, nothing more.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the month after next; the listeners on its layout and button do the same.
 */
class NextNextMonthBtnTextClickListener implements View.OnClickListener {
	DateListActivity activity;
	NextNextMonthBtnTextClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextNextMonth();		
	}	
}
