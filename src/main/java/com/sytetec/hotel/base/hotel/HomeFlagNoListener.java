package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeFlagNoListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeFlagNoListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.navigateToHotelList("N");
	}
}
