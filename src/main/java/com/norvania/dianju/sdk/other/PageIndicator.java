/*
 * A row of square dots that marks the current page. setIndicatorNumber adds or removes one dot per
 * recursive call until the count matches, then paints every dot unselected and selects the first.
 * setSelection repaints only the old and the new dot. Dot size and margins are raw pixels and
 * apply only to dots added after they are set.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageIndicator extends LinearLayout {

	private int selectedIndex = 0;
	private int itemMargin = 10;
	private int diameter = 20;

	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;

	public PageIndicator(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Defaults to a red ColorDrawable when none is set, and one instance is shared by all dots.
	 */
	public Drawable getSelectedDrawable() {
		if (selectedDrawable == null) {
			selectedDrawable = new ColorDrawable(Color.RED);
		}
		return selectedDrawable;
	}

	public Drawable getUnselectedDrawable() {
		if (unselectedDrawable == null) {
			unselectedDrawable = new ColorDrawable(Color.BLUE);
		}
		return unselectedDrawable;
	}
	
	public void setDiamiter(int diamiter) {
		this.diameter = diamiter;
	}
	
	public void setIndicatorNumber(int count) {
		int childCount = getChildCount();
		if (childCount == count) {
			for (int i = 0; i < childCount; i++) {
				ImageView imageView = (ImageView) getChildAt(i);
				imageView.setImageDrawable(getUnselectedDrawable());
			}
			requestLayout();
			// With a count of 0 this call throws, because setSelection needs a child at index 0.
			setSelection(0);
			return;
		}
		
		// With 2 dots and a count of 4, the code adds one dot, recurses, adds another, recurses
		// again, then takes the equal branch.
		if (getChildCount() > count) {
			View remove = this.getChildAt(childCount-1);
			removeView(remove);
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams params = new LayoutParams(diameter, diameter);
			params.leftMargin = itemMargin;
			params.rightMargin = itemMargin;
			params.gravity = Gravity.CENTER;
			this.addView(imageView, params);
		}
		
		setIndicatorNumber(count);
	}

	public void setItemMargin(int margin) {
		this.itemMargin = margin;
	}

	/**
	 * Dots already shown keep the old drawable until setIndicatorNumber or setSelection repaints
	 * them.
	 */
	public void setSelectedDrawable(Drawable drawable) {
		this.selectedDrawable = drawable;
	}

	public void setSelection(int selection) {
		if (selection < 0 || selection >= this.getChildCount()) {
			throw new IllegalArgumentException("seletion must be>= 0 and < count");
		}
		
		// After a shrink the old index may be past the end; getChildAt then returns null and the
		// check skips it.
		ImageView imageView = (ImageView) this.getChildAt(this.selectedIndex);
		if (imageView != null) {
			imageView.setImageDrawable(getUnselectedDrawable());
		}
		imageView = (ImageView) this.getChildAt(selection);
		if (imageView != null) {
			imageView.setImageDrawable(getSelectedDrawable());
		}
		this.selectedIndex = selection;
	}
	
	public void setUnSelectedDrawable(Drawable drawable) {
		this.unselectedDrawable = drawable;
	}
}
