/*
 * Opens ImagePlayerActivity when a photo thumbnail is tapped. It passes the activity's photo URL
 * and title arrays and the hotel name. The tap does nothing unless AppSettings reports Wi-Fi and
 * both arrays are non-null and hold at least one element.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class HotelImageClickListener implements View.OnClickListener  {
	
	final HotelInfoAdapter adapter;
	
	HotelImageClickListener(HotelInfoAdapter mainAdapter){
		adapter = mainAdapter;
	}
	
	@Override
	public void onClick(View v) {
		
		// Without Wi-Fi the tap is ignored and no message is shown.
		if (AppSettings.isWifiConnected(adapter.activity)) {
        	if(adapter.activity.photoUrls != null && adapter.activity.photoTitles != null && adapter.activity.photoUrls.length > 0 && adapter.activity.photoTitles.length > 0) {
        		
        		Intent intent = new Intent();  
        		intent.setClass(adapter.activity, ImagePlayerActivity.class);
        		Bundle bundle = new Bundle();
        		
        		// The whole photo set is sent, not only the tapped picture.
        		bundle.putStringArray("imgUrlList",adapter.activity.photoUrls);
        		bundle.putStringArray("imgNameList",adapter.activity.photoTitles);
        		
        		bundle.putString("hotelName", adapter.activity.hotelName);
        		
        		intent.putExtras(bundle);
    			// Start the new activity 
        		adapter.activity.startActivity(intent);
            }
        }
	}
	
}
