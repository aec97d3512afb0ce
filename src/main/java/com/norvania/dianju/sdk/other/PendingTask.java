/*
 * Carries what TaskPool needs to start a task later: its name, the task, its arguments and a
 * listener, plus the owning pool fixed at construction.
 */
package com.norvania.dianju.sdk.other;

/**
 * A task queued by TaskPool until a thread becomes free.
 */
class PendingTask {

	final TaskPool pool;
	String name;
	Task task;
	Object[] args;
	ThreadReadyListener listener;

	PendingTask(TaskPool pool) {
		this.pool = pool;
	}
}
