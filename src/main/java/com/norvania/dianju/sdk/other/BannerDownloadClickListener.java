/*
 * Download-button handler: hands the current ad to AdClickHandler, then cancels pending requests
 * and schedules a new one 100 ms later.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class BannerDownloadClickListener implements View.OnClickListener {

    final BannerView banner;

    BannerDownloadClickListener(BannerView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        AdClickHandler.getInstance().handleClick(banner.getContext(), banner.adInfo);
        banner.scheduleFetch(100);
    }
}
