/*
 * Shows one named place as a marker on a Baidu map, with its name drawn beside it. Tapping the
 * marker shows BaiduMapActivity's shared popup there, and tapping elsewhere hides it. The
 * constructor fills items before populate, so the base overlay reads them through createItem and
 * size.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

class MapMarkerOverlay extends ItemizedOverlay<OverlayItem> {
	public List<OverlayItem> items = new ArrayList();

	private Context context;
	private Drawable marker;

	public MapMarkerOverlay(Drawable marker, Context context,
			float longitude, float latitude, String name, String address) {
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.context = context;
		// GeoPoint takes integer micro-degrees with latitude first, although this constructor
		// receives longitude first. For example, latitude 30.5 becomes 30500000.
		GeoPoint point = new GeoPoint((int) (latitude * 1000000.0D),
				(int) (longitude * 1000000.0D));
		this.items.add(new OverlayItem(point, name, address));

		populate();
	}

	protected OverlayItem createItem(int index) {
		return this.items.get(index);
	}

	public void draw(Canvas canvas, MapView mapView,
			boolean shadow) {
		Projection projection = mapView.getProjection();
		// Walks the items from last to first and draws each title 30 pixels left of its projected
		// point, at the same height. The base draw then paints the markers over these labels.
		for (int i = -1 + size(); i >= 0; i--) {
			OverlayItem item = getItem(i);
			String title = item.getTitle();
			Point point = projection.toPixels(
					item.getPoint(), null);
			Paint paint = new Paint();
			paint.setColor(-16776961);
			paint.setTextSize(15.0F);
			canvas.drawText(title, point.x - 30, point.y,
					paint);
		}
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(this.marker);
	}

	protected boolean onTap(int index) {
		// Moves the popup to the tapped item's coordinate and shows it. Returning true marks the
		// tap as handled.
		setFocus(this.items.get(index));
		GeoPoint point = this.items.get(index)
				.getPoint();
		BaiduMapActivity.mapView.updateViewLayout(BaiduMapActivity.popView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, 81));
		BaiduMapActivity.popView.setVisibility(View.VISIBLE);
		return true;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		// Every tap on the map first hides the popup, then the base class handles the tap.
		BaiduMapActivity.popView.setVisibility(View.GONE);
		return super.onTap(point, mapView);
	}

	public int size() {
		return this.items.size();
	}
}
