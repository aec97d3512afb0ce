/*
 * Close-button handler: passes state 4, the manual-close state, which cancels requests and hides
 * the banner.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {

    final BannerView banner;

    BannerCloseClickListener(BannerView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // 手动关闭
        banner.close(4);
    }
}
