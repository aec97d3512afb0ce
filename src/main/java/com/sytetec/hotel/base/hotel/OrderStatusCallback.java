/*
 * Receives a fetched order status together with the order id and the text view to update.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.TextView;

public abstract interface OrderStatusCallback {
    void onStatusLoaded(String orderId, TextView textView, String status);
}
