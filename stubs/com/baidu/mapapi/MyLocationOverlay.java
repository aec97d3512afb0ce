// Stand-in for the Baidu map SDK (com.baidu.mapapi): marks the device's own position on the map.
// Like the location stand-in, the position comes from the system property "baidu.location"
// ("lat,lng,city"); without it there is no fix and nothing is drawn.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class MyLocationOverlay extends Overlay {
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		String fix = System.getProperty("baidu.location");
		if (fix == null) {
			return false;
		}
		String[] parts = fix.split(",", 3);
		myLocation = new GeoPoint((int) (Double.parseDouble(parts[0]) * 1e6), (int) (Double.parseDouble(parts[1]) * 1e6));
		return true;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (myLocation == null) {
			return;
		}
		Point point = mapView.getProjection().toPixels(myLocation, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(point.x, point.y, 8, paint);
	}
}
