/*
 * Button listener that only cancels the dialog it is attached to and leaves the activity
 * unchanged.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
class HomeDialogCancelListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeDialogCancelListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
