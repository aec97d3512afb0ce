/*
 * Runs the voice-search request off the main thread and turns the reply into a hotel-list
 * navigation. doInBackground builds a GET URL from the static city name, the text in categoryText
 * and the client, device and channel identifiers, fetches it and keeps the parsed JSON in result.
 * onPostExecute runs on the main thread and copies status, totalCount and audioInfo into the
 * activity. It then updates statusText and, on a hit, schedules HomeAudioSearchResultRunnable,
 * which reads the same recognitionCount flag.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sytetec.hotel.base.util.AppSettings;
import com.sytetec.hotel.base.util.HttpUtil;

class HomeAudioSearchTask extends AsyncTask<Object, Object, Object> {

	final HomeActivity activity;

	/**
	 * Written by the background step and read by the post step; it stays null when the request or
	 * the parsing fails.
	 */
	JSONObject result = null;

	HomeAudioSearchTask(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	private Void requestAudioSearch(Void... params) {
		try {
			Map<String, String> afpToStoreGetParam = new HashMap<String, String>();
			afpToStoreGetParam.put("mobileCityName", HomeActivity.cityName);
			afpToStoreGetParam.put("audioText", activity.categoryText.getText().toString());

			SharedPreferences prefs = activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE);
			// An empty default means no stored user, and in that case the userIdMobile parameter
			// is left off the URL.
			String re_userId = prefs.getString("userIdMobile", "");

			StringBuffer requestUrl = new StringBuffer();
			requestUrl.append(HttpUtil.buildUrl(AppSettings.hotelListAudioUrl, afpToStoreGetParam));
			requestUrl.append("&mobileClientApp=").append(AppSettings.getClientId());
			requestUrl.append("&openuuid=").append(activity.deviceUuid());
			requestUrl.append("&unionid=").append(AppSettings.getChannel());
			if (re_userId != null && !"".equals(re_userId)) {
				requestUrl.append("&userIdMobile=").append(re_userId);
			}

			// The reply body is read from the "content" key; any exception here, including a
			// missing or non-JSON body, is printed and leaves result null.
			Map<String, Object> resp = HttpUtil.fetchContent(requestUrl.toString());
			String respAfpStoreStr = (String) (resp.get("content"));

			result = new JSONObject(respAfpStoreStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void handleAudioSearchResult(Void result) {
		super.onPostExecute(result);
		try {
			// If result is null, or a field is missing or not a string, the exception goes to the
			// catch below and the status label keeps its old text.
			String status = (String) (this.result.get("status"));
			activity.tempText = (String) (this.result.get("totalCount"));
			activity.tempJson = (JSONObject) this.result.get("audioInfo");
			activity.statusText.setVisibility(View.VISIBLE);
			// A hit needs status "OK" and a count other than the string "0". For example,
			// totalCount "12" sets recognitionCount to 1 and shows the count, while "0" takes the
			// no-hotel branch.
			if ("OK".equals(status) && !activity.tempText.equals("0")) {
				activity.recognitionCount = 1;
				activity.statusText.setText("搜索出" + activity.tempText + "家酒店.");

				Bundle bundle = new Bundle();
				// City, keyword, hotel name and the dates tm1/tm2 come from audioInfo. The
				// location, CBD and landmark filters are sent empty, with one night and near-hotel
				// search off.
				bundle.putString("cityid", (String) activity.tempJson.get("cityid"));
				bundle.putString("cityname", (String) activity.tempJson.get("cityname"));
				// target lat,lng
				bundle.putString("lat", "");
				bundle.putString("lng", "");

				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");

				bundle.putString("lsid", "");
				bundle.putString("lsname", "");

				bundle.putString("keyname", (String) activity.tempJson.get("keyname"));
				bundle.putString("inHotelDate", (String) activity.tempJson.get("tm1"));
				bundle.putString("outHotelDate", (String) activity.tempJson.get("tm2"));
				bundle.putString("inHotelDay", "1");
				bundle.putString("hotelname", (String) activity.tempJson.get("hotelname")); // hotelname

				bundle.putString("queryPx", "1"); // queryPx
				bundle.putString("nearHotelFlag", "N");

				// The Handler is created in onPostExecute on the main thread, so the runnable runs
				// on the main looper 1.5 s later and can start the activity.
				Handler handler = new Handler();
				handler.postDelayed(new HomeAudioSearchResultRunnable(this, bundle), 1500);
			} else {
				activity.statusText.setText("没搜索出酒店.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestAudioSearch();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleAudioSearchResult((Void) result);
	}

	@Override
	protected void onPreExecute() {

	}

}
