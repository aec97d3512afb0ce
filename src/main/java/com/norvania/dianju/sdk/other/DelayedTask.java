/*
 * Runnable posted on the owner's handler that, when it fires, resubmits its key and args to the
 * owner with itself as the callback, so MainHandler calls tick() once the result is delivered.
 */
package com.norvania.dianju.sdk.other;

class DelayedTask implements Runnable
{
	int delay;
	String key;
	final RequestManager owner;
	private Object[] args;
	private int repeatCount;
	private int count;
	private boolean cancelled;
	private boolean finished;

	public DelayedTask(RequestManager manager, String taskID, Object... args)
	{
		this.owner = manager;
		this.key = taskID;
		this.args = args;

	}

	public void cancel()
	{
		this.cancelled = true;
		this.owner.removeDelayedTask(this);
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}

	/**
	 * Counts completed runs: while count is below repeatCount it reposts itself with the same
	 * delay; otherwise it unregisters from the owner. Cancelled or finished tasks do nothing.
	 */
	public void tick()
	{
		if (!this.cancelled && !this.finished)
		{
			++this.count;
			if (this.count < this.repeatCount)
			{
				this.owner.handler.postDelayed(this, delay);
			}
			else
			{
				this.owner.removeDelayedTask(this);
			}
		}
	}

	@Override
	public void run()
	{
		this.owner.submitTask(this.key, this, args);
	}

}
