/*
 * Closes BookActivity when its back button is clicked, leaving the form unsubmitted.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

// 返回按钮监听器,继承了点击接口
class BookFinishListener implements View.OnClickListener {

	// 点击方法，需要外部传入主类
	final BookActivity activity;

	// 构造方法：唯一作用就是为属性赋值
	BookFinishListener(BookActivity activity) {
		this.activity = activity;
	}

	// 重写 点击方法
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
