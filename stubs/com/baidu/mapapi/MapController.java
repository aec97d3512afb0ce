// Stand-in for the Baidu map SDK (com.baidu.mapapi): moves and zooms its MapView.
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}
}
