/*
 * List screen of recommended apps. onCreate sets up the title buttons, creates the adapter and
 * starts AppAdvListLoadTask, which drives checkNetworkAndLoad. A tap shows a progress dialog,
 * starts AppAdvLoadTask to report the click through saveGuestAction, and starts ApkDownloadThread
 * to fetch the apk. The download ends in postInstallApk, whose runnable closes the dialog and
 * opens the system installer on the file. advList and errorMessage are written on the worker
 * thread and read by the UI; downloadDialog belongs to the UI.
 */
package com.sytetec.hotel.base.hotel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppConfig;
import com.sytetec.hotel.base.util.AppSettings;

/**
 * Screen listing the recommended apps; a tap reports the click and downloads the app's apk.
 * The list call and the click report follow the getAppAdvSwitch call (base getToken()).
 */
public class AppAdvListActivity extends ListActivity {
	/**
	 * Each map holds appName, appDescr, appImageUrl, appUrl, advcode and guesturl. List order
	 * matches the positions that onListItemClick indexes.
	 */
	List<Map<String,Object>> advList = new ArrayList<Map<String,Object>>();
	AppAdvListAdapter advHelper;
	int pageMode = 0;
	/**
	 * An empty string means no error.
	 */
	String errorMessage = "";
	ProgressDialog loadingDialog;
	ProgressDialog downloadDialog;
	/**
	 * Created on the main thread with the activity, so posted runnables run there.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and setFeatureInt only works
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(LayoutIds.appadv);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.appadv_title);

		Button backBtn = (Button)findViewById(ViewIds.backBtn);
		backBtn.setOnClickListener(new FinishClickListener(this));
		Button telBtn = (Button)findViewById(ViewIds.telBtn);
		// For channel "4" the call button loses its background and gets no listener.
		if ("4".equals(AppConfig.channel)) {
			telBtn.setBackgroundResource(0);
		} else {
			telBtn.setOnClickListener(new AppAdvCallListener(this));
		}

		advHelper = new AppAdvListAdapter(this, this);
		new AppAdvListLoadTask(this).execute((Void) null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Map<String,Object> adv = advList.get(position);
		// An indeterminate, cancelable dialog. Each tap replaces the field, so it refers to the
		// latest dialog.
		downloadDialog = ProgressDialog.show(this, "", "正在下载...", true, true);
		// The click report and the download run concurrently, and neither waits for the other.
		new AppAdvLoadTask(this).execute((String) adv.get("advcode"), (String) adv.get("guesturl"));
		new ApkDownloadThread(this, (String) adv.get("appUrl")).start();
	}

	/** Runs on a worker thread: fills advList, or sets errorMessage. */
	final void checkNetworkAndLoad() {
		// Without a network, advList stays empty and only the message is set.
		if (!AppSettings.isNetworkAvailable(this)) {
			errorMessage = "当前无可用连接，请检查您的网络！";
			return;
		}
		try {
			String url = AppSettings.getToken() + "/getAppAdvList?loginName=" + AppSettings.getLoginName() + "&loginPassword="
					+ AppSettings.getLoginPassword() + "&prodType=" + AppSettings.getClientIdPrefix();
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
			// Any status other than 200 sets the error and leaves the list untouched.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				errorMessage = "网络异常,请返回重试！";
				return;
			}
			JSONObject json = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
			// A status other than "OK" leaves the list empty without any error message.
			if ("OK".equals(json.getString("status"))) {
				JSONArray apps = json.getJSONArray("appList");
				// getString throws when a key is missing. The catch then sets the error, but
				// entries already added stay in advList.
				for (int i = 0; i < apps.length(); i++) {
					JSONObject obj = apps.getJSONObject(i);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("appName", obj.getString("appName"));
					map.put("appDescr", obj.getString("appDescr"));
					map.put("appImageUrl", obj.getString("appImageUrl"));
					map.put("appUrl", obj.getString("appUrl"));
					map.put("advcode", obj.getString("advcode"));
					map.put("guesturl", obj.getString("guesturl"));
					advList.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "网络异常,请返回重试！";
		}
	}

	/** Runs on a worker thread: reports the click on an app; the answer is not read. */
	final void saveGuestAction(String advcode, String guesturl) {
		try {
			// A null advcode or guesturl makes URLEncoder.encode throw; the catch swallows it, so
			// the report is skipped without notice.
			String url = AppSettings.getToken() + "/saveGuestAction?loginName=" + AppSettings.getLoginName() + "&loginPassword="
					+ AppSettings.getLoginPassword() + "&prodType=" + AppSettings.getClientIdPrefix() + "&openuuid="
					+ AppSettings.getDeviceUuid(this) + "&advcode=" + URLEncoder.encode(advcode, "UTF-8")
					+ "&guesturl=" + URLEncoder.encode(guesturl, "UTF-8");
			// The response is neither read nor checked.
			new DefaultHttpClient().execute(new HttpGet(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called by ApkDownloadThread once the apk is saved: closes the dialog and installs it on the UI thread. */
	final void postInstallApk(String apkFileName) {
		// Posted to the main-thread handler because the dialog and startActivity must be touched
		// on the UI thread.
		handler.post(new AppAdvInstallRunnable(this, apkFileName));
	}

	final void installApk(String apkFileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The name is resolved against the external storage root, so the downloaded file must be
		// saved there under the same name.
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkFileName);
		// This MIME type makes the system package installer handle the intent.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
