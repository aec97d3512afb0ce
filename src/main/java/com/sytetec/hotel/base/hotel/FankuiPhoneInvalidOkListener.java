/*
 * OK-button handler for the invalid-mobile alert raised by FankuiSubmitListener; its body is
 * empty, so pressing it only closes the dialog.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class FankuiPhoneInvalidOkListener implements DialogInterface.OnClickListener {
	final FankuiSubmitListener owner;
	
	FankuiPhoneInvalidOkListener(final FankuiSubmitListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
