/*
 * Opens DateListActivity for a result with request code 4, passing HomeActivity's minDate and its
 * current night count.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeDateListListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeDateListListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, DateListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("inHotelDateValue", this.activity.minDate);
		// The nights label loses its 晚 suffix, so for example "2晚" is sent as "2".
		bundle.putString("inHotelDay", this.activity.outHotelDateNearText
				.getText().toString().replace("晚", ""));
		i.putExtras(bundle);
		this.activity.startActivityForResult(i, 4);
	}
}
