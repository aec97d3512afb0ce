/*
 * Click handler that starts an ACTION_CALL intent to the URI returned by AppSettings.getTelephone;
 * any exception from parsing or starting the call is caught and ignored, so the tap then has no
 * effect.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class LiansuoCallClickListener implements View.OnClickListener {

	final LiansuoActivity activity;
	
	LiansuoCallClickListener(LiansuoActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view) {
        try
        {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                    .parse(AppSettings.getTelephone(activity)));
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
        }
	}
}
