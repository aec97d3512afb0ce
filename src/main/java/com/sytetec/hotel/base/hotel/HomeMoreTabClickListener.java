/*
 * Switches the home screen to tab 4 with its title, hides the voice button and highlights the tab.
 * On every click it also rewrites the hotline label from AppSettings.getTelephoneShow, so the
 * label shows the current setting.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;
import android.widget.TextView;

import com.sytetec.hotel.base.ViewIds;
import com.sytetec.hotel.base.util.AppSettings;

class HomeMoreTabClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeMoreTabClickListener(HomeActivity pActivity) {
		super();
		activity = pActivity;
	}

	public void onClick(View arg0) {
		TextView tv = (TextView) activity.findViewById(ViewIds.home_tilte);
		tv.setText("更多");
		activity.tabHost.setCurrentTab(4);
		activity.voiceButton.setVisibility(View.GONE);
		activity.highlightTab(4);

		TextView tv2 = ((TextView) activity.findViewById(ViewIds.serviceCallShow));
		tv2.setText("24小时电话预订热线：" + AppSettings.getTelephoneShow(activity));

	}
}
