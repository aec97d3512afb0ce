/*
 * Places a phone call to the hotel when the view is tapped, using the URI string that
 * AppSettings.getTelephone returns for the adapter's activity. ACTION_CALL starts the call
 * directly instead of opening the dialer first.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class CallHotelClickListener implements View.OnClickListener  {
	
	final HotelInfoAdapter adapter;
	
	CallHotelClickListener(HotelInfoAdapter mainAdapter){
		adapter = mainAdapter;
	}
	
	@Override
	public void onClick(View v) {
		// Any exception while parsing the number or starting the call is caught and dropped, so a
		// failed tap shows nothing.
		try {
		    Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(adapter.activity)));
		    adapter.activity.startActivity(telIntent);
		} catch (Exception e) {
			
		}
	}
	
}
