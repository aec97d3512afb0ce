/*
 * Places a phone call from the map screen when its call button is clicked, using the number string
 * that AppSettings.getTelephone returns for this activity.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

// 致电时监听器类
class BaiduMapCallListener implements View.OnClickListener {
	
	// 需要用到主类
	final BaiduMapActivity activity;
	
	// 构造方法：唯一作用就是为属性赋值
	BaiduMapCallListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	// 实现了 点击接口
	@Override
	public void onClick(View v) {
		try {
			// ACTION_CALL dials without a confirm screen and needs the CALL_PHONE permission; the
			// returned string is used as the intent's data Uri as is.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(activity)));
			// 主类（跳到拨打界面）
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
