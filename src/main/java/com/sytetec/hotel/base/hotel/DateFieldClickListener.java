/*
 * Forwards each click to DateListActivity.selectDay and passes the clicked view itself.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class DateFieldClickListener implements View.OnClickListener {
	DateListActivity activity;
	DateFieldClickListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		activity.selectDay(src);	
	}
}
