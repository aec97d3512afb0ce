/*
 * Tests the 订单 tab's list of orders kept on the phone. keep wipes the stored orders through
 * OrderRepository and inserts the given ones, and myOrders then opens the tab and returns the
 * OrderListActivity it started. The h1600dp qualifier gives a tall screen, so getChildAt can reach
 * each row the tests read. After settle, an order's status shows what the server reported, and
 * repository.loadOrders shows what was saved back on the phone.
 */
package com.sytetec.hotel.base.hotel;

import static com.sytetec.hotel.base.hotel.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderListTest {

	/**
	 * keep sets both fields, so each test calls keep before myOrders or before reading the
	 * repository.
	 */
	private HomeActivity home;
	private OrderRepository repository;

	/** Starts the app with only the given orders kept on the phone (number, hotel id, hotel name, as booked). */
	private void keep(String... orders) throws Exception {
		home = AppRunner.start(MainActivity.class);
		repository = new OrderRepository(home);
		for (Map<String, Object> order : repository.loadOrders()) {
			repository.deleteOrder((String) order.get("id"));
		}
		for (int i = 0; i < orders.length; i += 3) {
			repository.insertOrder(orders[i], "王五", "15044448901", "", "18:00", "", orders[i + 1], orders[i + 2], "地址" + i,
					"30.26", "120.15", "豪华套房", "2", "2026-12-20", "1", "2026-12-21", "2026-12-15", "4608", "RMB", "处理中");
		}
	}

	/** The 订单 tab of the home screen: my orders. */
	private OrderListActivity myOrders() throws Exception {
		// Child 3 of the tab widget is the 订单 tab.
		home.tabHost.getTabWidget().getChildAt(3).performClick();
		return (OrderListActivity) AppRunner.next(home);
	}

	private static View row(OrderListActivity orders, int i) {
		return orders.getListView().getChildAt(i);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static final String[] HANGZHOU = { "201305030004", "1201002", "杭州西湖湖畔酒店" };
	private static final String[] BEIJING = { "201305030003", "0101007", "北京中环国际大酒店" };

	private static String[] orders(String[]... orders) {
		String[] all = new String[orders.length * 3];
		// Each triple is copied to index i*3, so the second of two triples fills indexes 3 to 5.
		for (int i = 0; i < orders.length; i++) System.arraycopy(orders[i], 0, all, i * 3, 3);
		return all;
	}

	private static String notFound(OrderListActivity orders) {
		// With no orders, the list's only row holds the message text in its first child.
		return ((TextView) ((ViewGroup) row(orders, 0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void listsMyOrdersNewestFirstWithTheirLiveStatus() throws Exception {
		keep();
		OrderListActivity orders = myOrders();
		// Even with no orders the list has one row, the one carrying the message.
		assertEquals(1, orders.getListView().getCount());
		assertEquals("您还没有订单。", notFound(orders));

		keep(orders(BEIJING, HANGZHOU));
		orders = myOrders();
		// settle lets the status lookups finish: the Beijing order becomes 已确认 while the Hangzhou
		// one stays 处理中.
		AppRunner.settle();
		assertEquals(2, orders.getListView().getCount());
		View newest = row(orders, 0), older = row(orders, 1);
		// Hangzhou was inserted last and shows first, so the list is newest first.
		assertEquals("杭州西湖湖畔酒店|地址3|201305030004|处理中", text(newest, ViewIds.hotelName) + "|"
				+ text(newest, ViewIds.hotelAddr) + "|" + text(newest, ViewIds.formid) + "|" + text(newest, ViewIds.zhuangtai));
		assertEquals("北京中环国际大酒店|201305030003|已确认", text(older, ViewIds.hotelName) + "|" + text(older, ViewIds.formid)
				+ "|" + text(older, ViewIds.zhuangtai));
		assertEquals("豪华套房 2间|4608元|2026-12-20  保留到：18:00|2026-12-21|王五 15044448901", text(newest, ViewIds.fangxing)
				+ "|" + text(newest, ViewIds.zongjia) + "|" + text(newest, ViewIds.daodian) + "|" + text(newest, ViewIds.lidian)
				+ "|" + text(newest, ViewIds.ruzhuren));
		assertEquals("方法二：拨打客服电话(400-800-1234)取消", text(newest, ViewIds.telServiceText));
		// Index 1 of loadOrders is the Beijing order, and its status on the phone has been updated
		// to the one the server gave.
		assertEquals("已确认", repository.loadOrders().get(1).get("zhuangtai"));
	}

	@Test
	public void reopensTheHotelOfAnOrderForTodayAndTomorrow() throws Exception {
		keep(BEIJING);
		OrderListActivity orders = myOrders();
		row(orders, 0).findViewById(ViewIds.orderTableLayout).performClick();
		HotelInfoActivity hotel = (HotelInfoActivity) AppRunner.next(orders);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The expected dates are today and today plus one day in yyyy-MM-dd, which is what the
		// order row passes as its stay dates.
		Calendar today = Calendar.getInstance();
		String in = day.format(today.getTime());
		today.add(Calendar.DATE, 1);
		assertEquals(in + "|" + day.format(today.getTime()), hotel.getIntent().getStringExtra("inHotelDate") + "|"
				+ hotel.getIntent().getStringExtra("outHotelDate"));
		assertEquals("北京中环国际大酒店|朝阳区建国门外大街1号", AppRunner.text(hotel, ViewIds.hotelName) + "|"
				+ AppRunner.text(hotel, ViewIds.hotelAddress));
		// The three rooms come from the server for hotel 0101007.
		assertEquals(3, hotel.roomList.size());
		assertEquals("标准间|" + in + ":1580", hotel.roomList.get(0).get("title") + "|" + hotel.roomList.get(0).get("priceDetail"));
	}

	@Test
	public void clearsAnOrderFromThePhoneOnlyWhenConfirmed() throws Exception {
		keep(orders(BEIJING, HANGZHOU));
		OrderListActivity orders = myOrders();
		row(orders, 0).findViewById(ViewIds.clearOrderBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("为了保护您的隐私，清除订单只是从你手机上清除订单历史记录，并不会真正取消您的订单。是否清除？",
				shadowOf(confirm).getMessage().toString());
		// Cancelling leaves both orders in place.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, orders.getListView().getCount());

		row(orders, 0).findViewById(ViewIds.clearOrderBtn).performClick();
		// Confirming clears row 0, the newer Hangzhou order, from both the list and the
		// repository.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, orders.getListView().getCount());
		assertEquals("北京中环国际大酒店", text(row(orders, 0), ViewIds.hotelName));
		assertEquals(1, repository.loadOrders().size());

		row(orders, 0).findViewById(ViewIds.clearOrderBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Clearing the last order leaves only the no-orders message.
		assertEquals("您还没有订单。", notFound(orders));
	}

	@Test
	public void callsTheHotlineFromAnOrderRowAndTheTitle() throws Exception {
		keep(HANGZHOU);
		OrderListActivity orders = myOrders();
		// Both the title's phone button and the row's service button must start a call.
		BookingTest.assertCalls(orders, orders.findViewById(ViewIds.phoneBtn));
		BookingTest.assertCalls(orders, row(orders, 0).findViewById(ViewIds.telServiceBtn));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
