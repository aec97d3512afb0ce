/*
 * Click handler that finishes FankuiResultActivity, returning to the screen beneath it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * 返回事件
 * 
 */

class FankuiResultBackListener implements View.OnClickListener {
	final FankuiResultActivity activity;

	FankuiResultBackListener(final FankuiResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
