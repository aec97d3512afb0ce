/*
 * Only afterTextChanged acts: it reloads the list from the box's whole text, refreshes the adapter
 * and jumps to the first row.
 */
package com.sytetec.hotel.base.hotel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads CityActivity's list for the text typed into the city search box. Empty text brings back
 * the full list with its headers.
 */
class CitySearchWatcher implements TextWatcher {
	CityActivity activity;
	CitySearchWatcher(CityActivity context){
		activity = context;
	}

	public void afterTextChanged(Editable s) {
		activity.loadCities(s.toString());
		// Tells the adapter its data changed, so the list redraws with the rows just loaded.
		activity.cityAdapter.notifyDataSetChanged();
		// Scrolls back to the top so results start from their first row.
		activity.getListView().setSelection(0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
