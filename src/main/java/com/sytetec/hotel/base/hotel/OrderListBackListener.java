/*
 * Closes the order list screen when its back control is clicked, returning to the previous screen.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class OrderListBackListener implements View.OnClickListener {
  final OrderListActivity activity;

  OrderListBackListener(OrderListActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.finish();
  }
}
