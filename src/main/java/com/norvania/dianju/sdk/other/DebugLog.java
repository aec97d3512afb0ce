/*
 * Static logger that writes each message to Android's log under the caller's simple class name
 * and, when a TextView has been set, also posts it there in a colour chosen by level. Each of the
 * four log methods returns at once while logging is disabled, and all of them share the same
 * joining of message parts.
 */
package com.norvania.dianju.sdk.other;

import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

public class DebugLog {

	static ScrollView logScroll;
	static TextView logView;

	private static boolean enabled = true;

	/**
	 * Appends each part's string form with no separator, so ("n=", 3) gives "n=3"; a null part
	 * appears as "null".
	 */
	private static String joinMessages(Object... messages) {
		StringBuilder sb = new StringBuilder();
		for (Object message : messages) {
			sb.append(message);
		}
		return sb.toString();
	}

	/**
	 * caller must not be null, because its class supplies the log tag.
	 */
	public static void logException(Object caller, Throwable e, Object... messages) {
		if (!enabled) {
			return;
		}
		final String msg = joinMessages(messages);
		Log.e(caller.getClass().getSimpleName(), msg, e);
		if (logView != null) {
			logView.post(new LogMessageRunnable(msg, "#ff0000"));// red
		}
	}

	public static void logError(Object caller, Object... messages) {
		if (!enabled) {
			return;
		}
		final String msg = joinMessages(messages);
		Log.e(caller.getClass().getSimpleName(), msg);
		if (logView != null) {
			logView.post(new LogMessageRunnable(msg, "#ff0000"));// red
		}
	}

	public static void logWarning(Object caller, Object... messages) {
		if (!enabled) {
			return;
		}
		final String msg = joinMessages(messages);
		Log.w(caller.getClass().getSimpleName(), msg);
		if (logView != null) {
			logView.post(new LogMessageRunnable(msg, "#ffff00"));// yellow
		}
	}

	public static void logVerbose(Object caller, Object... messages) {
		if (!enabled) {
			return;
		}
		final String msg = joinMessages(messages);
		Log.v(caller.getClass().getSimpleName(), msg);
		if (logView != null) {
			logView.post(new LogMessageRunnable(msg, "#000000"));// black
		}
	}

	/**
	 * The "close log..." line is written on every call, including when enabling, and is not gated
	 * by the flag.
	 */
	public static void setEnabled(boolean enable) {
		DebugLog.enabled = enable;
		Log.e(DebugLog.class.getSimpleName(), joinMessages("close log..."));
	}

}
