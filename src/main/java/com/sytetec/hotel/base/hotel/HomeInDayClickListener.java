/*
 * Opens InDayListActivity to pick the number of nights and passes only the current check-in date.
 * Request code 5 identifies its result in the activity.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeInDayClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeInDayClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, InDayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("inHotelDateValue", activity.inDate);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 5);
	}
}
