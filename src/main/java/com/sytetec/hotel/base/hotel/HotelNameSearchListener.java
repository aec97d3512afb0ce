/*
 * Validates the hotel name typed in LiansuoActivity and returns it to the caller as the activity
 * result.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class HotelNameSearchListener implements View.OnClickListener {

	final LiansuoActivity activity;
	
	HotelNameSearchListener(LiansuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String hotelName = "";
		
		if(activity.hotelNameInput.getText() != null){
			hotelName = activity.hotelNameInput.getText().toString();
		}
		
		if(hotelName != null && !"".equals(hotelName)){
			// The activity's own launching intent is reused as the result intent. It carries the
			// name along with empty lsid and lsname, then result code 1 closes the screen. An
			// empty name shows a toast instead and keeps the screen open.
			Intent intent = activity.getIntent();
			
			Bundle bundle = new Bundle();
			bundle.putString("hotelname", hotelName);
			bundle.putString("lsid", "");
			bundle.putString("lsname", "");
			
			intent.putExtras(bundle);
			
			activity.setResult(1, intent);
			activity.finish();
		}else {
			Toast toast = Toast
			.makeText(activity, "请输入酒店名",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
