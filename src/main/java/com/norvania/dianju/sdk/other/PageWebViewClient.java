/*
 * Forwards each finished page load to its BrowserView's onPageFinished hook.
 */
package com.norvania.dianju.sdk.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	final BrowserView browser;
	
	PageWebViewClient(BrowserView bv) {
		browser = bv;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		browser.onPageFinished();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The base result is false, so clicked links load in this web view.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
