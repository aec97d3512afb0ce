/*
 * Opens PriceListActivity for result with request code 1, passing the list activity's current
 * minPrice and maxPrice under the keys priceRangStart and priceRangEnd.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PriceRangeAltListener implements View.OnClickListener {
	
	final HotelListActivity activity;
	
	PriceRangeAltListener(HotelListActivity mainActivity){
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
	    
		Intent intent = new Intent(activity, PriceListActivity.class);  
		Bundle bundle = new Bundle();
		// Null bounds are passed as they are; no range check is made here.
		bundle.putString("priceRangStart", activity.minPrice);
		bundle.putString("priceRangEnd", activity.maxPrice);
	    intent.putExtras(bundle);
	    // Start the new activity. 
		activity.startActivityForResult(intent, 1);
	}
	
}
