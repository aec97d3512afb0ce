/*
 * Opens LiansuoActivity for result with request code 2, passing the list activity's city id,
 * current brand id and name, and hotel name under the keys cityid, lsid, lsname and hotelname.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ChainAltListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	ChainAltListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
	    
		Intent intent = new Intent(activity, LiansuoActivity.class);  
		Bundle bundle = new Bundle();
		// No city check is made here, so a null city id is passed through as it is.
		bundle.putString("cityid", activity.cityId);
		bundle.putString("lsid", activity.brandId);
		bundle.putString("lsname", activity.brandName);
		bundle.putString("hotelname", activity.hotelName);
	    intent.putExtras(bundle);
	    // Start the new activity. 
		activity.startActivityForResult(intent, 2);
	}
	
}
