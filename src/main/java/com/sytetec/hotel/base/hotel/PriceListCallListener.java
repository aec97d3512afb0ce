/*
 * Places a direct ACTION_CALL to the service number from AppSettings when clicked on the price
 * range screen.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class PriceListCallListener implements View.OnClickListener{
    final PriceListActivity activity;

    PriceListCallListener(PriceListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any failure, such as a missing call permission, is swallowed, so the click then does
        // nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(this.activity)));
            this.activity.startActivity(intent);
        } catch (Exception ex) {
        }
    }
}
