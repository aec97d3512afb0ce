/*
 * Click listener that closes the AppAdvListActivity it was built with by calling finish on it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final AppAdvListActivity activity;

    FinishClickListener(final AppAdvListActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.finish();
    }
}
