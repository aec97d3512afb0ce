/*
 * Click handler that closes the HotelInfoActivity it was built with by calling finish on it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
	final HotelInfoActivity activity;
	FinishActivityListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		 activity.finish();
	}
}
