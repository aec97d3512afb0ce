/*
 * In-app browser that reads a weburl extra, falls back to a fixed default address when it is
 * missing or empty, and loads it in a WebView with JavaScript enabled. Followed links stay inside
 * the same WebView. Resume and pause are reported to the analytics agent.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends Activity {

	WebView webView = null;
	String url = "";
	
	
	private void loadPage(){
		try{
			if(url == null || "".equals(url)){
				url = "http://www.hotelsite.example";
			}
			webView.loadUrl(url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.web);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,LayoutIds.web_title);
		
		Bundle extras = getIntent().getExtras();
		// A missing extras bundle gives null here, which loadPage treats the same as an empty url.
		this.url = extras == null ? null : extras.getString("weburl");
		
		Button backBtn = (Button)findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
		
		webView = (WebView)findViewById(ViewIds.webview);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                // Returning false lets this WebView load the clicked link itself instead of
                // handing it to another app.
                return false; 
			} 

		});
		
		// Runs last, so webView has already been found and configured when loadUrl is called;
		// exceptions are only printed.
		this.loadPage();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	    //统计方法
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
	    //统计方法
		MobclickAgent.onPause(this);
	}
}
