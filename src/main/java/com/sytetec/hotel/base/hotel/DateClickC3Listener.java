package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the current month; C1 and C2 do the same.
 */
class DateClickC3Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickC3Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightCurrMonth();		
	}	
}
