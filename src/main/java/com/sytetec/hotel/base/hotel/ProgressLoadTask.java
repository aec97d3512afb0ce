/*
 * Runs HotelCommentLoader.loadComments off the UI thread behind a progress dialog. onPreExecute
 * shows the dialog on the loader, and doInBackground delegates to runInBackground. onPostExecute
 * delegates to showResult, which dismisses the dialog and sets pageIndex to 1. It then either
 * toasts the loader's errorMessage or has the activity update its tab title.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Load the comments using an asynchronous task.
 */
public class ProgressLoadTask extends AsyncTask<Void, Void, Void> {
	
	final HotelCommentLoader owner;
	
	public ProgressLoadTask(HotelCommentLoader base) {
		owner = base;
	}
	
	/**
	 * Load the comments. This is run on a separate thread to avoid
	 * blocking the UI.
	 */
	protected Void runInBackground(Void... params) {
		// The pageIndex can be set to 0, as when loading is complete, this is
		// set to 1.
		owner.pageIndex = 0;
		owner.loadComments();
		return null;
	}

	/**
	 * Dismiss the progress dialog and show the error or the loaded data.
	 */
	protected void showResult(Void result) {
		super.onPostExecute(result);
		owner.progressDialog.dismiss();
		owner.pageIndex = 1;
		
		// An empty errorMessage is taken to mean loading succeeded.
		if(!"".equals(owner.errorMessage)){
			Toast.makeText(owner.activity, owner.errorMessage, Toast.LENGTH_LONG).show();
		}
		else{
			owner.activity.updateTabTitle();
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
		owner.progressDialog = new ProgressDialog(owner.activity);
		owner.progressDialog.setTitle("数据加载");
		owner.progressDialog.setMessage("正在加载, 请稍候......");
		owner.progressDialog.show();
	}
	
}
