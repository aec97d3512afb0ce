/*
 * Loads the advertised app list off the UI thread: onPreExecute shows a progress dialog,
 * doInBackground sets pageMode 0 and calls the activity's checkNetworkAndLoad, and onPostExecute
 * sets pageMode 1, binds advHelper as the list adapter, reports problems by toast and dismisses
 * the dialog.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class AppAdvListLoadTask extends AsyncTask<Void, Integer, Void> {

	final AppAdvListActivity activity;
	
	AppAdvListLoadTask(AppAdvListActivity activity)
	{
		this.activity = activity;
	}
	

	protected Void loadAdvList(Void... unused)
	{
		activity.pageMode = 0;
		
		activity.checkNetworkAndLoad();

		return null;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return loadAdvList(params);
	}

	protected void onPostExecute(Void unused)
	{
		showResult(unused);
	}

	protected void showResult(Void unused)
	{
		super.onPostExecute(unused);
		
		activity.pageMode = 1;
		
		activity.setListAdapter(activity.advHelper);
		
		// A non-empty errorMessage takes priority; the no-results toast is shown only when loading
		// left errorMessage empty.
		if (!"".equals(activity.errorMessage))
		{			
			Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_LONG).show();					
		}
		else
		{
			if (activity.advList == null || activity.advList.size() < 1)
			{
				Toast.makeText(activity, "没有找到精品应用。", Toast.LENGTH_LONG).show();		
			}
		}

		// Dismisses the dialog created in onPreExecute, so that method must run before this one.
		activity.loadingDialog.dismiss();
	}

	protected void onPreExecute()
	{
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setTitle("数据加载");
		activity.loadingDialog.setMessage("正在加载, 请稍候......");
		activity.loadingDialog.show();		
	}
}
