/*
 * Runs HotelPriceLoader.fetchRooms off the UI thread behind a progress dialog. Afterwards it
 * either shows the loader's error as a toast or refreshes the hotel info tab title.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

public class HotelPriceTask extends AsyncTask<Void, Void, Void> {
	final HotelPriceLoader loader;

	public HotelPriceTask(HotelPriceLoader loader) {
		this.loader = loader;
	}

	protected Void loadInBackground(Void... params) {
		loader.loadState = 0;
		loader.fetchRooms();

		return null;
	}

	protected void showResult(Void empty) {
		super.onPostExecute(empty);
		if (this.loader.progressDialog != null) {
			this.loader.progressDialog.dismiss();
		}

		this.loader.loadState = 1;

		// A non-empty errorMessage means the fetch failed, so updateTabTitle is skipped.
		if (!"".equals(loader.errorMessage)) {
			Toast toast = Toast.makeText(this.loader.activity, this.loader.errorMessage,
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			this.loader.activity.updateTabTitle();
		}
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
		// The dialog is created once per loader and shown again on later loads, for example after
		// setDates.
		if (this.loader.progressDialog == null) {
			this.loader.progressDialog = new ProgressDialog(this.loader.activity);
			this.loader.progressDialog.setTitle("数据加载");
			this.loader.progressDialog.setMessage("正在加载, 请稍候......");
			this.loader.progressDialog.show();
		} else {
			this.loader.progressDialog.show();
		}
	}
}
