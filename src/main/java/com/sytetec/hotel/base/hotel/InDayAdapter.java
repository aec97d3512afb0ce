/*
 * Lists the stay-length choices of InDayListActivity. Each row shows dayLabels[i] with
 * checkoutDates[i] under it.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

public class InDayAdapter extends BaseAdapter
{
  private LayoutInflater inflater;

  final InDayListActivity activity;

  public InDayAdapter(InDayListActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  public String getDayName(int position)
  {
    return this.activity.dayLabels[position];
  }

  public int getCount()
  {
    return this.activity.dayLabels.length;
  }

  public Object getItem(int position)
  {
    return getDayName(position);
  }

  public long getItemId(int position)
  {
    return 0L; 
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
	  // convertView is ignored and a new row is inflated on every call.
	  convertView = this.inflater.inflate(LayoutIds.indaylist_item, null);
	  TextView name = (TextView)convertView.findViewById(ViewIds.dayName);
	  TextView desc = (TextView)convertView.findViewById(ViewIds.dayDesc);

	  name.setText("   " + this.activity.dayLabels[position]);
	  // checkoutDates is indexed by the same position as dayLabels, so it must be at least as
	  // long.
	  desc.setText("   " + this.activity.checkoutDates[position]);
    return convertView;
  }
}
