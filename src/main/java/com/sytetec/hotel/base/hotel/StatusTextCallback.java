/*
 * Writes a fetched status into the row's text view, skipping null or empty results so that a
 * failed lookup keeps the stored status shown.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.TextView;

class StatusTextCallback implements OrderStatusCallback {
  final OrderListAdapter adapter;

  StatusTextCallback(OrderListAdapter adapter) {
    this.adapter = adapter;
  }

  public void onStatusLoaded(String orderId, TextView textView, String status) {
    if (status != null && !"".equals(status)) {
      textView.setText(status);
    }
  }
}
