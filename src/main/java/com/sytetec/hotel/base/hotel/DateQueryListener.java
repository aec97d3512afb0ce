/*
 * Calls DateListActivity.finishWithResult on click and discards any exception it throws.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class DateQueryListener implements View.OnClickListener {
	DateListActivity activity;
	DateQueryListener(DateListActivity context){
		activity = context;
	}
	
	@Override
	public void onClick(View src) {
		try {
			activity.finishWithResult();
		} catch (Exception e) {}		
	}	
}
