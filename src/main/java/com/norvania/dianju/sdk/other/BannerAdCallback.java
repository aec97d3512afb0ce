/*
 * Handles the outcome of one banner-ad request for a BannerAdTask, writing into the shared
 * BannerView fields adInfo and failCount. onResponse takes the first ad of a non-empty list,
 * reports the fetch, loads its icon and banner bitmaps and adopts the ad's refresh interval.
 * onSuccess shows the ad only when a banner bitmap is present, while onResult and onError count a
 * failure. Each of these three ends in retryFetch, which schedules the next request or closes the
 * banner once failCount reaches 5.
 */
package com.norvania.dianju.sdk.other;

class BannerAdCallback extends ResponseHandler<AdListResponse> {

    final BannerAdTask task;

    BannerAdCallback(BannerAdTask task) {
        super();
        this.task = task;
    }

    @Override
    public Object onResponse(AdListResponse response, AdResponsePacket responsePacket) {
        // A null or empty list leaves banner.adInfo at whatever it held before.
        if (response != null && response.list != null && !response.list.isEmpty()) {

            // 请求内容成功
            task.banner.adInfo = response.list.remove(0);

            ReportEvent event = new ReportEvent(EventType.FETCH_BANNER_AD.code,
                    task.banner.adInfo.taskId,
                    task.banner.adInfo.adId);
            ReportManager.getInstance().reportIfActive(task.banner.getContext(), event);

            // 下载图片资源
            task.banner.adInfo.iconBitmap = ImageLoader.getInstance().loadBitmap(task.banner.adInfo.appIconUrl, true);
            task.banner.adInfo.adBitmap = ImageLoader.getInstance().loadBitmap(task.banner.adInfo.bannerUrl, true);

            // The ad's nextRequestAdDuration is multiplied by 1000 before storing, e.g. 30 becomes
            // 30000; a negative product makes setRefreshInterval fall back to 10000.
            task.banner.setRefreshInterval(task.banner.adInfo.nextRequestAdDuration * 1000);

            if (task.banner.adInfo.adBitmap != null) {
                // 广告资源下载成功
                ReportEvent resDownloadEvent = new ReportEvent(EventType.BANNER_AD_RES_DOWNLOAD.code,
                        task.banner.adInfo.taskId,
                        task.banner.adInfo.adId);
                ReportManager.getInstance().reportIfActive(task.banner.getContext(), resDownloadEvent);
            }
        }
        return null;
    }

    /**
     * 请求失败
     */
    @Override
    public void onResult(AdListResponse response, AdResponsePacket responsePacket, ResultCode code) {
        task.banner.failCount++;
        task.banner.retryFetch();
    }

    /**
     * 加载成功
     */
    @Override
    public void onSuccess(AdListResponse response, AdResponsePacket responsePacket, Object data) {
        // A success without a banner bitmap still counts as a failure, so repeated image-load
        // failures also reach the auto-close limit; only a shown ad resets the count to 0.
        if (task.banner.adInfo != null && task.banner.adInfo.adBitmap != null) {
            task.banner.failCount = 0;
            task.banner.showAd();
        } else {
            task.banner.failCount++;
        }
        task.banner.retryFetch();

    }

    @Override
    public void onError(Exception e) {
        task.banner.failCount++;
        task.banner.retryFetch();
    }
}
