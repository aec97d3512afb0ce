/*
 * Exit-dialog button that ends the app by killing its own process, instead of finishing the
 * activities one by one.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeExitDialogListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeExitDialogListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
