/*
 * Passes each gallery selection to the gallery's PageIndicator when one is set, and a cleared
 * selection changes nothing. The indicator needs at least position + 1 dots, or its setSelection
 * throws.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;
import android.widget.AdapterView;

class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final BannerGallery gallery;

	GallerySelectionListener(BannerGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
		if (gallery.indicator != null) {
			gallery.indicator.setSelection(position);
		}
	}

	@Override
	public void onNothingSelected( AdapterView<?> parent ) {
	}
}
