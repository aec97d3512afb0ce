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

class HomeServiceCallListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeServiceCallListener(final HomeActivity activity) {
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
