/*
 * Timer tick that runs on the Timer's own thread and posts message code 1 to the activity's
 * uiHandler, so the text update runs on that handler's thread.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Message;

import java.util.TimerTask;

class HomeBookingTipTimerTask extends TimerTask {

	final HomeActivity activity;

	HomeBookingTipTimerTask(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.uiHandler.sendMessage(message);
	}
}
