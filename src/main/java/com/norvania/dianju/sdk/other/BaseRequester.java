/*
 * Subclasses send requests by handing a context, spec and handler to the one static dispatcher,
 * and keep retry arguments in args. register attaches a ConnectivityReceiver that later calls
 * onData(args) when a network connects, so setArgs has to run first for a retry to carry anything.
 * buildRequest assembles the credential payload from SdkConfig for the key hand-over.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Base64;

/**
 * Base for requests that go through the static dispatcher; while that is null, requests are
 * dropped.
 */
public abstract class BaseRequester {

	/**
	 * Last values given to setArgs. ConnectivityReceiver reads this field directly and passes it
	 * to onData, so it stays null until setArgs runs.
	 */
	Object[] args;
	private ConnectivityReceiver receiver;

	/**
	 * Shared by every subclass. A request made while it is null gets no handler callback at all.
	 */
	static EventDispatcher<?> dispatcher;

	protected <T> void request(final Context context, final RequestSpec spec,
			int taskId, ResponseHandler<T> resphandler) {
		if (dispatcher != null) {
			// The taskId becomes the task name and the tag is null, so no tag is attached.
			dispatcher.dispatch(taskId, null, context, spec, resphandler);
		}
	}

	protected <T> void request(final Context context, final RequestSpec spec,
			ResponseHandler<?> resphandler) {
		if (dispatcher != null) {
			dispatcher.dispatch(null, context, spec, resphandler);
		}
	}

	/**
	 * No-op hook that subclasses override to act on the args ConnectivityReceiver hands over.
	 */
	protected void onData(Object... sender) {
	};

	/**
	 * The receiver is created once and reused; registration errors are swallowed.
	 */
	protected synchronized void register(Context context) {
		if (receiver == null) {
			receiver = new ConnectivityReceiver(this);
		}
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * receiver is cleared only after a successful unregister, so a later register builds a new
	 * one.
	 */
	public synchronized void unregister(Context context) {
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
		}
	}

	protected void setArgs(Object... args) {
		this.args = args;
	}

	/**
	 * sign and signIv are the 3DES key and IV, RSA-encrypted with the server's public key. Body is
	 * the credentials as JSON, encrypted with TripleDesCipher and then Base64 encoded. If
	 * encryption throws, the request goes out without a body.
	 */
	static SecureRequest buildRequest(String sign, String signIv) {
		SecureRequest req = new SecureRequest(sign, signIv);
		req.publicKey = SdkConfig.getInstance().getPublicKey();
		AppCredentials cks = new AppCredentials();
		cks.appId = SdkConfig.getInstance().getAppId();
		cks.appKey = SdkConfig.getInstance().getAppKey();
		cks.mac = SdkConfig.getInstance().getMac();
		cks.imei = SdkConfig.getInstance().getImei();

		JsonSerializer s = new JsonSerializer();
		String body = s.toJson(cks);
		try {
			byte[] buf = TripleDesCipher.encrypt(body.getBytes());
			// NO_WRAP keeps the encoded body on one line.
			body = new String(Base64.encode(buf, Base64.NO_WRAP));
			req.setBody(body);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return req;
	}

}
