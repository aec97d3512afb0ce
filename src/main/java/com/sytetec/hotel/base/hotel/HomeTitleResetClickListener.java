/*
 * Returns the home screen to tab 0: it restores the app name as the title, hides the voice button
 * and highlights the first tab.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;
import android.widget.TextView;

import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;

class HomeTitleResetClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeTitleResetClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	@Override
	public void onClick(View arg0) {
		TextView tv = (TextView) activity.findViewById(ViewIds.home_tilte);
		tv.setText(activity.getString(StringIds.app_name));
		activity.tabHost.setCurrentTab(0);
		activity.voiceButton.setVisibility(View.GONE);
		activity.highlightTab(0);
	}
}
