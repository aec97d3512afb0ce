package com.norvania.dianju.sdk.other;

/**
 * Reusable thread that waits until a task is assigned and reports each completion; the listener
 * then gives it the next task or clears it.
 */
public class WorkerThread extends Thread {
	/**
	 * 空闲
	 */
	public static final int FREE = 0;
	/**
	 * 工作中
	 */
	public static final int BUSY = 1;
	/**
	 * 中止
	 */
	public static final int STOPPED = 2;

	public static final int COMPLETED = 10;

	public static final int TERMINATED = 11;

	private ThreadStateListener listener;
	private Task task;
	private int state;
	private long lastActiveTime;
	private Object[] args;
	private Object tag;

	protected WorkerThread(ThreadStateListener listener) {
		this.listener = listener;
	}

	public void release() {
		if (task != null) {
			task.onRelease(getName());
		}
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * State becomes BUSY before the notify, so the pool does not treat the thread as free. A null
	 * task leaves state unchanged and wakes nothing.
	 */
	protected void assign(Task task, Object... args) {
		this.task = task;
		this.args = args;

		if (task != null) {
			synchronized (this) {
				state = BUSY;
				this.notify();
			}
		}
	}

	public void terminate() {
		synchronized (this) {
			state = STOPPED;
			this.notify();
		}
	}

	protected int getStatus() {
		return state;
	}

	protected long getLastActiveTime() {
		return lastActiveTime;
	}

	public Task getTask() {
		return task;
	}

	protected void clearArgs() {
		this.args = null;
	}

	@Override
	public void run() {
		// task stays set after execute, and only the listener's assign replaces or clears it
		// before the next pass.
		while (state != STOPPED) {
			if (task == null) {
				synchronized (this) {
					try {
						// FREE is set while holding the monitor, just before waiting, unless a task
						// or terminate came since the check above; assign and terminate set state
						// under the same monitor, so neither is overwritten nor its notify missed.
						if (task == null && state != STOPPED) {
							state = FREE;
							this.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// After waking, the loop re-checks state, so terminate() ends it.
				continue;
			}

			Object result = task.execute(this.args);
			task.onComplete(result, this);
			this.lastActiveTime = System.currentTimeMillis();
			listener.onStateChanged(this, COMPLETED);
		}
		listener.onStateChanged(this, TERMINATED);
	}

}
