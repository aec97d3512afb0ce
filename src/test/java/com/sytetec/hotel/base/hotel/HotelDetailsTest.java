/*
 * Drives the hotel details screen end to end in Robolectric. Each test opens the home screen,
 * searches, and taps a hotel's row, or opens the hotel from a saved order. It then checks the
 * rooms, dates, description, reviews, photos and map against the JSON the server serves. `hotel`
 * returns the live server object for an id, so expected values come from the same data the app
 * loads. The sold-out test edits that object in place and restores it in `finally`. The private
 * helpers at the end build rows, send taps and fetch raw server answers for the tests above.
 */
package com.sytetec.hotel.base.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.ViewIds;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A hotel's details, opened from its row in the hotel list (or from an order), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsTest {

	@Test
	public void roomsAndPricesWithTheHeaderAndTheGuaranteeLabel() throws Exception {
		// `tapRow` returns the list activity it clicked, and `openHotel` takes the activity that
		// click started.
		HotelInfoActivity info = openHotel(tapRow("0101007"));
		assertEquals("北京中环国际大酒店", text(info, ViewIds.hotelName));
		// Compares the resource id the background drawable was created from, not the drawable
		// itself.
		assertEquals(DrawableIds.level5, resId(info.findViewById(ViewIds.hotelLevelImg).getBackground()));
		assertEquals(hotel("0101007").getString("address"), text(info, ViewIds.hotelAddress));
		assertEquals(3, info.getListAdapter().getCount());
		View standard = row(info, 0);
		assertEquals("标准间-含早", text(standard, ViewIds.roomName));
		// The standard room shows an empty guarantee label, while row 2's suite shows one. Both
		// outcomes of the same field are checked.
		assertEquals("", text(standard, ViewIds.allNeedCard));
		assertEquals("22平米 3-8层", text(standard, ViewIds.areafloor));
		assertEquals("免费宽带 宽带  双床", text(standard, ViewIds.adslbed));
		assertEquals("门市2530元", text(standard, ViewIds.menshiPrice));
		assertEquals("1580元", text(standard, ViewIds.roomPrice));
		View suite = row(info, 2);
		assertEquals("豪华套房-含双早", text(suite, ViewIds.roomName));
		assertEquals("需担保", text(suite, ViewIds.allNeedCard));
		assertEquals("2844元", text(suite, ViewIds.roomPrice));
	}

	@Test
	public void changingTheStayDatesReloadsTheRoomsForThem() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		// Day row 3 becomes check-in for two nights, and the returned date string is reused to
		// build the expected per-night price text.
		String in = changeDates(info, 3);

		assertTrue(text(info, ViewIds.inHotelDateSelBtn).endsWith("入住(2晚)，修改日期"));
		assertEquals(3, info.getListAdapter().getCount());
		String second = LocalDate.parse(in).plusDays(1).toString();
		// `priceDetail` holds one "date:price" pair per night, joined by ";". Two nights at 329
		// give a total of 329 + 329 = 658, while the row still shows the per-night 329.
		assertEquals(in + ":329;" + second + ":329", info.roomList.get(0).get("priceDetail"));
		assertEquals("658", info.roomList.get(0).get("totalprice"));
		assertEquals("329元", text(row(info, 0), ViewIds.roomPrice));
	}

	@Test
	public void aReloadThatFailedOfflineLeavesTheNextOneOnlineToUpdateTheRooms() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		ConnectivityManager network = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network inactive, the reload is refused with a toast instead of a
		// request.
		shadowOf(network).setDefaultNetworkActive(false);
		changeDates(info, 3);
		assertEquals("当前无可用连接，请检查您的网络！", ShadowToast.getTextOfLatestToast());

		shadowOf(network).setDefaultNetworkActive(true);
		// One-element array so the anonymous observer can record the change from inside its
		// method.
		boolean[] told = {false};
		info.getListAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});
		changeDates(info, 4);
		// Still one toast: the online reload raised no new message, and the observer proves the
		// adapter announced new rooms.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(told[0]);
	}

	@Test
	public void descriptionShowsItsSixRows() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		info.findViewById(ViewIds.hotelDescrTitleBtn).performClick();
		// `settle` lets the queued loading of the description finish before the rows are read.
		AppRunner.settle();
		assertEquals("介绍和交通", text(info, ViewIds.headTilteDescr));
		JSONObject h = hotel("0101001");
		// The third row's text is fixed here rather than read from the hotel's JSON. The other
		// five come from the server data.
		String[][] rows = { { "酒店介绍", h.getString("descr") }, { "交通指南", h.getString("traffic") },
				{ "交通状况", "地铁：王府井站、东单站" }, { "服务设施", h.getString("service") },
				{ "餐饮服务", h.getString("canyin") }, { "支持卡类", h.getString("card") } };
		assertEquals(6, info.getListAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(rows[i][0], text(row(info, i), ViewIds.hotelTitle));
			// Server text carries "<br/>" markers, which the screen shows as line breaks.
			assertEquals(rows[i][1].replace("<br/>", "\n"), text(row(info, i), ViewIds.hotelDesc));
		}
	}

	@Test
	public void reviewsShowTheirCountAndARowPerReviewWithItsIcon() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		info.findViewById(ViewIds.hotelCommentTitleBtn).performClick();
		AppRunner.settle();
		assertEquals("共3条评论", text(info, ViewIds.headTilteDescr));
		// Expected icons follow the order of the three comments in the server data, one per
		// review.
		int[] icons = { DrawableIds.icon_commonview, DrawableIds.icon_goodview, DrawableIds.icon_badview };
		JSONArray comments = hotel("0101001").getJSONArray("comments");
		for (int i = 0; i < 3; i++) {
			View review = row(info, i);
			assertEquals(comments.getJSONObject(i).getString("username"), text(review, ViewIds.commentUsername));
			assertEquals(comments.getJSONObject(i).getString("time"), text(review, ViewIds.commentTime));
			assertEquals(comments.getJSONObject(i).getString("content"), text(review, ViewIds.commentContent));
			assertEquals(icons[i], resId(review.findViewById(ViewIds.commentHaopingImage).getBackground()));
		}
	}

	@Test
	public void photosShowThumbnailsAndOnWifiOpenTheFullSizePlayer() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		info.findViewById(ViewIds.hotelImageTitleBtn).performClick();
		AppRunner.settle();
		assertEquals("共4张", text(info, ViewIds.headTilteDescr));
		// `getChildAt(0)` reads the row actually laid out in the list, so its thumbnail is the
		// loaded image.
		View first = info.getListView().getChildAt(0);
		assertEquals("酒店外观", text(first, ViewIds.hotelImgName));
		ImageView thumbnail = (ImageView) first.findViewById(ViewIds.hotelImg);
		// Thumbnails are the 160-pixel images, and the player below loads the 500-pixel ones.
		assertEquals(160, thumbnail.getDrawable().getIntrinsicWidth());

		thumbnail.performClick();
		// Off Wi-Fi, tapping a thumbnail starts nothing.
		assertNull("no player off Wi-Fi", shadowOf(info).getNextStartedActivity());
		ConnectivityManager network = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected Wi-Fi one, which lets the same tap open the player.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		thumbnail.performClick();
		ImagePlayerActivity player = (ImagePlayerActivity) AppRunner.next(info);
		assertEquals(4, player.imageUrls.length);
		assertTrue(player.imageUrls[1].endsWith("/img/0101001_1_500.png"));
		Gallery gallery = (Gallery) player.findViewById(ViewIds.gallery);
		// Gallery children are indexed from the first visible position, so adapter position 1 maps
		// to child 1 minus that offset.
		View second = gallery.getChildAt(1 - gallery.getFirstVisiblePosition());
		assertEquals(500, ((ImageView) second).getDrawable().getIntrinsicWidth());
		gallery.performItemClick(second, 1, 1);
		ImageSwitcher big = (ImageSwitcher) player.findViewById(ViewIds.imageswitcher);
		// `assertSame` shows the switcher displays the very drawable held in `ImageLoader`'s cache
		// for that URL.
		assertSame(ImageLoader.getCachedDrawable(player.imageUrls[1]), ((ImageView) big.getCurrentView()).getDrawable());
	}

	@Test
	public void mapIsCentredOnTheHotelWithAPinWhosePopupShowsOnATap() throws Exception {
		HotelInfoActivity info = openHotel(tapRow("0101001"));
		info.findViewById(ViewIds.hotelMapTitleBtn).performClick();
		BaiduMapActivity map = (BaiduMapActivity) AppRunner.next(info);
		MapView view = BaiduMapActivity.mapView;
		int w = view.getWidth(), h = view.getHeight();
		Intent extras = map.getIntent();
		// Degrees from the intent are scaled by 1e6 to the integer microdegrees `GeoPoint` takes.
		// For example, 39.915 becomes 39915000.
		GeoPoint hotel = new GeoPoint((int) (Float.parseFloat(extras.getStringExtra("baiduLat")) * 1e6),
				(int) (Float.parseFloat(extras.getStringExtra("baiduLng")) * 1e6));
		// The hotel's point must project exactly onto the map's centre pixel.
		assertEquals(new Point(w / 2, h / 2), view.getProjection().toPixels(hotel, null));
		View popup = BaiduMapActivity.popView;
		assertEquals(View.GONE, popup.getVisibility());

		// A tap 5 pixels above the centre lands on the pin and shows its popup. The later tap near
		// the corner misses it and hides the popup.
		tap(view, w / 2, h / 2 - 5);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("如家快捷酒店(北京王府井店)", text(popup, ViewIds.mapHotelName));
		assertEquals("东城区王府井大街北口甲12号", text(popup, ViewIds.mapHotelAddress));
		// The popup's bottom edge sits on the pin's vertical position.
		assertEquals(h / 2, popup.getBottom());
		tap(view, 10, 10);
		assertEquals(View.GONE, popup.getVisibility());

		map.findViewById(ViewIds.telBtn).performClick();
		assertEquals("tel:4008001234", shadowOf(map).getNextStartedActivity().getDataString());
		map.findViewById(ViewIds.backBtn).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void aHotelReopenedFromAnOrderGetsItsAddressDescriptionAndMapFromTheServer() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// Saves an order for hotel 0101001 straight into the app's storage, so the orders tab has
		// one row to tap.
		new OrderRepository(home).insertOrder("201305020001", "王五", "13811112345", "", "20:00", "", "0101001",
				"如家快捷酒店(北京王府井店)", "", "", "", "标准间", "1", "2013-05-02", "1", "2013-05-03", "2013-05-02", "329",
				"RMB", "已入住");
		// Tab index 3 opens the orders screen as a separate activity.
		home.tabHost.getTabWidget().getChildAt(3).performClick();
		Activity orders = AppRunner.next(home);
		((ListView) orders.findViewById(android.R.id.list)).getChildAt(0).findViewById(ViewIds.orderTableLayout).performClick();
		HotelInfoActivity info = (HotelInfoActivity) AppRunner.next(orders);

		// Reads the raw server answer for the hotel, so the address, description and map extras
		// can be matched with what the app received.
		JSONObject answer = get("/getHotelInfo?hid=0101001").getJSONObject("hotelInfo");
		assertEquals("东城区王府井大街北口甲12号", text(info, ViewIds.hotelAddress));
		// The level here is level2, while the list-opened hotel in the first test showed level5.
		// The value comes from this server answer.
		assertEquals(DrawableIds.level2, resId(info.findViewById(ViewIds.hotelLevelImg).getBackground()));
		info.findViewById(ViewIds.hotelDescrTitleBtn).performClick();
		AppRunner.settle();
		assertEquals(answer.getString("descr").replace("<br/>", "\n"), text(row(info, 0), ViewIds.hotelDesc));

		info.findViewById(ViewIds.hotelMapTitleBtn).performClick();
		Intent map = AppRunner.next(info).getIntent();
		assertEquals(answer.getString("addr"), map.getStringExtra("hotelAddr"));
		assertEquals(answer.getString("baiduLat"), map.getStringExtra("baiduLat"));
		assertEquals(answer.getString("baiduLng"), map.getStringExtra("baiduLng"));
		assertEquals(answer.getString("mapX"), map.getStringExtra("mapX"));
		assertEquals(answer.getString("mapY"), map.getStringExtra("mapY"));
	}

	@Test
	public void soldOutRoomNoRoomsNoReviewsAndNoCoordinates() throws Exception {
		JSONObject bare = hotel("0101002");
		// A deep copy through a string round trip, kept so `finally` can restore the four fields
		// edited on the live server object.
		JSONObject kept = new JSONObject(bare.toString());
		// Hotel 0101002 is left with no rooms, no reviews and empty coordinates.
		bare.put("rooms", new JSONArray()).put("comments", new JSONArray()).put("lat", "").put("lng", "");
		try {
			HotelListActivity list = openList();
			HotelInfoActivity info = openHotel(tapRow(list, "0101001"));
			assertEquals("标准间", text(row(info, 0), ViewIds.roomName));
			View full = row(info, 2);
			// Hotel 0101001's third room is sold out: its price slot shows the sold-out text and
			// its booking label is hidden.
			assertEquals("满房", text(full, ViewIds.roomPrice));
			assertEquals(View.INVISIBLE, full.findViewById(ViewIds.booktitle).getVisibility());
			// Tapping the sold-out row raises an alert and starts no booking screen.
			info.getListView().performItemClick(full, 2, 2);
			assertEquals("亲，该房间已经订完！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertNull(shadowOf(info).getNextStartedActivity());

			// Reuses the same list to open the emptied hotel.
			info = openHotel(tapRow(list, "0101002"));
			// With no rooms the adapter still holds one row, and that row carries the back button
			// used below.
			assertEquals(1, info.getListAdapter().getCount());
			View none = row(info, 0);
			info.findViewById(ViewIds.hotelMapTitleBtn).performClick();
			// Empty coordinates make the map button show a toast instead of opening the map.
			assertEquals("没有取到地图坐标", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(info).getNextStartedActivity());
			info.findViewById(ViewIds.hotelCommentTitleBtn).performClick();
			AppRunner.settle();
			assertEquals("没有评论", text(info, ViewIds.headTilteDescr));
			none.findViewById(ViewIds.toBackBtn).performClick();
			assertTrue(info.isFinishing());
		} finally {
			// Runs even when an assertion fails, so the server data ends unchanged.
			bare.put("rooms", kept.get("rooms")).put("comments", kept.get("comments")).put("lat", kept.get("lat"))
					.put("lng", kept.get("lng"));
		}
	}

	// ---- helpers

	private static HotelListActivity openList() throws Exception {
		// Opens the home screen and searches with its defaults, returning the list that search
		// started.
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.findViewById(ViewIds.searchBtn).performClick();
		return (HotelListActivity) AppRunner.next(home);
	}

	private static HotelListActivity tapRow(String hotelId) throws Exception {
		return tapRow(openList(), hotelId);
	}

	/** Taps the list's row of the hotel (on the list's first page). */
	private static HotelListActivity tapRow(HotelListActivity list, String hotelId) {
		int row = 0;
		// Linear scan of the loaded `hotelList`. An id not on the loaded page runs past the end
		// and throws.
		while (!hotelId.equals(list.hotelList.get(row).get("id"))) {
			row++;
		}
		ListView rows = list.getListView();
		// The clicked view is freshly built by the adapter, so the row need not be laid out.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		return list;
	}

	private static HotelInfoActivity openHotel(Activity from) throws Exception {
		return (HotelInfoActivity) AppRunner.next(from);
	}

	/** Picks the day of the given row as check-in for two nights on the date screen; returns the check-in date. */
	private static String changeDates(HotelInfoActivity info, int day) throws Exception {
		info.findViewById(ViewIds.inHotelDateSelBtn).performClick();
		DateListActivity dates = (DateListActivity) AppRunner.next(info);
		ListView days = dates.getListView();
		days.performItemClick(days.getAdapter().getView(day, null, days), day, day);
		// Picks the view tagged "12" inside the day list layout before confirming with OK.
		dates.findViewById(ViewIds.dayListLayout).findViewWithTag("12").performClick();
		dates.findViewById(ViewIds.okBtn).performClick();
		AppRunner.back(dates, info);
		// The check-in date is the chosen row's "datevalue" from the date screen's own list.
		return (String) dates.dates.get(day).get("datevalue");
	}

	private static View row(HotelInfoActivity info, int position) {
		// A null convert view makes the adapter build a fresh row for any position, visible or
		// not.
		return info.getListAdapter().getView(position, null, info.getListView());
	}

	private static String text(Activity activity, int id) {
		return AppRunner.text(activity, id);
	}

	private static String text(View row, int id) {
		// Throws `ClassCastException` if the id names a view that is not a `TextView`.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int resId(Drawable drawable) {
		// Robolectric's shadow records the resource id a drawable was inflated from.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static void tap(View view, int x, int y) throws Exception {
		// A lone `ACTION_UP` at time 0 is what the map views here react to, followed by settling
		// the work it queues.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		AppRunner.settle();
	}

	private static JSONObject hotel(String id) throws Exception {
		// Walks every city's hotels in the server's data and returns the live object, so `put` on
		// it changes what the server serves.
		JSONArray cities = AppRunner.server().data.getJSONArray("cities");
		for (int c = 0; c < cities.length(); c++) {
			JSONArray hotels = cities.getJSONObject(c).getJSONArray("hotels");
			for (int i = 0; i < hotels.length(); i++) {
				if (hotels.getJSONObject(i).getString("id").equals(id)) {
					return hotels.getJSONObject(i);
				}
			}
		}
		// An unknown id fails the test with that id as the message.
		throw new AssertionError(id);
	}

	private static JSONObject get(String path) throws Exception {
		// Fetches a server path directly, reads the whole body as UTF-8 and parses it as one JSON
		// object. The stream is closed by try-with-resources.
		try (InputStream in = new URL(AppRunner.server().url() + path).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
