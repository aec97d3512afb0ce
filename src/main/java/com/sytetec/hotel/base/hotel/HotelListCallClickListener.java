/*
 * Dials, through an ACTION_CALL intent started from the HotelListAdapter's activity, the number
 * AppSettings.getTelephone gives.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class HotelListCallClickListener implements View.OnClickListener {

	final HotelListAdapter adapter;

	HotelListCallClickListener(HotelListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Any failure to build or start the intent is caught and dropped, so a click may do
		// nothing.
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(this.adapter.activity)));
			this.adapter.activity.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
