/*
 * Places a direct ACTION_CALL to the service number from AppSettings when clicked on the order
 * list screen.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class OrderListCallListener implements View.OnClickListener {
  final OrderListActivity activity;

  OrderListCallListener(OrderListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View arg0) {
    // Any failure, such as a missing call permission, is swallowed, so the click then does
    // nothing.
    try {
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(this.activity)));
      this.activity.startActivity(intent);
    } catch (Exception ex) {
    }
  }
}
