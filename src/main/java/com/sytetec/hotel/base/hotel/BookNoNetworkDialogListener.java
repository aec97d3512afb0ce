/*
 * Confirm-button handler for BookSubmitListener's no-network alert; pressing it only closes the
 * dialog, and the booking is not retried.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

class BookNoNetworkDialogListener implements DialogInterface.OnClickListener
{
	final BookSubmitListener submitListener;
	
	// 构造方法：唯一作用就是为属性赋值
	BookNoNetworkDialogListener(BookSubmitListener submitListener)
	{
		this.submitListener= submitListener;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
