/*
 * Click handler for the header edit button. It forwards each click, with the clicked view, to the
 * listener's onEditClick and does not read the stored header.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class HeaderEditClickListener implements View.OnClickListener {
    final WallHeaderView header;
    private final WallHeaderListener listener;

    HeaderEditClickListener(WallHeaderView header, WallHeaderListener listener) {
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onEditClick(view);
    }
}
