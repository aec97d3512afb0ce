/*
 * Caches the name view of a recycled CityListAdapter item row, kept in its tag.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.TextView;

class CityViewHolder {
	public TextView nameView;
}
