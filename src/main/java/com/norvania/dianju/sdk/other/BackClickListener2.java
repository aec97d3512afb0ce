package com.norvania.dianju.sdk.other;

import android.view.View;

/**
 * Forwards back-button taps on the header to the view's onBackClick.
 */
class BackClickListener2 implements View.OnClickListener {
    final AppDetailView detailView;

    BackClickListener2(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.onBackClick();
    }
}
