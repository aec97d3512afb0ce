/*
 * Submits a hotel booking and keeps a local copy of it. onCreate copies the booking details from
 * the launching intent's extras into fields, wires the buttons and starts SubmitOrderTask.
 * checkNetworkAndSubmit then drives the flow: requestBookResult sends everything as one GET query,
 * handleBookResult reads the JSON reply into bookNum and errorMessage, and recordOrder writes the
 * order through OrderRepository. All steps share these fields, so they must be filled before
 * submission starts.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class BookResultActivity extends Activity {
	TextView resultDescView;
	public ProgressDialog progressDialog;
	
	String hotelId = "";
	String hotelName = "";
	String inHotelDate = "";
	String outHotelDate = "";
	String roomId = "";
	String roomCount = "";
	String personName = "";
	String personName2 = "";
	String personName3 = "";
	String personName4 = "";
	String personName5 = "";
	String personName6 = "";
	String mobile = "";
	String arrive = "";
	String remark = "";
	String planId = "";
	private String isNeedCard = "";
	private String pucardno = "";
	private String puyear = "";
	private String pumonth = "";
	private String puname = "";
	String puidno = "";
	private String pucode = "";
	private String prefsName = "USER_INFO";
	
	String roomName = "";
	String inHotelDay = "";
	String priceCode = "";
	String totalPrice = "";
	
	
	String hotelAddr = "";
	String hotelBaiduLat = "";
	String hotelBaiduLng = "";
	
	
	String errorMessage = "";//错误信息
	String bookNum = "";
	String rules = "";
	
	private OrderRepository orderRepository = null;
	
	/**
	 * Without a network no request is sent; only errorMessage is set, and bookNum stays as it was.
	 */
	final void checkNetworkAndSubmit(){
		if(!AppSettings.isNetworkAvailable(this)){
			errorMessage = "当前无可用连接，请检查您的网络！";
			return;
		}
		
		String bookResultStr = this.requestBookResult();
		
		this.handleBookResult(bookResultStr);
	}
	
	
	/**
	 * 把预订记录进行本地存储
	 */
	private void recordOrder(){
		try{
			
			// An empty or "0" booking number means the server made no booking, so nothing is
			// stored locally.
			if(bookNum == null || "".equals(bookNum) || "0".equals(bookNum)){
				//预订未成功
				
				return;
			}
			
			String orderSn = bookNum;
			String pName = personName;
			String mob = mobile;
			String puIdno = puidno;
			String inHotl = arrive;
			String reMark = remark;
			String hoTelId = hotelId;
			String hoTelName = hotelName;
			String hoTelAddr  = hotelAddr;
			String hotelBdLat = hotelBaiduLat;
			String hotelBdLng = hotelBaiduLng;
			String roMname = roomName;
			String roOmCount = roomCount;
			String inHotlDate = inHotelDate;
			String inHotlDay = inHotelDay;
			String outHotlDay = outHotelDate;
			String orEderDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String primCode = priceCode;
			// The stored total is the unit price times the room count, e.g. "299.5" × "2" gives
			// "599.0" (BigDecimal keeps the scale). A non-numeric price or count throws, and the
			// catch below then skips the insert.
			String toTalPrice = new BigDecimal(totalPrice).multiply(new BigDecimal(roomCount)).toPlainString();
			// Every new local record starts with the status "处理中".
			String serverstatus = "处理中";
			
			orderRepository.insertOrder(orderSn, pName, mob, puIdno, inHotl, reMark, hoTelId, hoTelName, 
					hoTelAddr, hotelBdLat, hotelBdLng, roMname, roOmCount, inHotlDate, inHotlDay, outHotlDay, orEderDate, 
					toTalPrice, primCode, serverstatus);
		}catch(Exception ex){
			// Any failure here is only logged; the server-side booking is unaffected, but no local
			// record exists.
			ex.printStackTrace();
		}
	}
	
	/**
	 * 生产UUID
	 * @return 设备UUID字符串
	 */
	public String buildDeviceUuid(){
		// Builds a UUID whose high 64 bits are the hash of ANDROID_ID and whose low bits combine
		// the hashes of the device id (shifted up 32) and the SIM serial. Prefixing with "" turns
		// a null identifier into the text "null", so hashing never hits a null.
		TelephonyManager tManager = (TelephonyManager)this.getBaseContext().getSystemService(TELEPHONY_SERVICE);
				
		String tmDevice = "" + tManager.getDeviceId();
		String tmSerial = "" + tManager.getSimSerialNumber();
		String androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		// 获取 uuid 字符串
		String strDeviceId = deviceUuid.toString();
		return strDeviceId;
	}
	
	/**
	 * 处理预订结果
	 */
	protected void handleBookResult(String bookResultStr){
		if(!"".equals(bookResultStr) && bookResultStr != null){
			try{
				JSONObject jsonObject = new JSONObject(bookResultStr);
				if(jsonObject != null){
					// getString and getJSONObject throw JSONException when "status" or
					// "bookResult" is missing, which lands in the catch below.
					String status = jsonObject.getString("status");
					JSONObject bookResultObj = jsonObject.getJSONObject("bookResult");
					if("OK".equals(status) && bookResultObj != null){
						bookNum = bookResultObj.getString("bookNum");
						// errorInfo is copied even on success, so errorMessage always reflects the
						// server's text for an OK reply.
						errorMessage = bookResultObj.getString("errorInfo");
						
						//要进行本地数据库存储
						recordOrder();
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
				errorMessage = "网络异常！";
				progressDialog.dismiss();
			}
		}
		
	}
	
	
	/**
	 * 请求预订结果
	 * @return String
	 */
	protected String requestBookResult(){
		String bookResultStr = "";
		
		try{
			SharedPreferences preferences = this.getSharedPreferences(prefsName, MODE_PRIVATE);
			String userIdMobile = preferences.getString("userIdMobile", "");
			
			String pName = personName;
			// Joins guest names with commas, one per room, capped at six: roomCount "3" gives
			// "A,B,C", and "1" leaves only the first name. A non-numeric roomCount throws here, is
			// caught below, and the method returns "".
			for(int i=2;i<= Integer.parseInt(roomCount) && i <= 6;i++){
				if(i == 2){
					pName = pName + "," + personName2;
				}else if(i == 3){
					pName = pName + "," + personName3;
				}else if(i == 4){
					pName = pName + "," + personName4;
				}else if(i == 5){
					pName = pName + "," + personName5;
				}else if(i == 6){
					pName = pName + "," + personName6;
				}
			}

			// Only the names, remark, hotel name and card fields are URL-encoded. Dates, ids and
			// mobile go into the query as they are.
			String personName_encode = URLEncoder.encode(pName, "UTF-8");
			
			//正式地址
			String serviceUrl = AppSettings.getServerUrl();
			
			String loginName = AppSettings.getLoginName();
			String loginPassword = AppSettings.getLoginPassword();
			String mobileClientAPP = AppSettings.getClientId();
			
			String requestUrl = serviceUrl + "/saveOrder?loginName=" + loginName + "&loginPassword=" + loginPassword + "&mobileClientApp=" + mobileClientAPP;
			requestUrl += "&openuuid=" + this.buildDeviceUuid()
				+ "&unionid=" + AppSettings.getChannel()
				+ "&userIdMobile=" + userIdMobile
				+ "&hid=" + hotelId 
				+ "&tm1=" + inHotelDate 
				+ "&tm2=" + outHotelDate 
				+ "&rid=" + roomId 
				+ "&roomCount=" + roomCount 
				+ "&oname=" + personName_encode 
				+ "&mobile=" + mobile 
				+ "&arrive=" + arrive 
				+ "&remark=" + URLEncoder.encode(remark, "UTF-8") 
				+ "&unionagent=" + AppSettings.getAppKey()
				+ "&hotelname=" + URLEncoder.encode(hotelName, "UTF-8")
				+ "&pid=" + planId;//方案id
					
			// A "Y" flag adds the card number, expiry, holder, id and code; any other value sends
			// only puidno.
			if("Y".equals(isNeedCard)){
				
				//要加身份证号等信息
				requestUrl += "&pucardno=" + URLEncoder.encode(pucardno, "UTF-8") 
					+ "&puyear=" + puyear 
					+ "&pumonth=" + pumonth 
					+ "&puname=" + URLEncoder.encode(puname, "UTF-8") 
					+ "&puidno=" + URLEncoder.encode(puidno, "UTF-8") 
					+ "&pucode=" + URLEncoder.encode(pucode, "UTF-8");
				
			}else{
				//不用加信用卡等信息
				requestUrl += "&puidno=" + URLEncoder.encode(puidno, "UTF-8") ;
			}
			
			
			
			//请求并接收服务器返回值
			HttpGet bookRequest = new HttpGet(requestUrl);
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			HttpResponse response = defaultHttpClient.execute(bookRequest);
			// A non-200 status leaves the result empty, so handleBookResult ignores it and
			// errorMessage carries the failure.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				//数据接收完毕
				bookResultStr = EntityUtils.toString(response.getEntity());
			}else{
				errorMessage = "网络异常！";
				progressDialog.dismiss();
			}
		}catch(ClientProtocolException e){
			e.printStackTrace();
			errorMessage = "网络异常！";
			progressDialog.dismiss();
		}catch(IOException e){
			e.printStackTrace();
			errorMessage = "网络异常！";
			progressDialog.dismiss();
		}catch (Exception e) {
			e.printStackTrace();
			errorMessage = "网络异常！";
			progressDialog.dismiss();
		}
		
		// Returns "" on every failure path; handleBookResult treats that as nothing to process.
		return bookResultStr;
		
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//定义自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		// The custom-title feature requested above must come before setContentView, and
		// setFeatureInt must come after it, or the custom title is not applied.
		setContentView(LayoutIds.bookresult);
		
		//设置标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.bookresult_title);
		
		//初始化
		Bundle bundle = this.getIntent().getExtras();
		hotelId = bundle.getString("hotelId");
		hotelName = bundle.getString("hotelName");
		inHotelDate = bundle.getString("inHotelDate");
		outHotelDate = bundle.getString("outHotelDate");
		roomId = bundle.getString("roomId");
		roomCount = bundle.getString("roomCount");
		// trim() needs every personName key and mobile to be present, even if empty; a missing key
		// throws here.
		personName = bundle.getString("personName").trim();
		personName2 = bundle.getString("personName2").trim();
		personName3 = bundle.getString("personName3").trim();
		personName4 = bundle.getString("personName4").trim();
		personName5 = bundle.getString("personName5").trim();
		personName6 = bundle.getString("personName6").trim();
		mobile = bundle.getString("mobile").trim();
		arrive = bundle.getString("arrive");
		// An arrival of "24:00" is sent and stored as "23:59", which keeps the time inside the
		// same day.
		if("24:00".equals(arrive)){
			arrive = "23:59";
		}
		
		
		remark = bundle.getString("remark");//这里有可能会使用特殊字符
		if(remark != null){
			remark = remark.trim();
		}
		planId = bundle.getString("planid");
		
		isNeedCard = bundle.getString("isNeedCard");
		pucardno = bundle.getString("pucardno");
		puyear = bundle.getString("puyear");
		pumonth = bundle.getString("pumonth");
		puname = bundle.getString("puname");
		puidno = bundle.getString("puidno");
		pucode = bundle.getString("pucode");
		
		rules = bundle.getString("rules");
		
		roomName = bundle.getString("roomName");
		inHotelDay = bundle.getString("inHotelDay");
		priceCode = bundle.getString("priceCode");
		totalPrice = bundle.getString("totalprice");
		hotelAddr = bundle.getString("hotelAddr");
		hotelBaiduLat = bundle.getString("hotelBaiduLat");
		hotelBaiduLng = bundle.getString("hotelBaiduLng");
		
		
		resultDescView = (TextView)findViewById(ViewIds.bookResultDesc);
		//预订列表
		Button toOrderBtn = (Button)findViewById(ViewIds.toOrderBtn);
		toOrderBtn.setOnClickListener(new OpenOrderListListener(this));
		
		//初始化预订数据库操作类
		orderRepository = new OrderRepository(this);
		
		//返回按钮
		Button backBtn = (Button)findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new FinishBookResultListener(this));
		
		//拨打电话
		Button telBtn = (Button)findViewById(ViewIds.telBtn);
		// On channel "4" the call button loses its background and gets no listener.
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new CallHotelListener(this));
		}
		
		
		//提交预订
		SubmitOrderTask submitOrderTask = new SubmitOrderTask(this);
		// Started last, because submission reads every field set above and recordOrder needs
		// orderRepository.
		submitOrderTask.execute((Void) null);

	}
	@Override
	public void onPause() {
		super.onPause();
	    // Pauses the analytics session together with the activity; onResume resumes it.
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);		
	}
	
}
