/*
 * Opens CityActivity for a result with request code 0, so HomeActivity's result handling can tell
 * this return apart.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeCityListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeCityListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, CityActivity.class);
		this.activity.startActivityForResult(i, 0);
	}
}
