/*
 * Renders CBDListActivity.items, a list of maps holding loctype, name, id and address, as a list
 * view with selection marks. The loctype chooses the row form. @section header rows and address
 * rows are inflated fresh on every call. Every other type reuses a cbdlist_item layout through a
 * CbdViewHolder tag and shows an up/down arrow or a check mark, worked out from the activity's
 * selection fields.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import com.sytetec.hotel.base.DrawableIds;
import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.ViewIds;

public class CbdListAdapter  extends BaseAdapter {

	final CBDListActivity activity;
	private LayoutInflater inflater;

	public CbdListAdapter(CBDListActivity activity, Context context) {
		this.activity = activity;

		inflater = LayoutInflater.from(context);
	}

	public Map getRow(int position) {
		// Returns null only when items is null; getView never reaches that case, because getCount
		// then reports 0 rows.
		if (activity.items == null) {
			return null;
		}
		else {
			return (Map)activity.items.get(position);
		}
	}

	public int getCount() {
		return (activity.items == null) ? 0 : activity.items.size();
	}

	public Object getItem(int position) {
		return getRow(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String loctype = (String)getRow(position).get("loctype");
		String name = (String) getRow(position).get("name");   
	    String id = (String) getRow(position).get("id"); 
	    
	    // Missing keys become empty strings, so the equals calls below never run on null.
	    loctype = (loctype == null) ? "" : loctype;
	    name = (name == null) ? "" : name;	    
	    id = (id == null) ? "" : id;
	     
	    if (loctype.equals("@section")){
	    	  // Header rows ignore convertView and set no tag on the new view.
	    	  convertView = inflater.inflate(LayoutIds.cbdlist_section, null);
		      TextView textView = (TextView) convertView.findViewById(ViewIds.cbdsection);
		      textView.setText("   " + name);	                           	    	 
		      
	    } else if (loctype.equals("address")){  
	    	  convertView = inflater.inflate(LayoutIds.cbdlist_locationitem, null);
	    	  
	    	  TextView lname = (TextView) convertView.findViewById(ViewIds.locationName);                    	    	  	  	    	  
		      lname.setText("   " + name); 		      
	    	  
		      String address = (String)getRow(position).get("address");
		      
		      address = (address == null) ? "" : address;
		      TextView laddress = (TextView) convertView.findViewById(ViewIds.locationAddess);                    	    	  	  	    	  
		      laddress.setText("   " + address); 	 		      
	    } else {

			TextView textView = null;
			ImageView iconDownUp = null;

			// A view recycled from a header or address row has no tag, so it is replaced here
			// rather than cast to CbdViewHolder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(LayoutIds.cbdlist_item, null);
				textView = (TextView) convertView
						.findViewById(ViewIds.cbdName);
				iconDownUp = (ImageView) convertView
						.findViewById(ViewIds.iconDownUp); 

				CbdViewHolder holder = new CbdViewHolder();
				holder.nameView = textView;
				holder.iconView = iconDownUp;
				convertView.setTag(holder);
			} else {
				CbdViewHolder holder = (CbdViewHolder) convertView.getTag();
				textView = holder.nameView;
				iconDownUp = holder.iconView;
			}

			// When items is null or position is past its end, a recycled row keeps the text and
			// icon it last showed.
			if (activity.items != null && position < activity.items.size()) {
				if (textView != null) {
					if ("dtstat".equals(loctype)) {
						// dtstat rows are indented deeper than the others: 15 leading spaces
						// against 3.
						textView.setText("               " + name);
					} else {
						textView.setText("   " + name);
					}
				}

				if (loctype.equals("dtline")) {
					String stid = (String) getRow(position).get("id");

					if (iconDownUp != null) {
						iconDownUp.setVisibility(View.VISIBLE);
						// The dtline whose id equals selectedLineId shows the up icon and every
						// other dtline shows the down icon; selectedLineId must be non-null here.
						if (activity.selectedLineId.equals(stid)) {
							iconDownUp.setImageResource(DrawableIds.icon_up);
						} else {
							iconDownUp.setImageResource(DrawableIds.icon_down);
						}

					}
				} else {
					if (iconDownUp != null) {
						// The locnot row is checked only when selectedStat, cbdId and areaId are
						// all empty strings.
						if("locnot".equals(loctype) && "".equals(activity.selectedStat) && "".equals(activity.cbdId) && "".equals(activity.areaId)) {
							iconDownUp.setImageResource(DrawableIds.icon_gou);
							iconDownUp.setVisibility(View.VISIBLE);
						} else if ("area".equals(loctype) && id.equals(activity.areaId)) {
							iconDownUp.setImageResource(DrawableIds.icon_gou);
							iconDownUp.setVisibility(View.VISIBLE);

						} else if ("cbd".equals(loctype) && id.equals(activity.cbdId)) {
							iconDownUp.setImageResource(DrawableIds.icon_gou);
							iconDownUp.setVisibility(View.VISIBLE);

						} else if ("dtstat".equals(loctype) && name.equals(activity.selectedStat)) {
							iconDownUp.setImageResource(DrawableIds.icon_gou);
							iconDownUp.setVisibility(View.VISIBLE);

						} else {
							// Hidden because a recycled view may still carry a check or arrow from
							// its previous row.
							iconDownUp.setVisibility(View.GONE);
						}
					}
				}	
				
			}
		}    
		return convertView;
	}

}
