/*
 * Static settings; clientId and clientIdPrefix are built once at class load, so with channel 1 and
 * version 4.2 clientId ends in _14.2.
 */
package com.sytetec.hotel.base.util;

public class AppConfig {
	
	public static String channel = "1";
	public static Float version = 4.2f;
	public static String clientId = "android_examplehotel_"+AppConfig.channel+""+AppConfig.version;
	
	public static String clientIdPrefix = "android_examplehotel_"+AppConfig.channel;
	
	public static String appName="hotel";
	public static String appKey="YOUR_APP_KEY";
	public static String appSecret="YOUR_APP_SECRET";

}
