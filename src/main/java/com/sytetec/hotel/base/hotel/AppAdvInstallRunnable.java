/*
 * Posted to the main thread by postInstallApk: it closes the download dialog and then asks the
 * activity to install the saved apk.
 */
package com.sytetec.hotel.base.hotel;

class AppAdvInstallRunnable implements Runnable {
	final AppAdvListActivity activity;
	final String apkFileName;
	
	AppAdvInstallRunnable(final AppAdvListActivity activity,
			final String apkFileName) {
		this.activity = activity;
		this.apkFileName = apkFileName;
	}
	
	@Override
	public void run() {
		// Relies on downloadDialog having been set by onListItemClick before the download started.
		this.activity.downloadDialog.cancel();
		this.activity.installApk(this.apkFileName);
	}
}
