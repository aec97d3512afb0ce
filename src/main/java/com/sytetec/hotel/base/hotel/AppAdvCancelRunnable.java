package com.sytetec.hotel.base.hotel;

class AppAdvCancelRunnable implements Runnable {
	final AppAdvListActivity activity;
	final String url;
	
	AppAdvCancelRunnable(final AppAdvListActivity activity,
			final String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		this.activity.downloadDialog.cancel();
		this.activity.installApk(this.url);
	}
}
