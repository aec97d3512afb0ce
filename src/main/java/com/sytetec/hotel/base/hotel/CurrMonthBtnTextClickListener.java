/*
 * Passes every click, whichever view it came from, to highlightCurrMonth of the DateListActivity
 * given at construction.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; the listeners on its layout and button do the same.
 */
class CurrMonthBtnTextClickListener implements View.OnClickListener {
	DateListActivity activity;
	CurrMonthBtnTextClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
