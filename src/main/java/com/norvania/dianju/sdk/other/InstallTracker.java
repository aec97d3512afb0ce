/*
 * Keeps a persistent list of AdInfo records under one SharedPrefsListStore key and finds them by
 * package name. Every method reloads the whole list, changes it and saves it back. All methods are
 * synchronized on the single instance, so two threads cannot interleave a load and a save and lose
 * each other's entry.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Ads whose APK was handed to the installer, or downloaded without auto-install, kept in
 * SharedPreferences so that a later tap on the completion notification can run the installer again.
 */
class InstallTracker {

    private final static String KEY_INSTALL = "com.norvania.dianju.key.ads.install";
    private static InstallTracker instance;
    private SharedPrefsListStore store = new SharedPrefsListStore();

    private InstallTracker() {
    }

    /**
     * Lazy singleton: the class lock makes the first creation happen exactly once.
     */
    public synchronized static InstallTracker getInstance() {
        if (instance == null) {
            instance = new InstallTracker();
        }
        return instance;
    }

    /**
     * Linear scan of the freshly loaded list that returns the first entry whose appPackageName
     * matches, or null when none does. TextUtils.equals treats two nulls as equal.
     */
    public synchronized AdInfo findInstall(Context context, String packageName) {
        for (AdInfo info : store.load(context, KEY_INSTALL, AdInfo.class)) {
            if (TextUtils.equals(info.appPackageName, packageName)) {
                return info;
            }
        }
        return null;
    }

    public synchronized void addInstall(Context context, AdInfo info) {
        List<AdInfo> installs = store.load(context, KEY_INSTALL, AdInfo.class);
        // An older entry of the same app is replaced.
        installs.remove(info);
        // Appending after the removal puts the newest entry last; List.remove drops only the first
        // match.
        installs.add(info);
        store.save(context, KEY_INSTALL, installs);
    }

    public synchronized void removeInstall(Context context, AdInfo info) {
        List<AdInfo> installs = store.load(context, KEY_INSTALL, AdInfo.class);
        // The list is written back only when something was actually removed, so removing an
        // unknown entry costs no write.
        if (installs.remove(info)) {
            store.save(context, KEY_INSTALL, installs);
        }
    }
}
