package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab B; B1 and B3 do exactly the same.
 */
class CbdListClickB2Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickB2Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
	
	
}
