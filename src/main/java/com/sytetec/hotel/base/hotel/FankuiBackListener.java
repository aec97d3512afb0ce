/*
 * Click handler that closes FankuiActivity with finish(), returning to whichever screen started
 * it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

/**
 * 返回事件
 * 
 */
class FankuiBackListener implements View.OnClickListener {
	final FankuiActivity activity;
	
	FankuiBackListener(final FankuiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
