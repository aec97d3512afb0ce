/*
 * Reacts to a row's clear button by copying that row's order id from the button tag into the
 * activity's shared searchText, then asking in a dialog whether to clear it locally.
 */
package com.sytetec.hotel.base.hotel;

import android.app.AlertDialog;
import android.view.View;

class ClearOrderClickListener implements View.OnClickListener {
  final OrderListAdapter adapter;

  ClearOrderClickListener(OrderListAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View v) {
    // This must happen before the dialog opens, because searchText otherwise holds the id of the
    // last rendered row, and the confirm listener reads it.
    this.adapter.activity.searchText = (String) v.getTag();
    AlertDialog.Builder quitDialog = new AlertDialog.Builder(this.adapter.activity);
    quitDialog
      .setTitle("")
      .setMessage("为了保护您的隐私，清除订单只是从你手机上清除订单历史记录，并不会真正取消您的订单。是否清除？")
      .setPositiveButton("确定", new ClearOrderConfirmListener(this)).setNegativeButton("取消", new ClearOrderCancelListener(this))
      .create();

    quitDialog.show();
  }
}
