/*
 * Appends one message to DebugLog's view as an HTML line in the given colour, then scrolls the
 * scroll view to the text view's height.
 */
package com.norvania.dianju.sdk.other;

import android.text.Html;

class LogMessageRunnable implements Runnable {
	private String message;
	private String color;

	LogMessageRunnable(String msg, String color) {
		this.message = msg;
		this.color = color;
	}

	@Override
	public void run() {
		if (DebugLog.logView != null) {
			String formatmsg = "<font color=%s>%s</font><br>";
			formatmsg = String.format(formatmsg, color, message);
			DebugLog.logView.append(Html.fromHtml(formatmsg));
			if (DebugLog.logScroll != null) {
				DebugLog.logScroll.scrollTo(0, DebugLog.logView.getHeight());
			}
		}
	}

}
