/*
 * TimerTask that opens HotelListActivity with a search built from HomeActivity.tempJson. The city,
 * keyword, check-in and check-out dates and hotel name come from tempJson. The location, area, CBD
 * and chain fields are sent empty, and the stay is fixed at one night. It runs on the Timer's
 * thread, so tempJson must be filled before the task is scheduled. Any exception, such as a null
 * tempJson or a non-String value, is swallowed and no screen opens.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;

import java.util.TimerTask;

class HomeHotelListJumpTask extends TimerTask {
	final HomeActivity activity;

	HomeHotelListJumpTask(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent();
			intent.setClass(this.activity, HotelListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cityid", (String) this.activity.tempJson
					.get("cityid"));
			bundle.putString("cityname", (String) this.activity.tempJson
					.get("cityname"));
			bundle.putString("lat", "");
			bundle.putString("lng", "");
			bundle.putString("areaid", "");
			bundle.putString("areaname", "");
			bundle.putString("cbdid", "");
			bundle.putString("cbdname", "");
			bundle.putString("lsid", "");
			bundle.putString("lsname", "");
			bundle.putString("keyname", (String) this.activity.tempJson
					.get("keyname"));
			bundle.putString("inHotelDate", (String) this.activity.tempJson
					.get("tm1"));
			bundle.putString("outHotelDate", (String) this.activity.tempJson
					.get("tm2"));
			bundle.putString("inHotelDay", "1");
			bundle.putString("hotelname", (String) this.activity.tempJson
					.get("hotelname"));
			bundle.putString("queryPx", "1");
			bundle.putString("nearHotelFlag", "N");
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
