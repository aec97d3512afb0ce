package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab D; D1 and D3 do exactly the same.
 */
class CbdListClickD2Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickD2Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}	
}
