/*
 * Feeds CityActivity.cities, a list of maps keyed by cityid and cityname, into a list view. A row
 * whose cityid starts with @section becomes a freshly inflated header row. Every other row reuses
 * a recycled item layout through a CityViewHolder tag.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import com.sytetec.hotel.base.LayoutIds;
import com.sytetec.hotel.base.StringIds;
import com.sytetec.hotel.base.ViewIds;

public class CityListAdapter  extends BaseAdapter{ 
	 
	final CityActivity activity;
	private LayoutInflater inflater;

	public CityListAdapter(CityActivity activity,Context c){
		this.activity = activity;
        inflater = LayoutInflater.from(c);
	}
	
	public Map<String,Object>  getRow(int position) {
		 return activity.cities.get(position); 
	 }    
	
	public int getCount() {
	      // Requires cities to be non-null.
	      return activity.cities.size();
	 }

	public Object getItem(int position) {
	      return getRow(position);
	 }

	public long getItemId(int position) {   return 0;  }

	public View getView(final int position, View convertView, ViewGroup parent) {
		Map<String,Object> city = getRow(position);
		
        if(city!=null)
        {      	   	      	

            // Requires cityid to be present; header views carry no tag, so the tag check below
            // never treats them as item rows.
            if(((String)(city.get("cityid"))).startsWith("@section"))
            {
         	   convertView = inflater.inflate(LayoutIds.citysection, null);
     	       
         	   TextView textView = (TextView) convertView.findViewById(ViewIds.citysection);                    	    	  	  	    	  
 		       textView.setText("   " + (String)city.get("cityname"));
 		       
 		      // Both product-name matches apply the same red tint; any other product keeps the
 		      // layout's own background.
 		      if ("android_lovehotel".equals(activity.getString(StringIds.appProdName))){
 		    	 textView.setBackgroundColor(Color.rgb(220, 66, 66));  
 		      }
 		      
 		     
		      if ("android_sampleapp".equals(activity.getString(StringIds.appProdName))){
	    		  textView.setBackgroundColor(Color.rgb(220, 66, 66));
		      }
         	   
            } else {

			// A recycled header view arrives without a tag, so it is replaced by a fresh item
			// layout instead of being cast to a holder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(LayoutIds.cityitem, null);
				convertView.setTag(city);

				TextView textView = (TextView) convertView
						.findViewById(ViewIds.cityitem);
				textView.setText((String) city.get("cityname"));

				CityViewHolder holder = new CityViewHolder();
				holder.nameView = textView;
				// This holder tag replaces the row map set just above; only the holder is read
				// back when the view is reused.
				convertView.setTag(holder);
			} else {
				CityViewHolder holder = (CityViewHolder) convertView.getTag();
				TextView textView = holder.nameView;

				if (textView != null) {
					textView.setText((String) city.get("cityname"));
				}
			}
		}
        } 
        else {
        	convertView = null;
        }   
        return convertView;
    } 
 }
