package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab D; D1 and D2 do exactly the same.
 */
class CbdListClickD3Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickD3Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}
	
	
}
