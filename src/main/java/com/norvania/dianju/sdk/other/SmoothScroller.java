/*
 * Runnable that animates the owner's header scroll from fromY to toY over 190 ms with
 * accelerate-decelerate easing. It reposts itself on the handler every 16 ms until it reaches toY
 * or stop is called. The first run only records the start time.
 */
package com.norvania.dianju.sdk.other;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScroller implements Runnable {

    final PullToRefreshBase owner;
    private final Interpolator interpolator;
    private final int fromY;
    private final int toY;
    private final Handler handler;

    /**
     * Cleared by stop so a run already in progress does not repost.
     */
    private boolean running;
    private long startTime;
    private int currentPos;

    public SmoothScroller(PullToRefreshBase view, Handler handler, int fromY, int toY) {
        owner = view;
        running = true;
        // -1 marks "not started yet".
        startTime = -1L;
        currentPos = -1;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // progress in 0..1000 over a 190 ms animation
            long progress = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L), 0L);
            // With fromY 100, toY 0 and progress 500, the easing gives 0.5, so offset 50 and
            // position 50; at progress 1000 the position equals toY exactly.
            int offset = Math.round((fromY - toY) * interpolator.getInterpolation(progress / 1000F));
            currentPos = fromY - offset;
            owner.setHeaderScroll(currentPos);
        }
        // The first run always reposts, because currentPos is still -1.
        if (running && toY != currentPos)
            handler.postDelayed(this, 16L);
    }
}
