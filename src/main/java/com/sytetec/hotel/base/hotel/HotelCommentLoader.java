/*
 * Loads the comments of one hotel for HotelInfoActivity. fetchComments hands the loader to a
 * ProgressLoadTask. loadComments checks connectivity, requests the comment JSON for the stored
 * hotel and city ids, and appends each parsed entry to comments. Network and JSON failures do not
 * throw to the caller; they set errorMessage, which the caller reads alongside comments.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class HotelCommentLoader {

	HotelInfoActivity activity;

	public ProgressDialog progressDialog;

	private String hotelId = "";
	private String cityId = "";

	public String errorMessage = "";

	/**
	 * Preferences file that holds the mobile user id sent with each request.
	 */
	private String userPrefsName = "USER_INFO";

	/**
	 * Each entry maps time, username, content and df_haoping to strings; entries are only ever
	 * appended, never removed.
	 */
	public List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();

	int pageIndex = 0;

	public HotelCommentLoader(HotelInfoActivity pActivity, String pHotelId, String pCityId) {
		super();
		activity = pActivity;
		hotelId = pHotelId;
		cityId = pCityId;
	}

	public void fetchComments() {
		ProgressLoadTask loadComments = new ProgressLoadTask(this);
		loadComments.execute(new Void[] { null });
	}

	protected void parseCommentJson(String commentListJSON) {
		// Both null and "" leave comments and errorMessage untouched; calling "".equals first
		// avoids a NullPointerException before the null test.
		if ("".equals(commentListJSON) || commentListJSON == null) {
		} else {
			// A body without the commentList key (index -1), or with the key at position 0, is
			// skipped silently.
			if (commentListJSON.indexOf("commentList") < 1) {
			} else {
				try {
					JSONObject allJsonObj = new JSONObject(commentListJSON);
					String status = allJsonObj.getString("status");
					// getJSONArray runs before the status check, so a missing or non-array
					// commentList throws and sets errorMessage. A status other than OK adds
					// nothing and sets no error.
					JSONArray commentList = allJsonObj.getJSONArray("commentList");
					if ("OK".equals(status)) {
						if (commentList != null && commentList.length() > 0) {
							for (int i = 0; i < commentList.length(); i++) {
								JSONObject jsonObj = (JSONObject) commentList.opt(i);
								Map<String, Object> map = new HashMap<String, Object>();

								// Each field is read with getString, so an entry missing one of
								// these keys stops the loop, and the entries before it stay in
								// comments.
								map.put("time", jsonObj.getString("time"));
								map.put("username", jsonObj.getString("username"));
								map.put("content", jsonObj.getString("content"));
								map.put("df_haoping", jsonObj.getString("df_haoping"));
								comments.add(map);

							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

					errorMessage = "网络异常,请返回重试！";
				}
			}
		}
	}

	public void loadComments() {
		boolean netFlag = AppSettings.isNetworkAvailable(activity);
		// With no network, no request is made and comments keeps its earlier contents.
		if (!netFlag) {
			errorMessage = "当前无可用连接，请检查您的网络！";
		} else {
			String commentListJSON = requestCommentJson();
			this.parseCommentJson(commentListJSON);
		}
	}

	protected String requestCommentJson() {
		String httpRespText = "";
		String url = "";

		try {

			SharedPreferences prefs = activity.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
			String re_userId = prefs.getString("userIdMobile", "");

			// The userIdMobile parameter is always sent; it is empty when no user is stored.
			url = AppSettings.getServerUrl() + "/getHotelComment?loginName=" + AppSettings.getLoginName()
					+ "&loginPassword=" + AppSettings.getLoginPassword() + "&mobileClientApp="
					+ AppSettings.getClientId() + "&openuuid=" + AppSettings.getDeviceUuid(activity) + "&unionid="
					+ AppSettings.getChannel() + "&userIdMobile=" + re_userId + "&hid=" + hotelId + "&cityid=" + cityId;

			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// Any status other than 200 leaves the body "", which parseCommentJson ignores, and
			// sets the network error message.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				httpRespText = EntityUtils.toString(httpResponse.getEntity());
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
		// Every failure path returns "", so only errorMessage tells a failure apart from an empty
		// 200 reply.
		return httpRespText;
	}
}
