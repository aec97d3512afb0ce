/*
 * Fetches a hotel's picture list and exposes it two ways: as maps in pics and as the parallel
 * arrays picUrls and picTitles. startLoading runs loadPics through a HotelPicLoadTask. loadPics
 * checks the network, fetchPicJson performs the GET, and parsePics reads the imgList array.
 * Failures set message instead of throwing, and the task shows it.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ProgressDialog;
import android.content.Context;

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

public class HotelPicLoader {
     	private String hotelId="";
	    private String cityId="";
        public String message="";
		public ProgressDialog progressDialog;
	    private String userInfoPrefsName = "USER_INFO";
	    /**
	     * Both stay null until a reply with a non-empty imgList is parsed; after that, index i of
	     * each array matches the i-th map added to pics in that parse.
	     */
	    public String[] picUrls=null;
	    public String[] picTitles=null;
	    // Information about loading state. 0 = LOADING, 1 = LOADED.
        int loadState=0;
     	HotelInfoActivity activity;
     	
     	/**
     	 * Entries are appended and never cleared, so each successful parse adds its images after
     	 * any already present.
     	 */
     	public List<Map<String,Object>> pics = new ArrayList<Map<String,Object>>();
     	/**
     	 * Constructs the HotelPicLoader using the HotelInfoActivity as context.
     	 * @param activity is HotelInfoActivity
     	 */
     	public HotelPicLoader(HotelInfoActivity activity,String hid,String cityid) {
     		this.activity=activity;
     		this.hotelId=hid;
     		this.cityId=cityid;
     	}
     	
		/**
		 * Load the hotel pictures
		 */
		public void startLoading() {
			 HotelPicLoadTask task=new HotelPicLoadTask(this);
			 task.execute((Void) null);
		}
		protected void parsePics(String responseBody){
			// The reply must contain imgList past its first character. Otherwise parsing is
			// skipped and pics, picUrls and picTitles stay as they were.
			if("".equals(responseBody) || responseBody==null || responseBody.indexOf("imgList")<1)	{
				return;
			}
			
			try {
				JSONObject json = new JSONObject(responseBody);
				String status = json.getString("status");
				JSONArray arrays = json.getJSONArray("imgList");
				if("OK".equals(status) && arrays!=null && arrays.length()>0){
					// With 3 images, both arrays get length 3 and pics gains 3 maps, each holding
					// id, title, pic160 and pic500; picUrls takes each entry's pic500 value.
					picUrls=new String[arrays.length()];
					picTitles=new String[arrays.length()];
					for(int i=0;i<arrays.length();i++){
						JSONObject obj=(JSONObject)arrays.opt(i);
						Map<String,Object> map=new HashMap<String,Object>();
						// A missing key in entry i throws JSONException, which ends the loop with
						// the earlier entries kept and message set.
						map.put("id", obj.getString("id"));
						map.put("title", obj.getString("title"));
						map.put("pic160", obj.getString("pic160"));
						map.put("pic500", obj.getString("pic500"));
						picUrls[i]=obj.getString("pic500");
						picTitles[i]=obj.getString("title");
						pics.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				message="网络异常,请返回重试！";
			}
		}
		
		public void loadPics() {
			// Without a network no request is made.
			if( !AppSettings.isNetworkAvailable(activity) ){
				message="当前无可用连接，请检查您的网络！";
				return;
			}
			String responseBody = this.fetchPicJson();
			this.parsePics(responseBody);
		}
		
		protected String fetchPicJson() {
			String responseBody="";
			try {
				String userIdMobile = activity.getSharedPreferences(userInfoPrefsName,Context.MODE_PRIVATE).getString("userIdMobile","");
				// Unlike the hotel info request, cityid is always appended here.
				String url=AppSettings.getServerUrl()+"/getHotelPic?loginName="+AppSettings.getLoginName()+"&loginPassword="+AppSettings.getLoginPassword()+"&mobileClientApp="
						+ AppSettings.getClientId() + "&openuuid="+AppSettings.getDeviceUuid(activity)+"&unionid="+AppSettings.getChannel()+"&userIdMobile="+userIdMobile+"&hid="+hotelId+"&cityid="+cityId;
				HttpGet httpGet = new HttpGet(url);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// A non-200 status or any caught exception leaves the body empty with message set,
				// so parsePics returns at once.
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
