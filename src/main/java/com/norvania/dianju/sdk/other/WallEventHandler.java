/*
 * Turns header button events into actions on the ad wall. Back returns from the download page
 * (index 1) to the featured page, or closes the wall through the callback when already on page 0.
 * The download button opens page 1. Edit and finish switch both the header, found by id 6, and the
 * download view between finish mode and edit mode together, so the two stay in step.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class WallEventHandler implements WallHeaderListener {

    private final WallCloseCallback closeCallback;
    final AdWallView wall;

    WallEventHandler(AdWallView wall, WallCloseCallback closeCallback) {
        this.wall = wall;
        this.closeCallback = closeCallback;
    }

    @Override
    public void onBackPressed() {
        // Only index 1 counts as the download page. Any other index, including 0, is handled by
        // closing the wall.
        if (wall.pager.getCurrentItem() == 1) {
            wall.pager.setCurrentItem(0);
        } else {
            closeCallback.close();
        }
    }

    @Override
    public void onShowDownload(View view) {
        wall.pager.setCurrentItem(1);
    }

    @Override
    public void onEditClick(View view) {
        WallHeaderView headerView = (WallHeaderView) wall.findViewById(6);
        headerView.showFinishMode();
        wall.downloadView.showFinishMode();
    }

    @Override
    public void onFinishClick(View view) {
        WallHeaderView headerView = (WallHeaderView) wall.findViewById(6);
        headerView.showEditMode();
        wall.downloadView.showEditMode();
    }
}
