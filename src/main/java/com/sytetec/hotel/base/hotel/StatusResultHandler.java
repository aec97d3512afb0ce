/*
 * Receives the fetched status on the thread that created it, stores it on the order's row, then
 * passes it with the remembered order id and text view to the callback.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class StatusResultHandler extends Handler {
  final OrderRepository orderRepo;
  final String orderId;
  final OrderStatusCallback callback;
  final TextView statusView;

  StatusResultHandler(OrderRepository orderRepo, String orderId, OrderStatusCallback callback, TextView statusView) {
    this.orderRepo = orderRepo;
    this.orderId = orderId;
    this.callback = callback;
    this.statusView = statusView;
  }

  @Override
  public void handleMessage(Message msg) {
    // updateOrderStatus skips an empty status, but the callback still receives it.
    orderRepo.updateOrderStatus(this.orderId, (String) msg.obj);
    callback.onStatusLoaded(this.orderId, this.statusView, (String) msg.obj);
  }
}
