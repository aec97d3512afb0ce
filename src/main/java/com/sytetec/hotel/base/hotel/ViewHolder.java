/*
 * Holds a hotel row's views as the row view's tag, so HotelListAdapter can reuse a recycled row.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  public ImageView levelImage;
  public ImageView hotelImage;
  public TextView nameText;
  public TextView priceText;
  public TextView areaText;
  public TextView ratingText;
}
