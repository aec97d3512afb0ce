package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the month after next; E1 and E2 do the same.
 */
class DateClickE3Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickE3Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextNextMonth();		
	}	
}
