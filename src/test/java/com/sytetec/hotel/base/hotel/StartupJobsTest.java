/*
 * Tests the start-up jobs MainActivity runs: the update offer and download, phone registration,
 * the booking ticker, the app-ad switch, the hotline, and no server calls when offline.
 * keepServerData and restoreServerData save and restore version and appAdvSwitch, so one test's
 * changes to the shared server data never reach the next. network fakes an active connection of a
 * chosen type through ShadowConnectivityManager, and newerVersion gives a version one above the
 * app's currVersion.
 */
package com.sytetec.hotel.base.hotel;

import static com.sytetec.hotel.base.hotel.AppRunner.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.HotelServer;

/** The start-up jobs of the home screen (HomeStartupTask) as MainActivity starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	private HotelServer server;
	private String version, advSwitch;

	@Before
	public void keepServerData() throws Exception {
		server = AppRunner.server();
		version = server.data.getString("version");
		advSwitch = server.data.getString("appAdvSwitch");
	}

	@After
	public void restoreServerData() throws Exception {
		server.data.put("version", version).put("appAdvSwitch", advSwitch);
	}

	@Test
	public void offersANewerVersionOnWifiThenDownloadsItAndStartsTheInstaller() throws Exception {
		// An offer needs a newer version and Wi-Fi, and the download also needs mounted storage.
		server.data.put("version", newerVersion());
		network(ConnectivityManager.TYPE_WIFI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = AppRunner.start(MainActivity.class);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(server.data.getString("versionDescr"), shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click, which shows the 正在下载 toast; settle then waits for the download to
		// finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
		AppRunner.settle();
		Intent install = shadowOf(home).getNextStartedActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "kdinghotel.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		// The file's bytes must equal what versionUrl serves.
		assertArrayEquals(new URL(home.versionUrl).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void offersNoUpdateOffWifiOrForAVersionNotNewerAndToastsWithoutAnSdCard() throws Exception {
		server.data.put("version", newerVersion());
		// On a mobile connection a newer version brings no offer.
		network(ConnectivityManager.TYPE_MOBILE);
		AppRunner.start(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// On Wi-Fi, a version equal to currVersion brings no offer either.
		server.data.put("version", RuntimeEnvironment.getApplication().getString(StringIds.currVersion));
		network(ConnectivityManager.TYPE_WIFI);
		AppRunner.start(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The network is still Wi-Fi from the step before. This test never marks storage mounted,
		// so accepting the offer ends in the no-card toast and no installer.
		server.data.put("version", newerVersion());
		HomeActivity home = AppRunner.start(MainActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppRunner.settle();
		assertEquals("下载失败，没有找到存储卡。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void registersThePhoneAndKeepsTheUserIdItGets() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// The user id the server returns is kept in the USER_INFO preferences under userIdMobile.
		String userId = home.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("userIdMobile", "");
		assertTrue(server.users.containsValue(userId));
	}

	@Test
	public void findTabTickerThanksThoseWhoJustBooked() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// The ticker is filled in the background, so the test polls up to 60 times at 100 ms each,
		// about six seconds, idling the looper so posted updates run.
		for (int i = 0; i < 60 && text(home, ViewIds.notice).isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String notice = text(home, ViewIds.notice);
		boolean known = false;
		for (JSONObject order : server.orders) {
			String name = order.getString("hotelname");
			// Hotel names longer than 16 characters are cut to their first 16 plus "...", so a
			// 20-character name ends the notice with 16 characters and "...".
			known |= notice.endsWith("预订了" + (name.length() > 16 ? name.substring(0, 16) + "..." : name));
		}
		// Passing the notice as the message shows its text if the check fails.
		assertTrue(notice, notice.startsWith("感谢") && known);
		assertTrue(home.findViewById(ViewIds.notice).isShown());
	}

	@Test
	public void adSwitchOnShowsTheAppRowAndOffLeavesThe91RowOfChannel3() throws Exception {
		// Which row appears when the switch is off depends on the app's unionid being "3".
		assertEquals("3", RuntimeEnvironment.getApplication().getString(StringIds.unionid));
		server.data.put("appAdvSwitch", "on");
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(4).performClick();
		assertTrue(home.findViewById(ViewIds.appAdvRow).isShown());
		assertFalse(home.findViewById(ViewIds.appAdv91Row).isShown());

		server.data.put("appAdvSwitch", "off");
		home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(4).performClick();
		assertFalse(home.findViewById(ViewIds.appAdvRow).isShown());
		assertTrue(home.findViewById(ViewIds.appAdv91Row).isShown());
	}

	@Test
	public void moreTabShowsTheHotlineAndTheCallButtonsDialIt() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(4).performClick();
		// The label shows servicePhoneShow, but the calls dial servicePhone.
		assertEquals("24小时电话预订热线：" + server.data.getString("servicePhoneShow"), text(home, ViewIds.serviceCallShow));
		Uri phone = Uri.parse("tel:" + server.data.getString("servicePhone"));
		for (int button : new int[] { ViewIds.serviceCallRow, ViewIds.telBtn }) {
			home.findViewById(button).performClick();
			Intent call = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(phone, call.getData());
		}
	}

	@Test
	public void withoutANetworkNothingIsAskedOfTheServer() throws Exception {
		ShadowConnectivityManager network = shadowOf(connectivity());
		// With no active network and both types disconnected, the start-up jobs skip every server
		// call.
		network.setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					false, NetworkInfo.State.DISCONNECTED));
		}
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.tabHost.getTabWidget().getChildAt(4).performClick();
		// Every value the server would have supplied stays empty: no hotline number, no ad row, no
		// user id and no orders.
		assertEquals("24小时电话预订热线：", text(home, ViewIds.serviceCallShow));
		assertFalse(home.findViewById(ViewIds.appAdvRow).isShown());
		assertEquals("", home.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).getString("userIdMobile", ""));
		assertTrue(home.orderList.isEmpty());
	}

	private static String newerVersion() {
		// currVersion is read as a float and one is added, so "1.2" becomes "2.2".
		return String.valueOf(Float.parseFloat(RuntimeEnvironment.getApplication().getString(StringIds.currVersion)) + 1);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static void network(int type) {
		// Only the active network info is replaced; the chosen type sets whether it counts as
		// Wi-Fi.
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
	}
}
