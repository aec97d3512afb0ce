/*
 * Finishes HotelListActivity from the no-results row's home button.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class ToHomeClickListener implements View.OnClickListener {

	final HotelListAdapter adapter;
	
	ToHomeClickListener(HotelListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.activity.finish();
	}
}
