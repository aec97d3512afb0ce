/*
 * Runs on the looper of the thread that created its RequestManager. It turns message 1 into onData
 * with the posted array, and message 2 into result delivery for a finished RequestTask.
 */
package com.norvania.dianju.sdk.other;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
	final RequestManager owner;

	MainHandler(RequestManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if (msg.what == 1)
		{
			this.owner.onData((Object[]) msg.obj);
		}
		else if (msg.what == 2)
		{
			RequestTask task = (RequestTask) msg.obj;
			// Tasks marked inactive by releaseAll(false) skip onMessage, but their DelayedTask
			// callback still ticks so repeat bookkeeping continues.
			if (task.isActive())
			{
				this.owner.onMessage(task.getResult(), task.getTaskId());
			}
			if (task.callback != null)
			{
				task.callback.tick();
			}
		}
	}

}
