/*
 * Loads one page of hotels for HotelListActivity in the background. It shows a progress dialog
 * only for a first load (refreshFlag "N"). When done, it signals the activity's handler with
 * message 1.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

class HotelListLoadTask extends AsyncTask<Void, Void, Void> {

	final HotelListActivity activity;

	HotelListLoadTask(HotelListActivity activity) {
		this.activity = activity;
	}

	protected Void loadInBackground(Void... params) {
		this.activity.loadState = 0;
		this.activity.checkNetworkAndLoad();

		return null;
	}

	protected void showResult(Void empty) {
		super.onPostExecute(empty);

		this.activity.progressDialog.dismiss();
		// loadState becomes 1 before the handler message is sent, so the adapter sees a finished
		// load when the list redraws.
		this.activity.loadState = 1;

		Message message = new Message();
		message.what = 1;
		this.activity.handler.sendMessage(message);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Void empty) {
		showResult(empty);
	}

	@Override
	protected void onPreExecute() {
		String refreshFlag = this.activity.refreshFlag;

		// Paging loads started from the load-more row set refreshFlag to "Y", so they get no
		// dialog here.
		if ("N".equals(refreshFlag)) {
			this.activity.progressDialog = new ProgressDialog(this.activity);
			this.activity.progressDialog.setTitle("数据加载");
			this.activity.progressDialog.setMessage("正在加载, 请稍候......");
			this.activity.progressDialog.show();
		}
	}
}
