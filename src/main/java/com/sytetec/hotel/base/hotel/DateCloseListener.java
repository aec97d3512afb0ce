/*
 * Finishes the owning DateListActivity when the bound view is clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class DateCloseListener implements View.OnClickListener {	
	DateListActivity activity;
	DateCloseListener(DateListActivity context){
		activity = context;
	}
	
	public void onClick(View src) {
		activity.finish();
	}
	
	
}
