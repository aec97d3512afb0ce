/*
 * Groups references to a row's title, subtitle and icon views.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
  public TextView titleView;
  public TextView subtitleView;
  public ImageView icon;
}
