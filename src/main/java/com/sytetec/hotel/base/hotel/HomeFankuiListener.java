/*
 * Click handler on HomeActivity that opens FankuiActivity and expects no result back.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeFankuiListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeFankuiListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FankuiActivity.class);
		activity.startActivity(intent);
	}
}
