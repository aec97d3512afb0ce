package com.sytetec.hotel.base;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow switches children without their in and out animations, so nothing that
 * waits for a slide-in to end (the ad banner's close button) ever runs, and it counts the shown child apart from
 * ViewSwitcher.getNextView, so an ImageSwitcher fills the hidden view from its second picture on. This shadow implements nothing, so
 * ViewAnimator (ViewSwitcher, ImageSwitcher) runs the platform's real code (robolectric.properties names it).
 */
@Implements(ViewAnimator.class)
public class PhoneViewAnimator extends ShadowViewGroup {
}
