/*
 * Baidu map overlay holding one marker, built from the constructor's coordinates, with the index
 * text as its title and "name###address" text as its snippet. Tapping the marker stores the index
 * in HotelListMapActivity.selectedIndex, then fills the activity's shared pop-up view, anchors it
 * at the marker's point and shows it. Tapping elsewhere on the map hides that view.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import com.sytetec.hotel.base.ViewIds;

import java.util.ArrayList;
import java.util.List;

//定义覆盖物类
class HotelMapOverlay extends ItemizedOverlay<OverlayItem> {
	// 存放俯盖物的数据
	public List<OverlayItem> items = new ArrayList<OverlayItem>();
	// 存放标注图标
	private Drawable marker;
	// 上下文
	private Context context;

	// 执行构造函数
	// 调用父类的构成函数，将图标置为底部中心位置
	public HotelMapOverlay(Drawable marker, Context context, float lng,
			float lat, String index, String text) {
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.context = context;

		// GeoPoint takes integer microdegrees with latitude first, so a lat of 39.9 becomes
		// 39900000.
		GeoPoint point = new GeoPoint((int) (new Float(lat) * 1E6),
				(int) (new Float(lng) * 1E6));
		items.add(new OverlayItem(point, index, text));

		populate();// 对集合数据进行转换，使集合中对象变成能进行绘制的OverlayItem
	}

	// 获取对应下标的对象
	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	// 绘制marker
	@Override
	public void draw(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);
		// 调整一个drawable边界，使得(0,0)是这个drawable底部最后一行中心的一个像素
		boundCenterBottom(marker);
	}

	// 集合的大小
	@Override
	public int size() {
		return items.size();
	}

	// 点击可选项响应事件
	@Override
	protected boolean onTap(final int index) {
		// 自定义弹出层视图，文字描述信息,地理位置坐标
		String hotelName = items.get(index).getTitle();
		String hotelAddress = items.get(index).getSnippet();

		// The title must be a decimal integer. A null title gives -1, and any other non-numeric
		// text makes parseInt throw.
		HotelListMapActivity.selectedIndex = Integer
				.parseInt(hotelName == null ? "-1" : hotelName);

		// 酒店相关信息hotel数组中为 酒店名称###酒店地址
		String[] hotel = (hotelAddress == null ? "" : hotelAddress)
				.split("###");
		// A snippet without "###" splits into one element, so both the name and the address fall
		// back to empty.
		if (hotel == null || hotel.length <= 1) {
			hotelName = "";
			hotelAddress = "";
		} else {
			hotelName = hotel[0];
			hotelAddress = hotel[1];
		}

		if (hotelName == null) {
			hotelName = "";
		}
		if (hotelAddress == null) {
			hotelAddress = "";
		}

		// 限制字符串大小
		int maxHotelNameLen = 11;// 汉字11个

		// A 14-character name keeps its first 11 characters plus "...", which gives 14 characters
		// again.
		if (maxHotelNameLen < hotelName.length()) {
			hotelName = hotelName.substring(0, maxHotelNameLen) + "...";
		}

		int maxHotelAddressLen = 17;// 汉字17个

		if (maxHotelAddressLen < hotelAddress.length()) {
			hotelAddress = hotelAddress.substring(0, maxHotelAddressLen)
					+ "...";
		}

		((TextView) HotelListMapActivity.popView
				.findViewById(ViewIds.mapHotelName))
				.setText(hotelName);
		((TextView) HotelListMapActivity.popView
				.findViewById(ViewIds.mapHotelAddress))
				.setText(hotelAddress);

		// Marks this item as focused before the pop-up is moved to its point.
		setFocus(items.get(index));
		// 创建一个view参数对象
		GeoPoint pt = items.get(index).getPoint();
		// 用OnTap中获取到的item生成一个View对象
		HotelListMapActivity.mapView.updateViewLayout(HotelListMapActivity.popView,
				new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, pt,
						81));// 81 = 底部居中
		// 显示
		HotelListMapActivity.popView.setVisibility(View.VISIBLE);

		return true;// true处理 false不处理
	}

	// 屏幕其他区域被点击响应事件
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// 消失弹出层
		HotelListMapActivity.popView.setVisibility(View.GONE);
		// Hides the pop-up on any map tap, then lets the base class decide whether the tap counts
		// as handled.
		return super.onTap(p, mapView);
	}
}
