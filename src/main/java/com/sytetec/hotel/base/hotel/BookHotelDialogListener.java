/*
 * Button handler for BookSubmitListener's alert that no hotel is set on the booking.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

// 提示没有选酒店的时候的点击方法
class BookHotelDialogListener implements DialogInterface.OnClickListener
{	
	final BookSubmitListener submitListener;
	
	// 构造方法：唯一作用就是为属性赋值
	BookHotelDialogListener(BookSubmitListener submitListener)
	{
		this.submitListener= submitListener;
	}
	
	/**
	 * Empty body: pressing it only closes the dialog.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
