/*
 * Search button handler that refreshes the nearby button first and then navigates to the hotel
 * list with the "Y" argument.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeSearchClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeSearchClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(View arg0) {
		activity.refreshNearButton();
		activity.navigateToHotelList("Y");
	}
}
