/*
 * Passes every click, whichever view it came from, to highlightNextMonth of the DateListActivity
 * given at construction, nothing more.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights next month; the listeners on its button and the button's text do exactly the same.
 */
class NextMonthLayoutClickListener implements View.OnClickListener {
	DateListActivity activity;
	NextMonthLayoutClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextMonth();		
	}	
}
