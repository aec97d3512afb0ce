/*
 * Turns DateListActivity's shared dates list into list rows, reading each entry as a Map with
 * datetype, datename and datevalue keys. Entries whose datetype is "section" become header views,
 * inflated fresh every time. All other entries become date items that reuse a tagged convertView
 * through DateViewHolder. An item shows its check icon when its datevalue equals the activity's
 * inHotelDateValue, so the activity must change that field and refresh the list for the mark to
 * move.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;

import java.util.Map;

public class DateListAdapter extends BaseAdapter {

	final DateListActivity activity;
	private LayoutInflater inflater;

	public DateListAdapter(DateListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reads straight from the activity's list, so the adapter keeps no copy; position must be
	 * below dates.size() or get throws.
	 */
	public Map getDateRow(int position) {
		return (Map) this.activity.dates.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.dates.size();
	}

	@Override
	public Object getItem(int position) {
		return getDateRow(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ImageView checkIcon = null;
		TextView title = null;
		String datetype = (String) getDateRow(position).get("datetype");
		String datename = (String) getDateRow(position).get("datename");
		String datevalue = (String) getDateRow(position).get("datevalue");

		// Missing keys become empty strings, so the equals and indexOf calls below never receive
		// null.
		if (datetype == null) {
			datetype = "";
		}
		if (datename == null) {
			datename = "";
		}
		if (datevalue == null) {
			datevalue = "";
		}
		if ("section".equals(datetype)) {
			// Header views are never given a tag, so a recycled header fails the getTag check
			// below and a fresh item row is inflated instead of reusing it.
			convertView = inflater.inflate(LayoutIds.datelist_section, null);
			TextView areaview = (TextView) convertView
					.findViewById(ViewIds.datesection);
			areaview.setText("   " + datename);
			// Two product names from the app's string resources switch the header to a red
			// background; any other product keeps the layout's colour.
			String appProd = this.activity.getString(StringIds.appProdName);
			if ("android_lovehotel".equals(appProd)
					|| "android_tujiaohotel".equals(appProd)) {
				areaview.setBackgroundColor(Color.rgb(220, 66, 66));
			}
		} else {
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(LayoutIds.datelist_item, null);
				title = (TextView) convertView.findViewById(ViewIds.dateName);
				checkIcon = (ImageView) convertView
						.findViewById(ViewIds.dateiconGou);

				title.setText("   " + datename);
				// Titles containing 周六 or 周日 (Saturday or Sunday) are drawn red and all others
				// black. Both colours are set explicitly because a recycled row may still carry
				// the other one.
				if (datename.indexOf("周六") > -1 || datename.indexOf("周日") > -1) {
					title.setTextColor(Color.RED);
				} else {
					title.setTextColor(Color.BLACK);
				}
				if (datevalue.equals(this.activity.inHotelDateValue)) {
					checkIcon.setVisibility(View.VISIBLE);
				} else {
					checkIcon.setVisibility(View.GONE);
				}
				DateViewHolder dateholder = new DateViewHolder();
				dateholder.title = title;
				dateholder.checkIcon = checkIcon;
				convertView.setTag(dateholder);
			} else {
				DateViewHolder dateholder = (DateViewHolder) convertView
						.getTag();
				title = dateholder.title;
				checkIcon = dateholder.checkIcon;
				title.setText("   " + datename);
				if (datename.indexOf("周六") > -1 || datename.indexOf("周日") > -1) {
					title.setTextColor(Color.RED);
				} else {
					title.setTextColor(Color.BLACK);
				}
				if (datevalue.equals(this.activity.inHotelDateValue)) {
					checkIcon.setVisibility(View.VISIBLE);
				} else {
					checkIcon.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
}
