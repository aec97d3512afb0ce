// Stand-in for the Baidu location SDK (com.baidu.location): the location device. Once started it
// reports, on the main thread, the fix given by the system property "baidu.location" ("lat,lng,city")
// to its listeners, again every scan span while started. Without the property there is no fix and no
// report.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			String fix = System.getProperty("baidu.location");
			if (fix != null) {
				String[] parts = fix.split(",", 3);
				BDLocation location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
						parts.length > 2 ? parts[2] : null);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
