/*
 * Makes Robolectric run the platform's own TabHost and TabSpec code, so tab indicators sit in the
 * TabWidget as they do on a phone.
 */
package com.sytetec.hotel.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow puts the tab indicators into the TabHost instead of its TabWidget, unlike a
 * phone. These two shadows implement nothing, so TabHost and its TabSpec run the platform's real code
 * (robolectric.properties names them).
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
