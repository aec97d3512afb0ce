/*
 * Holds the CBDListActivity given at construction and hands every click, whatever the view, to its
 * highlightDtTab method.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the metro (地铁) tab; the listeners on its button and the button's text do exactly the same.
 */
class DtLayoutClickListener implements View.OnClickListener {
	CBDListActivity activity;
	DtLayoutClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}
	
	
}
