/*
 * Holds the CBDListActivity given at construction and hands every click, whatever the view, to its
 * highlightCbdTab method.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the business area (商圈) tab; the listeners on its layout and button do exactly the same.
 */
class CbdBtnTextClickListener implements View.OnClickListener {
	CBDListActivity activity;
	CbdBtnTextClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightCbdTab();		
	}	
}
