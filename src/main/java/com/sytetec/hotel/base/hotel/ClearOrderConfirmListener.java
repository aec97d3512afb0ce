/*
 * Confirms the clear-order dialog by deleting the order whose id the click listener stored in
 * searchText, then reloading and redrawing the list.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class ClearOrderConfirmListener implements DialogInterface.OnClickListener {
  final ClearOrderClickListener owner;

  ClearOrderConfirmListener(ClearOrderClickListener owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.owner.adapter.refreshOrders(this.owner.adapter.activity.searchText);
  }
}
