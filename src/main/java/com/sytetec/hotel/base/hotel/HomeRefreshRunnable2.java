package com.sytetec.hotel.base.hotel;

class HomeRefreshRunnable2 implements Runnable {

	final HomeActivity activity;

	HomeRefreshRunnable2(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.installApk();
	}

}
