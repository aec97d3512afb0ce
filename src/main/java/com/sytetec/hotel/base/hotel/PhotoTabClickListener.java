/*
 * Switches HotelInfoActivity to tab "4" and shows its photos; a click while "4" is already current
 * does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class PhotoTabClickListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
	PhotoTabClickListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"4".equals(activity.currentTab)){
			activity.currentTab="4";
			activity.showPhotoTab();
		}
	}
}
