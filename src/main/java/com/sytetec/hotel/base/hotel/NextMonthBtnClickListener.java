/*
 * Passes every click, whichever view it came from, to highlightNextMonth of the DateListActivity
 * given at construction.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights next month; the listeners on its layout and the button's text do exactly the same.
 */
class NextMonthBtnClickListener implements View.OnClickListener {
	DateListActivity activity;
	NextMonthBtnClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextMonth();		
	}	
}
