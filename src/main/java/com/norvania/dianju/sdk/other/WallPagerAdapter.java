/*
 * Pager adapter over a fixed list of page views. Each page object is the view itself, so a page is
 * added to the pager when it is instantiated and removed when it is destroyed. The count follows
 * the list size.
 */
package com.norvania.dianju.sdk.other;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class WallPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public WallPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pager = (ViewPager) container;
        // The same view instance is added again each time its page is instantiated, so destroyItem
        // must remove it before it can be re-added.
        pager.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
