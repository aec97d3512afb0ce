/*
 * Shows a booking's card rules and collects a year and month through two spinners. Both spinners
 * default from a date 36 days ahead. onCreate copies the booking details from the intent into
 * fields. The spinner, back, phone and submit listeners are each given this activity.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class NeedVisaCardActivity extends Activity{
	
	//输入内容
	Spinner yearSpinner, monthSpinner;
	String[] monthOptions;
	
	/**
	 * Most fields keep intent values unchanged. The five extra guest names are trimmed, so those
	 * keys must be present in the extras.
	 */
	String hotelId = "", hotelName = "", inHotelDate = "", outHotelDate = "", roomId = "", roomCount = "", personName = "",
			guestName2 = "", guestName3 = "", guestName4 = "", guestName5 = "", guestName6 = "", mobile = "", arriveTime = "", remark = "",
			planId = "", expiryYear = "", expiryMonth = "";
	String[] allMonthOptions = new String[12];
	
	String roomName = "", inHotelDay = "", priceCode = "", totalPrice = "",
			hotelAddr = "", hotelBaiduLat = "", hotelBaiduLng = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(LayoutIds.needvisacard);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.needvisacard_title);
		
		Bundle param = this.getIntent().getExtras();
		
		hotelId = param.getString("hotelId");
		hotelName = param.getString("hotelName");
		inHotelDate = param.getString("inHotelDate");
    	outHotelDate = param.getString("outHotelDate");
    	roomId = param.getString("roomId");
    	roomCount = param.getString("roomCount");
    	personName = param.getString("personName");
    	guestName2 = param.getString("personName2").trim();
    	guestName3 = param.getString("personName3").trim();
    	guestName4 = param.getString("personName4").trim();
    	guestName5 = param.getString("personName5").trim();
    	guestName6 = param.getString("personName6").trim();
    	mobile = param.getString("mobile");
    	arriveTime = param.getString("arrive");
    	remark = param.getString("remark");
    	planId = param.getString("planid");
    	
    	roomName = param.getString("roomName");
    	inHotelDay = param.getString("inHotelDay");
    	priceCode = param.getString("priceCode");
    	totalPrice = param.getString("totalprice");
    	hotelAddr = param.getString("hotelAddr");
    	hotelBaiduLat = param.getString("hotelBaiduLat");
    	hotelBaiduLng = param.getString("hotelBaiduLng");
    	
		TextView carddescTxt = (TextView)this.findViewById(ViewIds.carddesc);
		carddescTxt.setText(param.getString("rules"));
		
		TextView puidnoTxt = (TextView)this.findViewById(ViewIds.puidno);
		puidnoTxt.setText(param.getString("puidno"));
				
		Calendar nextMonth = Calendar.getInstance();
		// Example: the 10th of a December plus 36 days is the 15th of January, so expiryMonth
		// becomes "01" and expiryYear becomes the next year.
		nextMonth.add(Calendar.DAY_OF_MONTH, 36);
		
		expiryYear = nextMonth.get(Calendar.YEAR) + "";
		int nextMonthInt = nextMonth.get(Calendar.MONTH);
		// Calendar.MONTH is 0-based, so 0 becomes "01" and 10 becomes "11".
		if(nextMonthInt + 1 < 10) expiryMonth = "0" + (nextMonthInt + 1);
		else expiryMonth = (nextMonthInt + 1) + "";
		
		yearSpinner = (Spinner)this.findViewById(ViewIds.puyearValue);
		
		int nextYear = nextMonth.get(Calendar.YEAR);
		String[] yearOptions = new String[10];
		
		// Offers ten years from the shifted date's year, Y年 through (Y+9)年, and the first is
		// preselected.
		for(int k = 0; k < 10; k++){
			
			yearOptions[k] = (nextYear + k) + "年";
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, LayoutIds.spinner, yearOptions);
    	yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    		
    	yearSpinner.setAdapter(yearAdapter);
    	yearSpinner.setSelection(0);
		
    	int nowMonth = nextMonth.get(Calendar.MONTH) + 1;
    	monthSpinner = (Spinner)this.findViewById(ViewIds.pumonthValue);
    	// Months run from the shifted month to December, giving 12 - nowMonth + 1 entries.
    	// nowMonth 10 gives "10月", "11月", "12月", and nowMonth 1 gives all twelve.
    	monthOptions = new String[12 - nowMonth + 1];    	
    	int startMonth = nowMonth;
    	int monthSelectedIndex = 0;
    	
    	for(int i = 0; i < monthOptions.length; i++){
    		
    		if(startMonth + i < 10){
    			monthOptions[i] = "0" + (startMonth + i) + "月";
    		}else{
    			monthOptions[i] = (startMonth + i) + "月";
    		}
    		
    		if(monthOptions[i].equals(expiryMonth)) monthSelectedIndex = i;
    	}
    	
    	// Unlike monthOptions, allMonthOptions always holds all twelve months, "01月" to "12月".
    	for(int k = 0; k< 12; k++){
    		if(k + 1 < 10){
    			allMonthOptions[k] = "0" + (k + 1) + "月";
    		}else{
    			allMonthOptions[k] = (k + 1) + "月";
    		}
    	}
    	
    	ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, LayoutIds.spinner, monthOptions);
    	monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    		
    	monthSpinner.setAdapter(monthAdapter);
    	monthSpinner.setSelection(monthSelectedIndex);
		
    	// Only the year spinner gets a selection listener.
    	yearSpinner.setOnItemSelectedListener(new VisaCardSpinnerListener(this));
    	
		Button visaCardBackBtn = (Button)this.findViewById(ViewIds.backBtn);
		visaCardBackBtn.setOnClickListener(new VisaCardCloseListener(this));
		
		Button telBtn = (Button)this.findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new VisaCardCallListener(this));	
		}
		
        Button bookSumbitBtn = (Button)this.findViewById(ViewIds.bookSumbitBtn);
		
        // Submission is handled by VisaCardSubmitListener, which receives this activity and the
        // fields and spinners filled above.
        bookSumbitBtn.setOnClickListener(new VisaCardSubmitListener(this));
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
