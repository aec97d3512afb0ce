/*
 * Routes a View click to AppDetailView.onBackClick, ignoring which view was clicked.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

/**
 * Forwards back-button taps on the header to the view's onBackClick.
 */
class DetailBackClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    DetailBackClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.onBackClick();
    }
}
