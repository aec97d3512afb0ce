package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to tab D; D2 and D3 do exactly the same.
 */
class CbdListClickD1Listener implements View.OnClickListener {
	CBDListActivity activity;
	CbdListClickD1Listener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}	
}
