/*
 * Forwards every click to highlightAreaTab on the CBDListActivity given at construction; the
 * clicked view is ignored.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the district (行政区) tab; the listeners on its layout and button do exactly the same.
 */
class AreaBtnTextClickListener implements View.OnClickListener {
	CBDListActivity activity;
	AreaBtnTextClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
}
