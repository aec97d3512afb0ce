/*
 * Keeps every link inside the WebActivity's WebView and shows a progress dialog while a page
 * loads: shown when a page starts, cancelled when it finishes.
 */
package com.sytetec.hotel.base.hotel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 网页 进度/动画 设置类
class WebProgressClient extends WebViewClient {
	
	// 需要拿到主类
	final WebActivity activity;
	Dialog progressDialog;
	
	WebProgressClient(WebActivity activity) {
        this.activity= activity;
        // The dialog appears as soon as the client is built, before any page starts, and
        // onPageStarted shows this same instance again for each later load.
        progressDialog = ProgressDialog.show(activity, null, "正在加载...");
    }
	
	// 网页加载完毕
	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 主类.轮盘显示不变.取消
        progressDialog.cancel();
    }

	// 网页开始加载
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        super.onPageStarted(view, url, favicon);
        // 轮盘显示
        progressDialog.show();
    }

    // 重写 网页加载中；没有返回就是 使用本身的app加载
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // 在当前 WebView 中加载链接（包括重定向的页面）
        view.loadUrl(url);
        // Returning true tells the WebView the url was handled here, since loadUrl has already
        // loaded it in place.
        return true;
    }
}
