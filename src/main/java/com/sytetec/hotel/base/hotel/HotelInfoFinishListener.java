/*
 * Reads the adapter's activity field at click time, so it finishes whichever activity the adapter
 * holds then.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Closes the hotel info activity that owns the adapter.
 */
class HotelInfoFinishListener implements View.OnClickListener  {
	
	final HotelInfoAdapter adapter;
	
	HotelInfoFinishListener(HotelInfoAdapter mainAdapter){
		adapter = mainAdapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}
	
}
