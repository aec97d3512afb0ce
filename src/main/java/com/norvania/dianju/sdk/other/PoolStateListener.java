/*
 * Forwards each worker thread's state change to its TaskPool's onThreadStateChanged.
 */
package com.norvania.dianju.sdk.other;

class PoolStateListener implements ThreadStateListener {

	final TaskPool pool;

	PoolStateListener(TaskPool pool) {
		this.pool = pool;
	}

	@Override
	public void onStateChanged(WorkerThread thread, int state) {
		pool.onThreadStateChanged(thread, state);
	}
}
