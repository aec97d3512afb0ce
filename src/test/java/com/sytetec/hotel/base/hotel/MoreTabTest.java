/*
 * Tests the jobs behind the 更多 tab under Robolectric. Each test starts the home screen through
 * AppRunner, taps a row, and takes the activity that tap started with AppRunner.next. It then
 * checks what that activity shows and, where the job talks to HotelServer, what the server
 * recorded (feedback, clicks). moreTab and feedbackForm give the tests a shared path to the tab
 * and to a filled-in form. row lays a ListView out so its child views exist before they are read.
 * Tests that change server data or the hotel.server property put the old value back in a finally
 * block, so later tests see the usual setup.
 */
package com.sytetec.hotel.base.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytetec.hotel.base.hotel.AppRunner.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kd19.hotel.hotelmishu.MainActivity;
import com.sytetec.hotel.base.ViewIds;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.HotelServer;

/** The jobs of the home screen's 更多 tab (feedback, card-guarantee help, web page, recommended apps) and exit. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	/** Starts the home screen and opens its 更多 tab. */
	private static HomeActivity moreTab() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		// Child 4 of the tab widget is the 更多 tab, and clicking it switches the TabHost to that
		// tab before any of its rows are looked up.
		home.tabHost.getTabWidget().getChildAt(4).performClick();
		return home;
	}

	/** Opens the feedback form from the 更多 tab and fills it in. */
	private static FankuiActivity feedbackForm(String question, String email, String mobile) throws Exception {
		HomeActivity home = moreTab();
		home.findViewById(ViewIds.funkuiRow).performClick();
		// AppRunner.next returns the activity the click started; the cast holds only while the
		// feedback row opens FankuiActivity.
		FankuiActivity form = (FankuiActivity) AppRunner.next(home);
		((EditText) form.findViewById(ViewIds.fanKuiContext)).setText(question);
		((EditText) form.findViewById(ViewIds.fanKuiEmail)).setText(email);
		((EditText) form.findViewById(ViewIds.fanKuiMobile)).setText(mobile);
		return form;
	}

	@Test
	public void sendsFeedbackAndTheServerKeepsIt() throws Exception {
		HotelServer server = AppRunner.server();
		FankuiActivity form = feedbackForm("希望增加发票选项", "guest@example.com", "13812345678");
		form.findViewById(ViewIds.fanKuiSendBtn).performClick();
		// The AsyncTask queue is busy, as on a phone: the submission runs once the result screen is shown.
		List<Runnable> queued = new ArrayList<Runnable>();
		// From here on, AsyncTasks are stored in the list instead of run. The result screen
		// therefore starts with its pending text, and no server answer can replace that text
		// before the first assertion.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		Activity result = AppRunner.next(form);
		assertEquals("问题反馈正在自动提交中...", text(result, ViewIds.fankuiResultDesc));
		// The default executor comes back before the captured task runs, so any task started later
		// runs as usual.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The first task queued is taken to be the submission. It runs on its own thread, and join
		// waits until the request is done; settle then lets its posted result update the screen.
		Thread worker = new Thread(queued.get(0));
		worker.start();
		worker.join();
		AppRunner.settle();
		assertEquals("问题反馈成功，感谢您的宝贵建议！", text(result, ViewIds.fankuiResultDesc));
		// The last entry of server.feedback is read as the submission just made.
		Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
		assertEquals("希望增加发票选项", sent.get("context"));
		assertEquals("guest@example.com", sent.get("email"));
		assertEquals("13812345678", sent.get("mobile"));
	}

	@Test
	public void feedbackChecksItsFieldsAndShowsTheServersFailure() throws Exception {
		// The question is empty while the e-mail is filled, so the first check to fail is the one
		// on the question.
		FankuiActivity form = feedbackForm("", "guest@example.com", "");
		form.findViewById(ViewIds.fanKuiSendBtn).performClick();
		assertEquals("问题不能为空，请输入问题！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) form.findViewById(ViewIds.fanKuiContext)).setText("房间图片太少");
		((EditText) form.findViewById(ViewIds.fanKuiEmail)).setText(" ");
		// A field holding a single space fails the e-mail check just as an empty one would.
		form.findViewById(ViewIds.fanKuiSendBtn).performClick();
		assertEquals("联系邮箱不能为空，请输入联系邮箱！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) form.findViewById(ViewIds.fanKuiEmail)).setText("guest");
		((EditText) form.findViewById(ViewIds.fanKuiMobile)).setText("1381234567");
		// The ten-digit mobile fails the number check, while the form lets the e-mail "guest"
		// through.
		form.findViewById(ViewIds.fanKuiSendBtn).performClick();
		assertEquals("手机号码不正确，请重新输入手机号码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// None of the three failed checks started the result screen.
		assertEquals(null, shadowOf(form).getNextStartedActivity());

		// An empty mobile passes; the stand-in refuses an e-mail address without "@".
		((EditText) form.findViewById(ViewIds.fanKuiMobile)).setText("");
		form.findViewById(ViewIds.fanKuiSendBtn).performClick();
		// Only now does the form start the result screen; the failure text shown there comes from
		// the server's answer.
		Activity result = AppRunner.next(form);
		assertEquals("反馈失败，请返回重试！", text(result, ViewIds.fankuiResultDesc));
	}

	@Test
	public void feedbackSaysItFailedWhenTheServerCannotBeReached() throws Exception {
		FankuiActivity form = feedbackForm("房间图片太少", "guest@example.com", "");
		int closedPort;
		// Binding port 0 picks a free port. Closing the socket at once leaves that port with
		// nothing listening, so the app's request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		String server = System.getProperty("hotel.server");
		// The app takes its server address from this property, so pointing it at the closed port
		// makes the submission fail to connect.
		System.setProperty("hotel.server", "http://127.0.0.1:" + closedPort);
		try {
			form.findViewById(ViewIds.fanKuiSendBtn).performClick();
			Activity result = AppRunner.next(form);
			assertEquals("反馈失败，请返回重试！", text(result, ViewIds.fankuiResultDesc));
		} finally {
			// The earlier address is put back even if an assertion fails, so the other tests still
			// reach the server.
			System.setProperty("hotel.server", server);
		}
	}

	@Test
	public void cardGuaranteeHelpOpensTheTappedTitleAndClosesTheOthers() throws Exception {
		HomeActivity home = moreTab();
		home.findViewById(ViewIds.visaCardHelpRow).performClick();
		VisaCardHelpActivity help = (VisaCardHelpActivity) AppRunner.next(home);
		ListView list = help.getListView();
		// The help list holds seven titles, and every description starts hidden.
		assertEquals(7, list.getCount());
		assertEquals("什么是信用卡担保？", rowText(row(list, 0), ViewIds.helpTitle));
		assertFalse(row(list, 0).findViewById(ViewIds.helpdescr).isShown());

		// Tapping row 1 (position 1, id 0) opens its description.
		list.performItemClick(row(list, 1), 1, 0);
		assertTrue(rowText(row(list, 1), ViewIds.helpdescr).startsWith("担保只冻结首晚房费"));
		assertTrue(row(list, 1).findViewById(ViewIds.helpdescr).isShown());
		// Tapping a second title opens it and hides row 1's description, so at most one
		// description is open at a time.
		list.performItemClick(row(list, 2), 2, 0);
		assertTrue(row(list, 2).findViewById(ViewIds.helpdescr).isShown());
		assertFalse(row(list, 1).findViewById(ViewIds.helpdescr).isShown());
	}

	/** The list's row at a position, laid out afresh as the screen shows it. */
	private static View row(ListView list, int position) {
		// Idling the main looper first lets pending adapter updates reach the list.
		shadowOf(Looper.getMainLooper()).idle();
		// A fixed 480 by 2000 layout makes the ListView create its child views without a window.
		// Children are indexed from the first visible position: with row 0 on top, position 2 is
		// child 2.
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void webPageLoadsTheGivenPageOrItsDefaultAndBackFinishes() throws Exception {
		// The love row (appProdName android_lovehotel) starts it through HomeWebListener, with no page.
		HomeActivity home = moreTab();
		// The listener is called directly with the love row as its view.
		new HomeWebListener(home).onClick(home.findViewById(ViewIds.loveRow));
		WebActivity web = (WebActivity) AppRunner.next(home);
		// Given no page, WebActivity loads its default address.
		assertEquals("http://www.hotelsite.example", shadowOf(web.webView).getLastLoadedUrl());
		web.findViewById(ViewIds.backBtn).performClick();
		assertTrue(web.isFinishing());

		// NavigateRouteListener gives it its page in "weburl".
		String page = AppRunner.server().url() + "/route?toshop=x";
		// Here the page comes in the weburl extra, and setup carries the activity through create,
		// start and resume.
		Intent intent = new Intent(home, WebActivity.class).putExtra("weburl", page);
		web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void recommendedAppsListDownloadsTheTappedAppAndStartsItsInstaller() throws Exception {
		HotelServer server = AppRunner.server();
		// External storage is marked mounted so the download has a card to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = moreTab();
		assertTrue(home.findViewById(ViewIds.appAdvRow).isShown());
		home.findViewById(ViewIds.appAdvRow).performClick();
		AppAdvListActivity apps = (AppAdvListActivity) AppRunner.next(home);
		ListView list = apps.getListView();
		assertEquals(3, list.getCount());
		// The first layout starts the icon loads; settle lets them finish, and the row is then
		// read again to see them.
		row(list, 0);
		AppRunner.settle(); // the icons arrive
		View first = row(list, 0);
		assertEquals("天气预报", rowText(first, ViewIds.appName));
		assertEquals("全国城市天气实时查询，出行必备", rowText(first, ViewIds.appDescr));
		assertNotNull(((ImageView) first.findViewById(ViewIds.appImg)).getDrawable());

		// The tap shows the download dialog and starts the download, and settle waits for the
		// download to finish.
		list.performItemClick(row(list, 1), 1, 0);
		assertTrue(apps.downloadDialog.isShowing());
		AppRunner.settle();
		// The server logs the tapped second app as "train".
		assertEquals("train", server.clicks.get(server.clicks.size() - 1));
		assertFalse(apps.downloadDialog.isShowing());
		Intent install = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points at kdingrecommend.apk, and that file holds the bytes the
		// server sent for train.apk.
		File apk = new File(install.getData().getPath());
		assertEquals("kdingrecommend.apk", apk.getName());
		assertEquals("stand-in apk train.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void recommendedAppsWithoutSdCardNetworkOrAppsSayWhy() throws Exception {
		HotelServer server = AppRunner.server();
		HomeActivity home = moreTab();
		home.findViewById(ViewIds.appAdvRow).performClick();
		AppAdvListActivity apps = (AppAdvListActivity) AppRunner.next(home);
		// The card is removed only after the list has opened, so just the tap meets the missing
		// card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		apps.getListView().performItemClick(row(apps.getListView(), 0), 0, 0);
		AppRunner.settle();
		assertEquals("下载失败，没有找到存储卡。", ShadowToast.getTextOfLatestToast());
		assertFalse(apps.downloadDialog.isShowing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (ServerSocket socket = new ServerSocket(0)) {
			// advList entries are read when a row is tapped, so changing the first one's appUrl to
			// a closed port makes that download fail with the network toast.
			apps.advList.get(0).put("appUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/weather.apk");
		}
		apps.getListView().performItemClick(row(apps.getListView(), 0), 0, 0);
		AppRunner.settle();
		assertEquals("下载失败，请检查您的网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(apps.downloadDialog.isShowing());

		JSONArray all = server.data.getJSONArray("apps");
		// With an empty apps array the list has no rows, and a toast says why.
		server.data.put("apps", new JSONArray());
		try {
			home.findViewById(ViewIds.appAdvRow).performClick();
			apps = (AppAdvListActivity) AppRunner.next(home);
			assertEquals(0, apps.getListView().getCount());
			assertEquals("没有找到精品应用。", ShadowToast.getTextOfLatestToast());
		} finally {
			server.data.put("apps", all);
		}

		// Turning the switch off hides the row on a freshly started home screen.
		server.data.put("appAdvSwitch", "off");
		try {
			assertFalse(moreTab().findViewById(ViewIds.appAdvRow).isShown());
		} finally {
			server.data.put("appAdvSwitch", "on");
		}
	}

	@Test
	public void backOnTheHomeScreenAsksToExitAndCancelStays() throws Exception {
		HomeActivity home = AppRunner.start(MainActivity.class);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统退出", shadowOf(dialog).getTitle().toString());
		assertEquals("您确定要退出系统吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The cancel button's dismissal runs on the main looper, so idling is needed before the
		// dialog reads as hidden.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}
}
