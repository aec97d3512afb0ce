/*
 * Places a phone call to the AppSettings.getTelephone number from InDayListActivity.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class InDayPhoneClickListener implements View.OnClickListener
{
  final InDayListActivity activity;

  InDayPhoneClickListener(InDayListActivity activity)
  {
    super();
    this.activity = activity;
  }

  public void onClick(View v)
  {
	  try {
			// Any exception is swallowed, such as a missing handler or refused call permission, so
			// a failure leaves the screen unchanged.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(this.activity)));
			this.activity.startActivity(intent);
		} catch (Exception e) {
			
		}
  }
}
