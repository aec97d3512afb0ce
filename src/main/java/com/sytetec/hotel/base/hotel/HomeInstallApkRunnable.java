/*
 * Wraps HomeActivity.installApk as a Runnable so it can be posted and run later.
 */
package com.sytetec.hotel.base.hotel;

class HomeInstallApkRunnable implements Runnable {

	final HomeActivity activity;

	HomeInstallApkRunnable(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.installApk();
	}

}
