/*
 * Process-wide singleton that tracks the SDK's app downloads in two lists kept in a
 * SharedPrefsListStore: downloadingTasks and historyTasks. load must run first to fill them; it
 * drops finished entries whose file is gone and restarts downloads left in progress. Transfers go
 * through DownloadManager, whose events reach this class through the DownloadEventHandler added by
 * registerCallback. Installs go through DeviceUtils and are recorded in InstallTracker so
 * AppStateReceiver can report them. Every change is pushed to the registered DownloadListeners,
 * and a task's notification id is its package name's hashCode.
 */
package com.norvania.dianju.sdk.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloadManager {

    /**
     * The store keeps the two lists under these keys; changing a key loses what was saved under
     * it.
     */
    private final static String KEY_HISTORY = "com.norvania.dianju.key.ads.history";
    private final static String KEY_DOWNLOADING = "com.norvania.dianju.key.ads.downloading";
    private SharedPrefsListStore store = new SharedPrefsListStore();
    private static AppDownloadManager instance;
    private List<AdInfo> downloadingTasks = new ArrayList<AdInfo>();
    /**
     * Finished tasks, installed ones included. findByPackageName and markInstalled search only
     * this list.
     */
    List<AdInfo> historyTasks = new ArrayList<AdInfo>();
    private List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    private DownloadCallback callback;
    /**
     * Holds the task last taken back by takeBackUninstalled. restoreUninstalled puts it back when
     * the removal was part of an update.
     */
    private AdInfo uninstalledTask;

    private AppDownloadManager() {
    }

    public synchronized static AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    /**
     * Called by load after the lists are read. Tasks saved as downloading are handed to
     * DownloadManager again; paused ones are only republished, so their rows show the paused
     * state.
     */
    private void restoreTasks(Context context) {
        for (AdInfo info : downloadingTasks) {
            if (info.state == DownloadState.DOWNLOADING.state) {
                resumeDownload(info, context);
            } else if (info.state == DownloadState.PAUSED.state) {
                notifyTaskUpdated(info);
            }
        }
    }

    /**
     * The loop walks backwards so that remove(i) doesn't shift entries still to be checked, and
     * history is saved only if something was dropped. Example: 5 entries, 2 of them DOWNLOADED
     * with missing files, leaves a size of 3 and saveHistory runs.
     */
    private void pruneHistory(Context context) {
        int size = historyTasks.size();
        synchronized (historyTasks) {
            for (int i = size - 1; i >= 0; i--) {
                AdInfo info = historyTasks.get(i);
                if (info.state == DownloadState.DOWNLOADED.state
                        && !isFileDownloaded(info)) {
                    historyTasks.remove(i);
                }
            }
        }
        if (historyTasks.size() != size) {
            saveHistory(context);
        }
    }

    void notifyTaskRemoved(AdInfo info) {
        if (info == null) {
            return;
        }
        for (DownloadListener listener : listeners) {
            listener.onTaskRemoved(info);
        }
    }

    private DownloadCallback createCallback() {
        return new DownloadEventHandler(this);
    }

    void saveDownloading(Context context) {
        store.save(context, KEY_DOWNLOADING, downloadingTasks);
    }

    /**
     * Holds both list locks, downloading then history, so both lists are checked unchanged.
     * Membership uses AdInfo.equals.
     */
    private boolean isTracked(AdInfo info) {
        boolean tracked;
        synchronized (downloadingTasks) {
            synchronized (historyTasks) {
                tracked = downloadingTasks.contains(info)
                        || historyTasks.contains(info);
            }
        }
        return tracked;
    }

    final void notifyListeners() {
        for (DownloadListener listener : listeners) {
            listener.onListChanged();
        }
    }

    private void saveHistory(Context context) {
        store.save(context, KEY_HISTORY, historyTasks);
    }

    private void reportDownloadStart(Context context, AdInfo info) {
        if (info == null)
            return;
        ReportEvent event = new ReportEvent(EventType.DOWNLOAD_APP_START.code,
                info.taskId, info.adId);
        ReportManager.getInstance().submitReport(context, event);
    }

    private void reportDownloadCompleted(Context context, AdInfo info) {
        if (info == null)
            return;
        ReportEvent event = new ReportEvent(
                EventType.DOWNLOAD_APP_COMPLETED.code, info.taskId, info.adId);
        ReportManager.getInstance().submitReport(context, event);
    }
    
    private void reportInstallOpen(Context context, AdInfo info) {
        if (info == null)
            return;
        ReportEvent event = new ReportEvent(EventType.APP_INSTALL_OPEN.code,
                info.taskId, info.adId);
        ReportManager.getInstance().submitReport(context, event);
    }

    /**
     * The start is reported once per task, only when resumeDownload adds an untracked task here.
     */
    private void addDownloading(Context context, AdInfo info) {
        synchronized (downloadingTasks) {
            reportDownloadStart(context, info);
            downloadingTasks.add(info);
            saveDownloading(context);
        }
    }

    final void addHistory(Context context, AdInfo info) {
        synchronized (historyTasks) {
            historyTasks.add(info);
            saveHistory(context);
        }

    }

    /**
     * Posts a download-finished notification. Tapping it broadcasts STATE_CHANGE of type
     * "intall.app" with this app as sender, which AppStateReceiver turns into openApp. The id is
     * the package name's hashCode, which deleteTask uses to cancel it. Any exception is only
     * logged.
     */
    private void showCompleteNotification(Context context, AdInfo info) {
        try {

            if (info != null && info.appPackageName != null) {

                Intent intent = new Intent(
                        "com.norvania.dianju.sdk.action.STATE_CHANGE");
                Uri data = Uri.parse("package:" + info.appPackageName);
                intent.setData(data);
                intent.putExtra("com.norvania.dianju.extra.receive.action.type",
                        "com.norvania.dianju.extra.intall.app");
                intent.putExtra("com.norvania.dianju.extra.sender.packagename",
                        context.getPackageName());

                String id = info.appName;
                String tickertext = id + "下载完成。";
                String expandedText = "下载完成。";

                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context, 0, intent, 1);
                Notification notification = new Notification();
                notification.icon = android.R.drawable.stat_sys_download_done;
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.tickerText = tickertext;
                notification.setLatestEventInfo(context, id, expandedText,
                        pendingIntent);

                // The app icon replaces the system download icon only when ImageLoader returns a
                // bitmap.
                Bitmap bitmap = ImageLoader.getInstance().loadBitmap(
                        info.appIconUrl, false);

                if (bitmap != null) {
                    notification.contentView.setImageViewBitmap(
                            android.R.id.icon, bitmap);
                }

                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(info.appPackageName.hashCode(), notification);
            }

        } catch (Exception e) {
            Log.w("notify:", "warn:", e);
        }
    }

    /**
     * Returns the first history entry with that package; TextUtils.equals also matches two null
     * names. The downloading list isn't searched.
     */
    public AdInfo findByPackageName(String appPackageName) {
        if (historyTasks != null) {
            for (AdInfo info : historyTasks) {
                if (TextUtils.equals(info.appPackageName, appPackageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Order matters here: history is pruned before the downloading list is restored, and listeners
     * are told last, once both lists are complete.
     */
    public synchronized void load(Context context) {
        historyTasks.clear();
        historyTasks.addAll(store.load(context, KEY_HISTORY, AdInfo.class));
        // Drop completed entries whose downloaded file no longer exists.
        pruneHistory(context);
        downloadingTasks.clear();
        downloadingTasks.addAll(store.load(context, KEY_DOWNLOADING, AdInfo.class));
        restoreTasks(context);
        notifyListeners();
    }

    public synchronized void pauseDownload(Context context, AdInfo info) {
        info.state = DownloadState.PAUSED.state;
        notifyTaskUpdated(info);
        DownloadManager.getInstance().pause(context,
                new String[]{info.appDownloadUrl});
        saveDownloading(context);
    }

    /**
     * The listener first gets the two list fields themselves, then every later update.
     */
    public synchronized void addListener(Context context,
                                         DownloadListener listener) {
        listener.onTasksLoaded(downloadingTasks, historyTasks);
        listeners.add(listener);
    }

    /**
     * An entry still in InstallTracker sends its APK to the installer again. Otherwise an
     * installed package is launched, and if neither applies a toast says nothing was found.
     */
    public void openApp(Context context, String packageName) {
        AdInfo info = InstallTracker.getInstance().findInstall(context, packageName);
        if (info != null) {
            installApp(context, info);
        } else if (InstalledAppManager.getInstance().findApp(context, packageName) != null) {
            try {
                DeviceUtils.launchApp(context, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DeviceUtils.showToast(context, "找不到已安装的应用程序。");
        }
    }

    public void notifyTaskUpdated(AdInfo info) {
        for (DownloadListener listener : listeners) {
            listener.onTaskUpdated(info);
        }
    }

    /**
     * Sets the state to DOWNLOADED when the file is already on disk, else DOWNLOADING, and tells
     * the listeners. An untracked task is added to the downloading list and its start is reported.
     * The URL is then always passed to DownloadManager. A null task or an empty URL only shows a
     * toast.
     */
    public synchronized void resumeDownload(final AdInfo info, Context context) {
        if (info == null || TextUtils.isEmpty(info.appDownloadUrl)) {
            Toast.makeText(context, "获取不到下载地址", Toast.LENGTH_LONG).show();
            return;
        }

        if (isFileDownloaded(info)) {
            info.state = DownloadState.DOWNLOADED.state;
        } else {
            info.state = DownloadState.DOWNLOADING.state;
        }

        notifyTaskUpdated(info);

        if (!isTracked(info)) {
            addDownloading(context, info);
            notifyListeners();
        }

        String name = info.getDisplayName();
        DownloadManager.getInstance().download(context, info.appDownloadUrl,
                name, false);
    }

    /**
     * Finds a downloading task by its download URL, or returns null when none matches.
     */
    public AdInfo findDownloadingByUrl(String url) {
        synchronized (downloadingTasks) {
            for (AdInfo info : downloadingTasks) {
                if (TextUtils.equals(url, info.appDownloadUrl))
                    return info;
            }
        }
        return null;
    }

    /**
     * Adds the DownloadEventHandler to DownloadManager only once; later calls do nothing, so
     * callers such as AdClickHandler can call this every time.
     */
    public void registerCallback() {
        if (callback == null) {
            callback = createCallback();
            DownloadManager.getInstance().addListener(callback);
        }
    }

    public void deleteFile(Context context, AdInfo info) {
        if (info != null && !TextUtils.isEmpty(info.filePath)) {
            DownloadManager.getInstance().deleteFile(context, info.filePath);
        }
    }

    public synchronized void removeListener(Context context,
                                            DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only history entries change here. The whole history is saved, so the installed state
     * survives a restart.
     */
    public void markInstalled(Context context, String packageName) {
        AdInfo info = findByPackageName(packageName);
        if (info != null) {
            info.state = DownloadState.INSTALLED.state;
            notifyTaskUpdated(info);
            saveHistory(context);
        }
    }

    /**
     * True only for a non-empty filePath that names an existing file.
     */
    public boolean isFileDownloaded(AdInfo info) {
        boolean noFilePath = TextUtils.isEmpty(info.filePath);
        boolean exist = noFilePath ? false : new File(info.filePath).exists();
        return !noFilePath && exist;
    }

    /**
     * Joins with commas the appIds of all downloading tasks and of history tasks in the DOWNLOADED
     * state, skipping empty ids. Example: downloading "a", history "b" DOWNLOADED and "c"
     * INSTALLED gives "a,b". The last comma is cut, and with no ids the result is "".
     */
    public String getDownloadedAppIds() {
        StringBuilder builder = new StringBuilder();
        synchronized (downloadingTasks) {
            for (AdInfo info : downloadingTasks) {
                if (!TextUtils.isEmpty(info.appId))
                    builder.append(info.appId).append(",");
            }
        }
        synchronized (historyTasks) {
            for (AdInfo info : historyTasks) {
                if (info.state == DownloadState.DOWNLOADED.state
                        && !TextUtils.isEmpty(info.appId))
                    builder.append(info.appId).append(",");
            }
        }
        if (builder.length() > 0)
            return builder.substring(0, builder.length() - 1);
        return "";

    }

    /**
     * If the file is present: reports APP_INSTALL_OPEN, hands the APK to the installer and records
     * the task in InstallTracker so the finished install can be reported, then broadcasts
     * STATE_CHANGE of type "remove.app". If the file is missing: the task leaves the history and
     * goes back to IDLE, so its row offers the download again.
     */
    public void installApp(Context context, AdInfo info) {
        if (isFileDownloaded(info)) {
        	reportInstallOpen(context, info);
            DeviceUtils.installApk(context, info.filePath);
            InstallTracker.getInstance().addInstall(context, info);
            Intent intent = new Intent(
                    "com.norvania.dianju.sdk.action.STATE_CHANGE");
            Uri data = Uri.parse("package:" + info.appPackageName);
            intent.setData(data);
            intent.putExtra("com.norvania.dianju.extra.receive.action.type",
                    "com.norvania.dianju.extra.remove.app");
            intent.putExtra("com.norvania.dianju.extra.sender.packagename",
                    context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            DeviceUtils.showToast(context, "找不到本地安装文件，请重新下载吧");
            removeHistory(context, info);
            info.state = DownloadState.IDLE.state;
            notifyTaskUpdated(info);
            notifyListeners();
        }
    }

    /**
     * Puts the task last taken back into the history as INSTALLED and tells the listeners.
     */
    public void restoreUninstalled(Context context, String appPackageName) {
        if (uninstalledTask != null) {
            uninstalledTask.state = DownloadState.INSTALLED.state;
            addHistory(context, uninstalledTask);
            notifyTaskUpdated(uninstalledTask);
            notifyListeners();
        }
    }

    /**
     * Reports the completed download. It installs at once when autoInstall is 1; otherwise it only
     * records the task in InstallTracker, so a tap on the notification (openApp) starts the
     * install. The notification is posted in both cases.
     */
    public void handleDownloadComplete(Context context, AdInfo info) {
        if (info != null) {
            reportDownloadCompleted(context, info);
            if (info.autoInstall.intValue() == 1) {
                installApp(context, info);
            } else {
                InstallTracker.getInstance().addInstall(context, info);
            }
            showCompleteNotification(context, info);
        }

    }

    /**
     * On an app's removal, its history entry goes back to IDLE, is kept as uninstalledTask, and is
     * removed from the history and from the AdCache.
     */
    public void takeBackUninstalled(Context context, String appPackageName) {
        AdInfo info = findByPackageName(appPackageName);
        if (info != null) {
            info.state = DownloadState.IDLE.state;
            uninstalledTask = info;
            removeHistory(context, info);
            AdCache.getInstance().removeAd(info);
            notifyTaskUpdated(info);
            notifyListeners();
        }
    }

    /**
     * Forgets the task everywhere: both lists (each saved only if it held the task), the running
     * transfer, the InstallTracker record, the file, and the notification under the package name's
     * hashCode.
     */
    public void deleteTask(Context context, AdInfo info) {
        removeHistory(context, info);
        removeDownloading(context, info);
        notifyListeners();
        // Cancel ongoing download.
        DownloadManager.getInstance().cancel(context, info.appDownloadUrl);
        notifyTaskRemoved(info);
        InstallTracker.getInstance().removeInstall(context, info);
        deleteFile(context, info);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (info.appPackageName != null) {
            manager.cancel(info.appPackageName.hashCode());
        }
    }

    public void removeDownloading(Context context, AdInfo info) {

        synchronized (downloadingTasks) {
            if (downloadingTasks.remove(info)) {
                saveDownloading(context);
            }
        }
    }

    public void removeHistory(Context context, AdInfo info) {
        synchronized (historyTasks) {
            if (historyTasks.remove(info)) {
                saveHistory(context);
            }
        }
    }

}
