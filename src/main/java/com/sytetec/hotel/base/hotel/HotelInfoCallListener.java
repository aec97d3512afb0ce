/*
 * Starts a phone call from HotelInfoActivity to the number AppSettings.getTelephone returns,
 * parsed as the URI of an ACTION_CALL intent.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class HotelInfoCallListener implements View.OnClickListener {
	final HotelInfoActivity activity;
    HotelInfoCallListener(HotelInfoActivity activity){
    	this.activity=activity;
    }

	public void onClick(View v) {
         // Any exception here is caught and dropped, so a failed call leaves the click without
         // effect.
         try{
            Intent myIntent = new Intent(Intent.ACTION_CALL,
                            Uri.parse(AppSettings.getTelephone(activity)));
            activity.startActivity(myIntent);
         }catch(Exception e){
         }
	}
}
