/*
 * Closes LiansuoActivity without setting a result.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class LiansuoBackClickListener implements View.OnClickListener {

	final LiansuoActivity activity;
	
	LiansuoBackClickListener(LiansuoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
