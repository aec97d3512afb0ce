/*
 * Map screen for one hotel built on the Baidu map SDK. onCreate reads the name, address and
 * coordinates from the intent, initialises BMapManager and passes it to initMapActivity, then
 * centres the map at zoom 17. It adds MapMarkerOverlay for the pin and a hidden pop-up view, and
 * starts a LocationClient whose listener records the user's position. onPause and onResume stop
 * and start the manager; onDestroy destroys it and stops the location client.
 */
package com.sytetec.hotel.base.hotel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;

/**
 * Map of one hotel, opened from the hotel details screen with the extras hotelName, hotelAddr,
 * baiduLat and baiduLng. The hotel gets a pin; tapping it shows the pop-up with name and address.
 */
public class BaiduMapActivity extends MapActivity {

	/**
	 * Static so that MapMarkerOverlay can move and show the pop-up.
	 */
	static MapView mapView = null;
	/**
	 * Set again on each onCreate, so it refers to the pop-up of the latest instance.
	 */
	static View popView = null;

	/**
	 * The user's own position, written by BaiduLocationListener.
	 */
	double baiduLatValue = 0, baiduLngValue = 0;

	/**
	 * Nulled in onDestroy, which makes the onPause and onResume checks skip it afterwards.
	 */
	BMapManager mapManager = null;
	private LocationClient locationClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.baidumapview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.baidumap_title);

		Button backBtn = (Button)findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new BaiduMapFinishListener(this));

		Button telBtn = (Button)findViewById(ViewIds.telBtn);
		if("4".equals(AppConfig.channel)){
			telBtn.setBackgroundResource(0);
		}else{
			telBtn.setOnClickListener(new BaiduMapCallListener(this));
		}

		// The extras must be present. A missing or non-numeric baiduLat or baiduLng makes
		// parseFloat throw and onCreate fail.
		Bundle bundle = this.getIntent().getExtras();
		String hotelName = bundle.getString("hotelName");
		String hotelAddr = bundle.getString("hotelAddr");
		float lat = Float.parseFloat(bundle.getString("baiduLat"));
		float lng = Float.parseFloat(bundle.getString("baiduLng"));

		// The manager is created and initialised before initMapActivity receives it, and the
		// MapView is looked up only after that.
		mapManager = new BMapManager(this.getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		super.initMapActivity(mapManager);

		mapView = (MapView)findViewById(ViewIds.bmapView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(17);
		// Degrees become microdegrees, e.g. 31.5 and 121.25 give 31500000 and 121250000. The float
		// keeps about seven significant digits, and the int cast truncates.
		mapView.getController().setCenter(new GeoPoint((int)(lat * 1e6), (int)(lng * 1e6)));

		Drawable pinDraw = this.getResources().getDrawable(DrawableIds.pin);
		// Bounds are set to the drawable's intrinsic size so the overlay can draw it.
		pinDraw.setBounds(0, 0, pinDraw.getIntrinsicWidth(), pinDraw.getIntrinsicHeight());
		// The overlay constructor takes longitude before latitude.
		mapView.getOverlays().add(new MapMarkerOverlay(pinDraw, this, lng, lat, hotelName, hotelAddr));

		// MapMarkerOverlay only moves and shows the pop-up, so its texts are set here.
		popView = super.getLayoutInflater().inflate(LayoutIds.baidupopview, null);
		((TextView)popView.findViewById(ViewIds.mapHotelName)).setText(hotelName);
		((TextView)popView.findViewById(ViewIds.mapHotelAddress)).setText(hotelAddr);
		// Added with no geo point at the top-left, then hidden until MapMarkerOverlay moves and
		// shows it.
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, Gravity.TOP | Gravity.LEFT));
		popView.setVisibility(View.GONE);

		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// "bd09ll" requests Baidu latitude/longitude coordinates, the same system as the map's
		// GeoPoints.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		// BaiduLocationListener writes baiduLatValue and baiduLngValue on this activity.
		locationClient.registerLocationListener(new BaiduLocationListener(this));
		locationClient.start();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onDestroy() {
		if (mapManager != null) {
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
		// The map engine is stopped while paused and started again in onResume, following the
		// activity's visibility.
		if (mapManager != null) {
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
