/*
 * Switches HotelInfoActivity to tab "2" and shows its description; a click while "2" is already
 * current does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class DescTabClickListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
	DescTabClickListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"2".equals(activity.currentTab)){
			activity.currentTab="2";
			activity.showDescriptionTab();
		}
	}
}
