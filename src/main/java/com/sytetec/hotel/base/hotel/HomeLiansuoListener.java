/*
 * Opens LiansuoActivity for a result with request code 1. It passes the current city, the selected
 * lsid and lsname, and the hotel-name text, so the screen starts from HomeActivity's present
 * choices.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeLiansuoListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeLiansuoListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, LiansuoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cityid", this.activity.currentCityId);
		bundle.putString("lsid", this.activity.hotelListId);
		bundle.putString("lsname", this.activity.hotelListName);
		bundle.putString("hotelname", this.activity.hotelNameText.getText()
				.toString());
		i.putExtras(bundle);
		this.activity.startActivityForResult(i, 1);
	}
}
