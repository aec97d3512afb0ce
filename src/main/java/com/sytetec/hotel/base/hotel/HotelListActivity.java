/*
 * Shows a paged list of hotels for a city, an area, a business district, a keyword or the device's
 * surroundings, and opens a hotel's details when a row is tapped. onCreate reads the search from
 * the launching intent and turns every missing value into "". It then either parses hotel JSON
 * passed in with the intent or starts HotelListLoadTask. loadHotelList builds a GET URL from those
 * fields and stores the raw reply in responseBody, and parseHotelList appends the parsed rows to
 * hotelList, which backs HotelListAdapter. The filter screens return through onActivityResult,
 * which updates the fields, resets paging and counts, and reloads from page one.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListActivity extends ListActivity{

	/**
	 * One map per hotel row, keyed by id, name, level, area, price, image, juli, mapX, mapY,
	 * baiduLng, baiduLat, address, haopingpercent and telphone; parseHotelList only appends, so
	 * rows from successive pages build up until onActivityResult clears the list.
	 */
	List<Map<String,Object>> hotelList = new ArrayList<Map<String,Object>>();
	
	HotelListAdapter hotelAdapter;
	
	/**
	 * Search fields shared by onCreate, onActivityResult and loadHotelList; they are kept non-null
	 * and use "" for "not set", because later tests compare against "" and call length() on them.
	 */
	String cityId = "";
	String cityName = "";
	String inHotelDate = "";
	String outHotelDate = "";
	String inHotelDay = "";
	String hotelName = "";
	String keyName = "";
	String minPrice = "";
	String maxPrice = "";
	private String levelValue = "";
	String nearHotelFlag = "";
	String sortBy = "";
	/**
	 * Page number sent as pg; it is held as text and reset to "1" whenever the search changes.
	 */
	String pageNo = "1";
	
	private String latitude = "";
	private String longitude = "";

	String areaId="";
	String areaName="";
	
	String cbdId="";
	String cbdName="";
	
	String brandId="";
	String brandName="";
	
	private String prefsName = "USER_INFO";
	
	TextView titleView,rowAreaText,rowPriceText,rowNameText,rowRatingText;
	ImageView rowHotelImage,rowLevelImage;
	
	/**
	 * Result count from the server, shown in the title; parseHotelList overwrites it once a short
	 * page shows how many rows exist.
	 */
	String totalCount = "0";
	
	/**
	 * Message for the last failed load or parse; "" means no error.
	 */
	String errorMessage = "";
	
	String refreshFlag = "N";
	
	boolean locationEnabled = false;
	
	/**
	 * 0 while the list still has to be fetched, 1 once rows came from the intent's JSON.
	 */
	int loadState = 0;//data load state

	/**
	 * Raw reply of the last request; loadHotelList clears it first, so it stays "" when the
	 * request fails or is skipped.
	 */
	String responseBody = "";
	
	public ProgressDialog progressDialog;

	/**
	 * Reference point returned in the reply's localinfo, or the search coordinates and keyword
	 * when the reply leaves it out.
	 */
	String localLng = "";
	String localLat = "";
	String localName = "";
	String localAddress = "";
	
	int[] levelIcons = {
			DrawableIds.level1,
			DrawableIds.level2,
			DrawableIds.level3,
			DrawableIds.level4,
			DrawableIds.level5
			};
	Handler handler = new HotelListHandler(this);
	
	/**
	 * Receives the filter screens' choices by request code (0 location, 1 price, 2 brand, 3 sort),
	 * updates the matching fields and the filter bar label, then restarts the search from page
	 * one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, as when a filter screen closes without a choice, leaves the current
		// search and list untouched.
		if(data != null){
			Bundle bundle = data.getExtras();
			errorMessage = "";
			pageNo = "1";
			refreshFlag = "N";
			if(requestCode == 3){//sort
				sortBy = bundle.getString("queryPx");
				String queryPxName = bundle.getString("queryPxName");
				if(queryPxName == null){
					queryPxName = "热门排序↓";
				}
				TextView tv = (TextView)findViewById(ViewIds.sorttext);
				// "".endsWith(x) is true only when x is empty, so this picks the default label
				// when no sort key came back; a null sortBy is caught first, since endsWith(null)
				// throws.
				if(sortBy == null || "".endsWith(sortBy)){
					tv.setText("热门排序↓");
				}else{
					tv.setText(queryPxName);
				}
			}else if(requestCode == 2){//brand
				hotelName = bundle.getString("hotelname");
				brandId = bundle.getString("lsid");
				brandName = bundle.getString("lsname");
				// The "no brand" choice is stored as an empty hotelName so that loadHotelList
				// sends no hotel-name filter.
				if(hotelName != null && "品牌不限".equals(hotelName)){
					hotelName = "";
				}
				TextView tv = (TextView)findViewById(ViewIds.brandtext);
				if(hotelName == null || "".endsWith(hotelName)){
					tv.setText("连锁酒店");
				}else{
					// Labels are cut to fit the bar: a seven-character name shows as its first
					// four characters plus "...", while five characters or fewer show in full.
					if(hotelName.length()>5){
						tv.setText(hotelName.substring(0,4) + "...");
					}else{
						tv.setText(hotelName);
					}					}
			}else if(requestCode == 1){//price
				minPrice = bundle.getString("priceRangStart");
				maxPrice = bundle.getString("priceRangEnd");
				String priceRangName = bundle.getString("priceRangName");
				TextView tv = (TextView)findViewById(ViewIds.pricttext);
				// The label falls back to the default only when both bounds are empty; one bound
				// alone still shows the range name.
				if((minPrice == null || "".endsWith(minPrice)) && (maxPrice == null || "".endsWith(maxPrice))){
					tv.setText("价格筛选");
				}else{
					tv.setText(priceRangName);
				}
			}else if(requestCode == 0){//location
				areaId = bundle.getString("areaid");
				areaName = bundle.getString("areaname");
				cbdId = bundle.getString("cbdid");
				cbdName = bundle.getString("cbdname");
				keyName = bundle.getString("keyname");
				latitude = bundle.getString("lat");
				longitude = bundle.getString("lng");
				// Each location value is turned from null to "" before use, because the label code
				// below calls endsWith and length on them and loadHotelList compares them with "".
				if(areaId == null){
					areaId = "";
				}
				if(areaName == null){
					areaName = "";
				}
				if(cbdId == null){
					cbdId = "";
				}
				if(cbdName == null){
					cbdName = "";
				}
				if(keyName == null){
					keyName = "";
				}
				if(latitude == null){
					latitude = "";
				}
				if(longitude == null){
					longitude = "";
				}
				TextView tv = (TextView)findViewById(ViewIds.loctext);
				// The default label is shown when neither a business district nor a keyword is
				// set; an area choice alone still shows keyName.
				if("".endsWith(cbdId) && "".equals(keyName)){
					tv.setText("位置筛选");
				}else{
					if(keyName.length()> 5){
						tv.setText(keyName.substring(0,4) + "...");
					}else{
						tv.setText(keyName);
					}					
				}
			}			
			// The load state and counters are reset so the new search does not reuse the old total
			// or reply.
			loadState = 0;
			errorMessage = "";
			totalCount = "0";
			responseBody = "";

			// The handler is sent message 2 only when there were rows to clear.
			if(hotelList!=null && hotelList.size()>0){
				hotelList.clear();
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
			new HotelListLoadTask(this).execute((Void) null);
		}
	}

	/**
	 * Records an error message instead of making a request when AppSettings reports no network;
	 * otherwise loadHotelList runs and leaves its outcome in responseBody or errorMessage.
	 */
	final void checkNetworkAndLoad() {
		boolean isNetworkOK = AppSettings.isNetworkAvailable(this);
		if(!isNetworkOK){
    		errorMessage = "当前无可用连接，请检查您的网络！";
    	}else{
    		loadHotelList();
    	}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent  intent  =   getIntent();
        Bundle  extras  =   intent.getExtras();
        cityId = extras.getString("cityid");
        cityName = extras.getString("cityname");
        inHotelDate = extras.getString("inHotelDate");
        outHotelDate = extras.getString("outHotelDate");
        
        inHotelDay = extras.getString("inHotelDay");
        // The stay length defaults to one night when none is given.
        if(inHotelDay == null || "".equals(inHotelDay)){
        	inHotelDay = "1";
        }
        
        hotelName = extras.getString("hotelname");
        keyName = extras.getString("keyname");
        minPrice = extras.getString("priceRangStart");
        maxPrice = extras.getString("priceRangEnd");
        levelValue = extras.getString("levelValue");
        sortBy = extras.getString("queryPx");
        nearHotelFlag = extras.getString("nearHotelFlag");
        latitude = extras.getString("lat");
        longitude = extras.getString("lng");
        
        areaId = extras.getString("areaid");
        areaName = extras.getString("areaname");

        cbdId = extras.getString("cbdid");
        cbdName = extras.getString("cbdname");

        brandId = extras.getString("lsid");
        brandName = extras.getString("lsname");
        
        if(cityId == null){
        	cityId = "";
        }
        
        if(cityName == null){
        	cityName = "";
        }
        
        if(inHotelDate == null){
        	inHotelDate = "";
        }
        
        if(outHotelDate == null){
        	outHotelDate = "";
        }
        
        // Keyword, hotel name and coordinates are trimmed, so stray spaces do not get into the URL
        // or keep a field from matching "".
        if(hotelName == null){
        	hotelName = "";
        }else{
        	hotelName = hotelName.trim();
        }
        
        if(keyName == null){
        	keyName = "";
        }else{
        	keyName = keyName.trim();
        }
        
        if(minPrice == null){
        	minPrice = "";
        }
        
        if(maxPrice == null){
        	maxPrice = "";
        }
        
        if(levelValue == null){
        	levelValue = "";
        }
        
        if(sortBy == null){
        	sortBy = "";
        }
        
        if(nearHotelFlag == null){
        	nearHotelFlag = "";
        }
        
        if(latitude == null){
        	latitude = "";
        }else{
        	latitude = latitude.trim();
        }
        
        if(longitude == null){
        	longitude = "";
        }else{
        	longitude = longitude.trim();
        }
        
        if(cbdId == null){
        	cbdId = "";
        }
        
        if(cbdName == null){
        	cbdName = "";
        }
        
        if(areaId == null){
        	areaId = "";
        }
        
        if(areaName == null){
        	areaName = "";
        }
        
        if(brandId == null){
        	brandId = "";
        }
        
        if(brandName == null){
        	brandName = "";
        }
       
        // The custom title feature has to be requested before setContentView, and its layout set
        // after it, or the title bar cannot be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.hotellist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.hotellist_title);
        
        titleView = (TextView) findViewById(ViewIds.hotelListTitle);
 
        Button backBtn = (Button)findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new BackClickListener(this));
        
        Button mapBtn = (Button)findViewById(ViewIds.mapBtn);
        mapBtn.setOnClickListener(new MapClickListener(this));
        
        Button lociconBtn = (Button)findViewById(ViewIds.lociconFilterBtn);
        lociconBtn.setOnClickListener(new CityCbdListener(this));
        TextView loctext = (TextView)findViewById(ViewIds.loctext);
        // Starts the location label the same way onActivityResult does: a keyword longer than five
        // characters is cut to four plus "...".
        if("".equals(keyName)){
        	loctext.setText("位置筛选");
        }else{
            if(keyName.length()> 5){
            	loctext.setText(keyName.substring(0,4) + "...");
            }else{
            	loctext.setText(keyName);
            }
        }
        
        loctext.setOnClickListener(new CbdLaunchListener(this));

        Button priceiconBtn = (Button)findViewById(ViewIds.priceiconFilterBtn);
        priceiconBtn.setOnClickListener(new PriceRangeListener(this));
        TextView priceText = (TextView)findViewById(ViewIds.pricttext);
        priceText.setOnClickListener(new PriceRangeAltListener(this));
        
        Button brandiconBtn = (Button)findViewById(ViewIds.brandiconFilterBtn);
        brandiconBtn.setOnClickListener(new ChainListener(this));
        TextView brandText = (TextView)findViewById(ViewIds.brandtext);
        
        if(hotelName != null && "品牌不限".equals(hotelName)){
        	hotelName = "";
        }
        
        if(hotelName == null || "".endsWith(hotelName)){
        	brandText.setText("连锁酒店");
        }else{
        	if(hotelName.length()>5){
        		brandText.setText(hotelName.substring(0,4) + "...");
        	}else{
        		brandText.setText(hotelName);
        	}
        }
        brandText.setOnClickListener(new ChainAltListener(this));
        
        Button sorticonBtn = (Button)findViewById(ViewIds.sorticonFilterBtn);
        sorticonBtn.setOnClickListener(new SortListener(this));
        TextView sortText = (TextView)findViewById(ViewIds.sorttext);
        sortText.setOnClickListener(new SortClickListener(this));

        // In nearby mode the search is driven by the coordinates alone, so the location filter row
        // is hidden.
        if("Y".equals(nearHotelFlag)){
        	LinearLayout locFilterLayout = (LinearLayout)findViewById(ViewIds.locFilterLayout);
        	locFilterLayout.setVisibility(LinearLayout.GONE);
        }
        
        refreshFlag = "N";
        locationEnabled = AppSettings.isWifiConnected(this);

        hotelAdapter = new HotelListAdapter(this,this);
        
        // Results passed in as JSON are parsed at once and the title is set from them, which skips
        // the first network request; otherwise the adapter starts empty and HotelListLoadTask
        // fetches page one.
        String hotelJson = extras.getString("hotelJson");
        if(hotelJson != null && !hotelJson.trim().equals("")){
        	parseHotelList(hotelJson);

    		loadState = 1;
    		pageNo = "1";
        	setListAdapter(hotelAdapter); 
        	titleView.setText(cityName+"酒店 "+ totalCount +"家");
        }else{
        	loadState = 0;
        	pageNo = "1";
        	setListAdapter(hotelAdapter);
        	
    		new HotelListLoadTask(this).execute((Void) null);
        }
        
        // On SDK level 9 and above the list's over-scroll effect is turned off.
        if(AppSettings.getSdkVersion() >= 9){
        	this.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }    
    
    /**
     * Builds a stable device identifier from the hash codes of the Android ID, the device ID and
     * the SIM serial. Prefixing each value with "" turns a null into the text "null", so
     * hashCode() is never called on null. The Android ID hash fills the high 64 bits, and the
     * device ID hash shifted left 32 bits, ORed with the serial hash, fills the low 64 bits.
     */
    public String getDeviceUuid(){  
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);  
        final String tmDevice, tmSerial, androidId;  
        tmDevice = "" + tm.getDeviceId();  
        tmSerial = "" + tm.getSimSerialNumber();  
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);  
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());  
        String uuid = deviceUuid.toString();  
        return uuid;  
    }
	
	/**
	 * Turns a reply body into rows and counts. A status other than "OK", or any JSONException,
	 * sets errorMessage instead, and rows added before a failing field stay in hotelList.
	 */
	protected void parseHotelList(String jsonResult){
		if(!"".equals(jsonResult) && jsonResult != null){
			JSONObject resultJSONObject;
			try {
				resultJSONObject = new JSONObject(jsonResult);
				// totalCount is taken from the reply here, but a short page can replace it further
				// down.
				if("OK".equals(resultJSONObject.getString("status"))){
					totalCount = resultJSONObject.getString("totalCount");
					
					localLng = "";
					localLat = "";
					localName = "";
					localAddress = "";
					if(!resultJSONObject.isNull("localinfo")){
						JSONObject localJSONObject = resultJSONObject.getJSONObject("localinfo");
						if(localJSONObject != null){
							if(!localJSONObject.isNull("locallat")){
								localLat = localJSONObject.getString("locallat");
							}
							if(!localJSONObject.isNull("locallng")){
								localLng = localJSONObject.getString("locallng");
							}
							if(!localJSONObject.isNull("localname")){
								localName = localJSONObject.getString("localname");
							}
							if(!localJSONObject.isNull("localaddress")){
								localAddress = localJSONObject.getString("localaddress");
							}		
							if(localLat == null){
								localLat = "";
							}
							if(localLng == null){
								localLng = "";
							}
							if(localName == null){
								localName = "";
							}
							if(localAddress == null){
								localAddress = "";
							}
						}
					}
					
					// A missing or "0" coordinate from localinfo is replaced by the search's own
					// latitude and longitude, so the reference point is always a pair from a
					// single source.
					if("".equals(localLat) || "0".equals(localLat) || "".equals(localLng) || "0".equals(localLng)){
						localLat = latitude;
						localLng = longitude;
					}
					
					// When the reply names no place, the user's keyword is used as the place name.
					if("".equals(localName)){
						localName = keyName;
					}
						
					// getJSONArray throws when hotelList is absent, which ends up in the catch as
					// a network error; an empty array adds nothing and keeps the server's total.
					JSONArray hotelArray = resultJSONObject.getJSONArray("hotelList");
					if(hotelArray != null && hotelArray.length() > 0){
						for(int i=0;i<hotelArray.length();i++){
							JSONObject hotel = (JSONObject)hotelArray.opt(i);
							Map<String, Object> hotelMap = new HashMap<String, Object>();
							// getString throws for a missing key, so a single incomplete hotel
							// stops the loop and leaves the rows parsed before it in place.
							hotelMap.put("id", hotel.getString("id"));
							hotelMap.put("name", hotel.getString("name"));
							hotelMap.put("level", hotel.getString("level"));
							hotelMap.put("area", hotel.getString("area"));
							hotelMap.put("price", hotel.getString("price"));							
							hotelMap.put("image", hotel.getString("image"));
							hotelMap.put("juli", hotel.getString("juli"));
							hotelMap.put("mapX", hotel.getString("mapX"));
							hotelMap.put("mapY", hotel.getString("mapY"));
							
							String baiduLng = hotel.getString("baiduLng");
							if(baiduLng == null){
								baiduLng = "";
							}
							String baiduLat = hotel.getString("baiduLat");
							if(baiduLat == null){
								baiduLat = "";
							}
							hotelMap.put("baiduLng", baiduLng);
							hotelMap.put("baiduLat", baiduLat);
							
							String address = hotel.getString("address");
							String df_haopingpercent = hotel.getString("df_haopingpercent");
							String telphone = hotel.getString("telphone");
							if(address == null){
								address = "";
							}
							if(df_haopingpercent == null){
								df_haopingpercent = "";
							}
							if(telphone == null){
								telphone = "";
							}
							hotelMap.put("address", address);
							hotelMap.put("haopingpercent", df_haopingpercent);		
							hotelMap.put("telphone", telphone);							
							hotelList.add(hotelMap);
						}
						
						//fewer than a full page: the loaded count is the total
						if(hotelArray.length() < 10){
							totalCount = "" + hotelList.size();
						}
					}
				}else{
					errorMessage = "网络异常,请返回重试！";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMessage = "网络异常,请返回重试！";
			}	
		}
	}
	
	/**
	 * Builds the query URL from the current search fields and performs a blocking GET; the body
	 * goes to responseBody only on HTTP 200, and any failure leaves a message in errorMessage.
	 */
	protected void loadHotelList() {
		responseBody = "";
		try {
			StringBuffer url = new StringBuffer(AppSettings.getServerUrl());
			// Nearby mode needs usable coordinates: the request is skipped with a location error
			// when either coordinate is empty or "0".
			if("Y".equals(nearHotelFlag)){
				if(latitude != null && !"".equals(latitude) && !"0".equals(latitude) && longitude != null && !"".equals(longitude) && !"0".equals(longitude)){
					// A brandId of "-1" selects the getLiansuoHotelList endpoint in both modes;
					// otherwise the nearby or city endpoint is used.
					if(brandId != null && "-1".equals(brandId)){
						url.append("/getLiansuoHotelList?")
							.append("lat=").append(latitude)
							.append("&lng=").append(longitude)
							.append("&raidus=3000")
							.append("&limit=10");
					}else{
						url.append("/getNearHotelList?")
							.append("lat=").append(latitude)
							.append("&lng=").append(longitude)
							.append("&raidus=3000")
							.append("&limit=10");
					}
						
					if(sortBy != null && !"".equals(sortBy)){
						url.append("&sortby=").append(sortBy);
					}
				}else{//missing location
					errorMessage = "定位失败，请开启“设置－>位置和安全->使用GPS卫星“选项。";
					return;
				}
			}else{
				if(brandId != null && "-1".equals(brandId)){
					url.append("/getLiansuoHotelList?")
						.append("cityid=").append(cityId);
				}else{
					url.append("/getHotelList?")
						.append("cityid=").append(cityId);
				}

				if(cityName != null && !"".equals(cityName)){
					url.append("&cityname=").append(URLEncoder.encode(cityName,"UTF-8"));
				}

				// Only one location criterion is sent, checked in order: coordinates, then area,
				// then business district, then a bare keyword.
				if(latitude != null && !"".equals(latitude) && !"0".equals(latitude) && longitude != null && !"".equals(longitude) && !"0".equals(longitude)){
					url.append("&lat=").append(latitude).append("&lng=").append(longitude);
				}else if(areaId != null && !"".equals(areaName)){
					if(keyName != null && !"".equals(keyName)){
						// A keyword equal to the chosen area's name means the area itself was
						// picked, so its id and name are sent; a different keyword is sent as key
						// and overrides the area.
						if(areaName.equals(keyName)){
							url.append("&areaid=").append(areaId);
							url.append("&areaname=").append(URLEncoder.encode(areaName,"UTF-8"));
						}else{
							url.append("&key=").append(URLEncoder.encode(keyName,"UTF-8"));
						}
					}else{
						url.append("&areaid=").append(areaId);
						url.append("&areaname=").append(URLEncoder.encode(areaName,"UTF-8"));
					}
				}else if(cbdId != null && !"".equals(cbdName)){
					if(keyName != null && !"".equals(keyName)){
						if(cbdName.equals(keyName)){
							url.append("&bid=").append(cbdId);
							url.append("&cbdname=").append(URLEncoder.encode(cbdName,"UTF-8"));
						}else{
							url.append("&key=").append(URLEncoder.encode(keyName,"UTF-8"));
						}
					}else{
						url.append("&bid=").append(cbdId);
						url.append("&cbdname=").append(URLEncoder.encode(cbdName,"UTF-8"));
					}
				}else if(keyName != null && !"".equals(keyName)){
					url.append("&key=").append(URLEncoder.encode(keyName,"UTF-8"));
				}

				if(sortBy != null && !"".equals(sortBy)){
					url.append("&px=").append(sortBy);
				}
			}
			// A stored mobile user id from the USER_INFO preferences is added only when present.
			SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE); 
			String userIdMobile = settings.getString("userIdMobile", "");
			
			// Every request carries the login, client, device uuid and channel parameters,
			// whatever search mode is used.
			url.append("&loginName=").append(AppSettings.getLoginName());
			url.append("&loginPassword=").append(AppSettings.getLoginPassword());
			url.append("&mobileClientApp=").append(AppSettings.getClientId());
			url.append("&openuuid=").append(getDeviceUuid());
			url.append("&unionid=").append(AppSettings.getChannel());
			if(userIdMobile != null && !"".equals(userIdMobile)){
				url.append("&userIdMobile=").append(userIdMobile);
			}
			
			if(minPrice != null && !"".equals(minPrice)){
				url.append("&minprice=").append(minPrice);
			}
			
			if(maxPrice != null && !"".equals(maxPrice)){
				url.append("&maxprice=").append(maxPrice);
			}
			
			if(brandId == null){
				brandId = "";
			}

			// A concrete brand is sent as lsid and lsname only while the brand name still equals
			// hotelName; if hotelName was changed, it is sent as a free-text hn filter instead.
			if(!"".equals(brandId) && !"-1".equals(brandId) && !"品牌不限".equals(brandName) && brandName.equals(hotelName)){
				url.append("&lsid=").append(brandId);
				url.append("&lsname=").append(URLEncoder.encode(brandName,"UTF-8"));
			}else if(!"-1".equals(brandId) && hotelName != null && !"".equals(hotelName) && !"品牌不限".equals(brandName)){
				url.append("&hn=").append(URLEncoder.encode(hotelName,"UTF-8"));
			}
			
			if(levelValue != null && !"".equals(levelValue)){
				url.append("&rank=").append(levelValue);
			}
			
			// The page number is sent last; since onActivityResult resets it to "1", a changed
			// search always starts from its first page.
			if(pageNo != null && !"".equals(pageNo)){
				url.append("&pg=").append(pageNo);
			}
			
			HttpGet httpGet = new HttpGet(url.toString());
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// A non-200 status keeps responseBody empty and reports a network error.
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				HttpEntity httpEntity = httpResponse.getEntity();
				responseBody = EntityUtils.toString(httpEntity);
			}else{
	    		errorMessage = "网络异常,请返回重试！";
	    	}
		} catch (UnknownHostException e) {
    		e.printStackTrace();
    		errorMessage = "网络异常,请返回重试！";
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    		errorMessage = "网络异常,请返回重试！";
    	} catch (IOException e) {
    		e.printStackTrace();
    		errorMessage = "网络异常,请返回重试！";
    	}				
	}

	/**
	 * Opens HotelInfoActivity for the tapped hotel, passing the stay dates and that row's id,
	 * name, level, coordinates and address; positions past the last hotel row are ignored.
	 */
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	if(position < hotelList.size()){
    		Intent intent = new Intent();
			intent.setClass(HotelListActivity.this, HotelInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("frommaplist", "0");
			bundle.putString("cityid", cityId);
			bundle.putString("inHotelDate", inHotelDate);
			bundle.putString("outHotelDate", outHotelDate);
			bundle.putString("inHotelDay", inHotelDay);
			bundle.putString("hotelId", (String)hotelList.get(position).get("id"));
			bundle.putString("hotelName", (String)hotelList.get(position).get("name"));
			bundle.putString("hotelLevel", (String)hotelList.get(position).get("level"));
			bundle.putString("mapX", (String)hotelList.get(position).get("mapX"));
			bundle.putString("mapY", (String)hotelList.get(position).get("mapY"));
			bundle.putString("baiduLng", (String)hotelList.get(position).get("baiduLng"));
			bundle.putString("baiduLat", (String)hotelList.get(position).get("baiduLat"));
			bundle.putString("address", (String)hotelList.get(position).get("address"));
			intent.putExtras(bundle);
			startActivity(intent);
    	}
	}
    
	/**
	 * Pauses and resumes MobclickAgent's session tracking in step with the activity's lifecycle.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * JPushInterface is told when the activity starts and stops.
	 */
	@Override
	public void onStart() {
	  super.onStart();
	  JPushInterface.activityStarted(this);
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  JPushInterface.activityStopped(this);
	}
}
