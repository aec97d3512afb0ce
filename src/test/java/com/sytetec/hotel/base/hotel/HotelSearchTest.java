/*
 * Drives hotel search in Robolectric from the home screen's find, near and voice tabs, checking
 * the list screen each search opens. Tests move between screens with `AppRunner.next` and
 * `AppRunner.back`. Choice screens are driven through `pick`, which finds a row by its visible
 * text. Results are checked through the list's title text and a pipe-joined summary of a laid-out
 * row. Later tests cover paging through the more row, sort and filter screens reached from the
 * list's buttons, and the map of listed hotels with its popup.
 */
package com.sytetec.hotel.base.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytetec.hotel.base.hotel.AppRunner.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hotel list by city, near me and by voice, with paging, sort, filters and the map. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	@Test
	public void searchesTheChosenCityWithEveryFindTabChoice() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		HotelListActivity list = search(home);
		// The default search lists 23 Beijing hotels. Row 0's summary is name, starting price,
		// rating and district.
		assertEquals("北京酒店 23家", title(list));
		assertEquals("如家快捷酒店(北京王府井店)|329元起|好评:93%|东城区", row(list, 0));
		ImageView level = (ImageView) list.getListView().getChildAt(0).findViewById(ViewIds.hotelLevelImg);
		assertEquals(DrawableIds.level2, shadowOf(level.getDrawable()).getCreatedFromResId());

		// A district choice narrows the 23 to 9.
		assertEquals(9, searchAt(home, ViewIds.keynameRow, "朝阳区").hotelList.size());
		assertEquals("北京酒店 3家", title(searchAt(home, ViewIds.keynameRow, "国贸/CBD")));
		// Two picks on the same choice screen: a metro line, then one of its stations.
		list = searchAt(home, ViewIds.keynameRow, "地铁1号线", "军事博物馆");
		assertEquals("汉庭酒店(北京西站店)|269元起|好评:88%|丰台区", row(list, 0));

		home.findViewById(ViewIds.keynameRow).performClick();
		CBDListActivity places = (CBDListActivity) AppRunner.next(home);
		((TextView) places.findViewById(ViewIds.keyname)).setText("故宫");
		AppRunner.settle();
		pick(places, "故宫博物院");
		AppRunner.back(places, home);
		list = search(home);
		assertEquals("北京酒店 8家", title(list));
		// With a named place chosen, the last field shows the distance to it instead of the
		// district.
		assertEquals("如家快捷酒店(北京王府井店)|329元起|好评:93%|1.1公里 离故宫博物院", row(list, 0));

		// Picking the no-limit location row brings the count back to all 23.
		assertEquals("北京酒店 23家", title(searchAt(home, ViewIds.keynameRow, "位置不限")));
		list = searchAt(home, ViewIds.hotelnameRow, "如家");
		assertEquals("北京酒店 3家", title(list));

		home.findViewById(ViewIds.hotelnameRow).performClick();
		LiansuoActivity chains = (LiansuoActivity) AppRunner.next(home);
		// The chain screen also accepts free text, confirmed with its done button.
		chains.hotelNameInput.setText("金鱼");
		chains.findViewById(ViewIds.hnDoneBtn).performClick();
		AppRunner.back(chains, home);
		assertEquals("北京金鱼胡同大饭店|1180元起|好评:97%|东城区", row(search(home), 0));

		assertEquals("上海酒店 6家", title(searchAt(home, ViewIds.cityRow, "上海")));
	}

	@Test
	public void aChainOfTheBuiltInListFindsItsHotelsInACityWithNoChainData() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// Switches the city first; the chain search then runs in that city.
		searchAt(home, ViewIds.cityRow, "成都");
		HotelListActivity list = searchAt(home, ViewIds.hotelnameRow, "汉庭");
		assertEquals("成都酒店 1家", title(list));
		assertEquals("汉庭酒店(成都春熙路店)|239元起|好评:89%|锦江区", row(list, 0));
	}

	@Test
	public void searchChecksNetworkCityAndDateAndShowsTheNofindRow() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// An empty city id stops the search with a dialog.
		home.currentCityId = "";
		home.findViewById(ViewIds.searchBtn).performClick();
		assertDialog("城市不能为空", "请选择城市！");

		home.currentCityId = "0101";
		home.inDate = "2013-01-01";
		home.findViewById(ViewIds.searchBtn).performClick();
		// At or before hour 6 the test expects a dialog that allows yesterday as check-in. Later
		// in the day it expects one requiring today or later.
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 6) {
			assertDialog("入住日期应等于或晚于昨天日期", "提示：如果要凌晨入住，可使用‘电话预订’！");
		} else {
			assertDialog("入住日期应等于或晚于当天日期", "请重新选择！");
		}
		assertNull(shadowOf(home).getNextStartedActivity());

		// Today's date passes the check, so a hotel name with no match reaches the list with 0
		// hotels.
		home.inDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		home.hotelNameText.setText("没有这家酒店");
		HotelListActivity list = search(home);
		assertEquals("北京酒店 0家", title(list));
		assertEquals("没有符合条件的酒店，请重新查询。", ShadowToast.getTextOfLatestToast());
		// With no results, the first laid-out row is the not-found row with call and home buttons.
		View nofind = list.getListView().getChildAt(0);
		nofind.findViewById(ViewIds.telCallBtn).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(list).getNextStartedActivity().getAction());
		nofind.findViewById(ViewIds.toHomeBtn).performClick();
		assertTrue(list.isFinishing());

		ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, search shows a dialog and starts no list.
		shadowOf(network).setDefaultNetworkActive(false);
		home.findViewById(ViewIds.searchBtn).performClick();
		assertDialog("提示", "当前无可用连接，请检查您的网络！");
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void listsHotelsNearTheLocationFix() throws Exception {
		// The "baidu.location" property supplies a fix as lat,lng,city. It is cleared in `finally`
		// so later tests run without it.
		System.setProperty("baidu.location", "39.915,116.404,北京");
		try {
			HomeActivity home = AppRunner.start(MainActivity.class);
			String findTabDate = text(home, ViewIds.inHotelDate);
			home.findViewById(ViewIds.inHotelDateRowNear).performClick();
			DateListActivity dates = (DateListActivity) AppRunner.next(home);
			ListView days = dates.getListView();
			days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
			dates.findViewById(ViewIds.okBtn).performClick();
			AppRunner.back(dates, home);
			String tomorrow = (String) dates.dates.get(1).get("datevalue");
			assertEquals(AppSettings.getDateRangeString(tomorrow, 0) + " | 住1晚", text(home, ViewIds.inHotelDateNear));
			assertEquals(findTabDate, text(home, ViewIds.inHotelDate));
			home.tabHost.getTabWidget().getChildAt(1).performClick();
			HotelListActivity list = (HotelListActivity) AppRunner.next(home);
			assertEquals(tomorrow, list.getIntent().getStringExtra("inHotelDate"));
			assertEquals("附近酒店  8家", title(list));
			assertEquals("如家快捷酒店(北京王府井店)|329元起|好评:93%|1.4公里 离您", row(list, 0));
			// The near list hides its location filter.
			assertEquals(View.GONE, list.findViewById(ViewIds.locFilterLayout).getVisibility());
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	@Test
	public void nearSearchWithoutAFixWaitsAndTheListSaysLocatingFailed() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(1).performClick();
		// Without a fix the near tab shows its locating text on a disabled button and opens
		// nothing.
		assertEquals("正在定位", text(home, ViewIds.searchBtnNear));
		assertFalse(home.findViewById(ViewIds.searchBtnNear).isEnabled());
		assertNull(shadowOf(home).getNextStartedActivity());

		Intent near = new Intent(home, HotelListActivity.class).putExtra("nearHotelFlag", "Y");
		// Opens the near list directly, bypassing the disabled button, to see its no-fix toast and
		// empty title.
		HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, near).setup().get();
		AppRunner.settle();
		assertEquals("定位失败，请开启“设置－>位置和安全->使用GPS卫星“选项。", ShadowToast.getTextOfLatestToast());
		assertEquals("附近酒店  0家", title(list));
	}

	@Test
	public void searchesByVoiceAndOpensTheListOfTheAnswer() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(2).performClick();
		// A sentence with no match only updates the status text and starts no list.
		say(home, "西安的速8");
		assertEquals("没搜索出酒店.", text(home, ViewIds.text2));
		assertNull(shadowOf(home).getNextStartedActivity());

		say(home, "明天北京王府井的如家");
		assertEquals("搜索出1家酒店.", text(home, ViewIds.text2));
		// Pending work is settled before the started list is read.
		AppRunner.settle();
		HotelListActivity list = (HotelListActivity) AppRunner.next(home);
		assertEquals("北京酒店 1家", title(list));
		assertEquals("如家快捷酒店(北京王府井店)|329元起|好评:93%|东城区", row(list, 0));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), list.inHotelDate);
	}

	@Test
	public void dictationScreenTakesTheRecognisedTextAndShowsTheEngine() throws Exception {
		VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();
		assertEquals("短信听写", text(voice, ViewIds.categoty));
		voice.findViewById(android.R.id.button1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(android.R.id.input)).setText("明天去上海");
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("明天去上海", text(voice, ViewIds.txt_result));
	}

	@Test
	public void moreRowLoadsTheNextTenUntilTheTotal() throws Exception {
		HotelListActivity list = search(AppRunner.start(MainActivity.class));
		// The first page is 10 hotels plus the more row at index 10.
		assertEquals(11, list.getListAdapter().getCount());
		list.getListAdapter().getView(10, null, list.getListView());
		// Drawing the more row again while its page loads must not fetch twice. The count goes 11
		// to 21, not to 31.
		list.getListAdapter().getView(10, null, list.getListView()); // the more row drawn again while it loads
		AppRunner.settle();
		assertEquals(21, list.getListAdapter().getCount());
		scrollToEnd(list);
		// The last page adds the remaining 3 and no more row, since 23 is the total.
		assertEquals(23, list.getListAdapter().getCount());
		Set<Object> ids = new HashSet<Object>();
		for (Map<String, Object> hotel : list.hotelList) {
			ids.add(hotel.get("id"));
		}
		// All 23 ids are distinct, so no page was appended twice.
		assertEquals(23, ids.size());
	}

	@Test
	public void sortsByHotPriceAndRating() throws Exception {
		HotelListActivity list = search(AppRunner.start(MainActivity.class));
		list = filter(list, ViewIds.sorticonFilterBtn, "价格排序↑");
		assertEquals("价格排序↑", text(list, ViewIds.sorttext));
		assertEquals("尚客优酒店(北京望京店)|139元起|好评:87%|朝阳区", row(list, 0));
		list = filter(list, ViewIds.sorticonFilterBtn, "评价排序↓");
		assertEquals("北京金鱼胡同大饭店|1180元起|好评:97%|东城区", row(list, 0));
		// The sort text opens the same choice screen as the sort icon.
		list = filter(list, ViewIds.sorttext, "热门排序↓");
		assertEquals("如家快捷酒店(北京王府井店)|329元起|好评:93%|东城区", row(list, 0));
		// A re-sort keeps only the first page of 10.
		assertEquals(10, list.hotelList.size());
	}

	@Test
	public void filtersByLocationPriceAndChainFromTheList() throws Exception {
		HotelListActivity list = search(AppRunner.start(MainActivity.class));
		// Filters stack on each other: district gives 9, then price gives 2, then chain gives 1.
		list = filter(list, ViewIds.lociconFilterBtn, "朝阳区");
		assertEquals("北京酒店 9家", title(list));
		assertEquals("朝阳区", text(list, ViewIds.loctext));
		list = filter(list, ViewIds.priceiconFilterBtn, "150元以下");
		assertEquals("150元以下", text(list, ViewIds.pricttext));
		assertEquals("北京酒店 2家", title(list));
		list = filter(list, ViewIds.brandtext, "7天");
		assertEquals("7天", text(list, ViewIds.brandtext));
		assertEquals("北京酒店 1家", title(list));
		assertEquals("7天连锁酒店(北京亚运村店)|149元起|好评:86%|朝阳区", row(list, 0));
	}

	@Test
	public void mapPinsTheListedHotelsAndItsPopupOpensTheHotel() throws Exception {
		HotelListActivity list = search(AppRunner.start(MainActivity.class));
		list.findViewById(ViewIds.mapBtn).performClick();
		Activity map = AppRunner.next(list);
		MapView mapView = (MapView) map.findViewById(ViewIds.bmapView);
		int pins = 0;
		HotelMapOverlay han = null;
		// Counts the `HotelMapOverlay` pins, one per listed hotel. Each pin's first item title is
		// that hotel's index in `hotelList`, which is how hotel 0101002's pin is found.
		for (Overlay overlay : mapView.getOverlays()) {
			if (overlay instanceof HotelMapOverlay) {
				pins++;
				HotelMapOverlay pin = (HotelMapOverlay) overlay;
				if (list.hotelList.get(Integer.parseInt(pin.items.get(0).getTitle())).get("id").equals("0101002")) {
					han = pin;
				}
			}
		}
		assertEquals(10, pins);
		View popup = HotelListMapActivity.popView;
		assertEquals(View.GONE, popup.getVisibility());

		android.graphics.Point at = mapView.getProjection().toPixels(han.items.get(0).getPoint(), null);
		// Taps 10 pixels above the pin's point to open its popup.
		tap(mapView, at.x, at.y - 10);
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("汉庭酒店(北京东单店)", ((TextView) popup.findViewById(ViewIds.mapHotelName)).getText().toString());
		popup.findViewById(ViewIds.mapHotelLinearLayout).performClick();
		Intent details = shadowOf(map).getNextStartedActivity();
		assertEquals(HotelInfoActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("0101002", details.getStringExtra("hotelId"));
		// The popup opens the details screen for that hotel, marked as coming from the map list.
		assertEquals("1", details.getStringExtra("frommaplist"));

		// A tap near the bottom-right corner misses every pin and hides the popup.
		tap(mapView, mapView.getWidth() - 5, mapView.getHeight() - 5);
		assertEquals(View.GONE, popup.getVisibility());
	}

	private static HotelListActivity search(HomeActivity home) throws Exception {
		home.findViewById(ViewIds.searchBtn).performClick();
		return (HotelListActivity) AppRunner.next(home);
	}

	/** Picks the rows named on the choice screen that the row of the find tab opens, then searches. */
	private static HotelListActivity searchAt(HomeActivity home, int choiceRow, String... rows) throws Exception {
		// Opens the choice screen behind the given find-tab row, picks each name in order,
		// returns, then searches.
		home.findViewById(choiceRow).performClick();
		ListActivity choices = (ListActivity) AppRunner.next(home);
		for (String name : rows) {
			pick(choices, name);
		}
		AppRunner.back(choices, home);
		return search(home);
	}

	/** Opens the filter screen with the list's button, picks the named row and lets the list reload. */
	private static HotelListActivity filter(HotelListActivity list, int button, String name) throws Exception {
		list.findViewById(button).performClick();
		ListActivity choices = (ListActivity) AppRunner.next(list);
		pick(choices, name);
		AppRunner.back(choices, list);
		// The same list instance is returned: the filter reloads it in place.
		return list;
	}

	/** Taps the row of a choice list that shows the given text. */
	private static void pick(ListActivity screen, String name) {
		ListView listView = screen.getListView();
		ListAdapter adapter = listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh by the adapter, so rows below the visible area are searched
			// too. The first row showing the text is clicked.
			View row = adapter.getView(i, null, listView);
			if (shows(row, name)) {
				listView.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static boolean shows(View view, String name) {
		// Exact match after trimming, checked depth-first through every descendant of a view
		// group.
		if (view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), name)) {
				return true;
			}
		}
		return false;
	}

	private static String title(HotelListActivity list) {
		return list.titleView.getText().toString();
	}

	/** Name, price, rating and area or distance of the list's shown row. */
	private static String row(HotelListActivity list, int index) {
		// `getChildAt` counts laid-out children, so the index is relative to the first visible row
		// and only rows on screen can be read.
		View row = list.getListView().getChildAt(index);
		return ((TextView) row.findViewById(ViewIds.hotelName)).getText() + "|"
				+ ((TextView) row.findViewById(ViewIds.hotelPrice)).getText() + "|"
				+ ((TextView) row.findViewById(ViewIds.haopingpercent)).getText() + "|"
				+ ((TextView) row.findViewById(ViewIds.shangyequ)).getText();
	}

	private static void scrollToEnd(HotelListActivity list) throws Exception {
		// Selecting the last position brings the more row into view, and settling lets its page
		// load.
		list.getListView().setSelection(list.getListAdapter().getCount() - 1);
		AppRunner.settle();
	}

	/** Speaks a sentence into the voice tab's recognizer dialog and waits for the answer. */
	private static void say(HomeActivity home, String sentence) throws Exception {
		// The voice button opens a dialog whose input field takes the sentence, and its first
		// button submits it.
		home.findViewById(ViewIds.btn_home_voice).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(android.R.id.input)).setText(sentence);
		dialog.findViewById(android.R.id.button1).performClick();
		AppRunner.settle();
	}

	private static void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms later at the same point form the tap the list map
		// reacts to.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void assertDialog(String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// Dismissed so the checked dialog does not stay open over the following steps.
		dialog.dismiss();
	}
}
