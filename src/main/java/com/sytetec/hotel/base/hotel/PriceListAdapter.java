/*
 * Lists the price ranges from priceRangeNames and puts a check icon on the range that matches the
 * activity's priceRangeStart and priceRangeEnd. Positions pair with fixed bounds, so the names
 * array must list the ranges in that same order.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

public class PriceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final PriceListActivity activity;

    public PriceListAdapter(PriceListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public String getPriceLabel(int position) {
        return this.activity.priceRangeNames[position];
    }

    public int getCount() {
        return activity.priceRangeNames.length;
    }

    public Object getItem(int arg0) {
        return getPriceLabel(arg0);
    }

    public long getItemId(int arg0) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; convertView is ignored.
        convertView = this.inflater.inflate(LayoutIds.pricelist_item, null);
        TextView sortName = (TextView) convertView.findViewById(ViewIds.priceName);
        ImageView iconGou = (ImageView) convertView.findViewById(ViewIds.iconGou);
        // Row 0 means both bounds are empty, row 1 is 0–150, row 2 is 150–300, row 3 is 300–500,
        // and row 4 is 500 with an empty end. For example, start "150" and end "300" marks only
        // row 2; any other pair marks no row.
        if (("".equals(this.activity.priceRangeStart)) && ("".equals(this.activity.priceRangeEnd)) && position == 0) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("0".equals(this.activity.priceRangeStart)) && ("150".equals(this.activity.priceRangeEnd)) && position == 1) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("150".equals(this.activity.priceRangeStart)) && ("300".equals(this.activity.priceRangeEnd)) && position == 2) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("300".equals(this.activity.priceRangeStart)) && ("500".equals(this.activity.priceRangeEnd)) && position == 3) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("500".equals(this.activity.priceRangeStart)) && ("".equals(this.activity.priceRangeEnd)) && position == 4) {
            iconGou.setVisibility(View.VISIBLE);
        } else {
            iconGou.setVisibility(View.GONE);
        }
        // Three leading spaces indent the label.
        sortName.setText("   " + this.activity.priceRangeNames[position]);
        return convertView;
    }
}
