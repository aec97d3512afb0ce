// Stand-in for the Umeng analytics SDK in its obfuscated form (com.umeng.a.a): a is called in onPause,
// b in onResume (as MobclickAgent.onPause/onResume), c once at start-up. The stand-in does nothing.
package com.umeng.a;

import android.content.Context;

public class a {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
