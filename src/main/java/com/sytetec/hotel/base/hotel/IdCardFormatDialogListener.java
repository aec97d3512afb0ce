/*
 * Positive-button listener for VisaCardSubmitListener's wrong-length ID number alert; it keeps
 * that owner and does nothing on click.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class IdCardFormatDialogListener implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;
	
	IdCardFormatDialogListener(VisaCardSubmitListener owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
