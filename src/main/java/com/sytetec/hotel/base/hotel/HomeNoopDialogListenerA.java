package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeNoopDialogListenerA implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeNoopDialogListenerA(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
