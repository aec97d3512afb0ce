/*
 * Positive-button listener for VisaCardSubmitListener's no-network alert; it keeps that owner and
 * does nothing on click.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	final VisaCardSubmitListener owner;
	
	NetworkErrorDialogListener(VisaCardSubmitListener owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
