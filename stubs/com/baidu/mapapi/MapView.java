// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map widget, drawn without tiles. It keeps a
// centre and zoom, draws its overlays in order, lays out each child view at the GeoPoint of its
// LayoutParams (top-left corner when the point is null) and hands taps to the overlays, top one first.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	// The stand-in has no zoom buttons.
	public void setBuiltInZoomControls(boolean on) {
	}

	// The stand-in always draws its overlays.
	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point point = lp.point == null ? new Point() : projection.toPixels(lp.point, null);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			int left = horizontal == Gravity.CENTER_HORIZONTAL ? point.x - width / 2 : horizontal == Gravity.RIGHT ? point.x - width : point.x;
			int top = vertical == Gravity.CENTER_VERTICAL ? point.y - height / 2 : vertical == Gravity.BOTTOM ? point.y - height : point.y;
			child.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			GeoPoint point = projection.fromPixels(x, y);
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).tap(x, y, point, this)) {
					break;
				}
			}
			invalidate();
		}
		return true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.TOP | Gravity.LEFT);
	}

	// Places a child view on the map: the alignment (Gravity bits) says which point of the view sits
	// on the GeoPoint, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (81) puts its bottom centre there.
	public static class LayoutParams extends ViewGroup.LayoutParams {
		GeoPoint point;
		int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
