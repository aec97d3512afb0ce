package com.sytetec.hotel.base.hotel;

import android.view.View;

class TabTwoClickListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
	TabTwoClickListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"2".equals(activity.currentTab)){
			activity.currentTab="2";
			activity.showDescriptionTab();
		}
	}
}
