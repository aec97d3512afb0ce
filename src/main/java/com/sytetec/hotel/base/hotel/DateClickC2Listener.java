package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; C1 and C3 do the same.
 */
class DateClickC2Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickC2Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
