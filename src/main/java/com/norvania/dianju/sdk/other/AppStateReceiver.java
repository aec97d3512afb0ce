/*
 * A single receiver, registered on the application context, that keeps AppDownloadManager,
 * InstalledAppManager and InstallTracker in step with package installs and removals and handles
 * taps on download-complete notifications. register and unregister are synchronized and share the
 * static field, so at most one instance listens at a time.
 */
package com.norvania.dianju.sdk.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the apps the SDK downloads while the app runs. A package added marks its task
 * installed (点击打开) and, when the SDK handed its APK to the installer, reports
 * APP_INSTALL_COMPLETED; a package removed takes its task back. STATE_CHANGE of type "intall.app",
 * sent by this app's completion notification, runs the installer again or opens the installed app.
 */
public class AppStateReceiver extends BroadcastReceiver {

    private static AppStateReceiver registered;

    /**
     * Listens on the application from DianJuPlatform.init on, in place of an earlier registration.
     */
    public static synchronized void register(Context context) {
        // Removing any earlier receiver first keeps a single registration, so repeated init calls
        // don't deliver each event twice.
        unregister(context);
        registered = new AppStateReceiver();
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        // The application context outlives the Activity that init may be called from.
        context.getApplicationContext().registerReceiver(registered, packages);
        // This filter needs the "package" scheme too, because the notification's intent carries
        // package:<name> as its data.
        IntentFilter notification = new IntentFilter("com.norvania.dianju.sdk.action.STATE_CHANGE");
        notification.addDataScheme("package");
        context.getApplicationContext().registerReceiver(registered, notification);
    }

    /**
     * Stops listening (DianJuPlatform.destroy).
     */
    public static synchronized void unregister(Context context) {
        if (registered != null) {
            try {
                context.getApplicationContext().unregisterReceiver(registered);
            } catch (IllegalArgumentException e) {
                // registered on an application that is gone
            }
            registered = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the system broadcasts and STATE_CHANGE carry package:<name> as data, so the
        // scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        AppDownloadManager manager = AppDownloadManager.getInstance();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            InstalledAppManager.getInstance().onPackageAdded(context, packageName);
            AdInfo info = InstallTracker.getInstance().findInstall(context, packageName);
            if (info != null) {
                ReportManager.getInstance().submitReport(context,
                        new ReportEvent(EventType.APP_INSTALL_COMPLETED.code, info.taskId, info.adId));
                // The record is removed so that a later add of the same package doesn't report
                // again.
                InstallTracker.getInstance().removeInstall(context, info);
            }
            manager.markInstalled(context, packageName);
            // an update: the removal just before took the task back
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                manager.restoreUninstalled(context, packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            InstalledAppManager.getInstance().onPackageRemoved(context, packageName);
            // On an update this runs before the add event, which then puts the task back through
            // restoreUninstalled.
            manager.takeBackUninstalled(context, packageName);
        } else if ("com.norvania.dianju.extra.intall.app".equals(
                intent.getStringExtra("com.norvania.dianju.extra.receive.action.type"))
                // every app with the SDK hears the broadcast; the notification is this app's own
                && context.getPackageName().equals(
                intent.getStringExtra("com.norvania.dianju.extra.sender.packagename"))) {
            manager.openApp(context, packageName);
        }
    }
}
