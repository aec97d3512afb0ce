/*
 * Toolbar click handler that reloads the current page in the given browser view.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final BrowserView browser;
	
	ReloadClickListener(BrowserView view) {
		browser = view;
	}
	
	@Override
	public void onClick(View v) {
		browser.reload();
	}
}
