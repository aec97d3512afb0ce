package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Closes the hotel info activity that owns the adapter.
 */
class FinishClickListener2 implements View.OnClickListener  {
	
	final HotelInfoAdapter adapter;
	
	FinishClickListener2(HotelInfoAdapter mainAdapter){
		adapter = mainAdapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}
	
}
