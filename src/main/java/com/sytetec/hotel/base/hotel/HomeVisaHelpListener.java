/*
 * Click handler on HomeActivity that opens VisaCardHelpActivity and expects no result back.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeVisaHelpListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeVisaHelpListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, VisaCardHelpActivity.class);
		activity.startActivity(intent);
	}
}
