/*
 * Row cache holding a chain's name view and check icon, kept as the view's tag.
 */
package com.sytetec.hotel.base.hotel;

import android.widget.ImageView;
import android.widget.TextView;

class LiansuoViewHolder {
	public TextView nameView;
	public ImageView iconView;
}
