package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Highlights next month; D2 and D3 do exactly the same.
 */
class DateClickD1Listener implements View.OnClickListener {
	DateListActivity activity;
	DateClickD1Listener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.highlightNextMonth();		
	}	
}
