/*
 * Forwards any click to HomeActivity.startVoiceInput on the activity passed in, ignoring which
 * view was clicked.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeVoiceInputListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeVoiceInputListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startVoiceInput();
	}
}
