/*
 * Runs the tabbed home screen of a hotel-booking client, with tabs for city search, nearby search,
 * voice search, order lookup and further options. onCreate fills the static AppConfig identity,
 * starts the push and analytics SDKs, builds the tabs and hands each row and button a small
 * listener class that calls back into this activity's package-visible fields and methods. Search
 * criteria live in fields that onActivityResult updates from picker screens. navigateToHotelList
 * checks those fields and packs them into a bundle for HotelListActivity. Each network call is a
 * request method that returns raw JSON or "" and a parse method that updates fields or
 * preferences; voice results flow from the recognizer dialog into categoryText and start a search
 * task when recognition ends.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvania.dianju.sdk.DianJuPlatform;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.db.DatabaseHelper;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.sytetec.hotel.base.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own recognizer listener, so onResults and onEnd below receive the speech
 * output of the dialog created in onCreate.
 */
public class HomeActivity extends Activity implements
		RecognizerDialogListener {

	/**
	 * tabWidget is read from tabHost only after all five tabs are added, so highlightTab and the
	 * per-index click listeners see every indicator.
	 */
	TabHost tabHost;
	TabWidget tabWidget;

	private TextView inHotelDateText;
	TextView outHotelDateText;
	private TextView inHotelDateNearText;
	TextView outHotelDateNearText;

	/**
	 * Check-in dates are zero-padded yyyy-MM-dd strings: inDate for the city search and minDate
	 * for the nearby search. The fixed width lets plain String.compareTo order them by date.
	 */
	String inDate;
	String minDate;
	private TableRow inHotelDateRow;
	private TableRow outHotelDateRow;
	private TableRow inHotelDateRowNear;
	private TableRow outHotelDateRowNear;

	TextView cityNameText;
	private TableRow cityRow;
	TextView hotelNameText;
	TextView keywordText;

	/**
	 * yesterdayDate stays "" unless initDefaultDates ran between 0:00 and 6:59, and the date
	 * checks rely on that to know whether yesterday is allowed.
	 */
	private String yesterdayDate = "";
	private String todayDate = "";
	String tempText;
	/**
	 * City id of the city search; onActivityResult compares it with the picker result to decide
	 * whether to reset the area, CBD, keyword and hotel-name filters.
	 */
	String currentCityId = "";

	private Button searchButton;
	Button searchButtonNear;

	private SharedPreferences prefs;
	TextView categoryText;
	TextView statusText;
	TextView noticeText;
	Button voiceButton;
	private EditText personNameInput;
	private EditText mobileInput;

	/**
	 * Number of nights as a string, shared by both tabs; navigateToHotelList runs it through
	 * Integer.parseInt, so it must hold a whole number when a search starts. currentHour is
	 * captured once, in initDefaultDates.
	 */
	private String inDays;
	private int currentHour;

	/**
	 * Filled by parseVersionInfo only from a response whose status is "OK"; until then they stay
	 * "".
	 */
	String versionNum = "";
	String versionDescr = "";
	String versionUrl = "";
	String extraParam = "";

	private Handler handler = new Handler();
	/**
	 * Order notices appended by parseOrders, one map per notice with the keys "mobile" and
	 * "hotelname".
	 */
	List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();
	int counter = 0;
	/**
	 * Name of the private preferences file that holds contact details, the saved default city, the
	 * registered user id and the stored check-in values.
	 */
	String prefsName = "USER_INFO";

	/**
	 * Static, so the values outlive this activity instance within the process; loadCityId reads
	 * cityName and fills cityId, and only the nearby search bundle sends them.
	 */
	static String cityName;
	private static String cityId;

	String hotelListId = "";
	String hotelListName = "";
	/**
	 * Device position as strings; null, "" or "0" mean there is no fix yet, and that keeps the
	 * nearby search disabled. nearLatitude and nearLongitude come from the area picker instead and
	 * are cleared when the city changes.
	 */
	String latitude = "";
	String longitude = "";
	private String nearLatitude = "";
	private String nearLongitude = "";
	String cbdId = "";
	String cbdName = "";
	String areaId = "";
	String areaName = "";

	private LocationClient locationClient = null;
	/**
	 * Set to 1 by parseAdvSwitch only when the server reports "on", otherwise 0.
	 */
	int serviceOn = 0;

	private RecognizerDialog recognizerDialog;

	/**********数据库**********/
	DatabaseHelper dbHelper = null;
	
	/**********计时器**********/
	private Timer timer = null;
	private TimerTask timerTask = null;
	
	/**********语音识别**********/
	JSONObject tempJson;
	/**
	 * Reset to 0 at the start of every voice session in startVoiceInput.
	 */
	Integer recognitionCount = 0;

	/**********预订提示定时刷新**********/
	Timer refreshTimer = new Timer();
	/**
	 * These three are built during field initialisation and receive this activity before onCreate
	 * has found any view.
	 */
	Handler uiHandler = new HomeBookingTipHandler(this);
	TimerTask refreshTask = new HomeBookingTipTimerTask(this);

	/**
	 * 切换选项卡
	 */
	void highlightTab(int selIndex){
		// Walks every indicator inflated by addTab and colours its caption: yellow for selIndex,
		// white for the rest, so exactly one tab looks selected.
		for(int i=0;i<tabWidget.getTabCount();i++){  
		    View view = tabWidget.getChildAt(i);
		    TextView tv = (TextView) view.findViewById(ViewIds.main_activity_tab_text);
		    if(i == selIndex){
		    	tv.setTextColor(Color.YELLOW);
		    }else{
		    	tv.setTextColor(Color.WHITE);
		    }
		}
	}
	
	/**
	 * 增加选项卡
	 */
	private void addTab(int ico,String caption,int layout){
		
		// One indicator view per tab, inflated with no parent; highlightTab later finds
		// main_activity_tab_text inside it.
		View view = LayoutInflater.from(tabHost.getContext()).inflate(LayoutIds.home_activity_tab, null);
		
		ImageView imageStyle = (ImageView) view.findViewById(ViewIds.main_activity_tab_image);
		imageStyle.setBackgroundResource(ico);
		imageStyle.setAlpha(255);
		TextView text = (TextView)view.findViewById(ViewIds.main_activity_tab_text);
		text.setText(caption);
		
		// The caption also serves as the tab's tag, and layout is the id of a content view already
		// in the layout.
		TabHost.TabSpec tab = tabHost.newTabSpec(caption).setIndicator(view).setContent(layout);
		
		tabHost.addTab(tab);
		
	}

	/**
	 * nearHotelFlag "Y" selects the nearby search (device position and minDate); any other value
	 * selects the city search (currentCityId and inDate). Every failed check shows a dialog or
	 * resets the button and returns. Only when all checks pass are the stored dates cleared and
	 * HotelListActivity started.
	 */
	final void navigateToHotelList(String nearHotelFlag) {
		/**********判断是否拥有网络**********/
		if (!AppSettings.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("当前无可用连接，请检查您的网络！");
			builder.setPositiveButton("确认", new HomeNoNetworkDialogListener(this));
			builder.create();
			builder.show();
			return;
		} else {
			if ("Y".equals(nearHotelFlag)) {
				if (latitude == null || "".equals(latitude) || "0".equals(latitude)
						|| longitude == null || "".equals(longitude)
						|| "0".equals(longitude)) {
					// With no fix the near button goes back to its locating state and is disabled,
					// and no screen opens; refreshNearButton enables it again once both
					// coordinates are set.
					searchButtonNear.setText("正在定位");
					searchButtonNear
							.setBackgroundResource(DrawableIds.btn_nearsearch);
					searchButtonNear.setEnabled(false);
					
					return;
				} 
				/**********入住日期应等于或晚于最早可入住日期**********/
				if (currentHour >= 0 && currentHour <= 6) {
					if (!"".equals(yesterdayDate)
							&& yesterdayDate.compareTo(minDate) > 0) {
						new AlertDialog.Builder(this)
								.setTitle("入住日期应等于或晚于昨天日期")
								.setMessage("提示：如果要凌晨入住，可使用‘电话预订’！")
								.setPositiveButton("确认",new HomeNearDateBeforeYesterdayDialogListener(this)).show();
						return;
					}
				} else if (currentHour > 6) {
					// From 7:00 on, the earliest allowed check-in is todayDate itself.
					if (todayDate.compareTo(minDate) > 0) {
						new AlertDialog.Builder(this)
								.setTitle("入住日期应等于或晚于当天日期")
								.setMessage("请重新选择！")
								.setPositiveButton("确认",new HomeNearDateBeforeTodayDialogListener(this)).show();
						return;
					}
				}
			}else {
				// The city search needs a city id; onCreate seeds one from preferences or the
				// built-in default, so this fires only if a picker result cleared it.
				if (currentCityId == null || "".equals(currentCityId)) {
					new AlertDialog.Builder(this).setTitle("城市不能为空")
							.setMessage("请选择城市！")
							.setPositiveButton("确认",new HomeCityEmptyDialogListener(this)).show();
					return;
				} 
				/**********入住日期应等于或晚于最早可入住日期**********/
				if (currentHour >= 0 && currentHour <= 6) {
					if (!"".equals(yesterdayDate)
							&& yesterdayDate.compareTo(inDate) > 0) {
						new AlertDialog.Builder(this)
						.setTitle("入住日期应等于或晚于昨天日期")
						.setMessage("提示：如果要凌晨入住，可使用‘电话预订’！")
						.setPositiveButton("确认",new HomeInDateBeforeYesterdayDialogListener(this)).show();
						return;
					}
				} else if (currentHour > 6) {
					if (todayDate.compareTo(inDate) > 0) {
						new AlertDialog.Builder(this)
						.setTitle("入住日期应等于或晚于当天日期")
						.setMessage("请重新选择！")
						.setPositiveButton("确认",new HomeInDateBeforeTodayDialogListener(this)).show();
						return;
					}
				}
			}

			/**********清除日期**********/
			SharedPreferences dates = getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor = dates.edit();
			localEditor.putString("inHotelDate", "");
			localEditor.putString("inHotelDay", "");

			localEditor.commit();

			Intent intent = new Intent();
			intent.setClass(this, HotelListActivity.class);
			Bundle bundle = new Bundle();
			if ("Y".equals(nearHotelFlag)) {
				// The static city fields may still be null if no located city name has been mapped
				// by loadCityId, so they are turned into "" to keep the bundle free of nulls.
				if (cityId == null) {
					cityId = "";
				}
				if (cityName == null) {
					cityName = "";
				}
				bundle.putString("cityid", cityId);
				bundle.putString("cityname", cityName);
				bundle.putString("lat", latitude);
				bundle.putString("lng", longitude);
				bundle.putString("inHotelDate", minDate);
				bundle.putString("inHotelDay", inDays);
				// Check-out is derived from the check-in and the parsed night count through
				// AppSettings.addDaysToDate; inDays must parse as an int at this point.
				bundle.putString("outHotelDate", AppSettings.addDaysToDate(
						minDate, Integer.parseInt(inDays)));
				// The nearby search sends empty chain, keyword, CBD and hotel-name filters and,
				// unlike the city path, no area keys.
				bundle.putString("lsid", "");
				bundle.putString("lsname", "");
				bundle.putString("keyname", "");
				bundle.putString("cbdid", "");
				bundle.putString("cbdname", "");
				bundle.putString("hotelname", "");
				bundle.putString("queryPx", "1");
				bundle.putString("nearHotelFlag", "Y");
			} else {
				// The city search sends the displayed city name plus the point, area, CBD, chain
				// and keyword filters collected from the picker results.
				bundle.putString("cityid", currentCityId);
				bundle.putString("cityname", cityNameText.getText().toString());
				bundle.putString("lat", nearLatitude);
				bundle.putString("lng", nearLongitude);
				bundle.putString("areaid", areaId);
				bundle.putString("areaname", areaName);
				bundle.putString("cbdid", cbdId);
				bundle.putString("cbdname", cbdName);
				bundle.putString("lsid", hotelListId);
				bundle.putString("lsname", hotelListName);
				bundle.putString("keyname", keywordText.getText().toString());
				bundle.putString("inHotelDate", inDate);
				bundle.putString("inHotelDay", inDays);
				bundle.putString("outHotelDate", AppSettings.addDaysToDate(
						inDate, Integer.parseInt(inDays)));
				bundle.putString("hotelname", hotelNameText.getText().toString());
				bundle.putString("queryPx", "1");
				bundle.putString("nearHotelFlag", "N");
			}
			// Price range and level filters are always sent empty from this screen.
			bundle.putString("priceRangStart", "");
			bundle.putString("priceRangEnd", "");
			bundle.putString("levelValue", "");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Copies the app identity from string resources into static AppConfig. It must run first in
	 * onCreate because the channel tests there read AppConfig.channel. Example: product name "P",
	 * channel "3" and version resource "1.2" give clientIdPrefix "P_3" and clientId "P_3_v1.2". A
	 * non-numeric version resource makes Float.parseFloat throw.
	 */
	private void initAppInfo() {
		/**********设置channel appkey version**********/
		AppConfig.channel = getString(StringIds.unionid);
		AppConfig.version = Float.parseFloat(getString(StringIds.currVersion));
		AppConfig.clientIdPrefix = getString(StringIds.appProdName) + "_"
				+ AppConfig.channel;
		AppConfig.clientId = AppConfig.clientIdPrefix + "_v"
				+ AppConfig.version;
		AppConfig.appKey = getString(StringIds.unionagent);
		AppConfig.appSecret = getString(StringIds.unionagentOrder);
	}

	private void initDefaultDates() {
		// Sets the defaults for both tabs. It writes to the date TextViews, so it must run after
		// onCreate has looked them up.
		Calendar c = Calendar.getInstance();
		this.currentHour = c.get(Calendar.HOUR_OF_DAY);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months are 0-based, hence the +1. Zero padding turns March 5 into "03" and
		// "05", which keeps every date string the same width for the comparisons in
		// navigateToHotelList.
		String monthStr = "" + (month + 1);
		monthStr = (month + 1) < 10 ? "0" + monthStr : monthStr;
		String dayStr = "" + day;
		dayStr = day < 10 ? "0" + dayStr : dayStr;
		this.todayDate = year + "-" + monthStr + "-" + dayStr; // 今天

		// 凌晨0点到6点之间允许入住昨天
		if (currentHour >= 0 && currentHour <= 6) {
			// Calendar.add rolls over months and years, so on the 1st the result is the last day
			// of the previous month.
			c.add(Calendar.DATE, -1);
			String yesterdayMonthStr = "" + (c.get(Calendar.MONTH) + 1);
			yesterdayMonthStr = (c.get(Calendar.MONTH) + 1) < 10 ? "0" + yesterdayMonthStr
					: yesterdayMonthStr;
			String yesterdayDayStr = "" + c.get(Calendar.DAY_OF_MONTH);
			yesterdayDayStr = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + yesterdayDayStr : yesterdayDayStr;
			this.yesterdayDate = c.get(Calendar.YEAR) + "-" + yesterdayMonthStr + "-"
					+ yesterdayDayStr;
		}

		/**********默认入住日期**********/
		this.inDate = this.todayDate;
		this.inDays = "1";
		this.minDate = this.inDate;

		inHotelDateText.setText(monthStr + "月" + dayStr + "日(今天)" + " | 住"
				+ this.inDays + "晚");
		outHotelDateText.setText("1晚");
		
		// The nearby tab's labels start as copies of the city tab's labels.
		inHotelDateNearText.setText(inHotelDateText.getText());
		outHotelDateNearText.setText(outHotelDateText.getText());
	}

	/**
	 * Starts the location client if it is stopped and switches the near button between its
	 * locating state and the enabled "nearby hotels" state. It does nothing before initLocation or
	 * after onDestroy has cleared the client.
	 */
	final void refreshNearButton() {
		if (locationClient != null) {
			if (!locationClient.isStarted()) {
				locationClient.start();
			}

			if (latitude == null || "".equals(latitude) || "0".equals(latitude)
					|| longitude == null || "".equals(longitude)
					|| "0".equals(longitude)) {
				searchButtonNear.setText("正在定位");
				searchButtonNear
						.setBackgroundResource(DrawableIds.btn_nearsearch);
				searchButtonNear.setEnabled(false);
			} else {
				searchButtonNear.setText("附近酒店");
				searchButtonNear.setBackgroundResource(DrawableIds.button_normal_bg);
				searchButtonNear.setEnabled(true);
			}

		}
	}

	private void initLocation() {
		// Only creates and configures the client; start() is called in refreshNearButton. A scan
		// span of 5 * 1000 ms asks for a new fix every five seconds while the client runs, and
		// HomeLocationListener receives the fixes.
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("kdinghotel");
		option.setScanSpan(5 * 1000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new HomeLocationListener(this));
	}

	/********** 加载城市id **********/
	final void loadCityId(){
		/********** 根据定位城市名称设置cityid **********/
		if(cityName != null && !"".equals(cityName)){
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(this);
			}
			String sql = "select cityid from api_city where cityname like '"
					+ cityName.replace("'", "''") + "%'   limit 0,1   ";
			List<Map<String, Object>> hotelList2 = dbHelper
					.query(sql, null);
			if(hotelList2 != null && hotelList2.size() > 0){
				cityId = (String)hotelList2.get(0).get("cityid");
			}
		}
	}

	/********** 检查版本 **********/
	final void checkVersion(){
		// These four methods share one pattern: skip when there is no network, otherwise make a
		// blocking request and then parse it. A request returns "" on failure and every parser
		// ignores "", so a failed call leaves state unchanged.
		if (AppSettings.isNetworkAvailable(this)) {

			// 获取服务器最新版本及运行信息
			String versionInfo = requestVersionInfo();

			// 解析版本及运行信息
			parseVersionInfo(versionInfo);
		}
	}

	final void checkOrders() {
		if (AppSettings.isNetworkAvailable(this)) {

			// 获取订单通知列表
			String orders = requestOrderNotices();

			// 解析订单列表
			parseOrders(orders);
		}
	}

	final void registerUser() {
		if (AppSettings.isNetworkAvailable(this)) {
			// 注册
			String userInfo = requestHotelUser();

			// 保存帐号信息(userid)
			saveUserId(userInfo);
		}
	}

	final void loadAdvSwitch() {
		if (AppSettings.isNetworkAvailable(this)) {
			// 获取广告开关信息
			String appAdvInfo = requestAdvSwitch();

			// 保存广告开关信息
			parseAdvSwitch(appAdvInfo);
		}
	}

	protected String requestVersionInfo() {
		String strResult = "";
		// Returns the body only for HTTP 200; any other status or a thrown exception yields "". A
		// new DefaultHttpClient is created for each call.
		String uri = AppSettings.getToken()
				+ "/getVersionInfo?loginName="
				+ AppSettings.getLoginName() + "&loginPassword="
				+ AppSettings.getLoginPassword() + "&prodType="
				+ AppSettings.getClientIdPrefix();
		HttpGet get = new HttpGet(uri);

		try {

			HttpClient client = new DefaultHttpClient();

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();

				// 从响应消息中取出数据
				strResult = EntityUtils.toString(entity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}

	protected void parseVersionInfo(String versionInfo) {
		// Only a status of "OK" updates anything. A missing key throws JSONException, which is
		// caught, so the fields already assigned before it keep their new values.
		if (!"".equals(versionInfo) && versionInfo != null) {
			try {
				JSONObject jsonObject = new JSONObject(versionInfo);
				// 取出状态
				String message = jsonObject.getString("status");
				if ("OK".equals(message)) {
					this.versionNum = jsonObject.getString("versionNum");
					this.versionDescr = jsonObject.getString("versionDescr");
					this.versionUrl = jsonObject.getString("versionUrl");

					// 保存联系方式
					AppSettings.saveContactInfo(this, jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void postInstallApk() {
		HomeInstallApkRunnable installRunnable = new HomeInstallApkRunnable(this);

		// handler was created with the activity on its thread, so a caller on a worker thread can
		// post the install step to run there.
		handler.post(installRunnable);
	}

	protected void downloadApk(String versionUrl) {
		// The download runs on its own thread so this method returns at once.
		HomeUpdateDownloadThread downloadThread = new HomeUpdateDownloadThread(this,
				versionUrl);
		downloadThread.start();
	}

	protected void installApk() {
		/**********获取下载的apk并安装**********/
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Expects the update at a fixed file name in the external storage root; ACTION_VIEW with
		// the package-archive MIME type hands it to the system installer.
		File sdcardDir = Environment.getExternalStorageDirectory();
		File apkFile = new File(sdcardDir,
				"kdinghotel.apk");
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	protected void parseOrders(String orders){
		// Appends to orderList without clearing it, so repeated calls accumulate entries. A notice
		// missing "mobile" or "title" throws, which ends the loop; entries added before it remain.
		if (!"".equals(orders) && orders != null) {
			try {
				JSONObject jsonObject = new JSONObject(orders);
				// 取出状态
				String message = jsonObject.getString("status");
				if ("OK".equals(message)) {
					JSONArray array = jsonObject.getJSONArray("orders");

					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject orderNotice = (JSONObject) array.opt(i);
							Map<String, Object> rowData = new HashMap<String, Object>();
							rowData.put("mobile",
									orderNotice.getString("mobile"));
							rowData.put("hotelname",
									orderNotice.getString("title"));
							orderList.add(rowData);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected String requestOrderNotices() {
		String strResult = "";
		// Same request pattern as requestVersionInfo: the body on HTTP 200, "" otherwise.
		String uri = AppSettings.getToken()
				+ "/getOrderNoticeList?loginName="
				+ AppSettings.getLoginName() + "&loginPassword="
				+ AppSettings.getLoginPassword() + "&appName="
				+ AppSettings.getClientIdPrefix() + "&orderType="
				+ AppSettings.getAppName();
		HttpGet get = new HttpGet(uri);

		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();

				// 从响应消息中取出数据
				strResult = EntityUtils.toString(entity);

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}

	protected void saveUserId(String userInfo) {
		// A non-empty userid from an "OK" response is stored under "userIdMobile", which
		// requestHotelUser reads and sends with the next registration.
		if (!"".equals(userInfo) && userInfo != null) {
			try {
				JSONObject jsonObject = new JSONObject(userInfo);
				// 取出状态
				String message = jsonObject.getString("status");
				if ("OK".equals(message)) {
					String userid = jsonObject.getString("userid");

					if (userid != null && !"".equals(userid)) {
						SharedPreferences dates = getSharedPreferences(
								prefsName, Context.MODE_PRIVATE);
						SharedPreferences.Editor localEditor = dates.edit();
						localEditor.putString("userIdMobile", userid);

						localEditor.commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String deviceUuid() {
		// Builds a repeatable id from three device values. Concatenating with "" turns a null id
		// into the text "null", so every hash is defined. The high 64 bits come from the Android
		// id's hash. The low 64 bits take the device-id hash shifted into the upper half, ORed
		// with the SIM serial hash. The same inputs always give the same string.
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	protected void parseAdvSwitch(String appAdvInfo) {
		// serviceOn becomes 1 only for status "on"; any other status sets 0, and empty or
		// unparsable input leaves it as it was.
		if (!"".equals(appAdvInfo) && appAdvInfo != null) {
			try {
				JSONObject jsonObject = new JSONObject(appAdvInfo);
				// 取出广告开关状态
				if (jsonObject.getString("status") != null
						&& "on".equals(jsonObject.getString("status"))) {
					this.serviceOn = 1;
				} else {
					this.serviceOn = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns a query fragment that starts with "&" so it can be appended to an existing URL, with
	 * each value URL-encoded as UTF-8; the screen size looks like "480x800". If encoding throws,
	 * the result is "".
	 */
	public String buildDeviceParams() {
		String deviceParams = "";
		try {

			String pushToken = "";
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(HomeActivity.TELEPHONY_SERVICE);
			pushToken = "" + tm.getDeviceId();
			pushToken = java.net.URLEncoder.encode(pushToken == null ? ""
					: pushToken, "UTF-8");

			Build build = new Build();
			String model = build.MODEL;
			String brand = build.BRAND;
			String systemVersion = Build.VERSION.RELEASE;

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			String screenSize = dm.widthPixels + "x" + dm.heightPixels;

			deviceParams = "&pushtoken="
					+ pushToken
					+ "&deviceLocalizedModel="
					+ java.net.URLEncoder.encode(brand == null ? "" : brand,
							"UTF-8")
					+ "&deviceModel="
					+ java.net.URLEncoder.encode(model == null ? "" : model,
							"UTF-8")
					+ "&deviceSystemVersion="
					+ java.net.URLEncoder
							.encode(systemVersion == null ? ""
									: systemVersion, "UTF-8")
					+ "&deviceSystemName=android&deviceScreen="
					+ java.net.URLEncoder.encode(screenSize == null ? ""
							: screenSize, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return deviceParams;
	}

	/**
	 * Registers the device id as the push alias and brand, model, OS version and screen size as
	 * tags. Each value is URL-encoded and then has "-" replaced by "_". The TreeSet sorts the tags
	 * and merges equal values into one tag. Any exception is logged and registration is skipped.
	 */
	protected void registerPush() {
		try {

			String pushToken = "";
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(HomeActivity.TELEPHONY_SERVICE);
			pushToken = "" + tm.getDeviceId();
			pushToken = java.net.URLEncoder.encode(pushToken == null ? ""
					: pushToken, "UTF-8");
			pushToken = pushToken.replaceAll("-", "_");

			Build build = new Build();
			String model = build.MODEL;
			String brand = build.BRAND;
			String systemVersion = Build.VERSION.RELEASE;

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			String screenSize = dm.widthPixels + "x" + dm.heightPixels;

			brand = (brand == null ? "" : brand);
			systemVersion = (systemVersion == null ? "" : systemVersion);
			screenSize = (screenSize == null ? "" : screenSize);

			model = java.net.URLEncoder.encode(model == null ? "" : model,
					"UTF-8").replaceAll("-", "_");
			brand = java.net.URLEncoder.encode(brand, "UTF-8").replaceAll("-",
					"_");
			systemVersion = java.net.URLEncoder
					.encode(systemVersion, "UTF-8").replaceAll("-", "_");
			screenSize = java.net.URLEncoder.encode(screenSize, "UTF-8")
					.replaceAll("-", "_");

			Set<String> tagSet = new TreeSet<String>();
			tagSet.add(brand);
			tagSet.add(model);
			tagSet.add(systemVersion);
			tagSet.add(screenSize);

			JPushInterface.setAliasAndTags(this, pushToken, tagSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other requests this one goes to AppSettings.getServerUrl. It sends the device
	 * UUID, the channel, the stored user id ("" on first run) and the device parameters.
	 */
	protected String requestHotelUser() {
		SharedPreferences dates = getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String userIdMobile = dates.getString("userIdMobile", "");

		String strResult = "";
		String uri = AppSettings.getServerUrl()
				+ "/saveHotelUser?loginName="
				+ AppSettings.getLoginName() + "&loginPassword="
				+ AppSettings.getLoginPassword() + "&mobileClientApp="
				+ AppSettings.getClientId() + "&openuuid=" + deviceUuid()
				+ "&unionid=" + AppSettings.getChannel() + "&userIdMobile="
				+ userIdMobile + buildDeviceParams();
		HttpGet get = new HttpGet(uri);

		try {

			HttpClient client = new DefaultHttpClient();

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();

				// 从响应消息中取出数据
				strResult = EntityUtils.toString(entity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}

	protected String requestAdvSwitch() {
		SharedPreferences dates = getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		String strResult = "";
		// Same request pattern as requestVersionInfo; parseAdvSwitch consumes the result.
		String uri = AppSettings.getToken()
				+ "/getAppAdvSwitch?loginName="
				+ AppSettings.getLoginName() + "&loginPassword="
				+ AppSettings.getLoginPassword() + "&prodType="
				+ AppSettings.getClientIdPrefix();
		HttpGet get = new HttpGet(uri);

		try {

			HttpClient client = new DefaultHttpClient();

			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();

				// 从响应消息中取出数据
				strResult = EntityUtils.toString(entity);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Resets the voice UI and count, applies the engine and sample rate saved in prefs, then shows
	 * the recognizer dialog. categoryText is emptied so onResults builds the new utterance from
	 * scratch.
	 */
	public void startVoiceInput() {
		
		/**********初始化**********/
		this.recognitionCount = 0;
		statusText.setText("");
		statusText.setVisibility(View.GONE);
		categoryText.setText("");
		categoryText.setVisibility(View.GONE);
		
		/**********设置参数**********/
		// 设置参数
		String engine = prefs.getString(getString(StringIds.preference_key_iat_engine),
				getString(StringIds.preference_default_iat_engine));
		String params = null;

		String grammarId = "";
		// grammarId is a local empty literal, so the engine always receives "" here; a non-empty
		// id would be passed with a trailing comma.
		if (TextUtils.isEmpty(grammarId)) {
			params = "";
		} else {
			params = grammarId + ",";
		}
		recognizerDialog.setEngine(engine, params, null);

		// 设置采样率
		String rateStr = prefs.getString(getString(StringIds.preference_key_iat_rate),
				getString(StringIds.preference_default_iat_rate));
		// Maps the saved rate name to the SDK constant; an unknown name leaves the dialog's
		// current rate in place.
		if (rateStr.equals("rate8k")) {
			recognizerDialog.setSampleRate(SpeechConfig.RATE.rate8k);
		} else if (rateStr.equals("rate11k")) {
			recognizerDialog.setSampleRate(SpeechConfig.RATE.rate11k);
		} else if (rateStr.equals("rate16k")) {
			recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		} else if (rateStr.equals("rate22k")) {
			recognizerDialog.setSampleRate(SpeechConfig.RATE.rate22k);
		}

		categoryText.setText(null);
		recognizerDialog.show();
	}
	
	/**********处理选择页面返回的结果**********/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored, and resultCode is never checked. Each request code
		// identifies the picker by the extras it returns.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == 0) {
				// Code 0 carries a city. Only a different city id resets area, CBD, keyword, hotel
				// name and point, so choosing the same city again keeps them.
				if (!currentCityId
						.equals(bundle.getString("cityid"))) {
					/**********城市发生变化，则重置所有信息**********/
					currentCityId = bundle.getString("cityid");

					String newcityName = bundle.getString("cityname");
					cityNameText.setText(newcityName);

					this.areaId = "";
					this.areaName = "";
					this.cbdId = "";
					this.cbdName = "";
					keywordText.setText("");
					hotelNameText.setText("");

					this.nearLatitude = "";
					this.nearLongitude = "";
				}

			} else if (requestCode == 1) {
				// Code 1 carries a hotel chain id and name, plus the hotel name shown on screen.
				hotelListId = bundle.getString("lsid");
				hotelListName = bundle.getString("lsname");
				hotelNameText.setText(bundle.getString("hotelname"));
			} else if (requestCode == 2) {
				// Code 2 carries the area, CBD, point and keyword; each is turned from null to ""
				// and names are trimmed before use.
				this.nearLatitude = bundle.getString("lat");
				this.nearLongitude = bundle.getString("lng");
				this.areaId = bundle.getString("areaid");
				this.areaName = bundle.getString("areaname");
				this.cbdId = bundle.getString("cbdid");
				this.cbdName = bundle.getString("cbdname");
				String keyname = bundle.getString("keyname");

				this.nearLatitude = (this.nearLatitude == null ? ""
						: this.nearLatitude);
				this.nearLongitude = (this.nearLongitude == null ? ""
						: this.nearLongitude);
				this.areaId = (this.areaId == null ? "" : this.areaId);
				this.areaName = (this.areaName == null ? "" : this.areaName);
				this.cbdId = (this.cbdId == null ? "" : this.cbdId);
				this.cbdName = (this.cbdName == null ? "" : this.cbdName);
				keyname = (keyname == null ? "" : keyname);

				this.areaName = this.areaName.trim();
				this.cbdName = this.cbdName.trim();
				keyname = keyname.trim();

				keywordText.setText(keyname.trim());

			} else if (requestCode == 3) {
				// Code 3 sets the city tab's check-in date and nights; missing nights default to
				// "1", and the label is rebuilt from both.
				String dateValue = bundle.getString("datevalue");
				String dateName = bundle.getString("datename");
				String dayValue = bundle.getString("dayvalue");

				dateValue = (dateValue == null ? "" : dateValue);
				dayValue = (dayValue == null ? "1" : dayValue);

				this.inDate = dateValue;
				this.inDays = dayValue;
				outHotelDateText.setText(this.inDays + "晚");

				inHotelDateText.setText(AppSettings.getDateRangeString(
						this.inDate, 0) + " | 住" + this.inDays + "晚");
			} else if (requestCode == 4) {
				// Code 4 sets the nearby tab's date only; its label reuses the current shared
				// inDays.
				String dateValue = bundle.getString("datevalue");
				String dateName = bundle.getString("datename");

				dateValue = (dateValue == null ? "" : dateValue);

				this.minDate = dateValue;

				inHotelDateNearText.setText(AppSettings.getDateRangeString(
						this.minDate, 0) + " | 住" + this.inDays + "晚");
			} else if (requestCode == 5) {
				String dayValue = bundle.getString("inHotelDay");
				dayValue = (dayValue == null ? "" : dayValue);

				outHotelDateText.setText(dayValue);
				// Removing the night suffix from a label such as "3晚" leaves "3" for inDays.
				this.inDays = dayValue.replace("晚", "");
				inHotelDateText.setText(AppSettings.getDateRangeString(
						this.inDate, 0) + " | 住" + this.inDays + "晚");
			} else if (requestCode == 6) {
				String dayValue = bundle.getString("inHotelDay");
				dayValue = (dayValue == null ? "" : dayValue);

				outHotelDateNearText.setText(dayValue);
				// inDays is shared, so a night count chosen on the nearby tab also changes what
				// the city search sends, although the city tab's label is not updated.
				this.inDays = dayValue.replace("晚", "");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Call order matters here. initAppInfo comes first for the channel checks, the window
		// feature must come before setContentView, the views must be found before
		// initDefaultDates, and the startup task runs last.
		super.onCreate(savedInstanceState);

		// 初始化基本参数
		initAppInfo();

		/**********渠道3、4初始化DianJu sdk**********/
		if ("4".equals(AppConfig.channel) || "3".equals(AppConfig.channel)) {
			// DianJuPlatform is initialised only for channels "3" and "4"; onDestroy applies the
			// same test when it destroys it.
			DianJuPlatform.init(this);
		}

		// Set to true to see what's going on
		JPushInterface.setDebugMode(false); //允许显示Debug日志
		JPushInterface.init(this); //初始化用户推送
		this.registerPush(); //注册设备|别名|标签
		
		/**********友盟统计**********/
		MobclickAgent.onError(this);

		// Android requires custom-title window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.home);
		// 设置标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				LayoutIds.home_title);
		
		/********** 创建并打开本地数据库 **********/
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(this);
		}
		// createDatabase is tried a second time if the first call returns false; the second result
		// is not checked.
		if (dbHelper.createDatabase() == false){
			dbHelper.createDatabase();
		}
       

		/********** 设置计时器 **********/
		timer = new Timer();
		timerTask = new HomeHotelListJumpTask(this);
		
		// add tabhost
		tabHost = (TabHost) findViewById(ViewIds.tabhostmain);
		tabHost.setup();
		
		// add tab 1
		this.addTab(DrawableIds.btn_tab_find_style, "查找", ViewIds.tab1);
		// add tab 2
		this.addTab(DrawableIds.btn_tab_near_style, "附近", ViewIds.tab2);
		// add tab 3
		this.addTab(DrawableIds.btn_tab_voice_style, "语音", ViewIds.tab4);
		// add tab 4
		this.addTab(DrawableIds.btn_tab_order_style, "订单", ViewIds.tab3);
		// add tab 5
		this.addTab(DrawableIds.btn_tab_more_style, "更多", ViewIds.tab5);

		tabHost.setCurrentTab(0);

		tabWidget = tabHost.getTabWidget();
		
		/**********初始化语音识别**********/
		// with appid.
		this.recognizerDialog = new RecognizerDialog(this, "appid="
				+ getString(StringIds.app_id));
		this.recognizerDialog.setListener(this);

		// This preferences file, named after the package, holds the voice settings and is separate
		// from prefsName.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		
		categoryText = (TextView) findViewById(ViewIds.categoty);
		statusText = (TextView) findViewById(ViewIds.text2);
		
		voiceButton = (Button) findViewById(ViewIds.btn_home_voice);
		voiceButton.setOnClickListener(new HomeVoiceInputListener(this));

		if (tabWidget != null) {

			highlightTab(0);
			View view = null;

			// Listeners are bound by indicator index, so they must stay aligned with the addTab
			// order above.
			view = tabWidget.getChildAt(0);
			view.setOnClickListener(new HomeTitleResetClickListener(this));

			view = tabWidget.getChildAt(1);
			view.setOnClickListener(new HomeSearchClickListener(this));

			view = tabWidget.getChildAt(2);
			view.setOnClickListener(new HomeVoiceTabClickListener(this));

			view = tabWidget.getChildAt(3);
			view.setOnClickListener(new HomeOrderListClickListener(this));

			view = tabWidget.getChildAt(4);
			view.setOnClickListener(new HomeMoreTabClickListener(this));
		}

		// 初始化界面控件
		inHotelDateText = (TextView) findViewById(ViewIds.inHotelDate);
		outHotelDateText = (TextView) findViewById(ViewIds.outHotelDate);
		inHotelDateRow = (TableRow) findViewById(ViewIds.inHotelDateRow);
		outHotelDateRow = (TableRow) findViewById(ViewIds.outHotelDateRow);

		cityRow = (TableRow) findViewById(ViewIds.cityRow);
		cityNameText = (TextView) findViewById(ViewIds.cityName);
		searchButton = (Button) findViewById(ViewIds.searchBtn);

		inHotelDateNearText = (TextView) findViewById(ViewIds.inHotelDateNear);
		outHotelDateNearText = (TextView) findViewById(ViewIds.outHotelDateNear);
		inHotelDateRowNear = (TableRow) findViewById(ViewIds.inHotelDateRowNear);
		outHotelDateRowNear = (TableRow) findViewById(ViewIds.outHotelDateRowNear);
		searchButtonNear = (Button) findViewById(ViewIds.searchBtnNear);

		SharedPreferences localPreferences = getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		// 设置默认城市
		String newCityId = localPreferences.getString("newcityid", "");
		// When no city is saved, the screen falls back to a built-in city name and id pair.
		if (newCityId == null || "".equals(newCityId)) {

			cityNameText.setText("北京");
			currentCityId = "0101";
		} else {
			String newCityName = localPreferences.getString("newcityname", "");
			cityNameText.setText(newCityName);
			currentCityId = newCityId;
		}

		hotelNameText = (TextView) findViewById(ViewIds.hotelname);
		keywordText = (TextView) findViewById(ViewIds.keyname);

		noticeText = (TextView) findViewById(ViewIds.notice);

		TextView serviceCallShowText = (TextView) findViewById(ViewIds.serviceCallShow);
		serviceCallShowText.setText("24小时电话预订热线："
				+ AppSettings.getTelephoneShow(this));

		/**********显示应用名称**********/
		TextView titleText = (TextView) findViewById(ViewIds.home_tilte);
		titleText.setText(getString(StringIds.app_name));

		TextView aboutView = (TextView) findViewById(ViewIds.aboutAppVersin);
		String ver = " @2013 " + getString(StringIds.app_name) + " ("
				+ AppConfig.version + ") ";
		// Channel "4" adds a suffix to the about text.
		ver = AppConfig.channel.equals("4") ? ver + "91合作版" : ver;
		aboutView.setText(ver);

		// Two product names show an extra support line, each with its own text colours.
		if ("android_tujiaohotel".equals(getString(StringIds.appProdName))) {
			aboutView.setTextColor(Color.BLACK);
			TextView lovetipText = (TextView) findViewById(ViewIds.lovetipText);
			lovetipText.setText("快订酒店支持");
			lovetipText.setVisibility(View.VISIBLE);
		} else if ("android_jiongtuhotel".equals(getString(StringIds.appProdName))) {
			aboutView.setTextColor(Color.WHITE);
			TextView lovetipText = (TextView) findViewById(ViewIds.lovetipText);
			lovetipText.setText("快订酒店支持");
			lovetipText.setTextColor(Color.WHITE);
			lovetipText.setVisibility(View.VISIBLE);
		}

		initLocation();

		/**********初始化默认日期**********/
		this.initDefaultDates();

		/**********设置监听器**********/
		inHotelDateRow.setOnClickListener(new HomeInDateClickListener(this));
		outHotelDateRow.setOnClickListener(new HomeInDayClickListener(this));
		this.inHotelDateRowNear
				.setOnClickListener(new HomeDateListListener(this));
		this.outHotelDateRowNear
				.setOnClickListener(new HomeInDayListListener(this));
		this.cityRow.setOnClickListener(new HomeCityListener(this));

		TableRow hotelnameRow = (TableRow) findViewById(ViewIds.hotelnameRow);
		hotelnameRow.setOnClickListener(new HomeLiansuoListener(this));

		TableRow keynameRow = (TableRow) findViewById(ViewIds.keynameRow);
		keynameRow.setOnClickListener(new HomeCbdListListener(this));

		Button serviceCallButton = (Button) findViewById(ViewIds.telBtn);
		// In channel "4" the phone button loses its background and gets no click listener.
		if ("4".equals(AppConfig.channel)) {
			serviceCallButton.setBackgroundResource(0);
		} else {
			serviceCallButton
					.setOnClickListener(new HomeServiceCallListener(this));
		}

		searchButton.setOnClickListener(new HomeCitySearchListener(this));

		searchButtonNear.setOnClickListener(new HomeNearSearchListener(this));

		/**********显示预订人和联系方式**********/
		personNameInput = (EditText) findViewById(ViewIds.personName);
		mobileInput = (EditText) findViewById(ViewIds.mobile);

		Button searchOrderButton = (Button) findViewById(ViewIds.searchOrderBtn);

		// Restores the saved contact name and mobile number for the order lookup.
		if (localPreferences.getString("personName", "") != null
				&& !"".equals(localPreferences.getString("personName", ""))) {
			personNameInput.setText(localPreferences.getString("personName",
					""));
		}
		if (localPreferences.getString("mobile", "") != null
				&& !"".equals(localPreferences.getString("mobile", ""))) {
			mobileInput.setText(localPreferences.getString("mobile", ""));
		}

		searchOrderButton
				.setOnClickListener(new HomeOrderListListener(this));

		// 反馈 点击事件
		TableRow funkuiRow = (TableRow) findViewById(ViewIds.funkuiRow);
		funkuiRow.setOnClickListener(new HomeFankuiListener(this));

		// 签证帮助 点击事件
		TableRow visaCardHelpRow = (TableRow) findViewById(ViewIds.visaCardHelpRow);
		visaCardHelpRow.setOnClickListener(new HomeVisaHelpListener(this));

		// 广告专区
		TableRow appAdvRow = (TableRow) findViewById(ViewIds.appAdvRow);
		appAdvRow.setOnClickListener(new HomeAppAdvListener(this));

		// 恋客专供 点击事件
		if ("android_lovehotel".equals(getString(StringIds.appProdName))) {
			TableRow loveRow = (TableRow) findViewById(ViewIds.loveRow);
			loveRow.setVisibility(View.VISIBLE);
			loveRow.setOnClickListener(new HomeWebListener(this));
		}

		TableRow customerCallRow = (TableRow) findViewById(ViewIds.serviceCallRow);
		customerCallRow.setOnClickListener(new HomeCustomerCallListener(this));

		/********** 渠道3、4显示应用推荐入口 **********/
		if ("4".equals(AppConfig.channel) || "3".equals(AppConfig.channel)) {
			TableRow appAdv91Row = (TableRow) findViewById(ViewIds.appAdv91Row);
			appAdv91Row.setVisibility(View.VISIBLE);
			appAdv91Row.setOnClickListener(new HomeOfferWallListener(this));

		}

		HomeStartupTask homeStartupTask = new HomeStartupTask(this);

		// The startup task runs asynchronously, and HomeRefreshRunnable is posted 1500 ms later on
		// a new Handler bound to this thread's looper.
		homeStartupTask.execute((Void) null);

		Handler handler = new Handler();
		Runnable refreshRunnable = new HomeRefreshRunnable(this);

		handler.postDelayed(refreshRunnable, 1500);
	}

	@Override
	public void onDestroy() {
		// The location client is stopped and cleared only if it was started; after that
		// refreshNearButton does nothing.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		if ("4".equals(AppConfig.channel) || "3".equals(AppConfig.channel)) {
			DianJuPlatform.destroy(this);
		}
		super.onDestroy();
	}

    //语音识别结束
	@Override
	public void onEnd(SpeechError error) {
        
		// The error is ignored. Only recognised text that is not blank shows the result and starts
		// the voice search task, so an empty or failed session changes nothing.
		if (!HttpUtil.isBlank(categoryText.getText().toString())) {
			categoryText.setVisibility(View.VISIBLE);
			/********** 执行语音后台任务 **********/
			HomeAudioSearchTask homeAudioSearchTask = new HomeAudioSearchTask(
					HomeActivity.this);

			homeAudioSearchTask.execute((Void) null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of Back asks for confirmation; returning true consumes the key so the
		// default handling does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("系统退出").setMessage("您确定要退出系统吗？")
					.setPositiveButton("确定", new HomeExitDialogListener(this))
					.setNegativeButton("取消", new HomeDialogCancelListener(this))
					.create();
			builder.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This pause call pairs with the MobclickAgent.onResume call in onResume.
		MobclickAgent.onPause(this);
	}
	
    //语音识别结果
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {

		StringBuilder builder = new StringBuilder();
		// Joins this batch's segments and appends them, so the text accumulates across calls until
		// onEnd; isLast is not used.
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		this.categoryText.append(builder);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStarted here pairs with activityStopped in onStop for the push SDK.
		JPushInterface.activityStarted(this);
	}

	
	@Override
	public void onStop() {
		super.onStop();
		JPushInterface.activityStopped(this);
	}
}
