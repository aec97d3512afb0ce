/*
 * Holds the CBDListActivity given at construction and hands every click, whatever the view, to its
 * highlightDtTab method.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the metro (地铁) tab; the listeners on its layout and button do exactly the same.
 */
class DtBtnTextClickListener implements View.OnClickListener {
	CBDListActivity activity;
	DtBtnTextClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}	
}
