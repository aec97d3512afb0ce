package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights next month; D1 and D3 do exactly the same.
 */
class DateClickD2Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickD2Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextMonth();		
	}	
}
