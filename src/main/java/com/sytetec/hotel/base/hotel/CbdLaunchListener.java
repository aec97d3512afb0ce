/*
 * Opens CBDListActivity for result with request code 0 so the list activity can tell this return
 * apart from the other pickers. It hands over the activity's current city, area, cbd and keyword
 * selections under the keys cityid, cityname, areaid, areaname, cbdid, cbdname and keyname. If no
 * city is chosen yet, it only shows a long toast asking the user to pick a city first.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class CbdLaunchListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	CbdLaunchListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		// A null city id and an empty one both count as no city chosen.
		if (activity.cityId != null && !"".equals(activity.cityId)) {
			Intent intent = new Intent(activity, CBDListActivity.class);  
			Bundle bundle = new Bundle();
			bundle.putString("cityid", activity.cityId);
			bundle.putString("cityname", activity.cityName);
			bundle.putString("areaid", activity.areaId);
			bundle.putString("areaname", activity.areaName);
			bundle.putString("cbdid", activity.cbdId);
			bundle.putString("cbdname", activity.cbdName);
			bundle.putString("keyname", activity.keyName);
		    intent.putExtras(bundle);
		    // Start the new activity. 
			activity.startActivityForResult(intent, 0);
			
		} else {
			Toast.makeText(activity,
					"请先选择城市", Toast.LENGTH_LONG).show();
		}
	}
	
}
