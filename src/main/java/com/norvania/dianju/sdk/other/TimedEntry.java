/*
 * Holds a manager reference with a timestamp and an enabled flag.
 */
package com.norvania.dianju.sdk.other;

class TimedEntry{
	final DownloadManager owner;
	long timestamp;
	boolean enabled;
	public TimedEntry(DownloadManager owner, long t, boolean enable){
		this.owner = owner;
		timestamp = t;
		enabled = enable;
	}
}
