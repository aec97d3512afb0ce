/*
 * Only afterTextChanged acts, passing the box's whole text to CBDListActivity.loadItems on each
 * edit; the other two callbacks are empty.
 */
package com.sytetec.hotel.base.hotel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads CBDListActivity's list for the keyword typed into the keyname box: empty text shows the
 * initial list, other text starts a place search.
 */
class KeynameTextWatcher implements TextWatcher {
	CBDListActivity activity;
	KeynameTextWatcher(CBDListActivity context){
		activity = context;
	}

	public void afterTextChanged(Editable s) {
		// Runs once per edit, so typing a word starts one load per character.
		activity.loadItems(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
