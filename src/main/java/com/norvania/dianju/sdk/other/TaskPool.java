/*
 * Keeps a list of WorkerThreads and a FIFO of pending tasks, both guarded by the lockKey monitor.
 * execute hands a task to a free thread, a new thread or the queue. Every thread the pool creates
 * reports back through the shared PoolStateListener, and onThreadStateChanged then feeds it the
 * next pending task, or marks it free and trims idle threads above coreThreads.
 */
package com.norvania.dianju.sdk.other;

import android.util.Log;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Singleton pool that reuses WorkerThreads and queues tasks once maxThreads threads exist.
 */
public class TaskPool {
	private static TaskPool instance;

	public synchronized static TaskPool getInstance() {
		if (instance == null) {
			instance = new TaskPool();
		}
		return instance;
	}

	private LinkedList<WorkerThread> threads;
	private PoolStateListener threadListener;

	/**
	 * Tasks waiting for a thread, added at the end and taken from the front.
	 */
	private LinkedList<PendingTask> pendingTasks;
	private final String lockKey = "lock";

	/**
	 * Threads above coreThreads are stopped once they are free and have been idle for longer than
	 * idleTimeoutMillis.
	 */
	private int coreThreads = 3;
	private int idleTimeoutMillis = 3000;
	private int maxThreads = 99999;

	private TaskPool() {
		this.threadListener = new PoolStateListener(this);
		this.threads = new LinkedList<WorkerThread>();
		this.pendingTasks = new LinkedList<PendingTask>();
	}

	/**
	 * Called from a worker after each task and when it ends. The worker either takes the oldest
	 * pending task, with its name and ready listener, or is renamed "free" and left with no task.
	 */
	void onThreadStateChanged(WorkerThread thread, int state) {
		synchronized (lockKey) {
			if (state == WorkerThread.TERMINATED) {
				threads.remove(thread);
			}

			if (pendingTasks.size() > 0) {
				PendingTask pendingTask = pendingTasks.remove(0);
				thread.setName(pendingTask.name);
				thread.assign(pendingTask.task, pendingTask.args);
				if (pendingTask.listener != null) {
					pendingTask.listener.onReady(thread);
				}
			} else {
				thread.setName("free");
				thread.clearArgs();
				thread.assign(null);
			}

			// stop idle threads above the core count
			if (threads.size() > this.coreThreads) {
				// Scans from the newest thread and stops once the count is back to coreThreads;
				// for example, with 5 threads and a core of 3, at most two expired free threads
				// are stopped.
				for (int i = threads.size() - 1; i > 0; i--) {
					WorkerThread t = threads.get(i);
					if (t.getStatus() == WorkerThread.FREE && isIdleExpired(t)) {
						t.terminate();
						try {
							threads.remove(t);
						} catch (ConcurrentModificationException e) {
							Log.e(getClass().getName(), e.getMessage());
						}
					}
					if (threads.size() <= this.coreThreads) {
						break;
					}
				}
			}

		}
	}

	/**
	 * True when the thread finished its last task more than idleTimeoutMillis ago.
	 */
	private boolean isIdleExpired(WorkerThread t) {
		long now = System.currentTimeMillis();
		return (now - t.getLastActiveTime()) > this.idleTimeoutMillis;
	}

	/**
	 * Returns the first thread that has no task and whose state is FREE, or null.
	 */
	private WorkerThread findIdleThread() {
		WorkerThread result = null;
		Iterator<WorkerThread> iterator = this.threads.iterator();
		while (iterator.hasNext()) {
			result = iterator.next();
			if (result.getTask() == null
					&& result.getStatus() == WorkerThread.FREE) {
				break;
			}
			result = null;
		}
		return result;
	}

	/**
	 * Reuses a free thread, starts a new one below maxThreads, or else queues the task and
	 * returns null. listener is kept only for queued tasks, and a missing name becomes a hash
	 * code.
	 */
	public synchronized WorkerThread execute(String name, Task task,
			ThreadReadyListener listener, Object... args) {
		WorkerThread result = null;
		synchronized (this.lockKey) {
			if (task == null) {
				throw new IllegalArgumentException("任务不能为null");
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reuse is tried first, so a new thread is made only when none is free.
			result = findIdleThread();
			if (result == null) {
				if (threads.size() < this.maxThreads) {
					result = new WorkerThread(threadListener);
					threads.add(result);
					result.setName(name != null ? name : String.valueOf(result
							.hashCode()));
					result.assign(task, args);
					result.start();
				} else {
					PendingTask pending = new PendingTask(this);
					pending.name = name != null ? name : String.valueOf(pending
							.hashCode());
					pending.task = task;
					pending.args = args;
					pending.listener = listener;
					pendingTasks.add(pending);
				}
			} else {
				result.setName(name != null ? name : String.valueOf(result
						.hashCode()));
				result.assign(task, args);
			}
		}
		return result;
	}

	public synchronized WorkerThread execute(String name, Task task,
			Object... args) {
		return execute(name, task, null, args);
	}

	public PendingTask findPendingTask(String name) {
		if (name != null) {
			for (PendingTask pendingTask : pendingTasks) {
				if (pendingTask.name.equals(name)) {
					return pendingTask;
				}
			}
		}
		return null;
	}

	public void removePendingTask(String name) {
		synchronized (lockKey) {
			for (PendingTask pendingTask : pendingTasks) {
				if (pendingTask.name.equals(name)) {
					pendingTasks.remove(pendingTask);
					break;
				}
			}
		}
	}

}
