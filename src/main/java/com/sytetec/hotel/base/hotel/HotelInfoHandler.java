/*
 * Message handler for HotelInfoActivity: a message whose what is 1 refreshes the hotel list, and
 * any other value is ignored.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HotelInfoHandler extends  Handler {
	final HotelInfoActivity activity;
	
    HotelInfoHandler(HotelInfoActivity activity){
    	this.activity=activity;
    }
	@Override
	public void handleMessage(Message msg) {
		// The first message creates a HotelInfoAdapter and sets it on the list; later ones reuse
		// the stored adapter and only notify it that the data changed.
		switch (msg.what) {
		case 1:
			if(activity.loadingIndicator!=null){
				activity.getListView().setVisibility(View.GONE);
				activity.loadingIndicator.notifyDataSetChanged();
				activity.getListView().setVisibility(View.VISIBLE);
			}else{
		        activity.loadingIndicator=new HotelInfoAdapter(activity,activity);
		        activity.setListAdapter(activity.loadingIndicator);
			}
		    break;
		}
	}
	
}
