/*
 * Gives a dialog a button listener that holds the HomeActivity passed in; both click arguments are
 * ignored and nothing happens.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeNearDateBeforeYesterdayDialogListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeNearDateBeforeYesterdayDialogListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
