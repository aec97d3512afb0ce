/*
 * Toolbar click handler that steps the given browser view back one page in its web view history.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BrowserView browser;
	
	BackClickListener(BrowserView view) {
		browser = view;
	}

	@Override
	public void onClick(View v) {
		browser.goBack();
	}
	
}
