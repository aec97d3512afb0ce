/*
 * A minimal host Activity for tests: onCreate starts DianJuPlatform before building a LinearLayout
 * that holds a FrameLayout 75 pixels high, and onDestroy ends the platform before the superclass
 * call.
 */
package com.norvania.dianju.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvania.dianju.sdk.DianJuPlatform;

/** A plain host app's screen, as the README shows one: starts and ends the ad SDK and keeps a place for a banner, gone until the banner's first ad. */
public class AdHost extends Activity {

	/**
	 * Package-visible so tests in this package can put a banner into it.
	 */
	FrameLayout bannerBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DianJuPlatform.init(this);
		LinearLayout screen = new LinearLayout(this);
		bannerBox = new FrameLayout(this);
		// starts gone, as the README says: the banner shows it with its first ad
		bannerBox.setVisibility(View.GONE);
		screen.addView(bannerBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 75));
		setContentView(screen);
	}

	@Override
	protected void onDestroy() {
		DianJuPlatform.destroy(this);
		super.onDestroy();
	}
}
