/*
 * Toolbar click handler that moves the given browser view forward one page in its web view
 * history.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final BrowserView browser;
	
	ForwardClickListener(BrowserView view) {
		browser = view;
	}
	
	@Override
	public void onClick(View v) {
		browser.goForward();
	}
}
