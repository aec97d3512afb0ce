/*
 * Loads order notices on a background thread through the activity. Back on the UI thread, it
 * starts the activity's repeating timer only if at least one notice was loaded.
 */
package com.sytetec.hotel.base.hotel;

import android.os.AsyncTask;

class LoadOrdersTask extends AsyncTask<Void, Void, Void>{
    private final BookActivity activity;

    LoadOrdersTask(BookActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute(){
       
    }

    @Override
    protected Void doInBackground(Void... params){
    	  activity.loadOrderNotices();
          return null;
    }

    @Override
    protected void onPostExecute(Void result){
    	this.onLoadFinished(result);
    }
	
    protected void onLoadFinished(Void result) {
    	
        super.onPostExecute(result);
        if(activity.orderNotices != null && activity.orderNotices.size() > 0){
			// First run is 4000 ms after loading, then every 4000 ms. A null or empty list skips
			// scheduling entirely.
			activity.timer.schedule(activity.timerTask, 4000, 4000);
		}
    }

}
