/*
 * Holds one download's url, file name, status, progress, speed, remaining seconds, retry count,
 * notification options and the notification it shows.
 */
package com.norvania.dianju.sdk.other;

import android.app.Notification;

public class DownloadInfo {
	public String url;
	public String fileName;
	public int status; //任务当前状态
	public float progress; //当前进度
	public int retryCount; //重试次数
	public boolean notifyProgress;
	public boolean notifyComplete;
	public boolean renameOnConflict; //遇冲突重命名
	public float speed;
	public long remainingTime; //剩余时间 秒
	public Notification notification;
	
}
