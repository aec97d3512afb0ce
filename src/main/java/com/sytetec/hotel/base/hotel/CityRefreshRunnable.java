package com.sytetec.hotel.base.hotel;

/**
 * Wraps activity.hidePosition as a Runnable and holds the activity while it exists.
 */
final class CityRefreshRunnable implements Runnable {
	CityActivity activity;
	CityRefreshRunnable(CityActivity context){
		activity = context;
	}
        public void run() {
            activity.hidePosition();
        }
    }
