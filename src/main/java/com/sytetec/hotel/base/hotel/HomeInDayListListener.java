/*
 * Opens InDayListActivity for a result with request code 6, passing HomeActivity's minDate under
 * the inHotelDateValue key.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeInDayListListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeInDayListListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, InDayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("inHotelDateValue", this.activity.minDate);
		i.putExtras(bundle);
		this.activity.startActivityForResult(i, 6);
	}
}
