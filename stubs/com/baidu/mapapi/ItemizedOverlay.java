// Stand-in for the Baidu map SDK (com.baidu.mapapi): an overlay of items, each drawn with the marker
// drawable at its position. A tap on a marker goes to onTap(index), a tap elsewhere to
// onTap(GeoPoint, MapView).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> populated = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	// Puts (0,0) of the drawable at the centre of its bottom edge.
	public static Drawable boundCenterBottom(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}

	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++) {
			populated.add(createItem(i));
		}
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	public final Item getItem(int index) {
		return populated.get(index);
	}

	// The focused item is drawn on top.
	public void setFocus(Item item) {
		focus = item;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : populated) {
			if (item != focus) {
				drawMarker(canvas, mapView, item);
			}
		}
		if (focus != null && populated.contains(focus)) {
			drawMarker(canvas, mapView, focus);
		}
	}

	private void drawMarker(Canvas canvas, MapView mapView, Item item) {
		Point point = mapView.getProjection().toPixels(item.getPoint(), null);
		canvas.save();
		canvas.translate(point.x, point.y);
		marker.draw(canvas);
		canvas.restore();
	}

	protected boolean onTap(int index) {
		return false;
	}

	boolean tap(int x, int y, GeoPoint point, MapView mapView) {
		for (int i = populated.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(populated.get(i).getPoint(), null);
			if (marker.getBounds().contains(x - p.x, y - p.y)) {
				return onTap(i);
			}
		}
		return onTap(point, mapView);
	}
}
