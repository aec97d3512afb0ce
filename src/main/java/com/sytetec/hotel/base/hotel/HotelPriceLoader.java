/*
 * Fetches room prices for one hotel and date range from the server and turns the JSON reply into
 * roomList. startLoad runs HotelPriceTask, whose background step calls fetchRooms. fetchRooms
 * checks the network, calls requestRoomJson, then calls parseRoomList. Failures never throw out of
 * these steps; they set errorMessage instead. HotelPriceTask reads errorMessage afterwards: an
 * empty value means success, and then HotelInfoActivity.updateTabTitle runs. setDates changes the
 * range used by the next load.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytetec.hotel.base.util.AppSettings;

public class HotelPriceLoader {
	HotelInfoActivity activity;
	private String hotelId = "";
	private String checkInDate = "";
	private String checkOutDate = "";
	/**
	 * Empty means the last fetch succeeded. fetchRooms resets it at the start of each fetch.
	 */
	public String errorMessage = "";
	private String userInfoPrefsName = "USER_INFO";

	/**
	 * One map per room, keyed by the JSON field names plus the derived "allNeedCard". Nothing here
	 * clears it, so each successful fetch appends to what is already there.
	 */
	public List<Map<String,Object>> roomList = new ArrayList<Map<String,Object>>();

	/**
	 * HotelPriceTask sets this to 0 while fetching and to 1 when finished.
	 */
	public int loadState = 0;

	public ProgressDialog progressDialog;

	public HotelPriceLoader(HotelInfoActivity activity, String hotelId,
			String checkInDate, String checkOutDate) {
		this.activity = activity;

		this.hotelId = hotelId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}

	public void startLoad() {
		HotelPriceTask hotelPriceTask = new HotelPriceTask(this);
		hotelPriceTask.execute((Void) null);
	}

	protected void parseRoomList(String json) {
		// The JSON is parsed only if the text contains "roomList" past its first character. A
		// request that failed returns "", so that case is skipped without a parse error.
		if (!"".equals(json) && json != null && json.indexOf("roomList") >= 1) {
			try {
				JSONObject jsonObject = new JSONObject(json);

				String roomStatus = jsonObject.getString("status");

				JSONArray roomArray = jsonObject.getJSONArray("roomList");

				if ("OK".equals(roomStatus) && roomArray != null
						&& roomArray.length() > 0) {
					for (int i = 0; i < roomArray.length(); i++) {
						JSONObject obj = (JSONObject) roomArray.opt(i);

						Map<String,Object> hentity = new HashMap<String,Object>();

						// getString throws JSONException if any of these fields is missing. The
						// catch then sets errorMessage, and rooms already added in this loop stay
						// in roomList.
						hentity.put("rid", obj.getString("rid"));
						hentity.put("title", obj.getString("title"));
						hentity.put("adsl", obj.getString("adsl"));
						hentity.put("bed", obj.getString("bed"));
						hentity.put("area", obj.getString("area"));
						hentity.put("floor", obj.getString("floor"));
						hentity.put("menshi", obj.getString("menshi"));

						String price = obj.getString("price");
						hentity.put("price", price);
						hentity.put("totalprice", obj.getString("totalprice"));

						hentity.put("priceCode", obj.getString("priceCode"));
						hentity.put("priceDetail", obj.getString("priceDetail"));

						hentity.put("planid", obj.getString("planid"));
						hentity.put("planname", obj.getString("planname"));

						hentity.put("iscard", obj.getString("iscard"));
						hentity.put("carddesc", obj.getString("carddesc"));
						hentity.put("cardrooms", obj.getString("cardrooms"));
						hentity.put("cardtimeList",
								obj.getString("cardtimeList"));

						// allNeedCard becomes "1" only when every ";"-separated entry of
						// cardtimeList has "1" as its first ","-separated field. For example,
						// "1,a;1,b" gives cardCount 2, which equals 2 entries, so the value is
						// "1". "1,a;0,b" stops at 1, so it stays "0". An empty list or a price of
						// "×" keeps "0".
						String isAllNeedCard = "0";
						String cardtimeListStr = obj.getString("cardtimeList");
						// 计算是否需要担保
						if (cardtimeListStr != null
								&& !"".equals(cardtimeListStr) && !"×".equals(price)) {
							String[] tempCardtime = cardtimeListStr.split(";");
							int cardCount = 0;

							if (tempCardtime != null && tempCardtime.length > 0) {
								for (int j = 0; j < tempCardtime.length; j++) {
									String forTempCardtime = tempCardtime[j];

									String[] tempForCardTime = forTempCardtime
											.split(",");

									if (tempForCardTime != null
											&& tempForCardTime.length > 0) {
										for (int k = 0; k < tempForCardTime.length; k++) {
											String tempForCardTime_k = tempForCardTime[k];

											if (k == 0
													&& "1"
															.equals(tempForCardTime_k)) {
												cardCount += 1;
											}

											if (cardCount == tempCardtime.length) {
												isAllNeedCard = "1";
											}
										}
									}
								}
							}
						}

						hentity.put("allNeedCard", isAllNeedCard);

						roomList.add(hentity);
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				errorMessage = "网络异常,请返回重试！";
			}
		}
	}

	public void setDates(String checkInDate, String checkOutDate) {
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}

	public void fetchRooms() {
		// Clearing first keeps an error from an earlier fetch from making HotelPriceTask report
		// failure again.
		errorMessage = "";
		if (!AppSettings.isNetworkAvailable(this.activity)) {
			errorMessage = "当前无可用连接，请检查您的网络！";
		} else {
			String json = requestRoomJson();
			parseRoomList(json);
		}
	}

	protected String requestRoomJson() {
		String url = "";
		String roomListJson = "";
		String usermobile = "";
		try {
			SharedPreferences mSharedPreferences = this.activity.getSharedPreferences(
					userInfoPrefsName, Activity.MODE_PRIVATE);
			usermobile = mSharedPreferences.getString("userIdMobile", "");

			url = AppSettings.getServerUrl()
					+ "/getHotelPrice?loginName=" + AppSettings.getLoginName() + "&loginPassword="
					+ AppSettings.getLoginPassword() + "&mobileClientApp="
					+ AppSettings.getClientId() + "&openuuid="
					+ AppSettings.getDeviceUuid(this.activity) + "&unionid="
					+ AppSettings.getChannel() + "&userIdMobile=" + usermobile
					+ "&hid=" + this.hotelId + "&tm1=" + this.checkInDate
					+ "&tm2=" + this.checkOutDate;

			HttpGet roomRequest = new HttpGet(url);

			DefaultHttpClient mHttpClient = new DefaultHttpClient();

			HttpResponse roomRes = mHttpClient.execute(roomRequest);

			// the full url carries the login password, so only the endpoint is logged
			Log.v("roomlist url", AppSettings.getServerUrl() + "/getHotelPrice");

			// A non-200 reply sets the error and returns the empty string. parseRoomList then adds
			// nothing.
			if (roomRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity roomListEntity = roomRes.getEntity();
				roomListJson = EntityUtils.toString(roomListEntity);
			} else {
				errorMessage = "网络异常,请返回重试！";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			errorMessage = "网络异常,请返回重试！";
		} catch (IOException e) {
			e.printStackTrace();
			errorMessage = "网络异常,请返回重试！";
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "网络异常,请返回重试！";
		}
		// Every failure path returns "", so callers rely on errorMessage rather than on the return
		// value to detect errors.
		return roomListJson;
	}
}
