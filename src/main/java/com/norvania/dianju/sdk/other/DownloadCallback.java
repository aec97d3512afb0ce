/*
 * One method per download lifecycle event. DownloadScheduler calls onProgress, onResumed,
 * onDownloadFinished and onDownloadFailed from runnables posted to the main looper.
 */
package com.norvania.dianju.sdk.other;

import android.app.Notification;
import android.content.Context;

/**
 * Events of DownloadManager's tasks, keyed by url. DownloadEventHandler passes them on to
 * AppDownloadManager.
 */
public interface DownloadCallback {

    void onDownloadQueued(Context context, String url, long id, String path);

    void onDownloadStarted(Context context, String url);

    void onDownloadCompleted(Context context, String url, String filePath);

    /**
     * DownloadScheduler reports this after renaming the temp file, with the task's file name and
     * the final path.
     */
    void onDownloadFinished(Context context, String url, String name, String path);

    void onDownloadFailed(Context context, String url, int errorCode, String errorMsg);

    /**
     * percentage runs 0 to 100, speed is bytes per second and remainTime seconds, as
     * DownloadScheduler computes them.
     */
    void onProgress(Context context, String url, String appName, float percentage,
            long completedCount, long totalSize, float speed, long remainTime);

    void onNotification(Context context, String url, Notification notification);

    void onNotificationUpdated(Context context, String appName, String url,
            Notification notification);

    void onResumed(Context context, String url, String filePath);

    void onPaused(Context context, String url, String filePath);

    void onCancelled(String url);

    void onInstalled(Context context, String url, String filePath);

    void onIdle();

    void onSilentStateChanged(String url, boolean silent);

    void onStatusChanged(Context context, String url, int status);
}
