/*
 * Places a phone call from the card-help screen when its call button is clicked, using the number
 * string from AppSettings.getTelephone.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytetec.hotel.base.util.AppSettings;

// 致电时监听器类
class VisaCardHelpCallListener implements View.OnClickListener {
    
	// 需要用到 主类
	final VisaCardHelpActivity activity;
	
	// 构造方法：唯一作用就是为属性赋值
	VisaCardHelpCallListener(VisaCardHelpActivity activity) {
        this.activity = activity;
    }

	// 实现了 点击接口
	@Override
    public void onClick(View v) {
        try {
    		// ACTION_CALL dials straight away and needs the CALL_PHONE permission; the string is
    		// parsed into the intent's Uri as is.
    		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(AppSettings.getTelephone(activity)));
            // 主类（跳到拨打界面）
            activity.startActivity(intent);
        } catch (Exception e) { }
	}
}
