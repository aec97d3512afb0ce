/*
 * Shows an ad's link page in a browser view with its toolbar and reports three events for it: link
 * load started, page finished and close() called, each tagged with the ad's task and ad ids.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

/**
 * Every report picks a banner code for a banner ad (ad_type 1) and a fullscreen code otherwise.
 */
public class AdBrowserView extends BrowserView {
	private AdInfo adInfo;

	public AdBrowserView(Context context, AdInfo ad) {
		super(context);

		this.adInfo = ad;

        // adInfo must be set before loadUrl, which calls onUrlLoaded and reads it; an empty
        // linkUrl loads nothing and sends no open report.
        initOnce();

        this.loadUrl(ad.linkUrl);
	}

	@Override
	protected void onUrlLoaded() {
		super.onUrlLoaded();

        // ad_type 1 is a banner ad, anything else is reported as fullscreen
        Integer code = ("1".equals(this.adInfo.adType) ? EventType.BANNER_OPEN_BROWSER.code : EventType.FULLSCREEN_OPEN_BROWSER.code);

		ReportEvent reportEvent = new ReportEvent(code, this.adInfo.taskId, this.adInfo.adId);
		ReportManager.getInstance().reportIfActive(this.getContext(), reportEvent);
	}

	@Override
	protected void onPageFinished() {
		// Called for each page the web view finishes, so following links or reloading can send
		// this report again.
		super.onPageFinished();

        Integer code = ("1".equals(this.adInfo.adType) ? EventType.BANNER_BROWSER_LOADED.code : EventType.FULLSCREEN_BROWSER_LOADED.code);

		ReportEvent reportEvent = new ReportEvent(code, this.adInfo.taskId, this.adInfo.adId);
		ReportManager.getInstance().reportIfActive(this.getContext(), reportEvent);
	}

	public void close() {
		clearPage();

        Integer code = ("1".equals(this.adInfo.adType) ? EventType.BANNER_BROWSER_CLOSE.code : EventType.FULLSCREEN_BROWSER_CLOSE.code);

		ReportEvent reportEvent = new ReportEvent(code, this.adInfo.taskId, this.adInfo.adId);
		ReportManager.getInstance().reportIfActive(this.getContext(), reportEvent);
	}

}
