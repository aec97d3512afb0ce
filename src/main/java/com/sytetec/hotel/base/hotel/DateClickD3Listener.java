package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights next month; D1 and D2 do exactly the same.
 */
class DateClickD3Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickD3Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextMonth();		
	}	
}
