/*
 * Switches to voice-search tab 2 and, unlike the other tab listeners here, makes the voice button
 * visible before highlighting that tab.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;
import android.widget.TextView;

import com.sytetec.hotel.base.ViewIds;

class HomeVoiceTabClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeVoiceTabClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(View arg0) {
		TextView tv = (TextView) activity.findViewById(ViewIds.home_tilte);
		tv.setText("语音搜索");
		activity.voiceButton.setVisibility(View.VISIBLE);
		activity.tabHost.setCurrentTab(2);
		activity.highlightTab(2);
	}
}
