/*
 * Places a direct phone call from CBDListActivity when the bound view is clicked, parsing the
 * AppSettings telephone value as the call URI and dropping any exception.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class CbdListCallListener  implements View.OnClickListener {	
	CBDListActivity activity;
	CbdListCallListener(CBDListActivity context){
		activity = context;
	}
	
	public void onClick(View v) {
		try{
			
			 Intent intent = new Intent(Intent.ACTION_CALL,  
	                  Uri.parse(AppSettings.getTelephone(activity)));  
	          activity.startActivity(intent);  
	        
		} catch(Exception e){}
	}
}
