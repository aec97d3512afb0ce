/*
 * Gives a dialog a button listener holding the VisaCardSubmitListener passed in; a click takes no
 * action.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class IdCardEmptyDialogListener implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;

	IdCardEmptyDialogListener(VisaCardSubmitListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
