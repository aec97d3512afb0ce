/*
 * Rotates a booking notice on BookActivity. Each what=1 message, the code BookTickerTask sends,
 * moves selectedCardIndex to the next notice and writes that notice's mobile and shortened hotel
 * name into noticeView.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class BookTickerHandler extends Handler
{
	
    private final BookActivity activity;

    BookTickerHandler(BookActivity activity)
    {
        this.activity = activity;
    }
    
	public void handleMessage(Message msg)
	{
		switch(msg.what)
        {
		case 1:

			//显示订单信息
			activity.selectedCardIndex = (activity.selectedCardIndex + 1);
			// Wraps to 0 at index 5 or at the end of the list, so at most five notices rotate;
			// with three notices the index cycles 1,2,0,1. orderNotices must be non-empty here.
			if(activity.selectedCardIndex >= 5 || activity.selectedCardIndex >= activity.orderNotices.size()){
				activity.selectedCardIndex = 0;
			}
			String hotelName = (String)activity.orderNotices.get(activity.selectedCardIndex).get("hotelname");
			if(hotelName == null) hotelName = "";
			if(hotelName.length() > 16){
				// Names longer than 16 characters keep their first 16 characters plus an ellipsis.
				hotelName = hotelName.substring(0, 16) + "...";
			}
			activity.noticeView.setText("感谢" + (String)activity.orderNotices.get(activity.selectedCardIndex).get("mobile") + "预订了" + hotelName);
			
			
        }
		super.handleMessage(msg);
	}
	
}
