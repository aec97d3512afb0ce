// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map engine. The stand-in map needs no
// engine or key, so init always succeeds and start, stop and destroy have nothing to do.
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	public BMapManager(Application application) {
	}

	// The SDK's listener is an MKGeneralListener; the app passes null.
	public boolean init(String key, Object listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
