/*
 * Button handler for the alert BookSubmitListener shows when an extra room's guest name is
 * missing.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

// 提示没有第几个客人名字的时候的点击方法
class BookGuestNameCountDialogListener implements DialogInterface.OnClickListener
{	
	final BookSubmitListener submitListener;
	
	// 构造方法：唯一作用就是为属性赋值
	BookGuestNameCountDialogListener(BookSubmitListener submitListener)
	{
		this.submitListener= submitListener;
	}
	
	/**
	 * Empty body: the dialog closes itself and the form stays as entered.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
