/*
 * Sends a click on to HomeActivity.navigateToHotelList with the flag "Y"; the city search passes
 * "N" instead.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeNearSearchListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeNearSearchListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.navigateToHotelList("Y");
	}
}
