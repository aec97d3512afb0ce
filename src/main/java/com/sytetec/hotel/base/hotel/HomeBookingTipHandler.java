/*
 * Rotates the booking notice on each timer message: code 1 advances the activity's counter over at
 * most the first five orders and shows the mobile and hotel name of the entry reached.
 */
package com.sytetec.hotel.base.hotel;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class HomeBookingTipHandler extends Handler {

	final HomeActivity activity;

	HomeBookingTipHandler(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.counter++;
			// Wraps to 0 at 5 or at the list size; with three orders the counter runs 1, 2, 0.
			// orderList must be non-empty, or get(0) throws.
			if (activity.counter >= 5 || (activity.counter >= activity.orderList.size())) {
				activity.counter = 0;
			}

			String hotelName = (String) (activity.orderList.get(activity.counter).get("hotelname"));
			if (hotelName == null) {
				hotelName = "";
			}
			// For example, a 20-character name is shown as its first 16 characters plus "...".
			if (hotelName.length() > 16) {
				hotelName = hotelName.substring(0, 16) + "...";
			}
			activity.noticeText.setText("感谢" + (String) (activity.orderList.get(activity.counter).get("mobile")) + "预订了"
					+ hotelName);
			break;
		}
		super.handleMessage(msg);
	}
}
