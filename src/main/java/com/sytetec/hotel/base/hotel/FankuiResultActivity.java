/*
 * Sends feedback entered on an earlier screen to the server and records how it went. onCreate
 * reads the text, email and mobile from the launching intent's extras, wires the back and call
 * buttons, and starts FankuiSubmitTask. checkNetworkThenSubmit either stores the no-connection
 * message or calls submitFeedback, which sends one HTTP GET with the fields in the query string.
 * statusMessage stays empty unless a step fails, so an empty value afterwards means success.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class FankuiResultActivity extends Activity {

	/**
	 * Filled from the extras in onCreate. A missing key leaves null here, which makes
	 * URLEncoder.encode throw in submitFeedback and ends in the failure message.
	 */
	private String feedbackContext = "";
	private String feedbackEmail = "";
	private String feedbackMobile = "";
	
	public ProgressDialog progressDialog;
	
	TextView resultDesc;
	
	/**
	 * Outcome of the submission: empty until checkNetworkThenSubmit or submitFeedback stores one
	 * of the two error messages.
	 */
	String statusMessage = "";
	
	private String preferencesName = "USER_INFO";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.fankuiresult);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.fankuiresult_title);
		
		Bundle ticketParams = getIntent().getExtras();
		feedbackContext = ticketParams.getString("fanKuiContext");
		feedbackEmail = ticketParams.getString("fanKuiEmail");
		feedbackMobile = ticketParams.getString("fanKuiMobile");
		
		resultDesc = (TextView)findViewById(ViewIds.fankuiResultDesc);

		Button backbtn = (Button)findViewById(ViewIds.backBtn);
		backbtn.setOnClickListener(new FankuiResultBackListener(this));
		Button telBtn = (Button)findViewById(ViewIds.telBtn);
		// On channel "4" the call button loses its background and gets no listener, so tapping it
		// does nothing.
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new FankuiResultCallListener(this));
		}
		

		FankuiSubmitTask task = new FankuiSubmitTask(this);
		task.execute((Void) null);
	}
	
	/**
	 * Connectivity is checked before any request is built, so offline use stores the no-connection
	 * message instead of failing inside the HTTP call.
	 */
	final void checkNetworkThenSubmit() {
		if (!AppSettings.isNetworkAvailable(this)) {
			statusMessage = "当前无可用连接，请检查您的网络！";	
    	}else{
    		submitFeedback();
    	}
	}
	
	protected void submitFeedback(){
		try {
			SharedPreferences preferences = getSharedPreferences(preferencesName,Activity.MODE_PRIVATE);
			String userIdMobile = preferences.getString("userIdMobile", "");
			
			// The query is built by hand on the AppSettings.getToken() base. Only the fixed title,
			// email, mobile and text are URL-encoded as UTF-8; the login values, client id and
			// userIdMobile are inserted unchanged.
			String path = AppSettings.getToken()+"/saveFanKui?loginName="+AppSettings.getLoginName()+"&loginPassword="+AppSettings.getLoginPassword()+"&mobileClientApp="+AppSettings.getClientId()+"&fanKuiType=hotel&title="
					+URLEncoder.encode("酒店意见和建议","UTF-8")+"&userIdMobile="+userIdMobile+"&email="+URLEncoder.encode(feedbackEmail,"UTF-8")+"&mobile="+URLEncoder.encode(feedbackMobile,"UTF-8")
					+"&context="+URLEncoder.encode(feedbackContext,"UTF-8");
	    	HttpGet httpGet = new HttpGet(path); 
	    	HttpClient client = new DefaultHttpClient();
	    	
	    	HttpResponse httpResponse = client.execute(httpGet);
			// Any status other than 200 counts as failure. A 200 leaves statusMessage unchanged,
			// so it stays empty.
			if(httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
				statusMessage = "反馈失败，请返回重试！";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			statusMessage = "反馈失败，请返回重试！";
		}catch (IOException e) {
			e.printStackTrace();
			statusMessage = "反馈失败，请返回重试！";
		}catch (Exception e) {
			e.printStackTrace();
			statusMessage = "反馈失败，请返回重试！";
		}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	public void  onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}
