package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeFlagYesListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeFlagYesListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.navigateToHotelList("Y");
	}
}
