/*
 * Passes every click, whichever view it came from, to highlightCurrMonth of the DateListActivity
 * given at construction, nothing more.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; the listeners on its button and the button's text do the same.
 */
class CurrMonthLayoutClickListener implements View.OnClickListener {
	DateListActivity activity;
	CurrMonthLayoutClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
