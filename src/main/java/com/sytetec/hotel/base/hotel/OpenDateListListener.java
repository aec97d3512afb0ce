/*
 * Opens DateListActivity and passes it the activity's inHotelDate, under the key inHotelDateValue,
 * and its inHotelDay.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDateListListener implements View.OnClickListener {
	final HotelInfoActivity activity;
	OpenDateListListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
	   Intent intent=new Intent(activity,DateListActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("inHotelDateValue",activity.inHotelDate);
	    bundle.putString("inHotelDay",activity.inHotelDay);
	    intent.putExtras(bundle);
	    // Request code 1 is the code the activity's onActivityResult receives along with the
	    // result.
	    activity.startActivityForResult(intent,1);
	 }
}
