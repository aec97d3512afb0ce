/*
 * Runs HotelPicLoader.loadPics off the UI thread behind a progress dialog. onPreExecute creates
 * and shows the dialog on the loader, and doInBackground delegates to runInBackground.
 * onPostExecute delegates to showResult, which dismisses the dialog and sets loadState to 1. It
 * then either toasts the loader's message or asks the activity to update its tab title.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Load the hotel pictures using an asynchronous task.
 */
public class HotelPicLoadTask extends AsyncTask<Void, Void, Void> {
	
	final HotelPicLoader loader;
	
	public HotelPicLoadTask(HotelPicLoader loader){
		this.loader=loader;
	}
	
	/**
	 * Load the pictures and update loadState. This is run on a
	 * separate thread to avoid blocking the UI.
	 */
	protected Void runInBackground(Void... params) {
		loader.loadState = 0;
		loader.loadPics();
		return null;
	}

	/**
	 * Dismiss the progress dialog and show the loaded data or the error
	 */
	protected void showResult(Void result) {
		super.onPostExecute(result);
		loader.progressDialog.dismiss();
		loader.loadState = 1;
		// A non-empty message means the network check, the request or the parsing failed.
		if(!"".equals(loader.message)){
			Toast.makeText(loader.activity, loader.message, Toast.LENGTH_LONG).show();
		}else{
			loader.activity.updateTabTitle();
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
		loader.progressDialog = new ProgressDialog(loader.activity);
		loader.progressDialog.setTitle("数据加载");
		loader.progressDialog.setMessage("正在加载, 请稍候......");
		loader.progressDialog.show();
	}
	
}
