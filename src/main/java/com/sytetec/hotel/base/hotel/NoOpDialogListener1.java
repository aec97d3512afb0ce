package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class NoOpDialogListener1 implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;

	NoOpDialogListener1(VisaCardSubmitListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
