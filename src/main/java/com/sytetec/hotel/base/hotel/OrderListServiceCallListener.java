/*
 * Places a direct ACTION_CALL to the service number from a row's service button, using the
 * adapter's activity.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class OrderListServiceCallListener implements View.OnClickListener {
  final OrderListAdapter adapter;

  OrderListServiceCallListener(OrderListAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View arg0) {
    // Any exception while starting the call is swallowed, so the click then does nothing.
    try {
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(adapter.activity)));
      adapter.activity.startActivity(intent);
    } catch (Exception ex) {
    }
  }
}
