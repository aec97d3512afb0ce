/*
 * Click listener that closes the BookResultActivity it was built with by calling finish on it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class FinishBookResultListener implements View.OnClickListener {
    private final BookResultActivity activity;

    FinishBookResultListener(final BookResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.finish();
    }
}
