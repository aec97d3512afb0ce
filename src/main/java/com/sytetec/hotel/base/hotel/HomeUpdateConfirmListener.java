/*
 * Positive button of the update dialog, which first shows a toast. When extraParam is "Y" it hands
 * versionUrl to any app that can view it; otherwise downloadApk fetches the package in-app.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class HomeUpdateConfirmListener implements DialogInterface.OnClickListener {

	final HomeStartupTask task;

	HomeUpdateConfirmListener(HomeStartupTask pTask) {
		super();
		task = pTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(task.activity, "正在下载", Toast.LENGTH_LONG).show();
		if ("Y".equals(task.activity.extraParam)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.versionUrl));
			task.activity.startActivity(intent);
		} else {
			task.activity.downloadApk(task.activity.versionUrl);
		}
	}
}
