package com.norvania.dianju.sdk.other;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScroller implements Runnable {

    final PullToRefreshBase owner;
    private final Interpolator interpolator;
    private final int endPos;
    private final int startPos;
    private final Handler handler;

    private boolean running;
    private long startTime;
    private int currentPos;

    public SmoothScroller(PullToRefreshBase view, Handler handler, int i, int j) {
        owner = view;
        running = true;
        startTime = -1L;
        currentPos = -1;
        this.handler = handler;
        endPos = i;
        startPos = j;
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
            long l = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L), 0L);
            int i = Math.round((float) (endPos - startPos) * interpolator.getInterpolation((float) l / 1000F));
            currentPos = endPos - i;
            owner.setHeaderScroll(currentPos);
        }
        int i = currentPos;
        if (running && startPos != i)
            handler.postDelayed(this, 16L);
    }
}
