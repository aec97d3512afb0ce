/*
 * Drives a BannerView through its life under Robolectric. Each test starts an AdHost, opens a
 * banner in its bannerBox, then moves the main looper's paused clock and calls AppRunner.settle so
 * the SDK's fetches and their replies run. What the banner did is read from its views and from the
 * ad server's reports. Those reports are cut from a count taken before each step, so earlier steps
 * and earlier tests don't count. openBanner loads the shared AppDownloadManager singleton before
 * it builds the banner.
 */
package com.norvania.dianju.sdk.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.sytetec.hotel.base.hotel.AppRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AdServer;

/** The banner a host adds to its layout and opens, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	/** The reports the server got since the given count, as "event_id message_id". */
	static List<String> reports(AdServer server, int since) {
		// Reads from index since up to the current end, so a count taken before a step picks out
		// only that step's reports; a since at or past the end gives an empty list.
		List<String> got = new ArrayList<String>();
		for (int i = since; i < server.reports.size(); i++) {
			// optInt and optString give 0 and an empty string for a missing field, so a report
			// without a message_id reads as "901 " with a trailing space.
			got.add(server.reports.get(i).optInt("event_id") + " " + server.reports.get(i).optString("message_id"));
		}
		return got;
	}

	/** The phone hides or shows the screen's window (another app comes on top, then goes) and tells its views. */
	static void windowShown(Activity screen, boolean shown) {
		// Sent to the decor view, the change passes down to every view in the window, so the
		// banner gets it as it would when another app covers the screen.
		screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(shown ? View.VISIBLE : View.GONE);
	}

	/** A host's banner, opened on a phone that has downloaded nothing yet. */
	static BannerView openBanner(AdHost host) throws Exception {
		AppDownloadManager.getInstance().load(host);
		BannerView banner = new BannerView(host);
		// The banner goes into the host's box before open, and the tests check that the box turns
		// GONE along with the banner.
		host.bannerBox.addView(banner);
		banner.open();
		// Lets the first fetch and its image finish, so callers find the first ad already in
		// place.
		AppRunner.settle();
		return banner;
	}

	@Test
	public void bannerShowsItsAdsInTurnDownloadsOpensLinksAndClosesOnItsButton() throws Exception {
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		// Taken before the banner opens, so the first ad's report is among those checked.
		int from = server.reports.size();
		BannerView banner = openBanner(host);
		// the first banner ad slides its image in, then its close button shows
		ImageView image = (ImageView) ((ViewSwitcher) banner.getChildAt(0)).getCurrentView();
		// The bitmap's width matches the first ad's image as served, so the image really came
		// down.
		assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, host.bannerBox.getVisibility());
		assertEquals(View.VISIBLE, banner.closeButton.getVisibility());
		assertTrue(reports(server, from).contains("300 m01"));

		// a download ad: a tap shows the download panel, whose button starts the download; the next ad follows
		banner.performClick();
		assertEquals(View.VISIBLE, banner.downloadPanel.getVisibility());
		// The panel's first child starts the download; settle lets that report and the next ad's
		// fetch reach the server.
		banner.downloadPanel.getChildAt(0).performClick();
		AppRunner.settle();
		assertTrue(reports(server, from).containsAll(List.of("1100 m01", "400 m01", "300 m13")));

		// a link ad: a tap opens it in the SDK's browser
		int shown = server.reports.size();
		banner.performClick();
		Intent browser = shadowOf(host).getNextStartedActivity();
		assertEquals("com.norvania.dianju.intent.action.browser", browser.getStringExtra("com.norvania.dianju.intent.action.key"));
		assertEquals("m13", ((AdInfo) browser.getParcelableExtra("com.norvania.dianju.extra.adDetailInfo")).adId);

		// after the ad's next_req_time (15 s, not the 30 s an ad without one has) the banner ends its display and
		// fetches the next
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppRunner.settle();
		assertTrue(reports(server, shown).containsAll(List.of("500 m13", "400 m13", "300 m13")));

		// the close button hides the banner and its box, and nothing is fetched any more, even once the
		// window was hidden and shown again
		banner.closeButton.performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, host.bannerBox.getVisibility());
		// Settled before counting, so reports the close itself sends stay out of the empty-list
		// check below.
		AppRunner.settle();
		shown = server.reports.size();
		windowShown(host, false);
		windowShown(host, true);
		assertEquals(View.GONE, host.bannerBox.getVisibility());
		// 60 s is twice the 30 s an ad without next_req_time waits, so any timer still running
		// would have fired by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		AppRunner.settle();
		assertEquals(List.of(), reports(server, shown));
	}

	@Test
	public void bannerClosesItselfAfterFiveFailuresInARow() throws Exception {
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		BannerView banner = openBanner(host);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// two fetches find no network, three find no ad; each comes the ad's next_req_time (30 s) after the last
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Kept so the finally block can put back the ads and the network, which the following
		// tests share.
		JSONArray ads = server.data.getJSONArray("ads");
		try {
			for (int failure = 1; failure <= 5; failure++) {
				assertEquals("before failure " + failure, View.VISIBLE, host.bannerBox.getVisibility());
				// Failures 1 and 2 have no active network while the ads remain; failures 3 to 5
				// have the network back but an empty ads array.
				shadowOf(cm).setActiveNetworkInfo(failure <= 2 ? null : network);
				server.data.put("ads", failure <= 2 ? ads : new JSONArray());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
				AppRunner.settle();
			}
		} finally {
			shadowOf(cm).setActiveNetworkInfo(network);
			server.data.put("ads", ads);
		}
		// The check inside the loop shows the banner stayed open through the first four failures;
		// only the fifth closed it and its box.
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.GONE, host.bannerBox.getVisibility());
	}
}
