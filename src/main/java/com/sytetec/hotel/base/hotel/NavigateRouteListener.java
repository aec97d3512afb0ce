/*
 * Opens a route page in WebActivity. It builds a URL from the car API base plus the current map
 * position and the hotel's address and name, then passes it under the key weburl.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class NavigateRouteListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
    NavigateRouteListener(HotelInfoActivity activity){
    	this.activity=activity;
    }

	public void onClick(View v) {
		String url="";
		try {
			// Address and name are URL-encoded as UTF-8, which every Java platform must support,
			// so the catch is not reached in practice.
			url=AppSettings.getCarApiUrl(activity)+"&maptype=baidu&fromlat="+AppSettings.getCurrentMapLat(activity)+"&fromlng="+AppSettings.getCurrentMapLng(activity)+"&toaddr="+URLEncoder.encode(activity.address, "UTF-8")+"&toshop="+URLEncoder.encode(activity.hotelName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i("weburl", url);
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("weburl", url);
		intent.setClass(activity, WebActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
