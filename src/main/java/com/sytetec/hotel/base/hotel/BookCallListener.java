/*
 * Places a phone call from the booking screen when its call button is clicked, with the number
 * taken from AppSettings.getTelephone.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

class BookCallListener implements View.OnClickListener {

	// 点击方法需要用到 主类
	final BookActivity activity;

	// 构造方法：唯一作用就是为属性赋值
	BookCallListener(BookActivity activity) {
		this.activity = activity;
	}

	// 重写 点击方法
	@Override
	public void onClick(View v) {
		try {
			// The getTelephone string becomes the intent's Uri unchanged; ACTION_CALL starts the
			// call directly and requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(activity)));
			// 主类（跳到拨打界面）
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
