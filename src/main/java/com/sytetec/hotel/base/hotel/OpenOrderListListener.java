/*
 * Click listener that opens OrderListActivity from the result screen with an explicit intent. An
 * exception from starting it is caught and ignored, which leaves the user on the current screen.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.view.View;

class OpenOrderListListener implements View.OnClickListener {
    private final BookResultActivity activity;

    OpenOrderListListener(BookResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
    	try{
    		Intent intent = new Intent();
    		intent.setClass(activity, OrderListActivity.class);
    		activity.startActivity(intent);
    	} catch(Exception e){}
    }
}
