/*
 * Gives a dialog a button listener that holds the VisaCardSubmitListener passed in and takes no
 * action when clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class CardHolderEmptyDialogListener implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;

	CardHolderEmptyDialogListener(VisaCardSubmitListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
