package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab B; B1 and B2 do exactly the same.
 */
class CbdListClickB3Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickB3Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
}
