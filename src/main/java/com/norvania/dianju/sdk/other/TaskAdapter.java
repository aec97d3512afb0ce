/*
 * Base task with empty onComplete and onRelease; subclasses implement execute.
 */
package com.norvania.dianju.sdk.other;

public abstract class TaskAdapter implements Task {

	@Override
	public void onComplete(Object result, WorkerThread workerThread) {
	}

	@Override
	public void onRelease(String name) {
	}

}
