package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class HomeNoopDialogListenerF implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeNoopDialogListenerF(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
