/*
 * Opens BaiduMapActivity for the hotel shown in HotelInfoActivity, passing its name, address, both
 * coordinate pairs and fromMapList.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class ShowMapListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
    ShowMapListener(HotelInfoActivity activity){
    	this.activity=activity;
    }

	public void onClick(View v) {
		// Only the Baidu pair is checked: both values must be non-null and non-empty, while mapX
		// and mapY are passed as they are. If the check fails, no map opens and a toast is shown
		// instead.
		if(activity.baiduLat!=null&&!"".equals(activity.baiduLat) && activity.baiduLng!=null&&!"".equals(activity.baiduLng)){
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("hotelName",activity.hotelName);
			bundle.putString("hotelAddr",activity.address);
			bundle.putString("baiduLat",activity.baiduLat);
			bundle.putString("baiduLng",activity.baiduLng);
			bundle.putString("mapX",activity.mapX);
			bundle.putString("mapY",activity.mapY);
			bundle.putString("frommaplist",activity.fromMapList);
			intent.setClass(activity, BaiduMapActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}else{
			Toast.makeText(activity, "没有取到地图坐标", Toast.LENGTH_LONG).show();
		}
	}
}
