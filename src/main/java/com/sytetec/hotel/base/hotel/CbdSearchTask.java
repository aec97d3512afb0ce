/*
 * Runs CbdSearcher's search on a worker thread, where doInBackground sets status 0 and calls
 * startSearch. Back on the UI thread, status becomes 1, and then either the searcher's
 * errorMessage is shown as a toast or the activity appends the new results.
 */
package com.sytetec.hotel.base.hotel;

import android.os.AsyncTask;
import android.widget.Toast;

//异步加载数据项
public class CbdSearchTask extends AsyncTask<Void, Integer, Void> {
	
	final CbdSearcher searcher;
	
	public CbdSearchTask(CbdSearcher searcher)
	{
		this.searcher = searcher;
	}

	protected Void runSearch(Void... unused) {
		searcher.status = 0;

		searcher.startSearch();

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runSearch(params);
	}

	protected void onPostExecute(Void unused) {
		showResult(unused);
	}

	protected void showResult(Void unused) {
		super.onPostExecute(unused);

		searcher.status = 1;

		if (!"".equals(searcher.errorMessage)) {
			Toast.makeText(searcher.activity, searcher.errorMessage, Toast.LENGTH_LONG).show();
		} else {
			searcher.activity.appendSearchResults();
		}

	}

	protected void onPreExecute() {
	}

}
