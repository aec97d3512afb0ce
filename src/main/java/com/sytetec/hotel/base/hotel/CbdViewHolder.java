/*
 * Caches the name text and icon views of a recycled CbdListAdapter row, kept in its tag.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.ImageView;
import android.widget.TextView;

class CbdViewHolder {
	public TextView nameView;
	public ImageView iconView;
}
