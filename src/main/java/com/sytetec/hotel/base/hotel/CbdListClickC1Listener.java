package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab C; C2 and C3 do exactly the same.
 */
class CbdListClickC1Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickC1Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightCbdTab();		
	}
	
	
}
