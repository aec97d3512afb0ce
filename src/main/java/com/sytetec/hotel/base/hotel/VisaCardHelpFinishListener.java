/*
 * Closes VisaCardHelpActivity when its back button is clicked, returning to the screen that opened
 * it.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;

// 返回按钮监听器类，继承了点击接口
class VisaCardHelpFinishListener implements View.OnClickListener {

    // 外部要传入主类
    final VisaCardHelpActivity activity;
    
    // 他的构造方法，就用一个参数来初始化他，传进来一个主体类
    VisaCardHelpFinishListener(VisaCardHelpActivity activity) {
        this.activity = activity;
    }

    // 点击方法
    @Override
    public void onClick(View v) {
        // 关闭主类页面
        activity.finish();
    }
}
