/*
 * Process-wide singleton holding the SDK's identity and server settings. init reads them from the
 * host app's manifest meta-data, device identifiers, a stored client id and two system properties,
 * and creates BaseRequester's shared dispatcher once. The getters return whatever init last read,
 * so before init they give null, or the default client id. setClientId updates the id and persists
 * it so the next init restores it.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

import java.net.URI;

/**
 * SDK settings. The app id and key come from the host's manifest meta-data dianju-app-id and
 * dianju-app-key; the ad server's address (system property dianju.server, a URL) and its RSA
 * public key (dianju.publickey, hex modulus) are settings, since they are in no file.
 */
public class SdkConfig {

	/**
	 * Name of the store, used through DeviceUtils, that holds the client_id value.
	 */
	private static final String CONFIG_FILE = "com.norvania.dianju.key.config";

	private static SdkConfig instance;

	private String appId;
	private String appKey;
	private String mac;
	private String imei;
	private String requestHost;
	private String requestPath;
	private String publicKey;
	/**
	 * 32 characters, so the request header is 64 bytes; zeros until the server has given one.
	 */
	private String clientId = "00000000000000000000000000000000";

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * Reads the settings and, on first call, creates the request dispatcher. Must run on the main
	 * thread, because the dispatcher answers on the thread that created it.
	 */
	public synchronized void init(Context context) {
		// All lookups go through the application context, and the caller's context is not kept.
		Context app = context.getApplicationContext();
		appId = DeviceUtils.getMetaData(app, app.getPackageName(), "dianju-app-id");
		appKey = DeviceUtils.getMetaData(app, app.getPackageName(), "dianju-app-key");
		imei = DeviceUtils.getImei(app);
		try {
			mac = DeviceUtils.getMacAddress(app);
		} catch (Exception e) {
			// without ACCESS_WIFI_STATE there is no MAC
			mac = null;
		}
		String storedId = DeviceUtils.getStoredString(app, CONFIG_FILE, "client_id");
		// A stored id replaces the current one. Without a stored id, the earlier value stays:
		// either the default or one set before.
		if (storedId != null) {
			clientId = storedId;
		}
		String server = System.getProperty("dianju.server");
		if (server != null) {
			URI uri = URI.create(server);
			requestHost = uri.getScheme() + "://" + uri.getRawAuthority();
			requestPath = uri.getRawPath();
		}
		// This is null when the property is not set.
		publicKey = System.getProperty("dianju.publickey");
		// Only the first init creates the dispatcher; later calls keep the existing one.
		if (BaseRequester.dispatcher == null) {
			BaseRequester.dispatcher = new EventDispatcher<Object>();
		}
	}

	/**
	 * Scheme, host and port of the ad server, e.g. "http://127.0.0.1:8080".
	 */
	public String getRequestHost() {
		return requestHost;
	}

	public String getRequestPath() {
		return requestPath;
	}

	/**
	 * Hex RSA modulus of the server; the exponent is always 10001 (hex).
	 */
	public String getPublicKey() {
		return publicKey;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getMac() {
		return mac;
	}

	public String getImei() {
		return imei;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * The id the server gave in the hand-over; kept for the next start.
	 */
	synchronized void setClientId(Context context, String clientId) {
		this.clientId = clientId;
		// Persisted under client_id in the config store, where init reads it back on the next
		// start.
		DeviceUtils.putStoredString(context, CONFIG_FILE, "client_id", clientId);
	}
}
