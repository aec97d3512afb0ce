/*
 * Click handler that closes the card form by finishing NeedVisaCardActivity.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class VisaCardCloseListener implements View.OnClickListener {
	final NeedVisaCardActivity activity;
	
	VisaCardCloseListener(NeedVisaCardActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
