/*
 * Handles the negative button of the clear-order dialog by cancelling the dialog, so no order is
 * deleted.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class ClearOrderCancelListener implements DialogInterface.OnClickListener {
  final ClearOrderClickListener owner;

  ClearOrderCancelListener(ClearOrderClickListener owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
