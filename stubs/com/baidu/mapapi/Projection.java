// Stand-in for the Baidu map SDK (com.baidu.mapapi): turns map positions into pixels of its MapView
// and back, linearly around the map centre; each zoom level doubles the scale (256 pixels span the
// whole 360 degrees at zoom 0).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerE6() {
		return 256.0 * Math.pow(2, mapView.zoom) / 360e6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		out.x = mapView.getWidth() / 2 + (int) Math.round((in.longitudeE6 - mapView.center.longitudeE6) * pixelsPerE6());
		out.y = mapView.getHeight() / 2 - (int) Math.round((in.latitudeE6 - mapView.center.latitudeE6) * pixelsPerE6());
		return out;
	}

	GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(mapView.center.latitudeE6 - (int) Math.round((y - mapView.getHeight() / 2) / pixelsPerE6()),
				mapView.center.longitudeE6 + (int) Math.round((x - mapView.getWidth() / 2) / pixelsPerE6()));
	}
}
