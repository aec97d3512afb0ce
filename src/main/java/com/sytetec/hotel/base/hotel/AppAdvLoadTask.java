/*
 * Calls AppAdvListActivity.saveGuestAction on a background thread: execute is given advcode then
 * guesturl, doInBackground passes them through loadAdv, and the post-execute step only defers to
 * AsyncTask.
 */
package com.sytetec.hotel.base.hotel;

import android.os.AsyncTask;

class AppAdvLoadTask extends AsyncTask< String, Void, Void >
{
    final AppAdvListActivity activity;

    AppAdvLoadTask(AppAdvListActivity activity) {
		 this.activity = activity;
	}
    
	protected void onPreExecute() {
		super.onPreExecute();
    }

	protected Void doInBackground(String... params) {
		return loadAdv(params);
	}
	
	protected void onPostExecute(Void result) {
		onLoadDone(result);
	}

    protected Void loadAdv(String...str) {
    	// execute must receive at least two strings; with fewer, reading str[1] throws on the
    	// worker thread.
    	String advcode = str[0];
    	String guesturl = str[1];
    	activity.saveGuestAction(advcode, guesturl);
    	return null;
    }

    protected void onLoadDone(Void result) {
    	super.onPostExecute(result);
    }
}
