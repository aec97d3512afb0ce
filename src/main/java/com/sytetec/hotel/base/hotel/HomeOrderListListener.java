/*
 * Click handler on HomeActivity that opens OrderListActivity and expects no result back.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeOrderListListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeOrderListListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderListActivity.class);
		activity.startActivity(intent);
	}
}
