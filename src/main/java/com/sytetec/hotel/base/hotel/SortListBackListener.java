/*
 * Finishes the sort option screen when its back control is clicked, returning to the previous
 * screen.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class SortListBackListener implements View.OnClickListener {
    final SortListActivity activity;

    SortListBackListener(SortListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
