/*
 * Click listener for the result screen that reads the phone number from AppSettings and starts a
 * CALL intent with it. Any exception thrown while doing so is caught, and the click then has no
 * effect.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class CallHotelListener implements View.OnClickListener {
    private final BookResultActivity activity;

    CallHotelListener(BookResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
    	try{
    		String telno = AppSettings.getTelephone(activity);
    		Intent intent = new Intent("android.intent.action.CALL", Uri.parse(telno));
    		activity.startActivity(intent);
    	}catch(Exception e){
			
		}
    }
}
