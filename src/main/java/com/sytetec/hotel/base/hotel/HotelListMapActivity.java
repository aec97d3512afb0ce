/*
 * Shows the hotels passed in the launching intent as pins on a Baidu map, and opens the detail
 * screen for the chosen hotel. onCreate reads the list and stay dates, sets the zoom, centers on
 * the first hotel with coordinates, and adds one pin overlay per such hotel. It then adds a hidden
 * popup view and a my-location overlay. The map manager starts and stops with the activity's
 * resume and pause, and is destroyed with it.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelListMapActivity extends MapActivity {
	
	 static View popView = null;
	 static MapView mapView = null;
	 static int selectedIndex = -1;
	 
	 static ArrayList<HashMap<String, Object>> hotelList;
	 
	 public static int defaultZoom = 35;
	
	 /**
	  * centerZoom is used when the intent carries positive center coordinates, and
	  * defaultZoomLevel otherwise.
	  */
	 int centerZoom = 17, defaultZoomLevel = 13;
	 HotelMapOverlay mapOverlay = null;
	 BMapManager mapManager = null;
	 /**
	  * Zero means not set yet; the loop in onCreate fills these from the first hotel that has
	  * coordinates.
	  */
	 private float centerLat = 0, centerLng = 0;
	 private String inDate = "", outDate = "", inDay = "";
	 private LocationClient locationClient = null;
	 
	 
	 /**
	  * Launches the hotel detail screen for hotelList[selectedIndex], passing the stay dates and
	  * that hotel's fields as strings. The bounds check makes it do nothing when selectedIndex is
	  * -1 or past the end of the list.
	  */
	 final void openHotelInfo(){
		 if(selectedIndex >= 0 && selectedIndex < hotelList.size()){
			 
			 Intent intent = new Intent();
			 intent.setClass(HotelListMapActivity.this, HotelInfoActivity.class);
			 
			 Bundle bundle = new Bundle();
			 bundle.putString("cityid", "");
			 bundle.putString("inHotelDate", inDate);
			 bundle.putString("outHotelDate", outDate);
			 bundle.putString("inHotelDay", inDay);
			 bundle.putString("frommaplist", "1");
			 
			 bundle.putString("hotelId", (String)hotelList.get(selectedIndex).get("id"));
			 bundle.putString("hotelName", (String)hotelList.get(selectedIndex).get("name"));
			 bundle.putString("hotelLevel", (String)hotelList.get(selectedIndex).get("level"));
			 bundle.putString("mapX", (String)hotelList.get(selectedIndex).get("mapX"));
			 bundle.putString("mapY", (String)hotelList.get(selectedIndex).get("mapY"));
			 bundle.putString("baiduLng", (String)hotelList.get(selectedIndex).get("baiduLng"));
			 bundle.putString("baiduLat", (String)hotelList.get(selectedIndex).get("baiduLat"));
			 bundle.putString("address", (String)hotelList.get(selectedIndex).get("address"));
			 
			 intent.putExtras(bundle);
			 startActivity(intent);
		 } 
		 
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.hotellistmap_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.hotellistmap_title);
		
		Button backBtn = (Button)findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new MapBackClickListener(this));
		
		Button telBtn = (Button)this.findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new MapCallClickListener(this));
		}
		
		
		
		// Each entry maps keys such as id, name, price, baiduLng and baiduLat to values that are
		// cast to String below.
		hotelList = (ArrayList<HashMap<String, Object>>)this.getIntent().getSerializableExtra("hotelListMap");
        
        Bundle bundle = this.getIntent().getExtras();
        inDate = bundle.getString("inHotelDate");
        outDate = bundle.getString("outHotelDate");
        inDay = bundle.getString("inHotelDay");
        
        // A missing or empty stay length defaults to one night.
        if(inDay == null || "".equals(inDay)){
        	inDay = "1";
        }
        
		mapManager = new BMapManager(this.getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		// The manager is initialized before it is handed to initMapActivity, and both happen
		// before the MapView is configured.
		super.initMapActivity(mapManager);
		
		mapView = (MapView)this.findViewById(ViewIds.bmapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		
		float centerLatF = 0, centerLngF = 0;
		// Center coordinates arrive as strings. Example: "31.2" and "121.4" give zoom 17, while
		// absent extras leave both at 0 and give 13.
		if(bundle.getString("centerLatFloat") != null && bundle.getString("centerLngFloat") != null){
			centerLatF = Float.parseFloat(bundle.getString("centerLatFloat"));
			centerLngF = Float.parseFloat(bundle.getString("centerLngFloat"));
		}
		
		if(centerLatF > 0 && centerLngF > 0){
			mapView.getController().setZoom(centerZoom);
		}else{
			mapView.getController().setZoom(defaultZoomLevel);
		}
		
		if(hotelList != null && hotelList.size() > 0){
			for(int i = 0; i < hotelList.size(); i++){
				String baiduLng = (String)hotelList.get(i).get("baiduLng");
				String baiduLat = (String)hotelList.get(i).get("baiduLat");
				String hotelName = (String)hotelList.get(i).get("name");
				String hotelAddr = (String)hotelList.get(i).get("address");
				String hotelPrice = (String)hotelList.get(i).get("price");
				
				if(baiduLng == null) baiduLng = "";
				if(baiduLat == null) baiduLat = "";
				if(hotelName == null) hotelName = "";
				if(hotelAddr == null) hotelAddr = "";
				if(hotelPrice == null) hotelPrice = "";
				// Hotels whose longitude or latitude is empty or exactly "0" get no pin and cannot
				// center the map. A value such as "0.0" passes this check and reaches parseFloat.
				if(!"".equals(baiduLng) && !"0".equals(baiduLng) && !"".equals(baiduLat) && !"0".equals(baiduLat)){
					
					// center the map on the first hotel that has coordinates
					if(centerLat <= 0 || centerLng <= 0){
						// Once both become positive, later hotels skip this branch. A negative
						// parsed coordinate keeps the branch open, so the next hotel re-centers
						// the map.
						centerLat = Float.parseFloat(baiduLat);
						centerLng = Float.parseFloat(baiduLng);
						// GeoPoint takes integer microdegrees, e.g. latitude 31.2304 becomes about
						// 31230400 after truncation.
						GeoPoint centralPoint = new GeoPoint((int)(centerLat * 1e6), (int)(centerLng*1e6));
						mapView.getController().setCenter(centralPoint);
					}
					
					String priceCode = "\u00A5" + hotelPrice;
					Drawable pinDraw = this.getResources().getDrawable(DrawableIds.pin);
					pinDraw.setBounds(0, 0, pinDraw.getIntrinsicWidth(), pinDraw.getIntrinsicHeight());
					
					// Each pin gets its list index as a string and a title of name and address
					// joined by "###". mapOverlay ends up referencing only the last overlay
					// created.
					mapOverlay = new HotelMapOverlay(pinDraw, this, Float.parseFloat(baiduLng), Float.parseFloat(baiduLat), i + "", hotelName + "###" + hotelAddr);
					mapView.getOverlays().add(mapOverlay);
				}
			}
		}
		
        // A single popup is placed at the map's top-left with no geo point and starts hidden. Taps
        // on its hotel area go to MapSearchClickListener.
        popView = super.getLayoutInflater().inflate(LayoutIds.hotellistmap_popview, null);
        LinearLayout mapHotelLinearLayout = (LinearLayout) popView.findViewById(ViewIds.mapHotelLinearLayout);
        mapHotelLinearLayout.setOnClickListener(new MapSearchClickListener(this));

        mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, Gravity.TOP | Gravity.LEFT));
        popView.setVisibility(View.GONE);
		
		MyLocationOverlay myLocation = new MyLocationOverlay(this, mapView);
		myLocation.enableMyLocation();
		mapView.getOverlays().add(myLocation);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}	
	
	@Override
	protected void onDestroy() {
		if (mapManager != null) {
			// Clearing the field after destroy makes any later onPause or onResume skip the
			// manager.
			mapManager.destroy();
			mapManager = null;
		}
		
		if(locationClient != null){
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapManager != null) {
			// Map work is stopped while the activity is paused and restarted in onResume.
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

}
