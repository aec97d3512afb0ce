/*
 * Keeps the header in step with the pager. Selecting page 0 shows the featured title, restores the
 * download button and puts the header in edit mode. Selecting page 1 shows the download title,
 * hides the download button and puts the download view in edit mode. Only selection matters here,
 * so scroll progress and scroll-state changes are ignored.
 */
package com.norvania.dianju.sdk.other;

import android.support.v4.view.ViewPager;

class WallPageListener implements ViewPager.OnPageChangeListener {

    final AdWallView wall;

    WallPageListener(AdWallView wall) {
        this.wall = wall;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The header is found by its id 6, as set when the wall was built.
        WallHeaderView headerView = (WallHeaderView) wall.findViewById(6);
        if (position == 0) {
            headerView.showFeatured();
            headerView.showEditMode();
        } else if (position == 1) {
            headerView.showDownloadTab();
            wall.downloadView.showEditMode();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
