/*
 * Closes InDayListActivity when tapped.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class InDayCloseClickListener implements View.OnClickListener
{
  final InDayListActivity activity;

  InDayCloseClickListener(InDayListActivity activity)
  {
    super();
    this.activity = activity;
  }

  public void onClick(View v)
  {
	  this.activity.finish();
  }
}
