/*
 * Opens SortListActivity for result with request code 3, passing the list activity's current
 * sortBy value under the key queryPx.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SortClickListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	SortClickListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SortListActivity.class);  
		Bundle bundle = new Bundle();
		// A null sortBy is passed through unchanged.
		bundle.putString("queryPx", activity.sortBy);
		
	    intent.putExtras(bundle);
	    // Start the new activity. 
		activity.startActivityForResult(intent, 3);
	}
	
}
