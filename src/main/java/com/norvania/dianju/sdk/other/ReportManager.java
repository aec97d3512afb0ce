/*
 * Singleton that wraps each ReportEvent in an AdRequestPacket carrying the report action code and
 * sends it through BaseRequester.request. reportIfActive sends only when reportExtraEvent, set
 * elsewhere, equals 1; submitReport sends unconditionally. Outcomes are only logged: nothing is
 * retried or returned to the caller.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

/**
 * Sends event reports to the server, one packet each.
 */
public class ReportManager extends BaseRequester {

	/**
	 * 上报接口号. The code gives no number for it; 1006 follows the other actions (1004, 1005).
	 */
	private static final short REPORT_ACTION = 1006;

	private static ReportManager instance;

	/**
	 * The server's report_extra_event answer; extra events go out only while it is 1.
	 */
	Integer reportExtraEvent;

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	/**
	 * Extra (statistics) events: sent only when the server asked for them.
	 */
	public void reportIfActive(Context context, ReportEvent event) {
		// The field is read once into a local so the null check and the comparison see the same
		// value even if another thread changes it. A null value counts as inactive.
		Integer active = reportExtraEvent;
		if (active != null && active == 1) {
			submitReport(context, event);
		}
	}

	/**
	 * Display, click, download and install events: always sent.
	 */
	public void submitReport(Context context, final ReportEvent event) {
		AdRequestPacket packet = new AdRequestPacket(REPORT_ACTION);
		packet.setPayload(context, event);
		// Only the event id and the result code or exception are logged, so a refused or failed
		// report is dropped and never resent.
		request(context, packet, new ResponseHandler<Object>() {
			@Override
			public void onSuccess(Object entity, AdResponsePacket resp, Object data) {
				// nothing to do: the server answers a report with OK and no content
			}

			@Override
			public void onResult(Object entity, AdResponsePacket resp, ResultCode rc) {
				DebugLog.logWarning(ReportManager.this, "report ", event.eventId, " refused: ", rc);
			}

			@Override
			public void onError(Exception exception) {
				DebugLog.logWarning(ReportManager.this, "report ", event.eventId, " failed: ", exception);
			}
		});
	}
}
