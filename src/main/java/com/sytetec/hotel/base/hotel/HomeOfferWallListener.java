/*
 * Opens the offer wall through DianJuPlatform.openOfferWall; any exception it throws is ignored,
 * so the click then has no effect.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

import com.norvania.dianju.sdk.DianJuPlatform;

class HomeOfferWallListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeOfferWallListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			DianJuPlatform.openOfferWall(this.activity);
		} catch (Exception e) {
		}
	}
}
