/*
 * Lists the sort options from sortNames and puts a check icon on the option that matches the
 * activity's sortKey.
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

public class SortListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final SortListActivity activity;

    public SortListAdapter(SortListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public String getSortLabel(int position) {
        return this.activity.sortNames[position];
    }

    public int getCount() {
        return this.activity.sortNames.length;
    }

    public Object getItem(int arg0) {
        return getSortLabel(arg0);
    }

    public long getItemId(int arg0) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call; convertView is not reused.
        convertView = this.inflater.inflate(LayoutIds.sortlist_item, null);
        TextView sortName = (TextView) convertView.findViewById(ViewIds.sortName);
        ImageView iconGou = (ImageView) convertView.findViewById(ViewIds.iconGou);
        // Keys pair with rows: "1" with row 0, "2" with row 1 and "4" with row 2, so sortKey "4"
        // marks the third row. Any other key, including null, marks no row, and rows past 2 are
        // never marked.
        if (("1".equals(this.activity.sortKey)) && position == 0) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("2".equals(this.activity.sortKey)) && position == 1) {
            iconGou.setVisibility(View.VISIBLE);
        } else if (("4".equals(this.activity.sortKey)) && position == 2) {
            iconGou.setVisibility(View.VISIBLE);
        } else {
            iconGou.setVisibility(View.GONE);
        }
        // Three leading spaces indent the label.
        sortName.setText("   " + this.activity.sortNames[position]);
        return convertView;
    }
}
