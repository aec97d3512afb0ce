package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab C; C1 and C2 do exactly the same.
 */
class CbdListClickC3Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickC3Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightCbdTab();		
	}	
}
