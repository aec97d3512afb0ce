/*
 * Sends each click to highlightAreaTab on the stored CBDListActivity and ignores the View
 * argument.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the district (行政区) tab; the listeners on its button and the button's text do exactly the same.
 */
class AreaLayoutClickListener implements View.OnClickListener {
	CBDListActivity activity;
	AreaLayoutClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();		
	}
}
