/*
 * Drives the offer wall from the hotel app's home screen. startHome turns the hotel server's ad
 * switch off and starts MainActivity, and openWall taps the more tab's row to reach the wall
 * activity. Tests act through row buttons, touches and scrolls, read views by numeric id, and
 * check the ad server's events and reports. Downloads run on background threads in real time, so
 * pass and passUntil sleep and idle the main looper together. Tests that pause or watch a download
 * part way set apk_rate on the server. Installs and removals go through ShadowPackageManager plus
 * the matching package broadcasts. Server data and network changes are undone in finally blocks or
 * switchBack, because the servers and the DownloadManager and AdCache singletons are shared.
 */
package com.norvania.dianju.sdk.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.hotel.AppRunner;
import com.sytetec.hotel.base.hotel.HomeActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.AdServer;

/** The offer wall as the home screen's more tab opens it (DianJuActivity), against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	private AdServer server;
	private HomeActivity home;

	@Before
	public void startHome() throws Exception {
		// with the hotel server's ad switch off, the more tab offers the wall (channel 3)
		AppRunner.server().data.put("appAdvSwitch", "off");
		server = AppRunner.adServer();
		home = AppRunner.start(MainActivity.class);
		// this phone's storage, with room for the APKs
		DownloadManager.getInstance().savePath = null;
		// 1000 blocks, all free and available, on the folder the APKs go to; the no-room test
		// later narrows this to 10.
		ShadowStatFs.registerStats(new File(DownloadManager.getInstance().getSavePath(home)), 1000, 1000, 1000);
	}

	@After
	public void switchBack() throws Exception {
		AppRunner.server().data.put("appAdvSwitch", "on");
		// Removed so a test that sets no rate gets the server's default.
		server.data.remove("apk_rate");
	}

	@Test
	public void wallShowsTheFeaturedAppsRefreshesLoadsMoreAndCloses() throws Exception {
		int before = server.events().size();
		Activity wall = openWall();
		ListView list = (ListView) wall.findViewById(android.R.id.list);
		// The first page holds 10 of the 12 ads that the end of the list reaches.
		assertEquals(10, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("天气通", text(first, 3));
		assertEquals("版本:2.3.1  |  150K", text(first, 4));
		assertEquals("下载", text(first, 5));
		assertEquals(72, ((BitmapDrawable) ((ImageView) first.findViewById(2)).getDrawable()).getBitmap().getWidth());

		// to the end: the next page (the last 2 ads) once the last row shows, not a row before; then nothing more
		scrollUntilShown(list, 8);
		AppRunner.settle();
		assertEquals(10, list.getAdapter().getCount());
		scrollUntilShown(list, 9); // stops as the last row shows: page 2 comes in while the list stands
		AppRunner.settle();
		assertEquals(12, list.getAdapter().getCount());
		// Scrolling past the end asks again, but with no third page it only toasts and the count
		// stays at 12.
		scroll(list, 40);
		AppRunner.settle();
		assertEquals("没有更多了哦", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getAdapter().getCount());

		// back up and pull down: the first page again
		scroll(list, -40);
		// The pull view is the first child of view 7, and its own first child is the header whose
		// text follows the pull's state.
		ViewGroup pull = (ViewGroup) ((ViewGroup) wall.findViewById(7)).getChildAt(0);
		TextView header = (TextView) pull.getChildAt(0);
		// Moved down without letting go, so the header is left asking to be released.
		pullDown(wall, false);
		assertEquals("松开刷新", header.getText().toString());
		long now = SystemClock.uptimeMillis(); // checked before the looper runs, or a fast reply ends the refresh first
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 250, 0));
		assertEquals("正在加载...", header.getText().toString());
		// Once the refresh's reply is in, the header is back, the pull has scrolled home, and the
		// list holds the first page again, 10 rows.
		AppRunner.settle();
		assertEquals("下拉刷新", header.getText().toString());
		assertEquals(0, pull.getScrollY());
		assertEquals(10, list.getAdapter().getCount());

		// the header's back closes the wall
		wall.findViewById(13).performClick();
		assertTrue(wall.isFinishing());
		// Finishing does not run onDestroy on its own here, so it is called directly and the close
		// event can be sent.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(wall);
		AppRunner.settle();
		List<Integer> events = server.events().subList(before, server.events().size());
		assertTrue(events.contains(EventType.WALL_OPEN.code));
		assertEquals(4, Collections.frequency(events, EventType.REQUSET_WALL_AD.code));
		// WALL_CLOSED comes last, after the destroy above.
		assertEquals(EventType.WALL_CLOSED.code, (int) events.get(events.size() - 1));
	}

	@Test
	public void rowButtonDownloadsPausesResumesInstallsAndOpensTheApp() throws Exception {
		server.data.put("apk_rate", 40000);
		final Activity wall = openWall();
		int before = server.events().size();
		final ListView list = (ListView) wall.findViewById(android.R.id.list);
		tap(list, 0);
		// Waits until the download has moved, by which time the row button shows its pause label.
		passUntil(() -> ((AppItemView) list.getChildAt(0)).app.percentage > 0);
		View row = list.getChildAt(0);
		assertEquals("暂停", text(row, 5));
		assertEquals(View.VISIBLE, ((ViewGroup) row).getChildAt(5).getVisibility()); // its progress bar
		float progress = ((AppItemView) row).app.percentage;

		tap(list, 0);
		pass(500);
		assertEquals("继续", label(list, 0));
		File apk = new File(DownloadManager.getInstance().getSavePath(wall) + "天气通 2.3.1");
		File temp = new File(apk.getPath() + ".temp");
		// Part of the file is written; 153600 is the APK's full size, as the check after
		// completion shows.
		long part = temp.length();
		assertTrue(part > 0 && part < 153600);
		pass(500);
		// The same length after another 500 ms shows the pause really stopped the transfer.
		assertEquals(part, temp.length());

		// resumed from where it stopped, then handed to the installer
		tap(list, 0);
		passUntil(() -> "暂停".equals(label(list, 0)));
		// A percentage at or above the one before the pause shows the download resumed instead of
		// starting over.
		assertTrue(((AppItemView) list.getChildAt(0)).app.percentage >= progress);
		passUntil(() -> "安装".equals(label(list, 0)));
		// The finished download leaves no .temp file and the APK has all 153600 bytes.
		assertTrue(!temp.exists() && apk.length() == 153600);
		assertInstaller(wall, apk);
		tap(list, 0);
		// A tap on the 安装 label starts the installer again for the same file.
		assertInstaller(wall, apk);

		// once the phone installed it, the button opens it
		install("com.example.tianqi", null);
		assertEquals("打开", label(list, 0));
		tap(list, 0);
		// The button now launches the installed package's launcher activity that install
		// registered.
		assertEquals("com.example.tianqi", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
		AppRunner.settle();
		assertTrue(server.events().subList(before, server.events().size()).containsAll(Arrays.asList(EventType.DOWNLOAD_APP_START.code,
				EventType.DOWNLOAD_APP_COMPLETED.code, EventType.APP_INSTALL_OPEN.code, EventType.APP_INSTALL_COMPLETED.code)));
	}

	@Test
	public void downloadPageShowsTheTasksLiveAndEditModeRemovesThem() throws Exception {
		server.data.put("apk_rate", 40000);
		Activity wall = openWall();
		ListView featured = (ListView) wall.findViewById(android.R.id.list);
		tap(featured, 0);
		pass(500);

		// the header's download button: the download page, its title, no download button
		wall.findViewById(12).performClick();
		// Leaves time for the page change to play out.
		pass(300);
		ViewSwitcher title = (ViewSwitcher) wall.findViewById(20);
		// The title switcher shows view 22 on the download page and view 21 on the featured page,
		// as the check after the swipe back confirms.
		assertEquals(22, title.getCurrentView().getId());
		assertEquals(View.GONE, wall.findViewById(12).getVisibility());
		final ListView downloads = (ListView) ((ViewGroup) wall.findViewById(8)).getChildAt(0);
		// The download page lists only the task started on the featured page.
		assertEquals(1, downloads.getChildCount());
		assertEquals("天气通", text(downloads.getChildAt(0), 3));
		passUntil(() -> ((AppItemView) downloads.getChildAt(0)).app.percentage > 0);
		assertEquals("暂停", label(downloads, 0));
		passUntil(() -> "安装".equals(label(downloads, 0)));
		assertEquals(1, downloads.getChildCount());

		// edit: the row's button removes the task and its file; finish ends editing
		wall.findViewById(32).performClick();
		// Edit mode swaps button 32 for button 33, and the row buttons switch to 删除.
		assertEquals(View.VISIBLE, wall.findViewById(33).getVisibility());
		assertEquals(View.GONE, wall.findViewById(32).getVisibility());
		pass(100);
		assertEquals("删除", label(downloads, 0));
		tap(downloads, 0);
		pass(100);
		assertEquals(0, downloads.getChildCount());
		// With the last task gone, the list's empty view shows.
		assertTrue(downloads.getEmptyView().isShown());
		assertFalse(new File(DownloadManager.getInstance().getSavePath(wall) + "天气通 2.3.1").exists());
		wall.findViewById(33).performClick();
		assertEquals(View.VISIBLE, wall.findViewById(32).getVisibility());

		// a swipe back to the featured apps, where the app can be downloaded again
		ViewPager pager = (ViewPager) wall.findViewById(10);
		// A drag from x 20 to x 300 in steps of 40 pulls the pager right, back to page 0.
		for (int x = 20; x <= 300; x += 40) {
			touch(pager, x == 20 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 200);
		}
		touch(pager, MotionEvent.ACTION_UP, 300, 200);
		pass(500);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(21, title.getCurrentView().getId());
		assertEquals(View.VISIBLE, wall.findViewById(12).getVisibility());
		// The removed task no longer exists, so the featured row's button offers the download from
		// the start again.
		assertEquals("下载", label(featured, 0));
	}

	@Test
	public void rowTapOpensTheDetailWithItsScreenshotsAndDownloadButtons() throws Exception {
		server.data.put("apk_rate", 40000);
		Activity wall = openWall();
		// Counted after the wall opened, so the detail's opening is the first event in the slice.
		int before = server.events().size();
		((ListView) wall.findViewById(android.R.id.list)).getChildAt(2).performClick();
		final Activity detail = AppRunner.next(wall);
		assertEquals("地铁通", AppRunner.text(detail, 53));
		assertEquals("版本:3.0.2  |  200K", AppRunner.text(detail, 54));
		assertEquals(72, ((BitmapDrawable) ((ImageView) detail.findViewById(52)).getDrawable()).getBitmap().getWidth());
		assertEquals("全国地铁线路图、换乘方案和首末班车时间。", AppRunner.text(detail, 57));
		detail.findViewById(58).performClick();
		// Button 58 shows view 59 in place of 57, and button 60 brings 58 back.
		assertTrue(detail.findViewById(59).isShown() && !detail.findViewById(57).isShown());
		detail.findViewById(60).performClick();
		assertTrue(detail.findViewById(58).isShown() && !detail.findViewById(59).isShown());

		// three screenshots; the next one moves the indicator's dot (a fling's animation never ends under a paused clock)
		Gallery gallery = (Gallery) detail.findViewById(64);
		PageIndicator dots = (PageIndicator) detail.findViewById(66);
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(240, ((BitmapDrawable) ((ImageView) gallery.getChildAt(0).findViewById(65)).getDrawable()).getBitmap().getWidth());
		// setSelection instead of a fling, so the selection changes without an animation to wait
		// on.
		gallery.setSelection(1);
		pass(100);
		assertEquals(dots.getSelectedDrawable(), ((ImageView) dots.getChildAt(1)).getDrawable());
		assertEquals(dots.getUnselectedDrawable(), ((ImageView) dots.getChildAt(0)).getDrawable());

		// download, pause, continue, cancel
		PauseButton pause = (PauseButton) detail.findViewById(67);
		// The pause button takes no taps until a download runs, and none again after cancel.
		assertFalse(pause.isClickable());
		assertEquals("立即下载", AppRunner.text(detail, 51));
		detail.findViewById(51).performClick();
		passUntil(() -> AppRunner.text(detail, 51).startsWith("下载中"));
		// Progress shows with one decimal place, for example 下载中12.5%.
		assertTrue(AppRunner.text(detail, 51).matches("下载中\\d+\\.\\d%"));
		assertImage("dianju_detail_bar_pause_normal.png", pause);
		pause.performClick();
		pass(300);
		assertTrue(AppRunner.text(detail, 51).matches("暂停中\\d+\\.\\d%"));
		assertImage("dianju_detail_bar_continue_normal.png", pause);
		pause.performClick();
		passUntil(() -> AppRunner.text(detail, 51).startsWith("下载中"));
		assertImage("dianju_detail_bar_pause_normal.png", pause);
		// Cancel returns the main button to its start label at once; the temp file is gone within
		// 300 ms.
		detail.findViewById(68).performClick();
		assertEquals("立即下载", AppRunner.text(detail, 51));
		assertFalse(pause.isClickable());
		pass(300);
		assertFalse(new File(DownloadManager.getInstance().getSavePath(wall) + "地铁通 3.0.2.temp").exists());

		// the header's back returns to the wall
		detail.findViewById(63).performClick();
		assertTrue(detail.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(detail);
		AppRunner.settle();
		List<Integer> events = server.events().subList(before, server.events().size());
		assertEquals(EventType.APP_DETAIL_OPEN.code, (int) events.get(0));
		assertEquals(EventType.APP_DETAIL_CLOSE.code, (int) events.get(events.size() - 1));
	}

	@Test
	public void theDetailCancelsTheDownloadOfAnAppWithoutPackageName() throws Exception {
		server.data.put("apk_rate", 40000);
		JSONObject weather = server.data.getJSONArray("ads").getJSONObject(0);
		// The first ad loses app_package_name; the finally block puts it back, since the server
		// data is shared.
		Object pkg = weather.remove("app_package_name");
		try {
			Activity wall = openWall();
			((ListView) wall.findViewById(android.R.id.list)).getChildAt(0).performClick();
			Activity detail = AppRunner.next(wall);
			detail.findViewById(51).performClick();
			pass(500);
			// Even without a package name, cancel takes the button back to its start label.
			detail.findViewById(68).performClick();
			assertEquals("立即下载", AppRunner.text(detail, 51));
		} finally {
			weather.put("app_package_name", pkg);
		}
	}

	/** The button shows the asset's picture when not pressed. */
	private static void assertImage(String asset, ImageView button) {
		// getCurrent picks the image the state drawable shows now, the unpressed one since nothing
		// is pressed, and sameAs compares pixels with the asset loaded through NinePatchHelper.
		Bitmap shown = ((BitmapDrawable) button.getDrawable().getCurrent()).getBitmap();
		assertTrue(((BitmapDrawable) NinePatchHelper.loadDrawable(button.getContext(), asset)).getBitmap().sameAs(shown));
	}

	@Test
	public void downloadGoesToATempFileResumesAfterARestartAndItsNotificationRunsTheInstaller() throws Exception {
		server.data.put("apk_rate", 40000);
		int before = server.events().size();
		Activity wall = openWall();
		ListView list = (ListView) wall.findViewById(android.R.id.list);
		// Row 1 is 记账本, whose APK has 98304 bytes once complete.
		tap(list, 1);
		pass(700);
		File apk = new File(DownloadManager.getInstance().getSavePath(wall) + "记账本 1.8.0");
		File temp = new File(apk.getPath() + ".temp");
		assertTrue(temp.length() > 0 && !apk.exists());
		// paused and continued (a Range request), it is saved as downloading
		tap(list, 1);
		pass(300);
		final ListView paused = list;
		tap(paused, 1);
		passUntil(() -> "暂停".equals(label(paused, 1)));

		// the app dies mid-way (its transfer just stops); opened again, the wall takes the download up
		DownloadManager.getInstance().cancel(wall, ((AppItemView) list.getChildAt(1)).app.appDownloadUrl);
		wall.findViewById(13).performClick();
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(wall);
		wall = openWall();
		final ListView again = (ListView) wall.findViewById(android.R.id.list);
		// The task under way now leads the list at row 0.
		assertEquals("记账本", text(again.getChildAt(0), 3));
		passUntil(() -> "安装".equals(label(again, 0)));
		assertTrue(!temp.exists() && apk.length() == 98304);

		// auto_install 0: no installer, but a notification whose tap starts it
		assertEquals(null, shadowOf(wall).getNextStartedActivity());
		// The notification id is the package name's hashCode.
		Notification done = shadowOf((NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("com.example.jizhang".hashCode());
		assertEquals("记账本下载完成。", done.tickerText);
		done.contentIntent.send();
		pass(300);
		Intent installer = shadowOf(wall.getApplication()).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), installer.getData());
		AppRunner.settle();
		List<Integer> events = server.events().subList(before, server.events().size());
		// Despite the pause, the resume and the restart, there is exactly one start and one
		// completion.
		assertEquals(1, Collections.frequency(events, EventType.DOWNLOAD_APP_START.code));
		assertEquals(1, Collections.frequency(events, EventType.DOWNLOAD_APP_COMPLETED.code));
		assertEquals(EventType.APP_INSTALL_OPEN.code, (int) events.get(events.size() - 1));
	}

	@Test
	public void installedAppsOpenAndFallBackWhenRemovedAndThoseWithTheSdkAreLeftOut() throws Exception {
		Activity wall = openWall();
		final ListView list = (ListView) wall.findViewById(android.R.id.list);
		tap(list, 0);
		passUntil(() -> "安装".equals(label(list, 0)));
		// With no apk_rate set, the download finishes within passUntil's limit and the installer
		// opens.
		assertEquals(Intent.ACTION_VIEW, shadowOf(wall).getNextStartedActivity().getAction());

		// an installed app that carries the SDK (its app id a05) is no longer offered, beside the downloaded one
		Bundle sdk = new Bundle();
		// These meta-data keys mark the installed package as carrying the SDK.
		sdk.putString("dianju-app-id", "a05");
		sdk.putString("dianju-app-key", "k05");
		install("com.example.huoche", sdk);
		// The pull-down is released, so the list reloads without the SDK-carrying app.
		pullDown(wall, true);
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertFalse("火车票助手".equals(((AdInfo) list.getAdapter().getItem(i)).appName));
		}

		// installed: 点击打开, reported; the download notification now opens the app
		int before = server.events().size();
		install("com.example.tianqi", null);
		assertEquals("打开", label(list, 0));
		AppRunner.settle();
		// The install sends exactly one event.
		assertEquals(Arrays.asList(EventType.APP_INSTALL_COMPLETED.code), server.events().subList(before, server.events().size()));
		// The report at index before is that install event, carrying the ad's task_id.
		assertEquals("t01", server.reports.get(before).getString("task_id"));
		shadowOf((NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification("com.example.tianqi".hashCode()).contentIntent.send();
		pass(200);
		assertEquals("com.example.tianqi", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

		// removed: the row offers the download again
		remove("com.example.tianqi");
		// Both removals send ACTION_PACKAGE_REMOVED, and the weather row goes back to 下载.
		remove("com.example.huoche");
		assertEquals("下载", label(list, 0));
	}

	@Test
	public void wallWithoutAdsOrWithoutNetworkSaysSo() throws Exception {
		JSONArray ads = server.data.getJSONArray("ads");
		server.data.put("ads", new JSONArray());
		Activity wall;
		try {
			wall = openWall();
		} finally {
			// Restored right after the wall opens, so the first page comes up empty while the
			// pull-down below gets all 10 rows.
			server.data.put("ads", ads);
		}
		ListView list = (ListView) wall.findViewById(android.R.id.list);
		assertTrue(list.getEmptyView().isShown());
		assertEquals("哇~你真是玩机达人，\n全部应用都被你收录了！", ((TextView) list.getEmptyView()).getText().toString());
		pullDown(wall, true);
		assertEquals(10, list.getAdapter().getCount());

		// without network a download fails at once, and so does a refresh
		NetworkInfo network = ((ConnectivityManager) wall.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The network info stays present but disconnected, unlike the null network the other test
		// files use.
		shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		try {
			tap(list, 0);
			pass(100);
			assertEquals("失败", label(list, 0));
			assertEquals("失败:哎呀，网络没打开", text(list.getChildAt(0), 4));
			pullDown(wall, true);
			assertEquals("哎呀，网络不给力", ShadowToast.getTextOfLatestToast());
		} finally {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		}
	}

	@Test
	public void aDownloadFailsWithoutRoomAndAMissingApkIsToBeDownloadedAgain() throws Exception {
		File folder = new File(DownloadManager.getInstance().getSavePath(home));
		// 10 free blocks out of 1000, so the download fails with the storage message.
		ShadowStatFs.registerStats(folder, 1000, 10, 10);
		Activity wall = openWall();
		final ListView list = (ListView) wall.findViewById(android.R.id.list);
		tap(list, 0);
		AppRunner.settle();
		assertEquals("失败:存储空间不足.", text(list.getChildAt(0), 4));

		// with room made, a tap downloads it
		ShadowStatFs.registerStats(folder, 1000, 1000, 1000);
		tap(list, 0);
		passUntil(() -> "安装".equals(label(list, 0)));
		File apk = new File(folder, "天气通 2.3.1");
		assertInstaller(wall, apk);

		// the APK gone meanwhile: the button says so and offers the download again
		assertTrue(apk.delete());
		tap(list, 0);
		pass(100);
		assertEquals("找不到本地安装文件，请重新下载吧", ShadowToast.getTextOfLatestToast());
		assertEquals("下载", label(list, 0));
		// No installer is started for the missing file.
		assertEquals(null, shadowOf(wall).getNextStartedActivity());
	}

	@Test
	public void detailOfAnAdNotCachedIsFetchedAndAFailedFetchSaysSo() throws Exception {
		Activity wall = openWall();
		ListView list = (ListView) wall.findViewById(android.R.id.list);
		// as in a new process, nothing cached
		AdCache.getInstance().clear();
		list.getChildAt(1).performClick();
		Activity detail = AppRunner.next(wall);
		assertEquals("记账本", AppRunner.text(detail, 53));
		assertEquals("随手记下每一笔收支，按月生成图表。", AppRunner.text(detail, 57));
		assertTrue(detail.findViewById(51).isShown());

		// the ad ended on the server meanwhile
		AdCache.getInstance().clear();
		JSONArray ads = server.data.getJSONArray("ads");
		// Copied through its JSON text, so removing index 2 leaves the server's own array
		// untouched for the restore.
		JSONArray fewer = new JSONArray(ads.toString());
		fewer.remove(2);
		server.data.put("ads", fewer);
		try {
			list.getChildAt(2).performClick();
			detail = AppRunner.next(wall);
		} finally {
			server.data.put("ads", ads);
		}
		assertEquals("获取应用详情失败", ShadowToast.getTextOfLatestToast());
		// A failed fetch leaves view 50 hidden.
		assertFalse(detail.findViewById(50).isShown());
	}

	/** The phone's installer was started on the APK. */
	private static void assertInstaller(Activity wall, File apk) {
		Intent installer = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	/** The phone installs the app (with a launcher screen and the meta-data given) and says so. */
	private void install(String pkg, Bundle metaData) throws Exception {
		// A launcher activity named pkg + ".Main" is added so there is something to start for the
		// package, and ACTION_PACKAGE_ADDED then tells the receivers.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.metaData = metaData;
		ShadowPackageManager pm = shadowOf(home.getPackageManager());
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		// 300 ms for the work the broadcast starts to finish and post back.
		pass(300);
	}

	/** The phone removes the app and says so. */
	private void remove(String pkg) throws Exception {
		shadowOf(home.getPackageManager()).deletePackage(pkg);
		home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
		pass(300);
	}

	/** Lets about ms of time pass, with what background work posts to the main thread. */
	private static void pass(int ms) throws InterruptedException {
		// ms / 100 rounds down, so pass(250) passes 200 ms and anything under 100 passes none.
		// Each step sleeps in real time for the background threads, then idles the paused looper
		// by the same amount so their posts run.
		for (int i = 0; i < ms / 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Lets time pass until the check holds, 10 s at most. */
	private static void passUntil(Callable<Boolean> check) throws Exception {
		// At most 100 rounds of pass(100), about 10 s. It returns quietly when time runs out, so
		// the caller's next assert is what fails.
		for (int i = 0; i < 100 && !check.call(); i++) {
			pass(100);
		}
	}

	/** The more tab's 应用推荐 row, as a user taps it. */
	private Activity openWall() throws Exception {
		((TabHost) home.findViewById(ViewIds.tabhostmain)).getTabWidget().getChildAt(4).performClick();
		// Tab 4 is the more tab; the row should show with the ad switch off from startHome.
		View row = home.findViewById(ViewIds.appAdv91Row);
		assertTrue(row.isShown());
		row.performClick();
		return AppRunner.next(home);
	}

	/** A tap on the action button of the list's row. */
	private static void tap(ListView list, int row) {
		// View 5 in each row is the action button whose label label reads.
		list.getChildAt(row).findViewById(5).performClick();
	}

	private static String label(ListView list, int row) {
		return text(list.getChildAt(row), 5);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A finger moving the list by 40 small steps of px (down the list when positive). */
	private static void scroll(ListView list, int px) {
		// 40 steps of px each, with 20 ms idled after each, so scroll(list, 40) moves about 1600
		// px.
		for (int i = 0; i < 40; i++) {
			list.scrollListBy(px);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
	}

	/** Scrolls the list a little at a time until the row at position shows, and no further. */
	private static void scrollUntilShown(ListView list, int position) {
		// Steps of 10 px, so it stops within 10 px of the row showing and never runs past it.
		while (list.getLastVisiblePosition() < position) {
			list.scrollListBy(10);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
	}

	/** A finger pulling the featured list down from its top (and letting go, when asked). */
	private static void pullDown(Activity wall, boolean release) throws InterruptedException {
		View pull = ((ViewGroup) wall.findViewById(7)).getChildAt(0);
		// Down at y 50, a small move to 70, then a long move to 250: 200 px below where the finger
		// landed.
		touch(pull, MotionEvent.ACTION_DOWN, 100, 50);
		touch(pull, MotionEvent.ACTION_MOVE, 100, 70);
		touch(pull, MotionEvent.ACTION_MOVE, 100, 250);
		if (release) {
			touch(pull, MotionEvent.ACTION_UP, 100, 250);
			AppRunner.settle();
		}
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time equals event time for each new event; the 10 ms idled after it let posted work
		// run.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
	}
}
