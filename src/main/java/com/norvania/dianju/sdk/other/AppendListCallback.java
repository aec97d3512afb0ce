/*
 * Handles the reply to a request for the next page of the app list and appends the new items to
 * the owner's adapter. Refusals come through onResult and become an empty page or a null response
 * before taking the shared onSuccess path, and every path through onSuccess completes the refresh
 * view.
 */
package com.norvania.dianju.sdk.other;

import java.util.List;

class AppendListCallback extends ResponseHandler<AdListResponse> {

    final AppListController owner;

    AppendListCallback(AppListController appListController) {
        this.owner = appListController;
    }

    @Override
    public void onResult(AdListResponse response, AdResponsePacket requestPacket, ResultCode result) {
        // 10041 says the server has no (more) ads, as an empty page does; other refusals read as a busy server
        onSuccess(result == ResultCode.NO_ADVERTISMENT ? new AdListResponse() : null, requestPacket, null);
    }

    @Override
    public void onSuccess(AdListResponse response, AdResponsePacket requestPacket, Object extra) {
        if (response != null) {
            List<AdInfo> list = response.list;

            // Example: with 20 rows before, a page of 5 that are all in extraApps adds 0, so the
            // no-more message shows.
            int count = owner.adapter.getCount();

            if (list != null && list.size() > 0) {
                owner.onFirstItemLoaded(list.get(0));
                list.removeAll(owner.extraApps);
                owner.adapter.addItems(list);
                owner.adapter.notifyDataSetChanged();
                AdCache.getInstance().putAds(list);
            }

            int newCount = owner.adapter.getCount() - count;
            if (newCount <= 0) {
                owner.showMessage("没有更多了哦");
            }
        } else {
            owner.showMessage("服务器繁忙，请稍后重试");
        }

        owner.getRefreshView().completeRefresh();
    }

    @Override
    public void onError(Exception error) {
        owner.handleError(error);
    }

}
