package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights the month after next; E1 and E3 do the same.
 */
class DateClickE2Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickE2Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextNextMonth();		
	}	
}
