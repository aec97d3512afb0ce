// Stand-in for the JPush SDK (cn.jpush.android.api): the push service. The stand-in does nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStopped(Activity activity) {
	}
}
