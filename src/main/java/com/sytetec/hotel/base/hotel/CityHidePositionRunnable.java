/*
 * Lets CityActivity.hidePosition be passed to anything that takes a Runnable, so it runs later on
 * whichever thread calls run.
 */
package com.sytetec.hotel.base.hotel;

/**
 * Wraps activity.hidePosition as a Runnable and holds the activity while it exists.
 */
final class CityHidePositionRunnable implements Runnable {
	CityActivity activity;
	CityHidePositionRunnable(CityActivity context){
		activity = context;
	}
        public void run() {
            activity.hidePosition();
        }
    }
