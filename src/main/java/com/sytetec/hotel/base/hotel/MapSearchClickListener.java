/*
 * Opens hotel details by calling HotelListMapActivity.openHotelInfo when tapped.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class MapSearchClickListener implements View.OnClickListener
{
  final HotelListMapActivity activity;

  MapSearchClickListener(HotelListMapActivity activity)
  {
    super();
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.openHotelInfo();
  }
}
