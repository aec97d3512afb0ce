/*
 * Drives FrameAnimator's loop. Each message sets the current frame as the view's background and
 * queues the next message after frameDelay, until running is cleared.
 */
package com.norvania.dianju.sdk.other;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
	final FrameAnimator animator;

	AnimationHandler(FrameAnimator owner) {
		animator = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (animator.running) {
			// Wraps back to the first frame, so with three frames the index runs 0, 1, 2, 0.
			animator.frameIndex = (animator.frameIndex < animator.frames.length ? animator.frameIndex
					: 0);
			animator.view.setBackgroundDrawable(animator.frames[animator.frameIndex]);
			animator.frameIndex++;
			animator.handler.sendMessageDelayed(animator.createMessage(animator.frameIndex),
					animator.frameDelay);
		}
	}
}
