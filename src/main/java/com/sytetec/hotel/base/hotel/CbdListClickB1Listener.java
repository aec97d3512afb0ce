package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab B; B2 and B3 do exactly the same.
 */
class CbdListClickB1Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickB1Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
}
