/*
 * Lists the user's orders under a custom title bar that holds back and call buttons. onCreate
 * computes today and tomorrow as zero-padded year-month-day strings, loads orders once through
 * OrderRepository into the orders field, and attaches an OrderListAdapter built with this
 * activity. Tapping a row does nothing. Resume and pause are reported to the analytics agent.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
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

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends ListActivity {
	OrderListAdapter orderAdapter;
	
	private String pendingUserName = "";
	private String pendingUserPhone = "";
	private String pendingUserToken = "";
	
	private String userInfoKey = "USER_INFO"; //用于存储本地用户信息的Key
	
	/**
	 * Default stay dates; onCreate fills them with today and the following day.
	 */
	String checkInDate = "";
	String checkOutDate = "";
	String searchText = "";
	/**
	 * Created in onCreate. Its loadOrders result is kept in orders for the lifetime of this
	 * screen.
	 */
	OrderRepository orderLoader = null;
	List<Map<String,Object>> orders = null;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        // The custom title feature must be requested before setContentView or the framework
        // throws. The title layout is applied right after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(LayoutIds.orderlist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,LayoutIds.orderlist_title);
        
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence month+1 below. For day 5 of the third month, MONTH
        // returns 2, monthstr becomes "03" and daystr "05".
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String monthstr = "" + (month+1);
        if(month + 1 < 10){
        	monthstr = "0" + monthstr;
        }
        String daystr = "" + day;
        if(day < 10){
        	daystr = "0" + daystr;
        }
        checkInDate = year + "-" + monthstr + "-" + daystr;
        
        // Adding one DATE rolls the month and year over, so the last day of December yields the
        // first of January of the next year.
        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        monthstr = "" + (month+1);
        if(month + 1 < 10){
        	monthstr = "0" + monthstr;
        }
        daystr = "" + day;
        if(day < 10){
        	daystr = "0" + daystr;
        }
        checkOutDate = year + "-" + monthstr + "-" + daystr;
        
        Button backBtn = (Button)findViewById(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
        
        Button callBtn = (Button)findViewById(ViewIds.phoneBtn);
        // For channel "4" the call button loses its background and gets no click listener, so
        // tapping it does nothing.
        if ("4".equals(AppConfig.channel)) {
			callBtn.setBackgroundResource(0);
		} else {
			callBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						String telno = AppSettings.getTelephone(OrderListActivity.this);
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse(telno));
						startActivity(intent);
					}catch(Exception e){					
					}
				}
			});
		}
        orderLoader = new OrderRepository(this);
        // Orders are read once, on the UI thread during creation. onResume does not reload them.
        orders = orderLoader.loadOrders();
        orderAdapter = new OrderListAdapter(this,this); 
        
        setListAdapter(orderAdapter);

        // setOverScrollMode exists only from API level 9, so the call is guarded to avoid a
        // missing-method error on older devices.
        if (AppSettings.getSdkVersion() >= 9){
        	getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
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
