/*
 * Singleton that takes download requests, records each as a DownloadInfo keyed by url in tasks,
 * and passes the work to a DownloadScheduler with a priority. It reports to registered
 * DownloadCallback listeners and to the notification bar. Before queuing, a request checks
 * connectivity and, on first use, finds the progress bar id in the system notification layout and
 * deletes week-old files in the save directory. Notifications use url.hashCode() as their id, so
 * progress, completion and cancellation for one url address the same entry. Pause and cancel first
 * mark or dispatch the new status, then stop the scheduler work and clear notifications.
 */
package com.norvania.dianju.sdk.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {
	final int bufferSize = 8 * 1024;
	String savePath;
	private final String dataKey = "norvania_commontools_download_data_save";
	final int maxConcurrent = 10;
	final int timeout = 10 * 60 * 1000;
	public HashMap<String, DownloadInfo> tasks; //任务列表 此处管理的类似一个缓存，用于显示进度等
	private ListStore dataStore;
	/**
	 * Walked in insertion order for every event; addListener keeps out null and duplicate entries.
	 */
	LinkedList<DownloadCallback> listeners;
	private DownloadScheduler scheduler;
	private static DownloadManager instance;
	boolean autoNotify = true; 
	int updateInterval = 1000; //进度回调时间间隔
	private int notifyInterval = 1000; //通知栏更新时间间隔
	boolean supportResume = true; 
	int maxRetry = 3;
	int timeoutMs = 1000;
	private boolean cleanupPending = true;
	/**
	 * -1 means the layout has not been searched yet; 0 means it was searched and held no
	 * ProgressBar, so later progress bar updates are skipped.
	 */
	private int progressBarId = -1; 
	/**
	 * 604,800,000 ms still fits in an int, so the product does not overflow before it is widened
	 * to long.
	 */
	private long expireTime = 1000 * 60 * 60 * 24 * 7; //7 days
	
	private DownloadManager(){
		scheduler = new DownloadScheduler(this);
		listeners = new LinkedList<DownloadCallback>();
		dataStore = new SharedPrefsListStore();
		tasks = new HashMap<String, DownloadInfo>();
	}
	
	public static synchronized DownloadManager getInstance(){
		if(instance == null) instance = new DownloadManager();
		return instance;
	}
	
	/**
	 * 更新时间间隔
	 * @param interval
	 */
	public void setUpdateInterval(int interval){
		// A negative value falls back to 1000; notifyInterval is only raised, so setting 3000 and
		// then 500 leaves notifyInterval at 3000.
		updateInterval = interval < 0? 1000: interval;
		if(this.notifyInterval < updateInterval) this.notifyInterval = updateInterval;
	}
	
	public synchronized void download(Context context, String url, String fileName, boolean renameOnConflict){
		download(context, url, fileName, renameOnConflict, false, false);
	}

	public synchronized void download(Context context, String url, String fileName, boolean renameOnConflict, boolean notifyProgress, boolean notifyComplete){
		download(context, url, fileName, renameOnConflict, notifyProgress, notifyComplete, 0);
	}
	/**
	 * 添加下载任务
	 * 任务已在处理时只通知回调
	 * 文件已存在时 根据renameOnConflict重命名后下载 或 直接通知回调
	 * 
	 * @param context
	 * @param url
	 * @param fileName
	 * @param renameOnConflict
	 * @param notifyProgress
	 * @param notifyComplete
	 * @param priority 下载优先级
	 */
	public synchronized void download(Context context, String url, String fileName, boolean renameOnConflict, boolean notifyProgress, boolean notifyComplete, int priority){
		// An empty string is rejected here with the same exception as null.
		if(TextUtils.isEmpty(url)) throw new NullPointerException("url="+url);
		// getActiveNetworkInfo returns the first connected network or null, so this branch is
		// taken only when no network is connected; listeners get the failure and nothing is
		// queued.
		if(getActiveNetworkInfo(context) == null || !getActiveNetworkInfo(context).isConnected()){
			for(DownloadCallback listener : listeners) 
				listener.onDownloadFailed(context, url, DownloadError.NETWORK_DISCONNECTED.code, "Network disconnected!");
			return;
		}
		if(progressBarId == -1){ //从系统通知布局中查找进度条id
			// A blank notification is filled in only so that its default content layout can be
			// inflated and searched for a ProgressBar; the id found is cached for all later
			// notifications.
			Notification sNotification = new Notification();
	        sNotification.setLatestEventInfo(context, null, null, null);
	        
			View layout = LayoutInflater.from(context).inflate(sNotification.contentView.getLayoutId(), null);
			progressBarId = findProgressBarId((ViewGroup)layout);
		}
		// The flag is cleared before the sweep, so expired files are deleted at most once per
		// manager instance.
		if(cleanupPending) {
			cleanupPending = false;
			deleteExpiredFiles(context);
		}
		boolean runOk = scheduler.isRunning(url); //暂时作为是否已启动成功的依据
		if(!runOk){
			// Without a file name the url's hash code is used, for example "-1234567"; this
			// matches the fallback label that the notification code builds from the same hash.
			String name = !TextUtils.isEmpty(fileName)? fileName: String.valueOf(url.hashCode());
			// isFileExists also initialises savePath through getSavePath, so the savePath + name
			// paths below are complete and end-separated.
			if(isFileExists(context, name)){
				if(renameOnConflict){
					// Picks the first free suffixed name, and that name is what gets queued and
					// reported.
					String _name = findAvailableFileName(context, name);
					DownloadInfo task = new DownloadInfo();
					task.url = url;
					// The renamed name is stored, so the notifications name the file downloaded.
					task.fileName = _name;
					task.renameOnConflict = renameOnConflict;
					task.status = 101;
					task.notifyProgress = notifyProgress;
					task.notifyComplete = notifyComplete;
					tasks.put(url, task);
					
					for(DownloadCallback listener: listeners){
						listener.onDownloadQueued(context, url, url.hashCode(), savePath + _name);
					}
					// The scheduler receives the context, url, target name and the task's retry
					// count, which is 0 for a fresh task.
					Object args[] = {context, url, _name, task.retryCount};
					scheduler.enqueue(priority, url, args);
				}else{
					// With renaming off, an existing file counts as the finished download: no task
					// is recorded and nothing is queued.
					for(DownloadCallback listener: listeners){
						listener.onDownloadCompleted(context, url, savePath + name);
					}
				}
			}else{
				DownloadInfo task = new DownloadInfo();
				task.url = url;
				// The raw fileName is stored, so it may be empty; notifications then fall back to
				// the url's hash code, the same value used as name here.
				task.fileName = fileName;
				task.renameOnConflict = renameOnConflict;
				task.status = 101;
				task.notifyProgress = notifyProgress;
				task.notifyComplete = notifyComplete;
				tasks.put(url, task);
				
				for(DownloadCallback listener: listeners){
					listener.onDownloadQueued(context, url, url.hashCode(), savePath + name);
				}
				Object args[] = {context, url, name, task.retryCount};
				scheduler.enqueue(priority, url, args);
			}
		}else{
			// A url the scheduler already reports as running is not queued twice; listeners are
			// only told it has started.
			for(DownloadCallback listener: listeners){
				listener.onDownloadStarted(context, url);
			}
		}
	}
	
	/**
	 * 获取存储目录
	 * @param context
	 * @return
	 */
	public String getSavePath(Context context){
		if(savePath == null) initSavePath(context);
		return savePath;
	}
	
	/**
	 * 停止任务
	 * 若传入参数为空，则停止所有任务
	 * @param context
	 * @param urls 
	 */
	public synchronized void pause(Context context, String... urls){
		// Status is applied while the tasks are still known, and only then is scheduler work
		// stopped and the notifications cleared.
		setStatus(context, 5, urls);
		removeTasks(context, urls);
	}
	
	public synchronized void addListener(DownloadCallback listener){
		if(listener != null && !listeners.contains(listener)) listeners.add(listener);
	}
	
	/**
	 * 保存当前下载任务信息
	 */
	public synchronized void saveTasks(Context context){
		List<DownloadInfo> listTasks = new ArrayList<DownloadInfo>();
		// Copies the map values into a list, the form the data store accepts, saved under dataKey.
		for(DownloadInfo task: tasks.values()){
			listTasks.add(task);
		}
		dataStore.save(context, dataKey, listTasks);
	}
	
	/**
	 * 取消任务
	 * 若传入参数为空，则取消所有任务
	 */
	public synchronized void cancel(Context context, String... urls) {
		setStatus(context, 6, urls);
		removeTasks(context, urls);
	}
	
	/**
	 * 设置支持断点续传
	 * @param supportResume
	 */
	public void setSupportResume(boolean supportResume){
		this.supportResume = supportResume;
	}
	
	/** private methods**/
	private synchronized void removeTasks(Context context, String... urls) {
		// Given urls, only those are stopped and removed from the scheduler.
		if(urls != null && urls.length > 0){
			for(String url: urls){
				scheduler.stop(url);
			}
			scheduler.remove(urls);
		}else{
			scheduler.stopAll();
			scheduler.removeAll();
			// With no urls, all tasks are stopped, so the notifications of all are cancelled.
			urls = tasks.keySet().toArray(new String[0]);
		}
		for(String url: urls) {
			cancelNotification(context, url.hashCode());
		}
	}
	
	private NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Scans every network rather than only the default one and returns the first connected
		// entry.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			if (info.isConnected()) return info;
		}
		return null;
	}
	
	private boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
	}
	
	/**
	 * 自动生成不存在文件名
	 * @param context
	 * @param name
	 * @return
	 */
	private String findAvailableFileName(Context context, String name){
		// The counter is appended after the whole name, extension included: if "a.apk" and
		// "a.apk(0)" exist, the loop returns "a.apk(1)".
		String baseName = name;
		boolean isExists = true;
		int i = 0;
		while(isExists){
			name = baseName + "("+i+")";
			isExists = isFileExists(context, name);
			i ++;
		}
		return name;
	}
	
	private boolean isFileExists(Context context, String name){
		String savePath = getSavePath(context);
		File file = new File(savePath + "/" + name);
		return file.exists();
	}
	
	private void initSavePath(Context context){
		if(isExternalStorageMounted()){
			File log_dir = Environment.getExternalStorageDirectory();
			// Uses a "download" folder at the external storage root when storage is mounted,
			// otherwise the app's private files directory.
			File file = new File(log_dir.getAbsolutePath() + "/download");
			if(!file.isDirectory()) file.mkdirs(); 
			savePath = file.getAbsolutePath(); 
		}else{
			savePath = context.getFilesDir().getAbsolutePath(); 
		}
		// A trailing separator lets callers build paths as savePath + name.
		if(!savePath.endsWith("/")) savePath += "/"; 
	}
	
	
	
	public boolean deleteFile(Context context, String path){
		if(TextUtils.isEmpty(savePath)) initSavePath(context);
		File file = new File(path);
		boolean ok = false;
		if(file.exists()){
			ok = file.delete(); 
		}
		// The ".temp" sibling of the path is removed as well; the result is true if either file
		// was deleted.
		File temp = new File(path + ".temp"); //临时文件
		if(temp.exists()){
			ok = temp.delete() || ok;
		}
		return ok;
	}
	
	
	//获取progress bar id;
	private int findProgressBarId(ViewGroup vg){
		// Depth-first search that returns the id of the first ProgressBar met, or 0 when none is
		// found in the tree.
		int pbId = 0;
		for(int i=0;i<vg.getChildCount();i++){
			View child = vg.getChildAt(i);
			if(child instanceof ViewGroup){
				pbId = findProgressBarId((ViewGroup)child);
				if(pbId != 0) return pbId;
			}else if(child instanceof ProgressBar){
				pbId = child.getId();
				return pbId;
			}
		}
		return pbId;
	}

	boolean updateNotification(Context context, String url, long time, boolean isComplete){
		//控制更新时间间隔
		if(System.currentTimeMillis() - time > notifyInterval){
			DownloadInfo task = tasks.get(url);
			if(task != null && task.notifyProgress) {
				int id = task.url.hashCode();
				String fileName = String.valueOf(id);
				if(!TextUtils.isEmpty(task.fileName)) fileName = task.fileName;
				String progress = decimalFormat.format(task.progress) + "%";
				String speed = "";
				// Speed is in bytes per second and "#.00" keeps two decimals: 1536 becomes "1.50
				// kb/s", and 512.5 becomes "512.50 b/s".
				if(task.speed > (1024*1024)) 
					speed = decimalFormat.format((task.speed/1024/1024)) + " mb/s";
				else if(task.speed > 1024)
					speed = decimalFormat.format((task.speed/1024)) + " kb/s";
				else if(task.speed > 0)
					speed = decimalFormat.format(task.speed) + " b/s";
				
				// A completed download always shows 100% with no speed, and its retry count is
				// reset.
				if(isComplete) {
					progress = "100%";
					speed = "";
					task.retryCount = 0;
					task.progress = 100;
				}
				// The first update builds the notification; later ones rewrite the same object, so
				// a url keeps a single entry in the bar.
				if(task.notification == null) {
					task.notification = buildProgressNotification(context, fileName, progress, speed, task.remainingTime, task.progress);
				}else {
					String time2 = "    剩余："+task.remainingTime+"秒";
					// A remaining time of 0 hides the remaining-seconds text altogether.
					time2 = task.remainingTime == 0? "": time2;
					task.notification.setLatestEventInfo(context,
							fileName + "    "+ progress, speed + time2,
							PendingIntent.getActivity(context, 0, new Intent(), 0));
					if(progressBarId > 0) {
						// The bar max is 100 and progress is truncated, so 45.7 is drawn as 45.
						task.notification.contentView.setProgressBar(progressBarId, 100, (int) task.progress, false);
						task.notification.contentView.setViewVisibility(progressBarId, View.VISIBLE);
					}
				}
				
				for(DownloadCallback listener : listeners) listener.onNotification(context, url, task.notification);
				// Listeners can change the notification before it is posted under the url's hash
				// code id.
				showNotification(context, task.notification, id);
				return true;
			}
		}
		return false;
	}
	private Notification buildProgressNotification(Context context, String _filename, String progress,
			String speed, long time, float percent){
		Notification sNotification = new Notification();
		sNotification.icon = android.R.drawable.stat_sys_download;
		sNotification.tickerText = _filename + " 开始下载";
		// As in updateNotification, the remaining-seconds text is dropped when time is 0.
		String _time = "    剩余："+time+"秒";
		_time = time == 0? "": _time;
		sNotification.setLatestEventInfo(context,
				_filename + "    "+ progress, speed + _time,
				PendingIntent.getActivity(context, 0, new Intent(), 0));
		if(progressBarId > 0) {
			sNotification.contentView.setProgressBar(progressBarId, 100, (int) percent, false);
			sNotification.contentView.setViewVisibility(progressBarId, View.VISIBLE);
		}
		return sNotification;
	}
	private Notification buildCompleteNotification(Context context, String fileName){
		Notification sNotification = new Notification();
		sNotification.icon = android.R.drawable.stat_sys_download;
		sNotification.tickerText = "任务下载完成";
		sNotification.defaults = Notification.DEFAULT_SOUND; 
		// Auto-cancel lets the user dismiss the completion entry by tapping it, and the default
		// sound plays once.
		sNotification.flags = Notification.FLAG_AUTO_CANCEL;
		sNotification.setLatestEventInfo(context,
				fileName + " 下载完成", "",
				PendingIntent.getActivity(context, 0, new Intent(), 0));
		if(progressBarId > 0) sNotification.contentView.setProgressBar(progressBarId, 100, 100, false);
		 return sNotification;
	}
	private void showNotification(Context context, Notification notificationToShow, int id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notificationToShow);
	}
	private void cancelNotification(Context context, int id){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
	private DecimalFormat decimalFormat = new DecimalFormat("#.00");
	/**
	 * Completion replaces the progress notification under the same id when notifyComplete is set;
	 * otherwise that progress notification is removed. Unknown urls are ignored.
	 */
	final void notifyDownloadComplete(Context context, String url){
		DownloadInfo task = tasks.get(url);
		if(task != null) {
			if(task.notifyComplete) {
				int id = url.hashCode();
				String fileName = String.valueOf(id);
				if(!TextUtils.isEmpty(task.fileName)) fileName = task.fileName;
				Notification sNotification = buildCompleteNotification(context, fileName);
				for(DownloadCallback listener : listeners){
					listener.onNotificationUpdated(context, fileName, url, sNotification);
				}
				showNotification(context, sNotification, id);
			}else{
				cancelNotification(context, url.hashCode());
			}
		}
	}

	
	
	
	private void setStatus(Context context, int status, String... urls){
		// Holds the tasks lock, while the public entry points lock the manager itself.
		synchronized (tasks) {
			if(urls == null || urls.length<=0) {
				for(DownloadInfo task: tasks.values()){
					// A task with status 102 keeps its status and listeners are told instead;
					// every other task simply has its status overwritten.
					if(task.status == 102) {
						dispatchStatus(context, status, task.url);
					}else{
						task.status = status;
					}
				}
			}else{
				for(String url: urls){
					DownloadInfo task = tasks.get(url);
					if(task != null) {
						if(task.status == 102) {
							dispatchStatus(context, status, url);
						}else{
							task.status = status;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns false, changing nothing, when no task is recorded for the url.
	 */
	public boolean setNotifyProgress(String url, boolean isNotify){
		synchronized (tasks) {
			DownloadInfo task = tasks.get(url);
			boolean ok = false;
			if(task != null) {
				task.notifyProgress = isNotify;
				ok = true;
			}
			return ok;
		}
	}
	
	
	private DownloadInfo getTask(String url){
		synchronized (tasks) {
			return tasks.get(url);
		}
	}
	
	//将暂停(5)或取消(6)状态通知给回调
	private void dispatchStatus(Context context, int status, String url) {
		// Only 5 and 6 reach listeners; any other status is silently ignored.
		if(status == 5){
			for(DownloadCallback listener : listeners){
				listener.onPaused(context, url, null);
			}
		}else if(status == 6){
			for(DownloadCallback listener : listeners){
				listener.onCancelled(url);
			}
		}
	}
	
	private void deleteExpiredFiles(Context context) {
		String savePath = getSavePath(context);
		File dir = new File(savePath);
		File[] files = dir.listFiles();
		if(files != null){
			for(File file: files){
				// A file is deleted once its last modification is more than expireTime ago, eight
				// days old for example; subfolders are checked the same way.
				if(file.lastModified() + expireTime < System.currentTimeMillis()) {
					file.delete();
					DebugLog.logError(this, "删除过期文件：", file.getName());
				}
			}
		}
	}
}
