/*
 * Handles the end of a full-screen ad's display period as scheduled by FullScreenAdView. It
 * reports how long the ad was on screen, then asks AdRequester for the next full-screen ad with an
 * AdFetchCallback bound back to this task. That callback's handlers reload the view and restart
 * its countdown.
 */
package com.norvania.dianju.sdk.other;

class AdDisplayEndTask extends RequestManager {

    final FullScreenAdView view;

    AdDisplayEndTask(FullScreenAdView view) {
        super();
        this.view = view;
    }

    private synchronized void cancelDelayedTasks() {
    	AdRequester.getInstance().requestFullAd(view.getContext(), new AdFetchCallback(this));
    }

    @Override
    public Object execute(Object... params) {
        return null;
    }

    @Override
    public void onMessage(Object result, String message) {
        if (view.adDetail != null) {
            int duration = (int) (System.currentTimeMillis() - view.visibleStartTime);
            ReportEvent event = new ReportEvent(EventType.FULLSCREEN_DISPLAY_END.code,
                    view.adDetail.taskId, view.adDetail.adId);
            // A clock set back gives a negative gap, which is recorded as 0.
            event.duration = duration < 0 ? 0 : duration;
            ReportManager.getInstance().submitReport(view.getContext(), event);
        }
        cancelDelayedTasks();
    }
}
