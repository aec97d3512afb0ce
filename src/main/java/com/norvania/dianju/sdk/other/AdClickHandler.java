/*
 * Lazily created singleton. handleClick checks the installed apps first, then the download
 * history, to pick between launching, installing and downloading.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

/**
 * Handles a click on a download ad (action_type 1): launches the app when installed, installs it
 * when already downloaded, otherwise starts the download.
 */
public class AdClickHandler {

	private static AdClickHandler instance;

	public static synchronized AdClickHandler getInstance() {
		if (instance == null) {
			instance = new AdClickHandler();
		}
		return instance;
	}

	public void handleClick(Context context, AdInfo ad) {
		AppDownloadManager manager = AppDownloadManager.getInstance();
		// as the wall does, so completion is tracked even when no wall was opened
		manager.registerCallback();
		// Loads the saved lists so that findByPackageName below sees earlier downloads. load also
		// resumes any downloads left running.
		manager.load(context);
		if (InstalledAppManager.getInstance().findApp(context, ad.appPackageName) != null) {
			try {
				DeviceUtils.launchApp(context, ad.appPackageName);
				return;
			} catch (Exception e) {
				// no longer installed or not launchable: fall through to the download
				DebugLog.logException(this, e, "launch failed");
			}
		}
		AdInfo downloaded = manager.findByPackageName(ad.appPackageName);
		if (downloaded != null && manager.isFileDownloaded(downloaded)) {
			manager.installApp(context, downloaded);
		} else {
			// Starts or resumes the download with the clicked ad. resumeDownload adds it to the
			// downloading list only if it isn't tracked yet.
			manager.resumeDownload(ad, context);
		}
	}
}
