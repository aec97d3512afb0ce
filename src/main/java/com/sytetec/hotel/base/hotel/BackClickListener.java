/*
 * Closes the hotel list activity given at construction whenever the view this listener is attached
 * to is tapped.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	BackClickListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
	    activity.finish();
	}
	
}
