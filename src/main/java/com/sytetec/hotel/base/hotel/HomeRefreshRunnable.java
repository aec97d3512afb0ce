/*
 * Wraps HomeActivity.refreshNearButton as a Runnable, so it can be handed to code that runs
 * Runnables.
 */
package com.sytetec.hotel.base.hotel;

class HomeRefreshRunnable implements Runnable {
	final HomeActivity activity;
	
	HomeRefreshRunnable(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshNearButton();
	}
}
