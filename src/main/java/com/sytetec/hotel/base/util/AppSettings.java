/*
 * Static helpers for app-wide settings: getters over AppConfig, decoded login and server values,
 * network and device checks, date formatting, and small values kept in the USER_INFO
 * SharedPreferences file. The save methods write keys that the matching getters read back, and
 * most getters return an empty string when a key is unset. Dates travel as yyyy-MM-dd strings,
 * parsed and reformatted through Calendar.
 */
package com.sytetec.hotel.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {
	public static String getClientId() {
		return AppConfig.clientId;
	}
	public static String getClientIdPrefix() {
		return AppConfig.clientIdPrefix;
	}
	public static String getAppName() {
		return AppConfig.appName;
	}
	public static String getAppKey() {
		return AppConfig.appKey;
	}
	public static String getAppSecret() {
		return AppConfig.appSecret;
	}
	public static String getChannel() {
		return AppConfig.channel;
	}
	public static Float getVersionName() {
		return AppConfig.version;
	}
	/**
	 * Returns Build.VERSION.SDK_INT; the int is only boxed and unboxed on the way.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = java.lang.Integer
					.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (NumberFormatException ex) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
	public  static String prefName="USER_INFO";
	/**
	 * These four hold encoded text; the getters below pass each through StringDecoder.decode
	 * before returning it.
	 */
	public static  String loginName="";
	public static  String loginPassword="";
	public static  String serverUrl="";
	public static  String token="";
	/**
	 * Built once when the class initializes, from the getters and so from the field values at that
	 * moment; later assignments to serverUrl or the login fields do not change it.
	 */
	public static String hotelListAudioUrl = AppSettings.getServerUrl()+"/getHotelListAudio?loginName="+AppSettings.getLoginName()+"&loginPassword="+AppSettings.getLoginPassword();

	/**
	 * A set hotel.server system property takes priority over the decoded token.
	 */
	public static String  getToken(){
		return System.getProperty("hotel.server", StringDecoder.decode(token));
	}
	
	public static String getLoginName() {
		return StringDecoder.decode(loginName);
	}
	public static String getLoginPassword() {
		return StringDecoder.decode(loginPassword);
	}
	/**
	 * Same precedence: the hotel.server system property if set, else the decoded serverUrl.
	 */
	public static String getServerUrl() {
		return System.getProperty("hotel.server", StringDecoder.decode(serverUrl));
	}
	/**
	 * 判断Wifi是否可用
	 * 
	 * @param activity
	 */
	public static boolean isWifiConnected(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// Only the currently active network counts; no active network, or a non-Wi-Fi one, gives
		// false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * 检查网络是否联通
	 * 
	 * @param activity
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// True as soon as any listed network reports connected, whether or not it is the
				// active one.
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 生成android设备唯一编号
	 * 
	 * @param activity
	 */
	public static String getDeviceUuid(Activity activity) {
		final TelephonyManager tm = (TelephonyManager) activity
				.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null from the telephony calls into the text null, so hashCode is
		// never called on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						activity.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the Android ID hash; the low 64 bits place the device ID hash
		// in the upper half and OR in the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

	/**
	 * 添加n天到某个日期
	 * 
	 * @param format
	 *            日期，格式为yyyy-MM-dd
	 * @param dayCount
	 *            添加天数
	 */
	public static String addDaysToDate(String format, int dayCount) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt = sdf.parse(format);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dt);
			// Calendar.add rolls over month and year ends, and a negative dayCount counts
			// backwards.
			calendar.add(Calendar.DATE, dayCount);
			int cYear = calendar.get(Calendar.YEAR);
			// Calendar months are 0-based, hence the +1; month and day get a leading zero below
			// 10, so month index 0 and day 5 give -01-05.
			int cMonth = calendar.get(Calendar.MONTH);
			int cDay = calendar.get(Calendar.DAY_OF_MONTH);
			String theS_m = cMonth + 1 + "";
			if (cMonth + 1 < 10) {
				theS_m = "0" + theS_m;
			}
			String theS_d = cDay + "";
			if (cDay < 10) {
				theS_d = "0" + theS_d;
			}
			result = cYear + "-" + theS_m + "-" + theS_d;
		} catch (ParseException e) {
			// Unparseable input leaves the result as an empty string.
			e.printStackTrace();
		}
		return result;
	}
	public static String getTelephone(Context ctx) {
		SharedPreferences preferenceData = ctx.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		String rnStr = preferenceData.getString("telephone", "");
		// The null and empty checks leave the result equal to the stored value, or empty when
		// nothing is saved.
		if (rnStr == null) {
			rnStr = "";
		}
		String result = "";
		if (!"".equals(rnStr)) {
			result += rnStr;
		}
		return result;
	}

	public static String getTelephoneShow(Context ctx) {
		SharedPreferences preferenceData = ctx.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		// Same read pattern as getTelephone, for the display form saved by saveContactInfo.
		String rnStr = preferenceData.getString("telephoneshow", "");
		if (rnStr == null) {
			rnStr = "";
		}
		String result = "";
		if (!"".equals(rnStr)) {
			result += rnStr;
		}
		return result;
	}
	public static String getCarApiUrl(Context ctx) {
		SharedPreferences preferenceData = ctx.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		String rnStr = preferenceData.getString("carApiUrl", "");
		if (rnStr == null) {
			rnStr = "";
		}
		String result = "";
		if (!"".equals(rnStr)) {
			result = rnStr;
		}
		else{
			// An unset or empty carApiUrl falls back to this fixed address; saveContactInfo stores
			// an empty value when stringExtend7 is absent, which lands here.
			result="http://pay.xiaojukeji.com/api/v2/webapp?channel=1209";
		}
		return result;
	}
	public static void saveContactInfo(Context ctx, JSONObject jsonObj) {
		if (jsonObj != null) {
			try {
				JSONObject result = jsonObj;
				String tsn = "";
				// Each field is optional: a missing key or a JSON null leaves it empty.
				if (!result.isNull("servicePhoneShow")) {
					tsn = result.getString("servicePhoneShow");
				}
				String tsno = "";
				if (!result.isNull("servicePhone")) {
					tsno = result.getString("servicePhone");
				}
				String ftnu = "";
				if (!result.isNull("stringExtend7")) {
					ftnu = result.getString("stringExtend7");
				}
				SharedPreferences preferenceData = ctx
						.getSharedPreferences(prefName,
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferenceData.edit();
				if (tsn == null) {
					tsn = "";
				}
				if (tsno == null) {
					tsno = "";
				}
				editor.putString("telephoneshow", tsn);
				editor.putString("telephone", tsno);
				editor.putString("carApiUrl", ftnu);
				// commit writes synchronously and applies all three keys together; a null jsonObj
				// saves nothing.
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 将日期加上天数后生成显示文本，并与今天及之后两天比较
	 */
	public static String getDateRangeString(String format, int dayCount) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt = sdf.parse(format);
			Calendar calendar = Calendar.getInstance();
			String dt1 = "";
			String dt2 = "";
			String dt3 = "";
			// Passes 0 to 2 record today, tomorrow and the day after, starting from the current
			// time; pass 3 resets the calendar to the parsed date plus dayCount and compares it
			// with those three.
			for (int i = 0; i < 4; i++) {
				if (i == 3) {
					calendar.setTime(dt);
					calendar.add(Calendar.DATE, dayCount);
				}
				int cYear = calendar.get(Calendar.YEAR);
				int cMonth = calendar.get(Calendar.MONTH);
				int cDay = calendar.get(Calendar.DAY_OF_MONTH);
				String theS_m = cMonth + 1 + "";
				if (cMonth + 1 < 10) {
					theS_m = "0" + theS_m;
				}
				String theS_d = cDay + "";
				if (cDay < 10) {
					theS_d = "0" + theS_d;
				}
				String dateStr = cYear + "-" + theS_m + "-" + theS_d;
				if (i == 0) {
					dt1 = dateStr;
					calendar.add(Calendar.DATE, 1);
				} else if (i == 1) {
					dt2 = dateStr;
					calendar.add(Calendar.DATE, 1);
				} else if (i == 2) {
					dt3 = dateStr;
				} else if (i == 3) {
					String dayStr = "";
					// A match with one of the three days takes that day's fixed label; any other
					// date takes its weekday name.
					if (dateStr.equals(dt1)) {
						dayStr = "";
					} else if (dateStr.equals(dt2)) {
						dayStr = "";
					} else if (dateStr.equals(dt3)) {
						dayStr = "";
					} else {
						dayStr = getWeekdayName(calendar);
					}
					// The result is the padded month and day, then the label and a closing
					// parenthesis.
					result = theS_m + "" + theS_d + "" + dayStr + ")";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getWeekdayName(Calendar cal) {
		String[] weekDays = { "", "", "", "", "", "",
				"" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0
		// to 6 into the seven names, Sunday first.
		int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekDay < 0) {
			weekDay = 0;
		}
		return weekDays[weekDay];
	}
	public static String getCurrentMapLat(Context ctx) {
			SharedPreferences preferenceData = ctx.getSharedPreferences(prefName,
					Context.MODE_PRIVATE);
			// Latitude and longitude are kept as strings written by saveMapLocation; an unset key
			// gives an empty string.
			String rnStr = preferenceData.getString("currmaplat", "");
			if (rnStr == null) {
				rnStr = "";
			}
			String result = "";
			if (!"".equals(rnStr)) {
				result += rnStr;
			}
			return result;
	}
		
	public static String getCurrentMapLng(Context ctx) {
				SharedPreferences preferenceData = ctx.getSharedPreferences(prefName,
						Context.MODE_PRIVATE);
				String rnStr = preferenceData.getString("currmaplng", "");
				if (rnStr == null) {
					rnStr = "";
				}
				String result = "";
				if (!"".equals(rnStr)) {
					result += rnStr;
				}
				return result;
	}
			
				
	public static void saveMapLocation(Context ctx, String lat,String lng) {
					
					SharedPreferences preferenceData = ctx
							.getSharedPreferences(prefName,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferenceData.edit();
					
					// Null coordinates are stored as empty strings, so the getters read back empty
					// text.
					if (lng == null) {
						lng = "";
					}
					if (lat == null) {
						lat = "";
					}
					
					editor.putString("currmaplat", lat);
					editor.putString("currmaplng", lng);
					
					
					editor.commit();
			
			
				}
		
}
