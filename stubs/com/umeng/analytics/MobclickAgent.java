// Stand-in for the Umeng analytics SDK (com.umeng.analytics): counts screen visits. The stand-in does
// nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	// Called once at start-up so that crashes are reported.
	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
