/*
 * Click handler for the header back button. Every click is passed to the listener's onBackPressed,
 * and neither the clicked view nor the stored header is used.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
    final WallHeaderView header;
    private final WallHeaderListener listener;

    HeaderBackClickListener(WallHeaderView header, WallHeaderListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onBackPressed();
    }
}
