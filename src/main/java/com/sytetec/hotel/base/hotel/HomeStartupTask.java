/*
 * Runs the activity's startup checks in the background and applies their outcome on the main
 * thread. The background step calls checkVersion, registerUser, checkOrders and loadAdvSwitch in
 * that order. The post step then reads activity fields such as versionNum, orderList and serviceOn
 * to offer an update, start the booking-notice timer and choose which advertisement row to show.
 */
package com.sytetec.hotel.base.hotel;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TableRow;

import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;

class HomeStartupTask extends AsyncTask<Object, Object, Object> {

	final HomeActivity activity;

	HomeStartupTask(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	private Void runStartupTasks(Void... params) {
		activity.checkVersion();
		activity.registerUser();
		activity.checkOrders();
		activity.loadAdvSwitch();
		return null;
	}

	private void showStartupResult(Void result) {
		super.onPostExecute(result);
		try {
			if (AppSettings.isWifiConnected(activity)) {
				if (activity.versionNum != null && !"".equals(activity.versionNum)) {
					// The update dialog is offered only on Wi-Fi, when a URL is present and when
					// the server version parses to a larger float than the client's, for example
					// "1.2" against 1.1. A non-numeric value throws, and the catch then skips
					// every step below.
					float versionNumFloat = Float.parseFloat(activity.versionNum);
					float clientVersion = AppSettings.getVersionName();
					if (versionNumFloat > clientVersion) {
						if (activity.versionUrl != null && !"".equals(activity.versionUrl)) {
							String message = activity.versionDescr;
							new AlertDialog.Builder(activity).setTitle("").setMessage(message)
									.setPositiveButton("确定", new HomeUpdateConfirmListener(this))
									.setNegativeButton("取消", new HomeUpdateCancelListener(this)).show();
						}
					}
				}
			}

			if (activity.orderList != null && activity.orderList.size() > 0) {
				// The first notice appears after 4 s and then every 4 s; an empty list is skipped,
				// because the rotating handler needs at least one entry.
				activity.refreshTimer.schedule(activity.refreshTask, 4000, 4000);
			}

			TableRow appAdvRow = (TableRow) activity.findViewById(ViewIds.appAdvRow);
			TableRow appAdv91Row = (TableRow) activity.findViewById(ViewIds.appAdv91Row);

			// serviceOn 1 shows the main advertisement row and hides the second one. Otherwise the
			// main row is hidden and the second row is shown only for channel "4"; for any other
			// channel it is left as it was. The null checks cover layouts that lack these rows.
			if (activity.serviceOn == 1) {
				if (appAdvRow != null) {
					appAdvRow.setVisibility(View.VISIBLE);
				}
				if (appAdv91Row != null) {
					appAdv91Row.setVisibility(View.GONE);
				}
			} else {
				if (appAdvRow != null) {
					appAdvRow.setVisibility(View.GONE);
				}
				if ("4".equals(AppConfig.channel)) {
					if (appAdv91Row != null) {
						appAdv91Row.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runStartupTasks();
	}

	@Override
	protected void onPostExecute(Object result) {
		showStartupResult((Void) result);
	}

	@Override
	protected void onPreExecute() {

	}

}
