/*
 * Opens the hotel details screen for a tapped order row. It passes the hotel id and name from the
 * row's tag, plus the activity's check-in and check-out dates.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenHotelInfoListener implements View.OnClickListener {
  final OrderListAdapter adapter;

  OpenHotelInfoListener(OrderListAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View v) {
    Intent ti = new Intent();
    ti.setClass(adapter.activity, HotelInfoActivity.class);
    Bundle b = new Bundle();
    // The tag is "hotelid,hotelname"; for example, "88,Lakeside" gives id "88" and name
    // "Lakeside". A name that contains a comma is cut at that comma.
    String[] tag = v.getTag().toString().split(",");
    b.putString("hotelId", tag[0]);
    b.putString("hotelName", tag[1]);
    b.putString("isfromorder", "1");
    b.putString("inHotelDate", adapter.activity.checkInDate);
    b.putString("outHotelDate", adapter.activity.checkOutDate);
    b.putString("inHotelDay", "1");
    ti.putExtras(b);
    adapter.activity.startActivity(ti);
  }
}
