/*
 * A singleton whose state keeps hand-overs from overlapping. onData starts one only in state 0,
 * state becomes 1 once the request is dispatched, then 2 on success or 0 on refusal or error, so
 * the next connectivity broadcast retries. start uses the application context, so registration
 * outlives any Activity passed in.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.util.Base64;

/**
 * The hand-over that DianJuPlatform.init starts: a new 3DES key and IV go to the server
 * RSA-encrypted with its public key, with the app's credentials (action 1001, Base64 only, since
 * the server cannot read 3DES yet). The answer gives the client id, whether the server wants the
 * device info (action 1002) and whether it wants the extra events. A hand-over that failed is
 * tried again when the network comes back.
 */
public class InitRequester extends BaseRequester {

	static final short HAND_OVER_ACTION = 1001;

	static final short DEVICE_INFO_ACTION = 1002;

	private static InitRequester instance;

	/**
	 * 0: to do, 1: sent, 2: done.
	 */
	private int state;

	public static synchronized InitRequester getInstance() {
		if (instance == null) {
			instance = new InitRequester();
		}
		return instance;
	}

	/**
	 * Hands the key over unless that is done or under way, and listens for the network.
	 */
	public void start(Context context) {
		Context app = context.getApplicationContext();
		setArgs(app);
		register(app);
		onData(app);
	}

	/**
	 * Stops listening; the next start hands a new key over.
	 */
	public synchronized void stop(Context context) {
		unregister(context.getApplicationContext());
		state = 0;
	}

	@Override
	protected synchronized void onData(Object... sender) {
		// sender is the args array; it is null before setArgs, which skips the hand-over.
		if (state == 0 && sender != null) {
			handOver((Context) sender[0]);
		}
	}

	private void handOver(final Context context) {
		// A fresh 24-character key and 8-character IV for every attempt.
		String key = DeviceUtils.randomString(24, true);
		String iv = DeviceUtils.randomString(8, true);
		String publicKey = SdkConfig.getInstance().getPublicKey();
		String sign;
		String signIv;
		try {
			sign = new String(Base64.encode(RsaEncryptor.encrypt(key.getBytes(), publicKey, "10001"), Base64.NO_WRAP));
			signIv = new String(Base64.encode(RsaEncryptor.encrypt(iv.getBytes(), publicKey, "10001"), Base64.NO_WRAP));
		} catch (Exception e) {
			// no usable public key: nothing can be sent
			DebugLog.logException(this, e, "hand-over");
			return;
		}
		// The cipher key changes only after both RSA encryptions succeed, so an early return keeps
		// the previous key.
		TripleDesCipher.setKey(key.getBytes());
		TripleDesCipher.setIv(iv.getBytes());
		AdRequestPacket packet = new AdRequestPacket(HAND_OVER_ACTION, (byte) 0);
		packet.setPayload(context, buildRequest(sign, signIv));
		// Set before request, so a broadcast arriving while this is in flight finds state 1 and
		// sends nothing.
		state = 1;
		request(context, packet, new ResponseHandler<SecureRequest>() {
			@Override
			public void onSuccess(SecureRequest answer, AdResponsePacket resp, Object data) {
				SdkConfig.getInstance().setClientId(context, answer.clientId);
				ReportManager.getInstance().reportExtraEvent = answer.reportExtraEvent;
				state = 2;
				// The boxed value is null-checked first so the comparison never unboxes null.
				if (answer.sendDeviceInfo != null && answer.sendDeviceInfo == 1) {
					sendDeviceInfo(context);
				}
			}

			@Override
			public void onResult(SecureRequest answer, AdResponsePacket resp, ResultCode rc) {
				DebugLog.logWarning(InitRequester.this, "hand-over refused: ", rc);
				state = 0;
			}

			@Override
			public void onError(Exception exception) {
				DebugLog.logWarning(InitRequester.this, "hand-over failed: ", exception);
				state = 0;
			}
		});
	}

	private void sendDeviceInfo(Context context) {
		DeviceInfo info;
		try {
			// Runs inside onSuccess, which EventDispatcher calls on the main thread.
			info = DeviceUtils.collectDeviceInfo(context);
		} catch (RuntimeException e) {
			// without READ_PHONE_STATE or ACCESS_NETWORK_STATE there is none to send
			DebugLog.logException(this, e, "device info");
			return;
		}
		AdRequestPacket packet = new AdRequestPacket(DEVICE_INFO_ACTION);
		packet.setPayload(context, info);
		// Only onSuccess is overridden, and it does nothing.
		request(context, packet, new ResponseHandler<Object>() {
			@Override
			public void onSuccess(Object entity, AdResponsePacket resp, Object data) {
				// the server answers OK with no content
			}
		});
	}
}
