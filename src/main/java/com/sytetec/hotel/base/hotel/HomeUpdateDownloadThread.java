/*
 * Downloads the file at the given URL on its own thread with a blocking HTTP GET, saves it as
 * kdinghotel.apk in external storage and then calls activity.postInstallApk. With no storage
 * mounted it shows a toast on this thread itself; an IOException instead posts a network-failure
 * toast to the UI thread.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HomeUpdateDownloadThread extends Thread {

	final HomeActivity activity;

	final String url;

	HomeUpdateDownloadThread(HomeActivity pActivity, String pUrl) {
		super();
		activity = pActivity;
		url = pUrl;
	}

	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet requestPackageData = new HttpGet(url);

		HttpResponse response;
		try {
			response = httpclient.execute(requestPackageData);
			HttpEntity entity = response.getEntity();

			// When the stream is null the whole write step is skipped and no message is shown.
			InputStream is = entity.getContent();// get the data from the url

			if (is != null) {
				// Writing needs mounted external storage; every other state goes to the else
				// branch.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File rootFile = Environment.getExternalStorageDirectory();
					File file = new File(rootFile, "kdinghotel.apk");

					if (!file.exists()) {
						file.createNewFile();
					}

					// Without append, FileOutputStream truncates an existing file, so an earlier
					// download is overwritten from its start.
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch = -1;
					// Copies in chunks of up to 1024 bytes until read reports the end of the
					// stream.
					while ((ch = is.read(buf)) > 0) {
						fileOutputStream.write(buf, 0, ch);
					}
					fileOutputStream.flush();
					is.close();

					if (fileOutputStream != null) {
						fileOutputStream.close();
					}

					// Called only after the file is fully written and closed.
					activity.postInstallApk();
				} else {
					// A toast needs a Looper on this background thread; Looper.loop then keeps the
					// thread running its message queue.
					Looper.prepare();
					Toast.makeText(activity, "下载失败，没有找到存储卡。", Toast.LENGTH_LONG).show();
					Looper.loop();
				}

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// This is not the UI thread, so the toast goes through runOnUiThread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, "下载失败，请检查您的网络！", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
