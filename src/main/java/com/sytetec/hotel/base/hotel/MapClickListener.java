/*
 * Opens HotelListMapActivity to show the current hotel results on a map. It passes the stay dates,
 * a map center, the target's name and address, and the activity's hotel list as a serializable
 * extra.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class MapClickListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	MapClickListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();  
            intent.setClass(activity, HotelListMapActivity.class);
            Bundle bundle = new Bundle();
            
            bundle.putString("inHotelDate", activity.inHotelDate);
            bundle.putString("outHotelDate", activity.outHotelDate);
            bundle.putString("inHotelDay",  activity.inHotelDay);
            
            // Both coordinates must be non-null, non-empty and not "0" to be used. If either one
            // fails, the center is sent as "0" and "0", so a latitude set without a longitude
            // still gives 0,0.
            if (activity.localLat != null && !"".equals(activity.localLat) && !"0".equals(activity.localLat) && activity.localLng != null && !"".equals(activity.localLng) && !"0".equals(activity.localLng)) {
            	bundle.putString("centerLatFloat", activity.localLat);
    			bundle.putString("centerLngFloat", activity.localLng);
    		} else {
    			bundle.putString("centerLatFloat", "0");
    			bundle.putString("centerLngFloat", "0");
    		}
    		bundle.putString("targetname", activity.localName);
    		bundle.putString("targetaddress", activity.localAddress);
    		
    		// The cast expects hotelList to be an ArrayList. Any other list type throws here, and
    		// the catch below drops the exception, so the tap then does nothing.
    		bundle.putSerializable("hotelListMap", (ArrayList<Map<String, Object>>)activity.hotelList);
    		
    		intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch(Exception e) {
        	
        }
	}
	
}
