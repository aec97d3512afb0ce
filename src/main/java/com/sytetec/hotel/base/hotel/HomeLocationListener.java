/*
 * Receives location fixes and pushes them into the home screen. It stores the coordinates on the
 * activity and through AppSettings, and normalizes the static city name that later requests such
 * as the voice search send. It then enables or disables the nearby-hotels button depending on
 * whether coordinates are present.
 */
package com.sytetec.hotel.base.hotel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.util.AppSettings;

class HomeLocationListener implements BDLocationListener {

	final HomeActivity activity;

	HomeLocationListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the previous coordinates and button state stay as they were.
		if (location == null) {
			return;
		}

		activity.latitude = "" + location.getLatitude();
		activity.longitude = "" + location.getLongitude();
		AppSettings.saveMapLocation(activity, activity.latitude, activity.longitude);

		HomeActivity.cityName = location.getCity();
		if (HomeActivity.cityName == null) {
			HomeActivity.cityName = "";
		}
		// A missing city becomes "", and every occurrence of the city suffix character is removed
		// before loadCityId runs.
		HomeActivity.cityName = HomeActivity.cityName.replaceAll("市", "");
		activity.loadCityId();

		// Empty or "0" coordinates count as no fix, and the button stays disabled with the
		// locating label.
		if (activity.latitude != null && !"".equals(activity.latitude) && !"0".equals(activity.latitude)
				&& activity.longitude != null && !"".equals(activity.longitude) && !"0".equals(activity.longitude)) {
			activity.searchButtonNear.setText("附近酒店");
			activity.searchButtonNear.setBackgroundResource(DrawableIds.button_normal_bg);
			activity.searchButtonNear.setEnabled(true);
		} else {
			activity.searchButtonNear.setText("正在定位");
			activity.searchButtonNear.setBackgroundResource(DrawableIds.btn_nearsearch);
			activity.searchButtonNear.setEnabled(false);
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
