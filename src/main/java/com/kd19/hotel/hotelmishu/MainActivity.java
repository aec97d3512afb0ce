/*
 * Launch activity whose creation is handed entirely to HomeActivity; it adds no behavior of its
 * own.
 */
package com.kd19.hotel.hotelmishu;

import android.os.Bundle;

import com.sytetec.hotel.base.hotel.HomeActivity;

public class MainActivity extends HomeActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
