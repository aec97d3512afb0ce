/*
 * Positive-button listener for the empty card number alert in VisaCardSubmitListener; it keeps
 * that owner and does nothing on click.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class CardNumberEmptyDialogListener implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;
	
	CardNumberEmptyDialogListener(VisaCardSubmitListener owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
