/*
 * Toolbar close handler: clears the browser's page, then calls its onClose hook, which does
 * nothing unless a subclass overrides it.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BrowserView browser;	
	
	CloseClickListener(BrowserView view) {
		browser = view;
	}

	@Override
	public void onClick(View v) {
		browser.clearPage();
		browser.onClose();
	}	
}
