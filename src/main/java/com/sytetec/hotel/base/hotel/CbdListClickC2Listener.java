package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab C; C1 and C3 do exactly the same.
 */
class CbdListClickC2Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickC2Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightCbdTab();		
	}	
}
