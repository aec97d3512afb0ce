/*
 * Runs the subclass's execute() through TaskPool with a concurrency limit and delivers results
 * back on the handler's thread. submitTask wraps each call in a RequestTask and either starts it
 * or puts it in waitingQueue. RequestTask.onComplete removes its thread, posts the result to
 * MainHandler and calls dispatchWaiting, which starts the next queued task. DelayedTasks are
 * posted on the handler and resubmit themselves when they fire. State is guarded by this object's
 * monitor plus per-instance string lock objects for the running, waiting and delayed collections.
 */
package com.norvania.dianju.sdk.other;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class RequestManager implements ThreadReadyListener
{
	/**
	 * These values must match the what codes that MainHandler tests, 1 for data and 2 for results.
	 */
	private final int dataMessage = 1;
	private final int resultMessage = 2;
	ConcurrentLinkedQueue<WorkerThread> runningThreads;
	private ConcurrentLinkedQueue<DelayedTask> delayedTasks;
	private LinkedList<RequestTask> waitingQueue;
	// 以下三个字符串仅作为各队列的同步锁对象
	String runningKey = "";
	Handler handler;
	/**
	 * The no-argument constructor passes Integer.MAX_VALUE, so such a manager never queues tasks.
	 */
	private int maxConcurrent;
	/**
	 * When true, tasks over the limit are queued for later; when false they are only rejected, and
	 * each completion calls onRetry instead.
	 */
	private boolean retainWaiting = true;
	private String waitingKey = "";
	private String postKey = "";

	public RequestManager()
	{
		this(Integer.MAX_VALUE);
	}

	public RequestManager(int maxConcurrent)
	{
		this.maxConcurrent = maxConcurrent;
		// Concatenation makes a fresh String for each manager, so two managers never share one of
		// these lock objects.
		this.waitingKey += this.hashCode() + "WAITING";
		this.postKey += this.hashCode() + "_POST";
		this.runningKey += this.hashCode() + "_RUNNING";
		// Handler's no-argument constructor binds to the current thread's Looper, so a manager
		// must be constructed on a thread that has one.
		this.handler = new MainHandler(this);
		this.runningThreads = new ConcurrentLinkedQueue<WorkerThread>();
		this.waitingQueue = new LinkedList<RequestTask>();
		this.delayedTasks = new ConcurrentLinkedQueue<DelayedTask>();
	}

	/**
	 * Called through RequestTask.execute; the returned object is what onMessage later receives on
	 * the handler thread.
	 */
	public abstract Object execute(Object... args);

	public void onData(Object... arg)
	{

	}

	public void onMessage(Object resultOfExecution, String taskID)
	{
	}

	public void onDispatch(String taskID, Object... args)
	{
	}

	public void onRelease(String taskID)
	{

	}

	public void onRejected(String taskID, Object... args)
	{
	}

	public synchronized void onRetry(Object... args)
	{

	}

	public void prepare()
	{

	}

	/**
	 * Can be called from any thread; the args reach onData on the handler's thread.
	 */
	public final void postData(Object... arg)
	{
		Message msg = this.handler.obtainMessage();
		msg.what = this.dataMessage;
		msg.obj = arg;
		msg.sendToTarget();
	}

	public void scheduleDelayed(int delay)
	{
		this.scheduleDelayed(delay, null);
	}

	/**
	 * The task is tracked in delayedTasks so that cancelTasks and releaseAll can withdraw it
	 * before it fires.
	 */
	public void scheduleDelayed(int delay, String taskID, Object... args)
	{
		DelayedTask runnable = new DelayedTask(this, taskID, args);
		runnable.setDelay(delay);
		this.handler.postDelayed(runnable, delay);
		this.addDelayedTask(runnable);
	}

	/**
	 * When autoDispatchWaiting is false, a task whose id is already running or pending is silently
	 * skipped, and its id is still returned.
	 */
	public String submitTask(String taskID, boolean autoDispatchWaiting, Object... args)
	{
		return this.submitTask(taskID, autoDispatchWaiting, null, args);
	}

	public String submitTask(String taskID, Object... args)
	{
		return this.submitTask(taskID, true, args);
	}

	@Override
	public synchronized void onReady(WorkerThread thread)
	{
		this.runningThreads.add(thread);
	}

	/**
	 * Releases running threads and cancels delayed tasks; waitingQueue is left intact, so
	 * clearWaiting is needed to drop queued work.
	 */
	public void releaseAll()
	{
		synchronized (this.runningKey)
		{
			for (WorkerThread thread : this.runningThreads)
			{
				thread.release();
			}
		}
		this.cancelDelayedTasks();
	}

	/**
	 * Also sets each running RequestTask's active flag; passing false stops MainHandler from
	 * calling onMessage for those results.
	 */
	public void releaseAll(boolean isActive)
	{
		synchronized (this.runningKey)
		{
			for (WorkerThread thread : this.runningThreads)
			{
				thread.release();
				Task task = thread.getTask();
				if (task instanceof RequestTask)
				{
					((RequestTask) task).setActive(isActive);
				}
			}
		}
		this.cancelDelayedTasks();
	}

	/**
	 * Stops the running thread and the delayed task for each id, but leaves queued tasks with that
	 * id; cancelWaiting removes those.
	 */
	public void cancelTasks(String... ids)
	{
		synchronized (this.runningKey)
		{
			for (String taskID : ids)
			{
				WorkerThread thread = this.findRunningThread(taskID);
				if (thread != null)
				{
					thread.release();
				}
				DelayedTask delayedTask = this.findDelayedTask(taskID);
				if (delayedTask != null)
				{
					delayedTask.cancel();
				}
			}
		}
	}

	/**
	 * An id counts as running if it is on a thread, pending in TaskPool, scheduled as a delayed
	 * task or queued.
	 */
	public synchronized boolean isRunning(String taskID)
	{
		return this.findRunningThread(taskID) != null || TaskPool.getInstance().findPendingTask(taskID) != null || this.findDelayedTask(taskID) != null || this.hasWaitingTask(taskID);
	}

	public synchronized boolean setTaskTag(String taskID, Object tag)
	{
		WorkerThread thread = this.findRunningThread(taskID);
		if (thread != null)
		{
			thread.setTag(tag);
			return true;
		}
		return false;
	}

	/**
	 * Also drops each queued id from TaskPool's pending set so that isRunning stops reporting it.
	 */
	public void clearWaiting()
	{
		synchronized (this.waitingKey)
		{
			for (RequestTask task : this.waitingQueue)
			{
				TaskPool.getInstance().removePendingTask(task.getTaskId());
			}
			this.waitingQueue.clear();
		}
	}

	public boolean hasWaitingTask(String taskID)
	{
		synchronized (this.waitingKey)
		{
			if (taskID != null)
			{
				Iterator<RequestTask> iterator = this.waitingQueue.iterator();
				while (iterator.hasNext())
				{
					RequestTask requestTask = iterator.next();
					if (requestTask.getTaskId() != null && requestTask.getTaskId().equals(taskID))
					{
						return true;
					}
				}
			}
			return false;
		}
	}

	public void cancelWaiting(String taskID)
	{
		synchronized (this.waitingKey)
		{
			for (RequestTask requestTask : this.waitingQueue)
			{
				if (requestTask.taskId.equals(taskID))
				{
					TaskPool.getInstance().removePendingTask(requestTask.getTaskId());
					// The break right after removing is required, because continuing the for-each
					// over the modified LinkedList would throw ConcurrentModificationException.
					this.waitingQueue.remove(requestTask);
					break;
				}
			}
		}
	}

	String submitTask(String taskID, DelayedTask delayedTask, Object... args)
	{
		return this.submitTask(taskID, true, delayedTask, args);
	}

	/**
	 * A null id becomes the RequestTask's hash code. While runningThreads is below maxConcurrent
	 * the task goes to TaskPool, and a null thread counts as a rejection. Over the limit the task
	 * is queued with its args and onRejected is still called. For example, with maxConcurrent 2
	 * and two threads running, a third submit is queued and reported as rejected. It starts when
	 * one of the two completes. Exceptions are logged and the id is still returned.
	 */
	private synchronized String submitTask(String taskID, boolean autoDispatchWaiting, DelayedTask delayedTask, Object... args)
	{
		this.prepare();
		RequestTask requestTask = new RequestTask(this);
		if (taskID == null)
		{
			taskID = String.valueOf(requestTask.hashCode());
		}
		requestTask.callback = delayedTask;
		requestTask.async = autoDispatchWaiting;
		requestTask.taskId = taskID;
		boolean isReject = false;
		try
		{
			if (this.runningThreads.size() < this.maxConcurrent)
			{
				if (!autoDispatchWaiting)
				{
					// 同名任务已在执行时不重复提交
					if (this.findRunningThread(taskID) == null && TaskPool.getInstance().findPendingTask(taskID) == null)
					{
						WorkerThread thread = TaskPool.getInstance().execute(taskID, requestTask, this, args);
						if (thread != null)
						{
							// The thread name is what findRunningThread matches against, so it
							// must equal the task id.
							thread.setName(taskID);
							this.runningThreads.add(thread);
						}
						else
						{
							isReject = true;
						}
					}
				}
				else
				{
					WorkerThread thread = TaskPool.getInstance().execute(taskID, requestTask, this, args);
					if (thread != null)
					{
						thread.setName(taskID);
						this.runningThreads.add(thread);
					}
					else
					{
						isReject = true;
					}
				}
			}
			else
			{
				// 超出并发上限，放入等待队列
				isReject = true;
				if (this.retainWaiting)
				{
					requestTask.args = args;
					synchronized (this.waitingKey)
					{
						this.waitingQueue.add(requestTask);
					}
				}
			}

			if (isReject)
			{
				this.onRejected(taskID, args);
			}
			return taskID;
		}
		catch (Exception ex)
		{
			DebugLog.logError(this, ex);
			return taskID;
		}
	}

	// Takes this manager's lock before the waiting lock, in the order submitTask and isRunning take them.
	synchronized void dispatchWaiting(RequestTask task)
	{
		synchronized (this.waitingKey)
		{
			if (this.waitingQueue.size() > 0 && this.retainWaiting)
			{
				RequestTask waitTask = this.waitingQueue.remove(0);
				if (waitTask.callback == null)
				{
					this.submitTask(waitTask.taskId, waitTask.async, waitTask.callback, waitTask.args);
				}
				else
				{
					this.postDelayedTask(waitTask.callback);
				}
				this.onDispatch(waitTask.taskId, waitTask.args);
			}
			if (this.retainWaiting == false)
			{
				this.onRetry(task.getArgs());
			}
		}
	}

	private void addDelayedTask(DelayedTask task)
	{
		synchronized (this.postKey)
		{
			this.delayedTasks.add(task);
		}
	}

	/**
	 * Also removes any pending handler post of the task, so a cancelled task cannot fire later.
	 */
	void removeDelayedTask(DelayedTask task)
	{
		synchronized (this.postKey)
		{
			this.handler.removeCallbacks(task);
			this.delayedTasks.remove(task);
		}
	}

	private String postDelayedTask(DelayedTask task)
	{
		this.handler.postDelayed(task, task.delay);
		return task.key;
	}

	/**
	 * cancel() removes each task from this same queue during the loop. This works because
	 * ConcurrentLinkedQueue iterators tolerate concurrent removal and postKey is reentrant on the
	 * same thread.
	 */
	private void cancelDelayedTasks()
	{
		synchronized (this.postKey)
		{
			for (DelayedTask delayedTask : this.delayedTasks)
			{
				delayedTask.cancel();
			}
		}
	}

	/**
	 * Returns the first delayed task whose key equals the given key; tasks with a null key never
	 * match.
	 */
	private DelayedTask findDelayedTask(String key)
	{
		synchronized (this.postKey)
		{
			Iterator<DelayedTask> iterator = this.delayedTasks.iterator();
			DelayedTask delayedTask;
			do
			{
				if (!iterator.hasNext())
				{
					return null;
				}
				delayedTask = iterator.next();
			}
			while (delayedTask.key == null || !delayedTask.key.equals(key));
			return delayedTask;
		}

	}

	/**
	 * Matches on thread names, which submitTask sets to the task id; returns the first match or
	 * null.
	 */
	private WorkerThread findRunningThread(String taskID)
	{
		synchronized (this.runningThreads)
		{
			Iterator<WorkerThread> iterator = this.runningThreads.iterator();
			WorkerThread workerThread;
			do
			{
				if (!iterator.hasNext())
				{
					return null;
				}
				workerThread = iterator.next();
			}
			while (workerThread.getName() == null || !workerThread.getName().equals(taskID));
			return workerThread;
		}
	}

}
