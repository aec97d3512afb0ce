/*
 * Finishes the owning CBDListActivity when the bound view is clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class CbdListCloseListener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListCloseListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
