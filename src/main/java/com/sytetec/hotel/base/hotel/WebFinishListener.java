package com.sytetec.hotel.base.hotel;

import android.view.View;

// 返回按钮监听器类
class WebFinishListener implements View.OnClickListener {
    
	// 同样要先拿到主类，才能从这里执行操作
	final WebActivity activity;
    
	// 同样编写构造方法：为属性赋值（从主类里获取）
	WebFinishListener(WebActivity activity) {
        // Keeps the web activity so the back button can finish that same screen.
        this.activity = activity; //如果这句不理解，去代码最上方看看，里面对 acitivity 进行了声明
    }

	// 点击方法
	@Override
	public void onClick(View v) {
        // 主类.finish() -- 返回按钮，关闭当前页面
        activity.finish();
    }
}
