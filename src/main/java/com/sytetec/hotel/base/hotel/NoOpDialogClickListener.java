/*
 * Dialog click handler that takes no action when a button is pressed; it only keeps the
 * HotelInfoActivity it was built with.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class NoOpDialogClickListener  implements DialogInterface.OnClickListener {
	final HotelInfoActivity activity;
    NoOpDialogClickListener(HotelInfoActivity activtiy){
    	this.activity=activtiy;
    }
	public void onClick(DialogInterface dialog, int id) {
	    
	}
}
