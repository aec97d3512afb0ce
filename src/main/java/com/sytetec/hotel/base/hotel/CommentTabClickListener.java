/*
 * Switches HotelInfoActivity to tab "3" and shows it; a click while that tab is already current
 * does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class CommentTabClickListener  implements View.OnClickListener {
	final HotelInfoActivity activity;
	CommentTabClickListener(HotelInfoActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		if(!"3".equals(activity.currentTab)){
			activity.currentTab="3";
			activity.showCommentTab();
		}
	}
}
