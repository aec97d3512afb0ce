/*
 * Downloads a file from a URL on its own thread, saves it under a fixed name on external storage,
 * and then passes that name to AppAdvListActivity.postInstallApk. The activity's downloadDialog is
 * shared with this thread. It is cancelled when no storage is mounted, or from the UI thread when
 * an I/O error occurs.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	final AppAdvListActivity activity;
	final String url;
	
	ApkDownloadThread(final AppAdvListActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		
		HttpGet request = new HttpGet(url);
		
		OutputStream output = null;
		
		try {
			HttpResponse response = httpclient.execute(request);
			
			InputStream is = response.getEntity()
					.getContent();
			if (is != null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File rootFile = Environment.getExternalStorageDirectory();
					// The file name is fixed, so an earlier download is deleted and recreated
					// before writing. postInstallApk then gets the same name the bytes were
					// written under.
					File file = new File(rootFile, "kdingrecommend.apk");
					
					if (file.exists()) {
						file.delete();
					}
					
					if (!file.exists()) {
						file.createNewFile();
					}
					
					output = new FileOutputStream(file);
					byte buffer[] = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
					while ((count = is.read(buffer)) > 0) {
						output.write(buffer, 0, count);
					}
					output.flush();
					is.close();
					if (output != null) {
						output.close();
					}
					// Called only after the output is flushed and closed, so the installer
					// receives the complete file.
					this.activity.postInstallApk("kdingrecommend.apk");
				} else {
					// A Toast needs a Looper on the thread that creates it, so one is prepared on
					// this background thread before the toast is shown.
					Looper.prepare();
					Toast toast = Toast.makeText(this.activity,
							"下载失败，没有找到存储卡。", Toast.LENGTH_LONG);
					toast.show();
					if (this.activity.downloadDialog != null) {
						this.activity.downloadDialog.cancel();
					}
					Looper.loop();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
			// I/O failures, from the network or the file, are reported through runOnUiThread so
			// the toast and the dialog cancel run on the UI thread; ClientProtocolException is
			// only logged.
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, "下载失败，请检查您的网络！", Toast.LENGTH_SHORT).show();
					if (activity.downloadDialog != null) {
						activity.downloadDialog.cancel();
					}
				}
			});
		}
	}
}
