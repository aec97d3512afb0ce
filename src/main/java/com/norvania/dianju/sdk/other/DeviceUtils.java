/*
 * Static Android helpers for an SDK: permission checks, random strings, SharedPreferences
 * read/write, screen size and rotation queries, manifest metadata lookup, app launch and APK
 * install intents, toasts, and device, telephony and network identifier collection. Most methods
 * are independent and stateless. Three lazily built character tables are shared and are filled
 * only when randomString asks for them. The collectors that need runtime permissions call
 * checkPermissions first and throw the exception it returns.
 */
package com.norvania.dianju.sdk.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

/**
 * All members are static. The three arrays are the only shared state and stay null until
 * randomString first runs.
 */
public class DeviceUtils {

    private static String[] digits;
    private static String[] lowerLetters;
    private static String[] upperLetters;

    /**
     * Returns the exception instead of throwing it, so callers decide; a denied permission
     * produces one for the first denied name in argument order, and null means all were granted
     * (including an empty list).
     */
    public static RuntimeException checkPermissions(Context ctx, String... permissions) {
        for (String p : permissions) {
            if (ctx.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                return new RuntimeException("lack permission：" + p);
            }
        }
        return null;
    }

    /**
     * The tables must be initialised before the call below, since randomStringFrom reads the
     * static fields directly.
     */
    public static String randomString(int length, boolean hasRepeats) {
        initDigits();
        initLowerLetters();
        initUpperLetters();
        return randomStringFrom(length, hasRepeats, digits, lowerLetters, upperLetters);
    }

    /**
     * Returns null when length is zero or negative or no groups are given; each entry is a
     * one-character string.
     */
    private static String randomStringFrom(int length, boolean hasRepeats, String[]... from) {
        if (length > 0 && from.length > 0) {
            StringBuilder ret = new StringBuilder();
            Random r = new Random();
            int maxLen = 0;
            for (final String[] l : from) {
                maxLen = l.length + maxLen;
            }
            // Clamps to the total pool size so the no-repeat loop can terminate; with the 10+26+26
            // tables a request for 100 yields 62 characters.
            if (length > maxLen) {
                length = maxLen;
            }
            while (ret.length() < length) {
                // Picks a group first, then a member, so each group is equally likely: a given
                // digit comes up about 1/30 of the time versus 1/78 for a given letter.
                int i = r.nextInt(from.length);
                int j = r.nextInt(from[i].length);
                String s = from[i][j];
                if (!hasRepeats) {
                    // Duplicates are discarded and redrawn, so near the clamped limit the loop may
                    // spin many times before it finds an unused character.
                    if (ret.indexOf(s) == -1) {
                        ret.append(s);
                    }
                } else {
                    ret.append(s);
                }
            }
            return ret.toString();
        }
        return null;
    }

    public static String getStoredString(Context ctx, String file, String key) {
        String ret = null;

        // Mode private keeps the file readable only by this app; a missing key gives null.
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (prefs != null) {
            ret = prefs.getString(key, null);
        }
        return ret;
    }

    public static void installApk(Context context, String path) {
        // A failing chmod is ignored and the install intent is still sent.
        String[] command = {"chmod", "755", path};
        try {
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Targets the platform package installer activity by explicit class name, so the intent
        // fails where that component does not exist.
        intent.setClassName("com.android.packageinstaller",
                "com.android.packageinstaller.PackageInstallerActivity");
        // setFlags replaces the read-URI grant added above, leaving only NEW_TASK, which is needed
        // when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void putStoredString(Context ctx, String file, String key, String val) {
        // Null key or value is a silent no-op; commit writes synchronously.
        if ((key != null) && (val != null)) {
            SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(key, val);
            ed.commit();
        }
    }

    public static boolean alwaysFalse() {
        return false;
    }

    public static boolean isPortrait(Context c) {
        int rotation = getRotation(c);
        // Only rotations 0 and 180 count as portrait; 90 and 270 return false.
        if ((rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)) {
            return true;
        }
        return false;
    }

    public static int getRotation(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getRotation();
    }

    public static String getMetaData(Context c, String packageName, String name) {
        String val = null;
        try {
            // Any failure is swallowed, so an unknown package or a missing metaData bundle (null
            // pointer) both yield null.
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA);
            Object obj = info.metaData.get(name);
            String ret = String.valueOf(obj);
            // String.valueOf turns a missing key into "null", so absence is detected here; a
            // stored value that is literally "null" is reported as missing too.
            if (!"null".equals(ret)) {
                val = ret;
            }
        } catch (Exception e) {
        }
        return val;
    }

    private static void initDigits() {
        if (digits == null) {
            digits = new String[10];
            for (int i = 0; i < digits.length; i++) {
                digits[i] = String.valueOf((char) (i + '0'));
            }
        }
    }

    public static void launchApp(Context c, String packageName) {
        Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for packages with no launcher activity, which
        // makes this line throw.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(launchIntent);
    }

    public static int getShorterSide(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Returns the smaller dimension by comparing width and height directly, e.g. 720 for a
        // 720x1280 display.
        boolean portrait = (d.getWidth() < d.getHeight());
        if (portrait) {
            return d.getWidth();
        }
        return d.getHeight();
    }

    private static void initLowerLetters() {
        if (lowerLetters == null) {
            lowerLetters = new String[26];
            for (int i = 0; i < lowerLetters.length; i++) {
                lowerLetters[i] = String.valueOf((char) (i + 'a'));
            }
        }
    }

    public static void showToast(Context c, String str) {
        Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
    }

    public static DeviceInfo collectDeviceInfo(Context context) {
        RuntimeException rex;

        // Throws if either permission is denied, before any service is touched.
        rex = checkPermissions(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        if (rex != null) {
            throw rex;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DeviceInfo d = new DeviceInfo();
        d.networkOperator = tm.getNetworkOperatorName();
        d.manufacturer = Build.MANUFACTURER;
        d.sdkVersion = Build.VERSION.SDK_INT;
        // Stored as "width_height", e.g. "720_1280".
        d.screenSize = wm.getDefaultDisplay().getWidth() + "_" + wm.getDefaultDisplay().getHeight();
        // Density is a float rendered as text, e.g. "2.0".
        d.screenDensity = context.getResources().getDisplayMetrics().density + "";
        d.unknownSource = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
        d.phoneNumber = tm.getLine1Number();
        d.country = tm.getNetworkCountryIso();
        d.simSerialNumber = tm.getSimSerialNumber();
        d.imsi = tm.getSubscriberId();
        d.androidVersion = Build.VERSION.RELEASE;
        d.language = context.getResources().getConfiguration().locale.getLanguage();
        d.hasRoot = 0;
        return d;
    }

    private static void initUpperLetters() {
        if (upperLetters == null) {
            upperLetters = new String[26];
            for (int i = 0; i < upperLetters.length; i++) {
                upperLetters[i] = String.valueOf((char) (i + 'A'));
            }

        }

    }

    public static String getImei(Context context) {

        String str = null;
        try {
            // A null device id makes toLowerCase throw, and that exception, like a security
            // failure, is caught here and ends as a null return.
            str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (str == null) {
            return null;
        } else {
            // Strips every character outside the class in one pass, so separators such as colons
            // or dashes are removed.
            return str.replaceAll("[^\\da-zA-z]*", "");
        }
    }

    /**
     * 检测是否为知名模拟器 或者 未知设备
     */
    public static boolean isEmulatorOrUnknownDevice(Context context) {
        // Model names "sdk" and "google_sdk" short-circuit to true before any telephony access.
        if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // A null id or an id of fifteen zeros counts as an emulator or unknown device.
        return (deviceId == null || deviceId.equalsIgnoreCase("000000000000000"));
    }

    public static String getMacAddress(Context context) {
        // Throws at once if ACCESS_WIFI_STATE is denied.
        final RuntimeException rex = checkPermissions(context, Manifest.permission.ACCESS_WIFI_STATE);
        if (rex != null) {
            throw rex;
        }
        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = wm.getConnectionInfo();
        final String macAddress = info.getMacAddress();
        // Applies the same stripping as getImei, so "aa:bb:cc" becomes "aabbcc".
        return macAddress == null ? null : macAddress.replaceAll("[^\\da-zA-z]*", "");
    }

}
