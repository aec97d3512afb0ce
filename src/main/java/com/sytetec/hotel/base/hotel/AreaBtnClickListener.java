/*
 * Click listener that forwards any click to highlightAreaTab on the CBDListActivity it was built
 * with, whichever view was clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the district (行政区) tab; the listeners on its layout and the button's text do exactly the same.
 */
class AreaBtnClickListener implements View.OnClickListener {
	CBDListActivity activity;
	AreaBtnClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
	
	
}
