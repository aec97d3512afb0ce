package com.sytetec.hotel.base.hotel;

import android.view.View;

class HomeRefreshListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeRefreshListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startVoiceInput();
	}
}
