/*
 * Turns download-engine callbacks into changes to the AppDownloadManager's task records. Each
 * active callback looks up the task by URL and changes its state and fields. It then has the
 * manager notify listeners and, for most state changes, save the downloading list. Completion
 * moves a task from the downloading list into history. Callbacks for URLs the manager is not
 * tracking are ignored, and the notification, cancel, idle and status callbacks do nothing.
 */
package com.norvania.dianju.sdk.other;

import android.app.Notification;
import android.content.Context;

class DownloadEventHandler implements DownloadCallback {

	final AppDownloadManager manager;

	DownloadEventHandler(AppDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownloadQueued(Context context, String url, long id,
			String path) {
		// A queued task is recorded as paused, so it shows as not running until onDownloadStarted
		// or onProgress marks it as downloading.
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.state = DownloadState.PAUSED.state;
			manager.notifyTaskUpdated(info);
			manager.saveDownloading(context);
		}
	}

	@Override
	public void onDownloadStarted(Context context, String url) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.state = DownloadState.DOWNLOADING.state;
			manager.notifyTaskUpdated(info);
			manager.saveDownloading(context);
		}
	}

	@Override
	public void onDownloadCompleted(Context context, String url, String filePath) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			// State and file path are set before removal and before the history insert, so the
			// record stored in history already reads as downloaded. The contains check stops a
			// repeated completion for a task already in history from adding a second entry or
			// running completion handling again.
			info.state = DownloadState.DOWNLOADED.state;
			info.filePath = filePath;
			manager.removeDownloading(context, info);
			if (!manager.historyTasks.contains(info)) {
				manager.addHistory(context, info);
				manager.handleDownloadComplete(context, info);
			}
			manager.notifyTaskUpdated(info);
			manager.notifyListeners();
		}
	}

	@Override
	public void onDownloadFinished(Context context, String url, String name,
			String path) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.state = DownloadState.DOWNLOADED.state;
			info.filePath = path;
			manager.removeDownloading(context, info);
			if (!manager.historyTasks.contains(info)) {
				manager.addHistory(context, info);
			}
			manager.notifyTaskUpdated(info);
			manager.notifyListeners();
			// Unlike onDownloadCompleted, completion handling here runs even when the task was
			// already in history.
			manager.handleDownloadComplete(context, info);
		}

	}

	@Override
	public void onDownloadFailed(Context context, String url, int errorCode,
			String errorMsg) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.state = DownloadState.FAILED.state;
			// The numeric error code is mapped through DownloadError to the message kept on the
			// task.
			info.errorMessage = DownloadError.fromCode(errorCode).message;
			manager.notifyTaskUpdated(info);
			manager.saveDownloading(context);
		}
	}

	@Override
	public void onProgress(Context context, String url, String appName,
			float percentage, long completedCount, long totalSize,
			float speed, long remainTime) {
		AdInfo info = manager.findDownloadingByUrl(url);
		// Progress changes only the in-memory record and the listeners; saveDownloading is not
		// called, so the saved list keeps whatever the last state-changing callback stored.
		if (info != null) {
			info.state = DownloadState.DOWNLOADING.state;
			info.percentage = percentage;
			info.completedCount = completedCount;
			info.totalSize = totalSize;
			info.speed = speed;
			info.remainTime = remainTime;
			manager.notifyTaskUpdated(info);
		}
	}

	@Override
	public void onNotification(Context context, String url,
			Notification notification) {

	}

	@Override
	public void onNotificationUpdated(Context context, String appName,
			String url, Notification notification) {

	}

	@Override
	public void onResumed(Context context, String url, String filePath) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.filePath = filePath;
			info.state = DownloadState.DOWNLOADING.state;
			manager.notifyTaskUpdated(info);
			manager.saveDownloading(context);
		}

	}

	@Override
	public void onPaused(Context context, String url, String filePath) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			info.filePath = filePath;
			info.state = DownloadState.PAUSED.state;
			manager.notifyTaskUpdated(info);
			manager.saveDownloading(context);
		}
	}

	@Override
	public void onCancelled(String url) {

	}

	@Override
	public void onInstalled(Context context, String url, String filePath) {
		AdInfo info = manager.findDownloadingByUrl(url);
		if (info != null) {
			// Installation only tells listeners to drop the task; the task is not removed from the
			// manager's lists here.
			manager.notifyTaskRemoved(info);
		}
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onSilentStateChanged(String url, boolean silent) {
	}

	@Override
	public void onStatusChanged(Context context, String url, int status) {
	}

}
