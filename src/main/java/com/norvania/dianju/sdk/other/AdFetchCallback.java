/*
 * Receives the answer to the next-ad request made by AdDisplayEndTask and writes it into the
 * shared FullScreenAdView. onResponse takes the first AdInfo, loads its icon and image, and sets
 * the next countdown. onSuccess shows the new image once its bitmap is there. onResult, onSuccess
 * and onError each restart the countdown, so the request cycle keeps going after a failure.
 */
package com.norvania.dianju.sdk.other;

class AdFetchCallback extends ResponseHandler<AdListResponse> {

    final AdDisplayEndTask task;

    AdFetchCallback(AdDisplayEndTask task) {
        this.task = task;
    }

    @Override
    public Object onResponse(AdListResponse response, AdResponsePacket packet) {
        if (response != null && !response.list.isEmpty()) {
            // Only the first ad is used, and it is removed from the response list.
            task.view.adDetail = response.list.remove(0);
            // 上传获取全屏广告事件
            ReportEvent event = new ReportEvent(EventType.FETCH_FULL_AD.code,
                    task.view.adDetail.taskId, task.view.adDetail.adId);
            ReportManager.getInstance().reportIfActive(task.view.getContext(), event);

            // 获取广告图片
            task.view.adDetail.iconBitmap = ImageLoader.getInstance().loadBitmap(
                    task.view.adDetail.appIconUrl, true);
            task.view.adDetail.adBitmap = ImageLoader.getInstance().loadBitmap(
                    task.view.adDetail.fullScreenUrl, true);
            // Converts seconds to milliseconds, so 30 gives 30 000. A negative value makes
            // setCountdown fall back to 10 000.
            task.view.setCountdown(task.view.adDetail.nextRequestAdDuration * 1000);

            // 上传广告资源下载事件
            if (task.view.adDetail.adBitmap != null) {
                event = new ReportEvent(EventType.FULL_AD_RES_DOWNLOAD.code,
                        task.view.adDetail.taskId, task.view.adDetail.adId);
                ReportManager.getInstance().reportIfActive(task.view.getContext(),
                        event);
            }
        }
        return null;
    }

    @Override
    public void onResult(AdListResponse response, AdResponsePacket packet, ResultCode status) {
        task.view.restartCountdown();
    }

    @Override
    public void onSuccess(AdListResponse response, AdResponsePacket packet, Object extra) {
        // Without a downloaded image, the old ad stays on screen and only the countdown restarts.
        if (task.view.adDetail != null && task.view.adDetail.adBitmap != null) {
            task.view.onShown();
        }
        // 重新开始倒数
        task.view.restartCountdown();
    }

    @Override
    public void onError(Exception e) {
        // 重新开始倒数
        task.view.restartCountdown();
    }
}
