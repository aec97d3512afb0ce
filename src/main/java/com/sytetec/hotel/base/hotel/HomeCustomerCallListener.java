/*
 * Click handler on HomeActivity that starts a phone call to the number from
 * AppSettings.getTelephone. Any exception from parsing or starting the intent is silently dropped,
 * so the click then does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class HomeCustomerCallListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeCustomerCallListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			Intent callIntent = new Intent("android.intent.action.CALL", Uri
					.parse(AppSettings.getTelephone(activity)));
			activity.startActivity(callIntent);
		} catch (Exception e) {
		}
	}
}
