/*
 * Exercises the full-screen ad path. DianJuPlatform.prepareFullAd fetches an ad and answers
 * through a PrepareFullAdListener, then showFullAd starts DianJuActivity. The tests follow that
 * activity with AppRunner and read its views by numeric id. Time is moved with the main looper's
 * clock and settle, and results are checked against the ad server's reports, using
 * BannerAdTest.reports with counts taken before each step. Order matters: a show needs a finished
 * prepare and uses it up, and a second prepare is refused while one is under way or ready. Changes
 * to the server's ads or the network are undone in finally blocks.
 */
package com.norvania.dianju.sdk.other;

import static com.norvania.dianju.sdk.other.BannerAdTest.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norvania.dianju.sdk.DianJuActivity;
import com.norvania.dianju.sdk.DianJuPlatform;
import com.norvania.dianju.sdk.PrepareFullAdListener;
import com.norvania.dianju.sdk.execption.PrepareFinishedExecption;
import com.norvania.dianju.sdk.execption.PreparingExecption;
import com.norvania.dianju.sdk.execption.UnPreparedException;
import com.sytetec.hotel.base.hotel.AppRunner;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.AdServer;

/** A host prepares a full-screen ad and shows it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

	/** What the host was told about its full-screen ad. */
	static class Told implements PrepareFullAdListener {
		/**
		 * Holds only the last outcome: onSucceed sets what to "ready", and onError sets code and
		 * the message. what stays null when neither was called, which the destroy case relies on.
		 */
		String what;
		int code;

		@Override
		public void onSucceed() {
			what = "ready";
		}

		@Override
		public void onError(int code, String message) {
			this.code = code;
			what = message;
		}
	}

	static Bitmap image(View switcher) {
		// Casts along the chain of a ViewSwitcher holding ImageViews with bitmap drawables; any
		// other view throws ClassCastException.
		return ((BitmapDrawable) ((ImageView) ((ViewSwitcher) switcher).getCurrentView()).getDrawable()).getBitmap();
	}

	@Test
	public void hostPreparesAndShowsAFullScreenAdThatDownloadsRotatesOpensItsLinkAndCloses() throws Exception {
		// a phone with an SD card, where the SDK keeps the images it fetched
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks on the external storage directory, all free and available, so
		// the SDK finds room for the images.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		// As with the banner, the shared AppDownloadManager is loaded with this host before the ad
		// is prepared.
		AppDownloadManager.getInstance().load(host);
		Told told = new Told();
		DianJuPlatform.prepareFullAd(host, told);
		AppRunner.settle();
		assertEquals("ready", told.what);
		// Counted after the prepare, so the reports checked below are those the show sends.
		int from = server.reports.size();
		DianJuPlatform.showFullAd(host);
		// The controller is kept for the configuration change and the pause, stop and destroy at
		// the end.
		ActivityController<DianJuActivity> screen = AppRunner.follow(host, DianJuActivity.class);
		DianJuActivity ad = screen.get();
		// the card: icon, name, version, title, image, download bar and the FREE sign
		assertEquals(72, ((BitmapDrawable) ((ImageView) ad.findViewById(103)).getDrawable()).getBitmap().getWidth());
		assertEquals("地铁通", AppRunner.text(ad, 104));
		assertEquals("版本：3.0.2", AppRunner.text(ad, 105));
		assertEquals("地铁通：出行必备", AppRunner.text(ad, 106));
		assertEquals(300, image(ad.findViewById(107)).getWidth());
		assertEquals(View.VISIBLE, ad.findViewById(109).getVisibility());
		assertEquals("FREE", ((TextView) ((ViewGroup) ad.findViewById(112)).getChildAt(0)).getText().toString());
		// "901 " and the later "1001 " carry no message_id, hence the trailing space that reports
		// leaves.
		assertTrue(reports(server, from).containsAll(List.of("901 ", "301 m03")));

		// the download bar starts the download, and the next ad follows: a link ad, without the bar
		ad.findViewById(110).performClick();
		AppRunner.settle();
		assertTrue(reports(server, from).containsAll(List.of("1100 m03", "401 m03", "301 m13")));
		assertEquals("周末酒店特惠", AppRunner.text(ad, 104));
		assertEquals(View.GONE, ad.findViewById(109).getVisibility());

		// a tap on a link ad's image opens it in the SDK's browser
		int shown = server.reports.size();
		ad.findViewById(107).performClick();
		Intent browser = shadowOf(ad).getNextStartedActivity();
		assertEquals("com.norvania.dianju.intent.action.browser", browser.getStringExtra("com.norvania.dianju.intent.action.key"));
		assertEquals("m13", ((AdInfo) browser.getParcelableExtra("com.norvania.dianju.extra.adDetailInfo")).adId);

		// after the ad's next_req_time (15 s) the next one is fetched and shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppRunner.settle();
		assertTrue(reports(server, shown).containsAll(List.of("501 m13", "401 m13", "301 m13")));

		// turned sideways, the screen shows the ad's wide panel in place of the card
		shadowOf(ad.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		Configuration sideways = new Configuration(ad.getResources().getConfiguration());
		sideways.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.configurationChange(sideways);
		assertEquals(View.GONE, ad.findViewById(100).getVisibility());
		assertEquals(View.VISIBLE, ad.findViewById(101).getVisibility());
		assertEquals(300, image(ad.findViewById(108)).getWidth());

		// the close button ends the screen
		ad.findViewById(113).performClick();
		assertTrue(ad.isFinishing());
		// finish alone does not run the rest of the lifecycle here; pausing, stopping and
		// destroying the controller does, and settle then lets the close report reach the server.
		screen.pause().stop().destroy();
		AppRunner.settle();
		assertTrue(reports(server, from).contains("1001 "));
	}

	@Test
	public void aWindowHiddenAndShownAgainShortensOnlyTheCountdownUnderWay() throws Exception {
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		AppDownloadManager.getInstance().load(host);
		DianJuPlatform.prepareFullAd(host, new Told());
		AppRunner.settle();
		DianJuPlatform.showFullAd(host);
		DianJuActivity ad = AppRunner.follow(host, DianJuActivity.class).get();
		JSONArray ads = server.data.getJSONArray("ads");
		// With the ads emptied, every fetch after the first ad finds none, so the only report tied
		// to m03 later comes from the first ad's countdown ending.
		server.data.put("ads", new JSONArray());
		try {
			// the window shows the first ad for 5 of its 10 s (the ad keeps time by the phone's own clock), is
			// hidden and shown again, and the other 5 s run out; the next fetch finds no ad
			BannerAdTest.windowShown(ad, true);
			// Thread.sleep moves the real clock the countdown uses, while the looper's paused
			// clock stays put.
			Thread.sleep(5000);
			BannerAdTest.windowShown(ad, false);
			BannerAdTest.windowShown(ad, true);
			// Only the 5 s still left are idled here; had the hide and show restarted the
			// countdown, it would not end now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			AppRunner.settle();
			int from = server.reports.size();
			// the next countdown runs its whole 10 s
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			AppRunner.settle();
			assertEquals(List.of(), reports(server, from));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			AppRunner.settle();
			assertTrue(reports(server, from).contains("401 m03"));
		} finally {
			server.data.put("ads", ads);
		}
	}

	@Test
	public void hostIsToldWhyNoAdIsReadyAndCannotShowOneBeforeOrPrepareTwice() throws Exception {
		AdHost host = AppRunner.start(AdHost.class);
		AdServer server = AppRunner.adServer();
		AppDownloadManager.getInstance().load(host);
		try {
			// Nothing has been prepared yet, so show throws UnPreparedException.
			DianJuPlatform.showFullAd(host);
			fail("shown before it was prepared");
		} catch (UnPreparedException e) {
		}

		// no network
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Told offline = new Told();
		DianJuPlatform.prepareFullAd(host, offline);
		AppRunner.settle();
		// The network comes back before the assert, so a failing assert cannot leave later steps
		// offline.
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals(ErrorCode.NETWORK_DISCONNECTED.code, offline.code);

		// the server has no ad: it refuses with 没有广告
		JSONArray ads = server.data.getJSONArray("ads");
		// An empty ads array makes the server refuse; it is refilled before the assert for the
		// same reason.
		server.data.put("ads", new JSONArray());
		Told none = new Told();
		DianJuPlatform.prepareFullAd(host, none);
		AppRunner.settle();
		server.data.put("ads", ads);
		assertEquals(ErrorCode.RESPONSE_ERROR.code, none.code);
		try {
			DianJuPlatform.showFullAd(host);
			fail("shown after a failed prepare");
		} catch (UnPreparedException e) {
		}

		// a second prepare while one is under way, or once one is ready, is refused; a show uses the ad up
		Told told = new Told();
		DianJuPlatform.prepareFullAd(host, told);
		try {
			// This second call comes before settle, while the first fetch is still under way, so
			// it meets PreparingExecption.
			DianJuPlatform.prepareFullAd(host, told);
			fail("prepared twice at once");
		} catch (PreparingExecption e) {
		}
		AppRunner.settle();
		assertEquals("ready", told.what);
		try {
			DianJuPlatform.prepareFullAd(host, told);
			fail("prepared again while one is ready");
		} catch (PrepareFinishedExecption e) {
		}
		// This show uses up the ready ad, so the next show finds nothing prepared.
		DianJuPlatform.showFullAd(host);
		try {
			DianJuPlatform.showFullAd(host);
			fail("one ad shown twice");
		} catch (UnPreparedException e) {
		}

		// the host ending the SDK drops a prepare under way: it is told nothing, and nothing can be shown
		Told cut = new Told();
		DianJuPlatform.prepareFullAd(host, cut);
		// destroy comes before settle drops the fetch still under way, so the listener is never
		// called and what stays null.
		DianJuPlatform.destroy(host);
		AppRunner.settle();
		assertNull(cut.what);
		try {
			DianJuPlatform.showFullAd(host);
			fail("shown after the SDK ended");
		} catch (UnPreparedException e) {
		}
	}
}
