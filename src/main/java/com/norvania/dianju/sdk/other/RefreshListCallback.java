/*
 * Handles the reply to a fresh load of the app list and rebuilds the owner's adapter: header apps
 * first, then extra apps, then the fetched items with any copies of those two removed. Refusals
 * become an empty page or a null response in onResult and then take the same path.
 */
package com.norvania.dianju.sdk.other;

import java.util.List;

class RefreshListCallback extends ResponseHandler<AdListResponse> {

    final AppListController owner;

    RefreshListCallback(AppListController appListController) {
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
            if (list != null && list.size() > 0) {
                owner.onFirstItemLoaded(list.get(0));
                list.removeAll(owner.extraApps);
                list.removeAll(owner.headerApps);

                owner.adapter.clearItems();
                owner.adapter.addItems(owner.headerApps);
                owner.adapter.addItems(owner.extraApps);
                owner.adapter.addItems(list);
                owner.adapter.notifyDataSetChanged();
                // Only the fetched items are cached, not the header or extra apps.
                AdCache.getInstance().putAds(list);
            } else if (owner.adapter.getCount() <= 0) {
                owner.showMessage("哇~你真是玩机达人，\n全部应用都被你收录了！");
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
