/*
 * Selection listener that refills NeedVisaCardActivity's month spinner according to the year
 * spinner's current position. The first year gets monthOptions, and any later year gets
 * allMonthOptions.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sytetec.hotel.base.LayoutIds;

class VisaCardSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NeedVisaCardActivity activity;
	
	VisaCardSpinnerListener(NeedVisaCardActivity activity)
	{
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Position 0 is the first entry in yearSpinner, and only that entry uses the separate
		// monthOptions list.
		int month = activity.yearSpinner.getSelectedItemPosition();
		
		if(month == 0)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					LayoutIds.spinner, activity.monthOptions);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			activity.monthSpinner.setAdapter(adapter);
		}
		else
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					LayoutIds.spinner, activity.allMonthOptions);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			activity.monthSpinner.setAdapter(adapter);
		}
	}

	public void onNothingSelected(AdapterView arg0) {

	}
}
