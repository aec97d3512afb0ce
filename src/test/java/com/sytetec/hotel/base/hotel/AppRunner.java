/*
 * Runs the app under Robolectric against a local HotelServer and AdServer, and moves between
 * screens the way a phone does. start wipes the data folder once per JVM, starts both servers once
 * and sets the system properties the app's settings read. It then grants permissions, builds the
 * activity and settles. next and follow build whichever activity the previous screen started, back
 * hands a finished screen's result to its parent, and settle pumps the main looper. The servers
 * and the installed flag are static, so every test in one run shares them, along with any data
 * they hold.
 */
package com.sytetec.hotel.base.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AdServer;
import stubserver.HotelServer;

/**
 * Test helper: runs the app as a phone does, against the stand-in hotel and ad servers of stubs/ on this machine.
 */
public class AppRunner {

	/**
	 * Shared by every test in the JVM, so orders and data edits made on it outlast a single test.
	 */
	private static HotelServer server;

	/** Starts the stand-in server once and points the app's settings at it (before AppSettings loads). */
	public static HotelServer server() throws Exception {
		// The server is created only on the first call; start is given 0, and the url and port are
		// then read back from the running server.
		if (server == null) {
			server = HotelServer.start(0);
			System.setProperty("hotel.server", server.url());
			// Place searches are pointed at the same HotelServer, as host and port only, while
			// hotel.server gets the server's full url.
			System.setProperty("amap.server", "127.0.0.1:" + server.port());
		}
		// Called on every call, not only the first; adServer's own null check makes repeat calls
		// return the existing server.
		adServer();
		return server;
	}

	/**
	 * Makes the wipe happen only once per JVM, so later starts keep what earlier tests wrote under
	 * the data folder.
	 */
	private static boolean installed;

	/**
	 * Begins the run from a fresh install, as a phone does after installing: DatabaseHelper keeps hotel.db at a fixed
	 * path that Robolectric does not sandbox, so the data folder that an earlier run left is removed first.
	 */
	private static void install() throws Exception {
		Path data = new File("/data/data/com.kd19.hotel.hotelmishu").toPath();
		if (!installed && Files.exists(data)) {
			try (Stream<Path> files = Files.walk(data)) {
				// Reverse order puts each path after its parent's children (a child path sorts
				// after its folder's path), so files go before the folders that hold them; delete
				// results are ignored.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Set even when no folder existed, so later calls never check the folder again.
		installed = true;
	}

	/** Grants what a phone grants at install, starts the activity and lets its start-up work run. */
	public static <T extends Activity> T start(Class<T> activityClass) throws Exception {
		// Both the wipe and the server properties must come before the activity is built, since
		// the app reads them while starting.
		install();
		server();
		// Grants these permissions on the application's shadow, so the app's permission checks
		// pass without any prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
		// setup() takes the activity through create, start and resume, and makes it visible.
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		// Without this, network calls the screen starts in onCreate would not have finished, and
		// their results would not have reached the views.
		settle();
		return activity;
	}

	/** Starts the screen that the given one has just started, with its intent, as the phone does. */
	public static Activity next(Activity from) throws Exception {
		// Takes the newest started intent off the parent's shadow; if the screen started nothing,
		// this is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The screen class comes from the intent's component name; asSubclass throws if that class
		// is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Passing the same intent gives the new screen the extras the previous screen put in it.
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Hands the result that a finished screen set back to the screen that started it for a result. */
	public static void back(Activity child, Activity parent) throws Exception {
		// The parent's shadow matches the child's starting intent to the request code it recorded,
		// then delivers the child's result code and data to onActivityResult.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/**
	 * The cast fails unless the view is a TextView; EditText and Button both qualify.
	 */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Lets background work and what it posts to the main thread run, for about two seconds. */
	public static void settle() throws InterruptedException {
		// Twenty rounds of 100 ms real sleep plus 100 ms of looper time: background threads get
		// about 2 s of real time, and main-thread tasks posted or delayed within about 2 s run.
		// Work that takes longer is not seen.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	private static AdServer adServer;

	/** Starts the stand-in ad server once and points the ad SDK's settings at it (before DianJuPlatform.init runs). */
	public static AdServer adServer() throws Exception {
		if (adServer == null) {
			adServer = AdServer.start(0);
			System.setProperty("dianju.server", adServer.url());
			// The key the ad server reports is passed to the app alongside its url.
			System.setProperty("dianju.publickey", adServer.publicKey());
		}
		return adServer;
	}

	/** As next, but hands back the screen's controller, to take the screen through its end once it has finished. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
		// Unlike next, the caller names the screen class and nothing is checked against the
		// intent; the caller keeps the controller to pause, stop or destroy the screen.
		ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
		settle();
		return controller;
	}
}
