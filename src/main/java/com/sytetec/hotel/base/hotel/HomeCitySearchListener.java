/*
 * Sends a click on to HomeActivity.navigateToHotelList with the flag "N", where the near search
 * passes "Y".
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeCitySearchListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeCitySearchListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.navigateToHotelList("N");
	}
}
