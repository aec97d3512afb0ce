package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; C2 and C3 do the same.
 */
class DateClickC1Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickC1Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
