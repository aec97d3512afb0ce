/*
 * Copies each location fix delivered by the Baidu location SDK into BaiduMapActivity's
 * baiduLatValue and baiduLngValue; POI callbacks are ignored.
 */
package com.sytetec.hotel.base.hotel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 百度定位监听器类
class BaiduLocationListener implements BDLocationListener {

	// 需要用到主类
	final BaiduMapActivity activity;

	BaiduLocationListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	// 接收定位信息
	public void onReceiveLocation(BDLocation location) {
		// A null fix leaves the previously stored coordinates in place.
		if (location != null) {
			// 获取纬度信息
			activity.baiduLatValue = location.getLatitude();
			// 获取经度信息
			activity.baiduLngValue = location.getLongitude();
		}
	}

	// 获取定位POI
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
