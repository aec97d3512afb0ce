/*
 * Tests the ad SDK's request path against the AdServer, with the hotel's MainActivity as context.
 * The Answer handler records which callback ran and what it got, so each test sends a request,
 * calls AppRunner.settle, then asserts on those fields. Server data and system settings changed
 * for one case are set back afterwards, so the shared server stays as other tests expect.
 */
package com.norvania.dianju.sdk.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.sytetec.hotel.base.hotel.AppRunner;
import com.sytetec.hotel.base.hotel.HomeActivity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AdServer;

/** The ad SDK's requests against the stand-in ad server, as the hotel's home screen starts and ends the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdServerRequestTest {

	/** What a request's handler was told. */
	static class Answer<T> extends ResponseHandler<T> {
		/**
		 * Name of the last callback that ran, or null if none did; a later call overwrites it.
		 */
		String called;
		T data;
		/**
		 * Taken from the packet in onSuccess and from the code argument in onResult; onError
		 * leaves it untouched.
		 */
		ResultCode rc;
		Exception error;

		@Override
		public void onSuccess(T entity, AdResponsePacket resp, Object extra) {
			called = "onSuccess";
			data = entity;
			rc = resp.resultCode;
		}

		@Override
		public void onResult(T entity, AdResponsePacket resp, ResultCode code) {
			called = "onResult";
			data = entity;
			rc = code;
		}

		@Override
		public void onError(Exception e) {
			called = "onError";
			error = e;
		}
	}

	@Test
	public void homeHandsTheKeyOverThenGetsAnAdListAndItsReportsReachTheServer() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		AdServer server = AppRunner.adServer();
		// the hand-over gave a client id, and the device info the server asked for came 3DES-encrypted with the key
		String clientId = SdkConfig.getInstance().getClientId();
		assertTrue(server.devices.get(clientId).has("screen_size"));
		// Reports already on the server are counted so only later ones are compared.
		int reports = server.reports.size();

		// The anonymous subclass records AdListResponse as its superclass's type argument, which
		// reflection can read at run time.
		Answer<AdListResponse> wall = new Answer<AdListResponse>() {};
		AdRequester.getInstance().requestWallAd(home, 0, 10, wall);
		AppRunner.settle();
		assertEquals("onSuccess", wall.called);
		assertEquals(10, wall.data.list.size());
		AdInfo first = wall.data.list.get(0);
		assertEquals("天气通", first.appName);
		assertEquals(1, (int) first.actionType);
		// The icon URL is built the same way, e.g. .../sdk becomes .../img/a01_icon_72x72.png.
		assertEquals(AppRunner.adServer().url().replace("/sdk", "/img/a01_icon_72x72.png"), first.appIconUrl);

		// Ending the SDK through onDestroy sends the launch-duration report after the wall-ad one.
		home.onDestroy();
		AppRunner.settle();
		List<Integer> events = server.events();
		// Exactly these two new events, in this order, must follow the earlier ones.
		assertEquals(Arrays.asList(EventType.REQUSET_WALL_AD.code, EventType.APP_LAUNCH_DURATION.code), events.subList(reports, events.size()));
		assertEquals(clientId, server.reports.get(events.size() - 1).getString("client_id"));
		// The last report carries this client's id and a positive duration.
		assertTrue(server.reports.get(events.size() - 1).getInt("duration") > 0);
	}

	@Test
	public void extraEventsGoOutOnlyWhenTheHandOverAsksForThem() throws Exception {
		AdServer server = AppRunner.adServer();
		// With report_extra_event at 0, only the launch-duration event is expected; finally sets
		// it back to 1.
		server.data.put("report_extra_event", 0);
		try {
			// a new start hands a new key over and reads the answer again
			AppRunner.start(MainActivity.class).onDestroy();
			HomeActivity home = AppRunner.start(MainActivity.class);
			int reports = server.reports.size();
			AdRequester.getInstance().requestWallAd(home, 0, 10, new Answer<AdListResponse>() {});
			home.onDestroy();
			AppRunner.settle();
			List<Integer> events = server.events();
			assertEquals(Arrays.asList(EventType.APP_LAUNCH_DURATION.code), events.subList(reports, events.size()));
		} finally {
			server.data.put("report_extra_event", 1);
		}
	}

	@Test
	public void packetsGoBothWaysInEachEncryptionMode() throws Exception {
		Context context = AppRunner.start(MainActivity.class);
		// 0 Base64, 1 gzip, 2 3DES, 3 gzip and 3DES, 4 RSA (answered in Base64)
		List<Answer<AdInfo>> details = new ArrayList<Answer<AdInfo>>();
		// Each mode gets its own Answer at the same index, so details.get(mode) matches the
		// request sent with it.
		for (byte mode = 0; mode <= 4; mode++) {
			AdRequestPacket packet = new AdRequestPacket((short) 1005, mode);
			AdInfo ask = new AdInfo();
			ask.adId = "m03";
			packet.setPayload(context, ask);
			details.add(new Answer<AdInfo>() {});
			AdRequester.getInstance().request(context, packet, details.get(mode));
		}
		AppRunner.settle();
		// Every mode must decode to the same details of ad m03.
		for (int mode = 0; mode <= 4; mode++) {
			assertEquals("mode " + mode, "onSuccess", details.get(mode).called);
			assertEquals("地铁通", details.get(mode).data.appName);
			assertEquals("204800", details.get(mode).data.appSize);
		}
	}

	@Test
	public void noNetworkARefusalAndAnEmptyReplyReachTheHandlerAsFailures() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the request fails without reaching the server; the saved
		// NetworkInfo is put back after.
		shadowOf(cm).setActiveNetworkInfo(null);
		Answer<AdListResponse> offline = new Answer<AdListResponse>() {};
		AdRequester.getInstance().requestBannerAd(home, offline);
		AppRunner.settle();
		assertEquals("onError", offline.called);
		assertTrue(offline.error instanceof NetworkErrorException);
		shadowOf(cm).setActiveNetworkInfo(network);

		// past the last wall ad there are none
		Answer<AdListResponse> none = new Answer<AdListResponse>() {};
		// Start 100 with count 10 lies past the server's ads, so onResult comes with
		// NO_ADVERTISMENT and no data.
		AdRequester.getInstance().requestWallAd(home, 100, 10, none);
		AppRunner.settle();
		assertEquals("onResult", none.called);
		assertEquals(ResultCode.NO_ADVERTISMENT, none.rc);
		assertNull(none.data);

		// a server that answers with no bytes at all
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A length of -1 sends the headers with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		// SdkConfig.init runs again after dianju.server changes so the new address takes effect;
		// both are reset the same way below.
		System.setProperty("dianju.server", "http://127.0.0.1:" + empty.getAddress().getPort() + "/sdk");
		SdkConfig.getInstance().init(home);
		Answer<AdInfo> nothing = new Answer<AdInfo>() {};
		AdRequester.getInstance().requestAdById(home, "m03", nothing);
		AppRunner.settle();
		System.setProperty("dianju.server", AppRunner.adServer().url());
		SdkConfig.getInstance().init(home);
		empty.stop(0);
		assertEquals("onResult", nothing.called);
		// An empty reply reaches onResult with no result code.
		assertNull(nothing.rc);
	}
}
