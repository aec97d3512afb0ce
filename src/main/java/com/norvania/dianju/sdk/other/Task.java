/*
 * Unit of work for a WorkerThread: execute, then onComplete, plus a release hook.
 */
package com.norvania.dianju.sdk.other;

public interface Task {

	/**
	 * 线程处理,返回结果
	 */
	Object execute(Object... params);

	/**
	 * 完成处理
	 */
	void onComplete(Object object, WorkerThread workerThread);

	/**
	 * 线程释放时通知任务
	 */
	void onRelease(String name);
}
