/*
 * Each test starts the app, taps one of the home screen's choice rows and drives the ListActivity
 * it opens: city, dates, nights, place or chain. rows renders every adapter row and reads its
 * first text, and tap clicks a row found by that text. back then hands the chosen result to home.
 * search taps the search button and returns the extras home puts in the hotel-list intent, which
 * show how each choice reaches a search. idle moves the looper clock for scrolls and delayed
 * overlays, and settle waits for network lookups.
 */
package com.sytetec.hotel.base.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytetec.hotel.base.hotel.AppRunner.back;
import static com.sytetec.hotel.base.hotel.AppRunner.next;
import static com.sytetec.hotel.base.hotel.AppRunner.text;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The find tab's choices: each starts on the home screen and its result comes back to the find tab. */
@RunWith(RobolectricTestRunner.class)
public class FindTabChoicesTest {

	@Test
	public void picksACityFromTheList() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity cities = open(home, ViewIds.cityRow);
		assertEquals("热门城市", rows(cities).get(0));
		tap(cities, "杭州");
		back(cities, home);
		assertEquals("杭州", text(home, ViewIds.cityName));
		// The chosen city reaches the search as its cityid.
		assertEquals("1201", search(home).getString("cityid"));
	}

	@Test
	public void searchesACityByNameAbbreviationOrPinyin() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity cities = open(home, ViewIds.cityRow);
		// The full count is kept to show that clearing the filter brings every row back.
		int all = rows(cities).size();
		// The filter reacts to setText at once: "shen" matches by pinyin, "西" by name and "hz" by
		// initials.
		type(cities, ViewIds.cityletter, "shen");
		assertEquals(Arrays.asList("深圳", "沈阳"), rows(cities));
		type(cities, ViewIds.cityletter, "西");
		assertEquals(Arrays.asList("西安", "西宁"), rows(cities));
		type(cities, ViewIds.cityletter, "");
		assertEquals(all, rows(cities).size());
		type(cities, ViewIds.cityletter, "hz");
		assertEquals(Arrays.asList("杭州", "惠州", "湖州"), rows(cities));
		tap(cities, "杭州");
		back(cities, home);
		assertEquals("杭州", text(home, ViewIds.cityName));
	}

	@Test
	public void jumpsToALetterSectionWithTheLetterOverlay() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		CityActivity cities = (CityActivity) open(home, ViewIds.cityRow);
		// Finds the "H" letter in the index strip, searching depth first.
		withText(cities.findViewById(ViewIds.linearLayout_city), "H").performClick();
		idle(200);
		assertEquals("H", rows(cities).get(cities.getListView().getFirstVisiblePosition()));
		assertEquals("H", cities.positionView.getText().toString());
		assertEquals(View.VISIBLE, cities.positionView.getVisibility());
		// The overlay stays up at 200 ms and is gone after 1.5 s more.
		idle(1500);
		assertEquals(View.INVISIBLE, cities.positionView.getVisibility());
		// rmBtn jumps to the top, and the overlay shows "热".
		cities.findViewById(ViewIds.rmBtn).performClick();
		idle(200);
		assertEquals(0, cities.getListView().getFirstVisiblePosition());
		assertEquals("热", cities.positionView.getText().toString());
	}

	@Test
	public void picksTheCheckInDateAndNights() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity dates = open(home, ViewIds.inHotelDateRow);
		dates.getListView().scrollListBy(30);
		idle(200);
		// Scrolling by 30 pixels leaves the first row partly above the top, at −30.
		assertEquals(-30, dates.getListView().getChildAt(0).getTop());
		// Clicks the day-list view tagged "13"; with the next-month jump and the row tap, home
		// ends up with three nights from the first of next month.
		dates.findViewById(ViewIds.dayListLayout).findViewWithTag("13").performClick();
		dates.findViewById(ViewIds.nextMonthLayout).performClick();
		idle(200);
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MONTH, 1);
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The first visible row must start with the first of next month in the "MM月dd日" form.
		String label = new SimpleDateFormat("MM月dd日").format(first.getTime());
		String row = rows(dates).get(dates.getListView().getFirstVisiblePosition());
		assertTrue(row, row.startsWith(label));
		tap(dates, row);
		dates.findViewById(ViewIds.okBtn).performClick();
		back(dates, home);
		assertEquals(AppSettings.getDateRangeString(day(first, 0), 0) + " | 住3晚", text(home, ViewIds.inHotelDate));
		assertEquals("3晚", text(home, ViewIds.outHotelDate));
		Bundle search = search(home);
		assertEquals(day(first, 0), search.getString("inHotelDate"));
		assertEquals("3", search.getString("inHotelDay"));
		// The check-out date is three days after check-in.
		assertEquals(day(first, 3), search.getString("outHotelDate"));
	}

	@Test
	public void picksTheNumberOfNights() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity nights = open(home, ViewIds.outHotelDateRow);
		assertEquals(Arrays.asList("1晚", "2晚", "3晚", "4晚", "5晚", "6晚"), rows(nights));
		tap(nights, "4晚");
		back(nights, home);
		assertEquals("4晚", text(home, ViewIds.outHotelDate));
		// Check-in stays today, and check-out moves to today plus four days.
		assertEquals(AppSettings.getDateRangeString(day(Calendar.getInstance(), 0), 0) + " | 住4晚",
				text(home, ViewIds.inHotelDate));
		Bundle search = search(home);
		assertEquals("4", search.getString("inHotelDay"));
		assertEquals(day(Calendar.getInstance(), 4), search.getString("outHotelDate"));
	}

	@Test
	public void choosesABusinessAreaADistrictAStationOrNoLocation() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity places = open(home, ViewIds.keynameRow);
		// The title carries the current city, 北京 by default.
		assertEquals("北京位置筛选", text(places, ViewIds.cbdListTitle));
		places.findViewById(ViewIds.cbdBtn).performClick();
		idle(200);
		assertEquals("商圈", rows(places).get(places.getListView().getFirstVisiblePosition()));
		tap(places, "国贸/CBD");
		back(places, home);
		assertEquals("国贸/CBD", text(home, ViewIds.keyname));
		assertEquals("010102", search(home).getString("cbdid"));

		places = open(home, ViewIds.keynameRow);
		tap(places, "朝阳区");
		back(places, home);
		Bundle search = search(home);
		assertEquals("010103", search.getString("areaid"));
		// Picking a district empties cbdid, so each place choice replaces the one before.
		assertEquals("", search.getString("cbdid"));

		places = open(home, ViewIds.keynameRow);
		places.findViewById(ViewIds.dtBtn).performClick();
		tap(places, "地铁1号线");
		List<String> rows = rows(places);
		assertEquals("苹果园", rows.get(rows.indexOf("地铁1号线") + 1));
		// Tapping a line's header opens its stations, a second tap closes them, and a third opens
		// them again for the station tap.
		tap(places, "地铁1号线");
		assertFalse(rows(places).contains("苹果园"));
		tap(places, "地铁1号线");
		tap(places, "天安门西");
		back(places, home);
		assertEquals("天安门西", text(home, ViewIds.keyname));
		// A station choice empties areaid.
		assertEquals("", search(home).getString("areaid"));

		places = open(home, ViewIds.keynameRow);
		tap(places, "位置不限");
		back(places, home);
		assertEquals("", text(home, ViewIds.keyname));
		assertEquals("", search(home).getString("keyname"));
	}

	@Test
	public void searchesAPlaceByKeywordAndPicksItsAddress() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity places = open(home, ViewIds.keynameRow);
		type(places, ViewIds.keyname, "天安");
		// The keyword lookup goes to amap.server over the network, so settle waits for it.
		AppRunner.settle();
		assertEquals(View.GONE, places.findViewById(ViewIds.cbdlist_toolbar_Layout).getVisibility());
		assertEquals(Arrays.asList("天安门广场"), rows(places));
		tap(places, "天安门广场");
		back(places, home);
		assertEquals("天安门广场", text(home, ViewIds.keyname));
		Bundle search = search(home);
		assertEquals("39.9055", search.getString("lat"));
		assertEquals("116.3976", search.getString("lng"));
	}

	@Test
	public void aFailedPlaceSearchDoesNotHideTheNextResults() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity places = open(home, ViewIds.keynameRow);
		String amap = System.getProperty("amap.server");
		// The "/down" suffix makes the lookup fail; the old value is restored in finally so later
		// tests reach the server.
		System.setProperty("amap.server", amap + "/down");
		try {
			type(places, ViewIds.keyname, "故宫");
			AppRunner.settle();
		} finally {
			System.setProperty("amap.server", amap);
		}
		assertEquals("网络异常,请返回重试！", ShadowToast.getTextOfLatestToast());
		// After the failure, a toast shows and the list stays empty.
		assertTrue(rows(places).isEmpty());
		ShadowToast.reset();
		type(places, ViewIds.keyname, "故宫博物");
		AppRunner.settle();
		// After reset, a new search shows no toast and lists its result.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("故宫博物院"), rows(places));
	}

	@Test
	public void choosesAChainOrTypesAHotelName() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity chains = open(home, ViewIds.hotelnameRow);
		assertEquals(Arrays.asList("品牌不限", "全部连锁", "如家", "汉庭", "7天"), rows(chains).subList(0, 5));
		// At first only "品牌不限" is checked.
		assertEquals(Arrays.asList("品牌不限"), checked(chains));
		tap(chains, "汉庭");
		back(chains, home);
		assertEquals("汉庭", text(home, ViewIds.hotelname));
		assertEquals("5", search(home).getString("lsid"));

		chains = open(home, ViewIds.hotelnameRow);
		// Reopening shows the earlier chain checked.
		assertEquals(Arrays.asList("汉庭"), checked(chains));
		type(chains, ViewIds.hotelname, "王府井");
		chains.findViewById(ViewIds.hnDoneBtn).performClick();
		back(chains, home);
		assertEquals("王府井", text(home, ViewIds.hotelname));
		Bundle search = search(home);
		assertEquals("王府井", search.getString("hotelname"));
		// A typed hotel name empties lsid.
		assertEquals("", search.getString("lsid"));
	}

	@Test
	public void headerRowsEmptyCityAndEmptyHotelNameChooseNothing() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ListActivity cities = open(home, ViewIds.cityRow);
		tap(cities, "热门城市");
		tap(cities, "B");
		// Header rows choose nothing, so the screen stays open.
		assertFalse(cities.isFinishing());

		ListActivity places = open(home, ViewIds.keynameRow);
		tap(places, "朝阳区");
		back(places, home);
		places = open(home, ViewIds.keynameRow);
		for (String header : new String[] { "行政区", "商圈", "地铁" }) {
			tap(places, header);
		}
		assertFalse(places.isFinishing());

		ListActivity chains = open(home, ViewIds.hotelnameRow);
		chains.findViewById(ViewIds.hnDoneBtn).performClick();
		// Done with no name typed only shows the toast.
		assertEquals("请输入酒店名", ShadowToast.getTextOfLatestToast());
		assertFalse(chains.isFinishing());

		home.currentCityId = ""; // no screen empties the city; the check guards that state
		home.findViewById(ViewIds.keynameRow).performClick();
		// With no city, the place row shows a toast, starts nothing and keeps the earlier place.
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("朝阳区", text(home, ViewIds.keyname));
	}

	/** Taps a row of the home screen and starts the screen it opens. */
	private static ListActivity open(HomeActivity home, int row) throws Exception {
		home.findViewById(row).performClick();
		return (ListActivity) next(home);
	}

	/** Taps the search button and gives the extras of the hotel list it starts. */
	private static Bundle search(HomeActivity home) {
		home.findViewById(ViewIds.searchBtn).performClick();
		// Takes the started intent off the shadow, so each search call reads a fresh one.
		return shadowOf(home).getNextStartedActivity().getExtras();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The first text of each row of the list, trimmed. */
	private static List<String> rows(ListActivity activity) {
		ListView list = activity.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds every row fresh with no recycled view, so rows off screen count too.
			rows.add(firstText(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** The rows whose check mark shows. */
	private static List<String> checked(ListActivity activity) {
		ListView list = activity.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row must hold an iconGou view, otherwise findViewById returns null and this
			// line throws.
			if (row.findViewById(ViewIds.iconGou).getVisibility() == View.VISIBLE) rows.add(firstText(row));
		}
		return rows;
	}

	private static void tap(ListActivity activity, String row) {
		// Uses the first row whose trimmed text matches; the assertion message names any row that
		// is not found.
		int position = rows(activity).indexOf(row);
		assertTrue(row, position >= 0);
		ListView list = activity.getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View withText(View view, String text) {
		// Depth first, returning the first TextView with exactly this text, or null if none has
		// it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static String firstText(View view) {
		// The first TextView ends the search even when empty, giving "" rather than going on to
		// later children.
		if (view instanceof TextView) return ((TextView) view).getText().toString().trim();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = firstText(((ViewGroup) view).getChildAt(i));
				if (text != null) return text;
			}
		}
		return null;
	}

	private static String day(Calendar from, int days) {
		// Works on a clone, so the caller's calendar stays as it is.
		Calendar c = (Calendar) from.clone();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static void idle(long millis) {
		// Advances the paused main looper's clock by millis and runs the tasks that come due.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}
}
