/*
 * Click handler on HomeActivity that opens WebActivity and expects no result back.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeWebListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeWebListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, WebActivity.class);
		activity.startActivity(intent);
	}
}
