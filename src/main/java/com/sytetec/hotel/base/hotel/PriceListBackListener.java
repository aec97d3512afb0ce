/*
 * Finishes the price range screen when its back control is clicked, returning to the previous
 * screen.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class PriceListBackListener implements View.OnClickListener {
    final PriceListActivity activity;

    PriceListBackListener(PriceListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
