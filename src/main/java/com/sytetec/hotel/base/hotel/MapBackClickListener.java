/*
 * Closes HotelListMapActivity when tapped.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class MapBackClickListener implements View.OnClickListener
{
  final HotelListMapActivity activity;

  MapBackClickListener(HotelListMapActivity activity)
  {
    super();
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
