/*
 * Gives a dialog a button listener holding the HomeActivity passed in; both click arguments are
 * ignored and nothing happens.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeCityEmptyDialogListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeCityEmptyDialogListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
