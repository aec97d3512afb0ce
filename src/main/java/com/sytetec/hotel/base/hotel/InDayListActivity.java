/*
 * Lets the user pick a stay of one to six nights and returns the choice to the caller. For each
 * length it builds a label and a checkout-date text from the check-in date in the intent. These
 * are shown through InDayAdapter, with back and phone buttons wired alongside.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class InDayListActivity extends ListActivity {
	/**
	 * dayLabels[i] and checkoutDates[i] describe the same choice of i + 1 nights.
	 */
	String[] dayLabels = new String[6];
	
	String[] checkoutDates = new String[6];
	private String inHotelDate = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		inHotelDate = bundle.getString("inHotelDateValue");
		if(inHotelDate == null){
			inHotelDate = "";
		}
		
		dayLabels[0] = "1晚";
		dayLabels[1] = "2晚";
		dayLabels[2] = "3晚";
		dayLabels[3] = "4晚";
		dayLabels[4] = "5晚";
		dayLabels[5] = "6晚";
		
		for(int i = 0; i < dayLabels.length; i++){
			// Index 1 passes 2 nights to getDateRangeString, then the checkout suffix is appended.
			// A missing check-in date is passed as an empty string.
			checkoutDates[i] = AppSettings.getDateRangeString(inHotelDate, i + 1) + "退房"; 
		}
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.indaylist);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.indaylist_title);
		
		this.setListAdapter(new InDayAdapter(this, this));
		
		Button backBtn = (Button)this.findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new InDayCloseClickListener(this));		
		
		Button telBtn = (Button)this.findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new InDayCallClickListener(this));	
		}
		Button telBookBtn = (Button)this.findViewById(ViewIds.telBookBtn);
		
		// Under channel "4" the phone button loses its background and the phone-booking button is
		// hidden; otherwise both get listeners.
		if("4".equals(AppConfig.channel)){
			telBookBtn.setVisibility(View.GONE);
		}else{
			
			telBookBtn.setOnClickListener(new InDayPhoneClickListener(this));
		}
		
		// setOverScrollMode exists only from API level 9.
		if(AppSettings.getSdkVersion() >= 9){
			this.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Reusing the launching intent sends its original extras back too. inHotelDay is the label
		// text, e.g. "2晚" for position 1, returned with result code 1.
		Intent intent = getIntent();        
        Bundle bundle = new Bundle();
        
        bundle.putString("inHotelDay", this.dayLabels[position]);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
	}
	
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
}
