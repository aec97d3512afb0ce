/*
 * Refreshes BookActivity's card tip whenever the room spinner selection changes; unlike the hotel
 * spinner's listener it leaves the person rows alone, and a cleared selection does nothing.
 */
package com.sytetec.hotel.base.hotel;

import android.view.View;
import android.widget.AdapterView;

// 同样：下拉框选项发生改变触发的方法
class BookRoomSelectListener implements AdapterView.OnItemSelectedListener {

	// 点击方法需要用到 主类
	final BookActivity activity;
	
	// 构造方法：唯一作用就是为属性赋值
	BookRoomSelectListener(BookActivity activity) {
		this.activity = activity;
	}
	
	// 重写 下拉选中的方法
	// 参数：下拉框，选中的视图，位置，id
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		// 修改取消信息提示的 文字
		activity.updateCardTip();
	}

	// 没选中的方法
	@Override
	public void onNothingSelected(AdapterView<?> spinner) {
	}
}
