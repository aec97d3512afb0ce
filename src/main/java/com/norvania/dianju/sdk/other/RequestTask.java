/*
 * Carries one submitted call for RequestManager. It holds the args, the id, the optional
 * DelayedTask callback and the active flag. execute() forwards to the owner, and onComplete sends
 * the finished task back through the owner's handler.
 */
package com.norvania.dianju.sdk.other;

import android.os.Message;

class RequestTask extends TaskAdapter
{
	Object[] args;
	final RequestManager owner;
	DelayedTask callback;
	private boolean active = true;
	boolean async;
	private Object result;
	String taskId;

	RequestTask(RequestManager owner)
	{
		this.owner = owner;
	}

	@Override
	public Object execute(Object... args)
	{
		return this.owner.execute(args);
	}

	@Override
	public void onComplete(Object result, WorkerThread thread)
	{
		// The result is stored before the message is sent, so MainHandler reads the value through
		// getResult.
		this.result = result;
		synchronized (this.owner.runningKey)
		{
			// Removing the thread first lowers runningThreads.size() before dispatchWaiting runs,
			// which leaves room under maxConcurrent for the next queued task.
			this.owner.runningThreads.remove(thread);
		}
		Message message = this.owner.handler.obtainMessage();
		message.what = 2;
		message.obj = this;
		message.sendToTarget();
		this.owner.dispatchWaiting(this);
		
	}

	@Override
	public void onRelease(String taskID)
	{
		super.onRelease(taskID);
		this.owner.onRelease(taskID);
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return this.active;
	}

	public Object getResult()
	{
		return this.result;
	}

	public String getTaskId()
	{
		return this.taskId;
	}

	public Object[] getArgs()
	{
		return this.args;
	}
}
