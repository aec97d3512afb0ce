/*
 * Button handler for BookSubmitListener's alert about a missing primary guest name.
 */
package com.sytetec.hotel.base.hotel;

import android.content.DialogInterface;

// 提示没有客人名字的时候的点击方法
class BookGuestNameDialogListener implements DialogInterface.OnClickListener
{
	final BookSubmitListener submitListener;
	
	// 构造方法：唯一作用就是为属性赋值
	BookGuestNameDialogListener(BookSubmitListener submitListener)
	{
		this.submitListener= submitListener;
	}
	// 按下确认之后
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
