/*
 * Request task owned by one BannerView: when onMessage runs, it reports how long the previous ad
 * was on screen and then issues the next banner-ad request, whose outcome BannerAdCallback
 * handles.
 */
package com.norvania.dianju.sdk.other;

class BannerAdTask extends RequestManager {

    final BannerView banner;

    BannerAdTask(BannerView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public Object execute(Object... params) {
        return null;
    }

    /**
     * 上报上一条广告的显示时长，然后请求下一条广告
     */
    @Override
    public void onMessage(Object result, String tag) {
        if (banner.adInfo != null) {
            // Display time is measured from banner.lastShownTime, which showAd sets; a negative
            // difference is reported as 0.
            int delray = (int) (System.currentTimeMillis() - banner.lastShownTime);
            ReportEvent event = new ReportEvent(EventType.BANNER_DISPLAY_END.code, banner.adInfo.taskId, banner.adInfo.adId);
            event.duration = delray < 0 ? 0 : delray;
            ReportManager.getInstance().submitReport(banner.getContext(), event);
        }
        cancelDelayedTasks();
    }

    /**
     * 请求下一条Banner广告
     */
    private synchronized void cancelDelayedTasks() {
        AdRequester.getInstance().requestBannerAd(banner.getContext(), new BannerAdCallback(this));
    }
}
