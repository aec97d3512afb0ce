/*
 * Cycles the given drawables as a view's background, one every frameDelay ms, by posting messages
 * with what 0 to an AnimationHandler. start is ignored while running and clears queued messages
 * before posting, so only one loop runs. stop clears running and the queue but keeps frameIndex,
 * so a restart goes on from the same frame.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class FrameAnimator {

	long frameDelay = 100;
	int frameIndex;
	View view;
	Drawable[] frames;
	Handler handler;
	boolean running;

	public FrameAnimator(View view, Drawable... frames) {
		// The handler binds to the constructing thread's Looper, so build the animator on a thread
		// that has one.
		handler = new AnimationHandler(this);
		this.view = view;
		this.frames = frames;
	}

	final Message createMessage(int index) {
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = index;
		return msg;
	}

	public void start() {
		if (!running) {
			running = true;
			handler.removeMessages(0);
			handler.sendMessage(createMessage(frameIndex));
		}
	}

	public void stop() {
		running = false;
		handler.removeMessages(0);
	}
}
