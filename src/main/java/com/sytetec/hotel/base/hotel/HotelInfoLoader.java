/*
 * Fetches one hotel's details from the server and turns the JSON reply into the fields of
 * hotelInfo. startLoading hands the work to a HotelInfoLoadTask, whose background step calls
 * loadHotelInfo. loadHotelInfo checks the network, requestHotelInfo performs the HTTP GET, and
 * parseHotelInfo fills the bean. No step throws; each failing step sets message to a user text,
 * and the task reads message afterwards to choose between showing it and updating the activity.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytetec.hotel.base.util.AppSettings;

public class HotelInfoLoader {
	    private String cityId="";
	    private String hotelId="";
	    /**
	     * Starts empty and is only ever assigned error texts, never cleared, so an empty value
	     * after a load means no step reported a failure.
	     */
	    public String message="";
		/**
		 * Created and shown by HotelInfoLoadTask before loading, and dismissed by it afterwards.
		 */
		public ProgressDialog progressDialog;
	    private String userInfoPrefsName = "USER_INFO";
		// Information about loading state. 0 = LOADING, 1 = LOADED.
        int loadState=0;
     	HotelInfoActivity activity;
     	public List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
     	public HotelInfoBean hotelInfo = new HotelInfoBean();
     	/**
     	 * Constructs the HotelInfoLoader using the HotelInfoActivity as context.
     	 * @param activity is HotelInfoActivity
     	 */
     	public HotelInfoLoader(HotelInfoActivity activity,String hid,String cityid) {
     		this.activity=activity;
     		this.hotelId=hid;
     		this.cityId=cityid;
     	}
     	
		/**
		 * Load the hotel info if a network connection is available
		 */
		final void loadHotelInfo() {
			// Without a network no request is made and hotelInfo keeps its previous values.
			if( !AppSettings.isNetworkAvailable(activity) ){
				message="当前无可用连接，请检查您的网络！";
				return;
			}
			String responseBody = this.requestHotelInfo();
			this.parseHotelInfo(responseBody);
		}
     	    
		public void startLoading() {
			 HotelInfoLoadTask task=new HotelInfoLoadTask(this);
			 task.execute((Void) null);
		}
		protected void parseHotelInfo(String responseBody){
			// An empty body is what requestHotelInfo returns after any failure, so there is
			// nothing to parse and message already holds the error.
			if("".equals(responseBody) || responseBody==null) return;
			
			try {
				JSONObject json = new JSONObject(responseBody);
				if(json!=null){
					// getString and getJSONObject throw JSONException for a missing key. Every
					// field is read before any setter runs, so one absent field ends parsing in
					// the catch with message set and hotelInfo unchanged.
					String status = json.getString("status");
					JSONObject hotelInfoJson = json.getJSONObject("hotelInfo");
					if("OK".equals(status) && hotelInfoJson!=null){
						String name=hotelInfoJson.getString("name");
						String addr=hotelInfoJson.getString("addr");
						String area=hotelInfoJson.getString("area");
						String level=hotelInfoJson.getString("level");
						String mapX=hotelInfoJson.getString("mapX");
						String mapY=hotelInfoJson.getString("mapY");
						String baiduLat=hotelInfoJson.getString("baiduLat");
						String baiduLng=hotelInfoJson.getString("baiduLng");
						String trafficZhinan=hotelInfoJson.getString("trafficZhinan");
						String traffice=hotelInfoJson.getString("traffice");
						String service=hotelInfoJson.getString("service");
						String canyin=hotelInfoJson.getString("canyin");
						String card=hotelInfoJson.getString("card");
						String descr=hotelInfoJson.getString("descr");
						
						// For a JSON null, getString returns the text "null"; these checks turn it
						// into an empty string.
						if(name==null||"null".equals(name)) name="";
						if(addr==null||"null".equals(addr)) addr="";
						if(area==null||"null".equals(area)) area="";
						if(level==null||"null".equals(level)) level="";
						if(mapX==null||"null".equals(mapX)) mapX="";
						if(mapY==null||"null".equals(mapY)) mapY="";
						if(baiduLat==null||"null".equals(baiduLat)) baiduLat="";
						if(baiduLng==null||"null".equals(baiduLng)) baiduLng="";
						// If either Baidu coordinate is empty or "0", both are replaced by the map
						// pair. For example, baiduLat "31.2" and baiduLng "0" with mapX "121.4"
						// and mapY "31.1" give baiduLat "31.1" and baiduLng "121.4".
						if("".equals(baiduLat) || "0".equals(baiduLat)||"".equals(baiduLng) || "0".equals(baiduLng)){
							baiduLat=mapY;
							baiduLng=mapX;
						}
						if(trafficZhinan==null||"null".equals(trafficZhinan)) trafficZhinan="";
						if(traffice==null||"null".equals(traffice)) traffice="";
						if(service==null||"null".equals(service)) service="";
						if(canyin==null||"null".equals(canyin)) canyin="";
						if(card==null||"null".equals(card)) card="";
						if(descr==null||"null".equals(descr)) descr="";
						
						// Line breaks sent as <br/> are turned into newline characters.
						trafficZhinan=trafficZhinan.replaceAll("<br/>", "\n");
						traffice=traffice.replaceAll("<br/>", "\n");
						service=service.replaceAll("<br/>", "\n");
						canyin=canyin.replaceAll("<br/>", "\n");
						card=card.replaceAll("<br/>", "\n");
						descr=descr.replaceAll("<br/>", "\n");
						
						// Price, adsl and allNeedCard are always set empty; the other cleaned
						// values are copied into hotelInfo through the setters as written.
						hotelInfo.setId(name);
						hotelInfo.setName(level);
						hotelInfo.setAddress(area);
						hotelInfo.setPhone(addr);
						hotelInfo.setStar(descr);
						hotelInfo.setScore(service);
						hotelInfo.setLatitude(canyin);
						hotelInfo.setLongitude(card);
						hotelInfo.setImageUrl(traffice);
						hotelInfo.setPrice("");
						hotelInfo.setPriceCode(mapX);
						hotelInfo.setArea(mapY);
						hotelInfo.setFloor(baiduLng);
						hotelInfo.setBed(baiduLat);
						hotelInfo.setAdsl("");
						hotelInfo.setAllNeedCard("");
						hotelInfo.setMenshi(trafficZhinan);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message="网络异常,请返回重试！";
			}
		}
		protected String requestHotelInfo() {
			String responseBody="";
			// The stored userIdMobile defaults to empty when none has been saved.
			String userIdMobile = activity.getSharedPreferences(userInfoPrefsName,Context.MODE_PRIVATE).getString("userIdMobile","");
			String url=AppSettings.getServerUrl()+"/getHotelInfo?loginName="+AppSettings.getLoginName()+"&loginPassword="+AppSettings.getLoginPassword()+"&mobileClientApp="
					+ AppSettings.getClientId() + "&openuuid="+AppSettings.getDeviceUuid(activity)+"&unionid="+AppSettings.getChannel()+"&userIdMobile="+userIdMobile+"&hid="+hotelId;
			// cityid is appended only when a city was given, while hid is always sent.
			if(cityId!=null && !"".equals(cityId)){
				url=url+"&cityid="+cityId;
			}
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse;
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpResponse = httpClient.execute(httpGet);
				// A non-200 status, like every caught exception below, sets the same message and
				// returns the empty body, so parseHotelInfo does nothing.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					responseBody=EntityUtils.toString(httpResponse.getEntity());
				}else{
					message="网络异常,请返回重试！";
				}
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
				message="网络异常,请返回重试！";
	        } catch (IOException e) {
	            e.printStackTrace(); 
				message="网络异常,请返回重试！";
	        } catch(Exception e){
	        	e.printStackTrace(); 
				message="网络异常,请返回重试！";
	        }
			return responseBody;
		}
}
