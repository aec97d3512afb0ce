/*
 * Click handler on HomeActivity that opens AppAdvListActivity and expects no result back.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeAppAdvListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeAppAdvListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AppAdvListActivity.class);
		activity.startActivity(intent);
	}
}
