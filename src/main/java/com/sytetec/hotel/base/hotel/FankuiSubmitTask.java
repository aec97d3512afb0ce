/*
 * Submits feedback for FankuiResultActivity as an AsyncTask. onPreExecute shows a progress dialog
 * and status text, doInBackground runs the activity's checkNetworkThenSubmit off the UI thread,
 * and onPostExecute reports the outcome. The activity's statusMessage carries the result: empty
 * means success, and any other text is shown as the message.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class FankuiSubmitTask extends AsyncTask<Void, Void, Void> {
	final FankuiResultActivity activity;
	
	FankuiSubmitTask(final FankuiResultActivity activity) {
		this.activity = activity;
	}
	
	protected Void submitInBackground(final Void... arg0) {
		this.activity.checkNetworkThenSubmit();
		return null;
	}
	
	protected void showSubmitResult(Void none) {
		super.onPostExecute(none);
		
		if (!"".equals(this.activity.statusMessage)) {
			this.activity.resultDesc
					.setText(this.activity.statusMessage);
			// The dialog dismissed here is the one onPreExecute created and stored on the
			// activity.
			this.activity.progressDialog.dismiss();
		} else {
			this.activity.progressDialog.dismiss();
			this.activity.resultDesc.setText("问题反馈成功，感谢您的宝贵建议！");
		}
	}
	
	@Override
	protected Void doInBackground(final Void... arg0) {
		return submitInBackground(arg0);
	}
	
	@Override
	protected void onPostExecute(Void none) {
		showSubmitResult(none);
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.resultDesc.setText("问题反馈正在自动提交中...");
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setTitle("提交反馈");
		this.activity.progressDialog
				.setMessage("问题反馈正在自动提交中...\n如长时间没有反应，请返回重新提交。");
		this.activity.progressDialog.show();
	}
}
