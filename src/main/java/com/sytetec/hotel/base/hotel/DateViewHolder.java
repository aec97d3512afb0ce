/*
 * Caches a date row's title and check icon, kept as the row's tag for reuse.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.ImageView;
import android.widget.TextView;

class DateViewHolder {
	public TextView title = null;
	public ImageView checkIcon = null;
}
