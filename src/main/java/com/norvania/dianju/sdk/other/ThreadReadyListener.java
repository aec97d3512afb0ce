/*
 * Callback run when a queued task is given a worker thread.
 */
package com.norvania.dianju.sdk.other;

public interface ThreadReadyListener {
	void onReady(WorkerThread thread);
}
