/*
 * Opens OrderListActivity with no extras and without requesting a result, so the home screen reads
 * nothing back from it.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class HomeOrderListClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeOrderListClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderListActivity.class);
		activity.startActivity(intent);
	}
}
