/*
 * Opens DateListActivity to choose the check-in date, passing the current date and the night
 * count. Its answer comes back under request code 3.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeInDateClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeInDateClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(View arg0) {
		Intent intent = new Intent(activity, DateListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("inHotelDateValue", activity.inDate);
		String outDay = activity.outHotelDateText.getText().toString();
		// The label holds the count followed by the night character; for example, "2晚" becomes "2"
		// before it is sent as inHotelDay.
		outDay = outDay.replace("晚", "");
		bundle.putString("inHotelDay", outDay);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3);
	}

}
