/*
 * Negative button of the update dialog; it does nothing, so the dialog just closes and no download
 * starts.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeUpdateCancelListener implements DialogInterface.OnClickListener {

	final HomeStartupTask task;

	HomeUpdateCancelListener(HomeStartupTask pTask) {
		super();
		task = pTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
