// Stand-in for the Baidu map SDK (com.baidu.mapapi): a layer drawn over the map that can take taps.
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	// MapView hands every tap here; x and y are the tap's pixels.
	boolean tap(int x, int y, GeoPoint point, MapView mapView) {
		return onTap(point, mapView);
	}
}
