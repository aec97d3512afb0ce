/*
 * Deferred step of a voice search: after the delay it opens HotelListActivity with the prepared
 * search bundle, but only while the activity still has recognitionCount set to 1.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;

class HomeAudioSearchResultRunnable implements Runnable {

	final HomeAudioSearchTask task;

	final Bundle bundle;

	HomeAudioSearchResultRunnable(HomeAudioSearchTask pTask, Bundle pBundle) {
		super();
		task = pTask;
		bundle = pBundle;
	}

	@Override
	public void run() {
		if (task.activity.recognitionCount == 1) {
			Intent i = new Intent();
			i.setClass(task.activity, HotelListActivity.class);
			i.putExtras(bundle);
			task.activity.startActivity(i);
		}
	}
}
