/*
 * Runs HotelInfoLoader.loadHotelInfo off the UI thread and reports the outcome on it. When the
 * activity's isFromOrder is not "1", a progress dialog shows during loading and any error message
 * is toasted. When it is "1", no dialog appears and errors pass without notice.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Load the hotel info using an asynchronous task.
 */
class HotelInfoLoadTask extends AsyncTask<Void, Void, Void> {
	
	final HotelInfoLoader loader;
	
	HotelInfoLoadTask(HotelInfoLoader loader){
		this.loader=loader;
	}
	
	/**
	 * Load the hotel info and update loadState. This is run on a
	 * separate thread to avoid blocking the UI.
	 */
	protected Void runInBackground(Void... params) {
		loader.loadState = 0;
		loader.loadHotelInfo();
		return null;
	}

	/**
	 * Show the loaded hotel info or the error
	 */
	protected void showResult(Void result) {
		super.onPostExecute(result);
		loader.loadState = 1;
		// An empty message means no loading step failed; only then is the activity updated,
		// through updateHotelInfo here or updateTabTitle below.
		if("1".equals(loader.activity.isFromOrder)){
			if("".equals(loader.message)){
				loader.activity.updateHotelInfo();
			}
		}else{
			// The dismiss sits only in this branch, matching onPreExecute, which creates the
			// dialog only when isFromOrder is not "1".
			loader.progressDialog.dismiss();
			if(!"".equals(loader.message)){
				Toast.makeText(loader.activity, loader.message, Toast.LENGTH_LONG).show();
			}else{
				loader.activity.updateTabTitle();
			}
		}
	}
	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		this.showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if(!"1".equals(loader.activity.isFromOrder)){
			loader.progressDialog = new ProgressDialog(loader.activity);
			loader.progressDialog.setTitle("数据加载");
			loader.progressDialog.setMessage("正在加载, 请稍候......");
			loader.progressDialog.show();
		}
	}
	
}
