/*
 * Click handler for the header finish button. It forwards each click, with the clicked view, to
 * the listener's onFinishClick and does not read the stored header.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class HeaderFinishClickListener implements View.OnClickListener {
    final WallHeaderView header;
    private final WallHeaderListener listener;

    HeaderFinishClickListener(WallHeaderView header, WallHeaderListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onFinishClick(view);
    }
}
