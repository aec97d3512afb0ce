/*
 * Holds the CBDListActivity given at construction and hands every click, whatever the view, to its
 * highlightCbdTab method, nothing more.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the business area (商圈) tab; the listeners on its button and the button's text do exactly the same.
 */
class CbdLayoutClickListener implements View.OnClickListener {
	CBDListActivity activity;
	CbdLayoutClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightCbdTab();		
	}
	
	
}
