package com.sytetec.hotel.base.hotel;

import android.view.View;

class TabThreeClickListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
	TabThreeClickListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"3".equals(activity.currentTab)){
			activity.currentTab="3";
			activity.showCommentTab();
		}
	}
}
