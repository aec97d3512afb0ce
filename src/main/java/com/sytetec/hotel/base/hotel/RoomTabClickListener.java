/*
 * Switches HotelInfoActivity to tab "1" and shows its rooms; a click while "1" is already current
 * does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class RoomTabClickListener implements View.OnClickListener {
	final HotelInfoActivity activity;
	RoomTabClickListener(HotelInfoActivity activity){ 
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"1".equals(activity.currentTab)){
			activity.currentTab="1";
			activity.showRoomTab();
		}
	}
}
