/*
 * Passes every click, whichever view it came from, to highlightCurrMonth of the DateListActivity
 * given at construction.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; the listeners on its layout and the button's text do the same.
 */
class CurrMonthBtnClickListener implements View.OnClickListener {
	DateListActivity activity;
	CurrMonthBtnClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
