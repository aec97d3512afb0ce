/*
 * Listens to the switcher's enter animation, so the close button stays hidden while a new ad
 * slides in.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;
import android.view.animation.Animation;

class BannerAnimationListener implements Animation.AnimationListener {

    final BannerView banner;

    BannerAnimationListener(BannerView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        banner.closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The close button comes back only if the download panel is not covering the banner and
        // the banner is still visible.
        if (banner.downloadPanel.getVisibility() == View.GONE && banner.getVisibility() == View.VISIBLE) {
            banner.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
