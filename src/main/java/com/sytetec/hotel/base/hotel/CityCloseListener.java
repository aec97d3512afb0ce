/*
 * Finishes the owning CityActivity when the bound view is clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class CityCloseListener implements View.OnClickListener {
	CityActivity activity;
	CityCloseListener(CityActivity context){
		activity = context;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
	
	
}
