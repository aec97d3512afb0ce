/*
 * Closes BaiduMapActivity when its back button is clicked, returning to the screen beneath it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

// 返回按钮监听器
class BaiduMapFinishListener implements View.OnClickListener {

	// 同样要先拿到主类，才能从这里执行操作
	final BaiduMapActivity activity;

	// 同样编写构造方法：为属性赋值（从主类里获取）
	BaiduMapFinishListener(BaiduMapActivity activity) {
		this.activity = activity; // 如果这句不理解，去代码最上方看看，里面对 acitivity 进行了声明
	}

	// 点击方法
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
