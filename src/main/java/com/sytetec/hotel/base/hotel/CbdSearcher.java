/*
 * Looks up places by keyword within a city through an HTTP GET to a map web service and collects
 * them as maps in results. search trims and checks the inputs, resets results and errorMessage,
 * and starts a CbdSearchTask. That task calls startSearch on a worker thread, which checks
 * connectivity, downloads the body with fetchResponse and turns its JSON list into entries with
 * parseResponse. Failures are reported through errorMessage rather than thrown.
 */
package com.sytetec.hotel.base.hotel;

import android.util.Log;

import com.sytetec.hotel.base.util.AppSettings;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbdSearcher {
	/**
	 * Empty means no error; CbdSearchTask checks it to choose between a toast and appending
	 * results.
	 */
	public String errorMessage = "";

	public List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();

	CBDListActivity activity;

	int status = 0;// 正在执行
	private String city = "";
	private String keyword = "";

	public CbdSearcher(CBDListActivity activity) {
		this.activity = activity;
	}

	public void startSearch() {
		if (!AppSettings.isNetworkAvailable(activity)) {
			errorMessage = "当前无可用连接，请检查您的网络！";

		} else {
			String responseStr = fetchResponse();

			parseResponse(responseStr);
		}
	}

	protected void parseResponse(String responseStr) {

		// Only a non-null, non-empty body containing the text "status" is parsed, and only status
		// "E0" yields entries. Each list element becomes a map with address, name, lng taken from
		// x, lat taken from y, an empty id and loctype "address"; missing fields become empty
		// strings.
		if (!"".equals(responseStr) && responseStr != null
				&& responseStr.indexOf("status") >= 0) {
			try {
				JSONObject json = new JSONObject(responseStr);
				String status = "";
				if (!json.isNull("status")) {
					status = json.getString("status");
				}

				if (status == null) {
					status = "";
				}

				if ("E0".equals(status)) {
					if (!json.isNull("list")) {
						JSONArray nestags = json.getJSONArray("list");

						if (nestags != null) {
							for (int index = 0; index < nestags.length(); index++) {
								JSONObject one = (JSONObject) nestags
										.opt(index);

								String address = "";
								if (!one.isNull("address")) {
									address = one.getString("address");
								}

								String name = "";
								if (!one.isNull("name")) {
									name = one.getString("name");
								}

								String lngStr = "";
								if (!one.isNull("x")) {
									lngStr = one.getString("x");
								}
								String latStr = "";
								if (!one.isNull("y")) {
									latStr = one.getString("y");
								}

								if (address == null) {
									address = "";
								}

								if (name == null) {
									name = "";
								}

								if (lngStr == null) {
									lngStr = "";
								}
								if (latStr == null) {
									latStr = "";
								}

								String id = "";
								
								Map<String, Object> item = new HashMap<String, Object>();
								item.put("address", address);
								item.put("name", name);
								item.put("lng", lngStr);
								item.put("lat", latStr);
								item.put("id", id);
								item.put("loctype", "address");

								results.add(item);
							}

						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed element stops the loop, but entries added before it stay in results.
				errorMessage = "网络异常,请返回重试！";
			}

		}
	}

	public void search(String city, String keyword) {
		this.city = city;
		this.keyword = keyword;

		status = 0;// 正在执行

		// A blank city or keyword returns before any request, leaving status 0 and the earlier
		// results and errorMessage unchanged.
		if (this.city == null || "".equals(this.city.trim()))
		{
			return;
		}

		if (this.keyword == null || "".equals(this.keyword.trim()))
		{
			return;
		}

		this.city = this.city.trim();
		this.keyword = this.keyword.trim();

		// For example "Beijing（Chaoyang）" becomes "Beijing"; a bracket at index 0 is kept because
		// temp must be above 0.
		int temp = this.city.indexOf("（");// 去掉城市名中全角括号起的部分
		if (temp > 0) {
			this.city = this.city.substring(0, temp);
		}
		
		// Cleared here because parseResponse only ever appends, and a past failure must not stick.
		results.clear();
		errorMessage = "";

		// The task starts only after the reset above, because startSearch adds to results and sets
		// errorMessage only on failure.
		new CbdSearchTask(this).execute((Void) null);
	}

	protected String fetchResponse() {
		String fileContent = "";

		String urlStr = "";

		try {
			// City and keyword are URL-encoded as UTF-8; the host comes from the system property
			// amap.server when it is set.
			urlStr = "http://" + System.getProperty("amap.server", "restapi.amap.com") + "/gss/simple?sid=1000&ia=1&resType=json&batch=1&key=YOUR_AMAP_KEY&encode=UTF-8&city="
					+ URLEncoder.encode(city, "UTF-8")
					+ "&keyword="
					+ URLEncoder.encode(keyword, "UTF-8") + "&number=10";

			// Get请求
			HttpGet httpGet = new HttpGet(urlStr);
			// 发送GET请求
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						
			Log.v("url", urlStr);

			// Any status other than 200 returns an empty string, which parseResponse skips, with
			// errorMessage set.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 取得返回的字符串
				fileContent = EntityUtils.toString(httpResponse.getEntity());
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

		return fileContent;
	}
}
