/*
 * Holds the CBDListActivity given at construction and hands every click, whatever the view, to its
 * highlightDtTab method.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * Switches to the metro (地铁) tab; the listeners on its layout and the button's text do exactly the same.
 */
class DtBtnClickListener implements View.OnClickListener {
	CBDListActivity activity;
	DtBtnClickListener(CBDListActivity context){
		activity = context;
	}
	@Override
	public void onClick(View v) {
		activity.highlightDtTab();		
	}	
}
