/*
 * Toolbar handler that passes the web view's current URL to openExternal, which ignores a null or
 * empty one.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class OpenExternalClickListener implements View.OnClickListener {
	final BrowserView browser;
	
	OpenExternalClickListener(BrowserView view) {
		browser = view;
	}
	
	@Override
	public void onClick(View v) {
		browser.openExternal(browser.webView.getUrl());
	}
}
