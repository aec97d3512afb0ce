/*
 * Click handler for the header download-manage button. It forwards each click, with the clicked
 * view, to the listener's onShowDownload.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class HeaderDownloadClickListener implements View.OnClickListener {
    final WallHeaderView header;
    private final WallHeaderListener listener;

    HeaderDownloadClickListener(WallHeaderView header, WallHeaderListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onShowDownload(view);
    }
}
