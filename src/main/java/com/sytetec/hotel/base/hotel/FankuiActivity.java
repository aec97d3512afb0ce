/*
 * Shows the feedback screen, wiring its back, call and send buttons each to its own listener
 * class.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class FankuiActivity extends Activity {

	public FankuiActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.fankui);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.fankui_title);

		Button btnBack = (Button) findViewById(ViewIds.backBtn);
		btnBack.setOnClickListener(new FankuiBackListener(this));

		Button btnCall = (Button) findViewById(ViewIds.telBtn);
		// In channel 4 the call button loses its background and gets no click listener.
		if("4".equals(AppConfig.channel)){
			btnCall.setBackgroundResource(0);
		}
		else{
			btnCall.setOnClickListener(new FankuiCallListener(this));
		}
		Button btnSubmit = (Button) findViewById(ViewIds.fanKuiSendBtn);
		btnSubmit.setOnClickListener(new FankuiSubmitListener(this));
	}

	/**
	 * Pause and resume are reported to MobclickAgent for analytics.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // umeng

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // umeng

	}

}
