package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the month after next; E2 and E3 do the same.
 */
class DateClickE1Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickE1Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextNextMonth();		
	}	
}
