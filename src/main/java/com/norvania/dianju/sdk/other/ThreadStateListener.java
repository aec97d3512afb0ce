package com.norvania.dianju.sdk.other;

/**
 * Gets COMPLETED after each task and TERMINATED when the thread's loop ends.
 */
public interface ThreadStateListener {
	/**
	 * 线程状态变化时触发的事件
	 * 
	 * @param thread
	 *            发生变化的线程引用
	 */
	void onStateChanged(final WorkerThread thread, final int state);
}
