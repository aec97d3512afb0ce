/*
 * Tests the ad SDK's in-app browser end to end: it opens a banner on AdHost, taps it, follows the
 * started DianJuActivity, drives its WebView history and toolbar, and checks the reports the
 * AdServer receives. The server's ad data is changed only while the banner opens and is restored
 * in finally, so later tests see it unchanged.
 */
package com.norvania.dianju.sdk.other;

import static com.norvania.dianju.sdk.other.BannerAdTest.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvania.dianju.sdk.DianJuActivity;
import com.sytetec.hotel.base.hotel.AppRunner;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AdServer;

/** The SDK's browser, opened by a tap on a link ad, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdBrowserTest {

	@Test
	public void browserLoadsTheAdsLinkGoesBackAndForthReloadsOpensOutsideAndCloses() throws Exception {
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		// today the server's only banner ad is a link ad, which leaves its action_type out
		JSONObject weather = server.data.getJSONArray("ads").getJSONObject(0);
		JSONArray types = weather.getJSONArray("ad_types");
		// Puts the single value 3 in place of the first ad's ad_types; the old array is put back
		// in finally.
		weather.put("ad_types", new JSONArray().put(3));
		JSONObject hotels = server.data.getJSONArray("ads").getJSONObject(12);
		// remove returns the old value so the finally block can put it back.
		Object action = hotels.remove("action_type");
		BannerView banner;
		try {
			banner = BannerAdTest.openBanner(host);
		} finally {
			weather.put("ad_types", types);
			hotels.put("action_type", action);
		}
		// Only reports from this index on are checked, through reports(server, from).
		int from = server.reports.size();
		banner.performClick();
		// the phone hands the ad on to the browser in a Parcel
		shadowOf(host).peekNextStartedActivity().writeToParcel(Parcel.obtain(), 0);
		ActivityController<DianJuActivity> screen = AppRunner.follow(host, DianJuActivity.class);
		DianJuActivity page = screen.get();
		WebView web = (WebView) page.findViewById(999);
		String link = server.url().replace("/sdk", "/page/m13.html");
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// the page arrives, and the user follows a link on it
		shadowOf(web).getWebViewClient().onPageFinished(web, link);
		// Two history entries give back and forward something to move between.
		shadowOf(web).pushEntryToHistory(link);
		shadowOf(web).pushEntryToHistory(link + "#more");

		// the toolbar: back, forward, reload, open outside, close
		ViewGroup toolbar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(1);
		toolbar.getChildAt(0).performClick();
		assertEquals(link, web.getUrl());
		toolbar.getChildAt(1).performClick();
		assertEquals(link + "#more", web.getUrl());
		toolbar.getChildAt(2).performClick();
		// The reload button must reload exactly once.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		toolbar.getChildAt(3).performClick();
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(link + "#more", outside.getDataString());
		toolbar.getChildAt(4).performClick();
		assertTrue(page.isFinishing());
		// The screen is paused, stopped and destroyed before settle, so the close report is sent
		// before the check.
		screen.pause().stop().destroy();
		AppRunner.settle();
		// a banner ad's browser reports: opened, page loaded, closed
		assertTrue(reports(server, from).containsAll(List.of("500 m13", "600 m13", "700 m13", "800 m13")));
	}
}
