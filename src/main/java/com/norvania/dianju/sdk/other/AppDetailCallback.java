/*
 * Receives the result of the detail request made by AppDetailView.loadDetail: a non-null ad is
 * cached and bound to the view, while a null ad, a result-code reply or an exception each show the
 * load error.
 */
package com.norvania.dianju.sdk.other;

class AppDetailCallback extends ResponseHandler<AdInfo> {
    final AppDetailView detailView;

    AppDetailCallback(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(AdInfo app, AdResponsePacket response, Object extra) {
        if (app != null) {
            AdCache.getInstance().putAd(app);
            detailView.bindAppInfo(app);
        } else {
            detailView.showLoadError();
        }
    }

    @Override
    public void onResult(AdInfo app, AdResponsePacket response, ResultCode result) {
        detailView.showLoadError();
    }

    @Override
    public void onError(Exception ex) {
        detailView.showLoadError();
    }
}
