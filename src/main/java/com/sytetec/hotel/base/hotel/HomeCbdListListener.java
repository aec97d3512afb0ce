/*
 * Opens CBDListActivity for a result, passing HomeActivity's current city, area, CBD and keyword
 * so the picker starts from the present selection.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class HomeCbdListListener implements View.OnClickListener {
	final HomeActivity activity;
	
	HomeCbdListListener(final HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String cityId = this.activity.currentCityId;
		// A city must be chosen first; with a null or empty currentCityId, only a toast is shown.
		if (cityId != null && !"".equals(cityId)) {
			Intent i = new Intent(activity, CBDListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cityid", this.activity.currentCityId);
			bundle.putString("cityname", this.activity.cityNameText.getText()
					.toString());
			bundle.putString("areaid", this.activity.areaId);
			bundle.putString("areaname", this.activity.areaName);
			bundle.putString("cbdid", this.activity.cbdId);
			bundle.putString("cbdname", this.activity.cbdName);
			bundle.putString("keyname", this.activity.keywordText.getText()
					.toString());
			i.putExtras(bundle);
			// Request code 2 lets HomeActivity's result handling tell this return apart from the
			// other screens it starts for a result.
			this.activity.startActivityForResult(i, 2);
		} else {
			Toast.makeText(activity, "请先选择城市", Toast.LENGTH_LONG).show();
		}
	}
}
