/*
 * Runs one order's status lookup off the calling thread by fetching the server reply and parsing
 * it to status text. It then posts that text to the handler as message 0.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;

class StatusFetchThread extends Thread {
  final OrderRepository orderRepo;
  final String orderId;
  final Handler resultHandler;

  StatusFetchThread(OrderRepository orderRepo, String orderId, Handler resultHandler) {
    this.orderRepo = orderRepo;
    this.orderId = orderId;
    this.resultHandler = resultHandler;
  }

  @Override
  public void run() {
    String apiResp = orderRepo.fetchOrderStatus(orderId);
    String statusText = orderRepo.parseOrderStatus(apiResp);
    // On any failure the text is "", and it is still sent.
    Message m = resultHandler.obtainMessage(0, statusText);
    resultHandler.sendMessage(m);
  }
}
