/*
 * Wraps an AbsListView for pull-to-refresh: it tells the base class whether the list sits at its
 * top or bottom, counting a list of only header and footer rows as both, and fires a one-shot
 * callback when the last row becomes visible. It registers itself as the list's scroll listener
 * and forwards every scroll event to an optional outside listener. The list sits inside a
 * FrameLayout so an empty view can be laid over it and swapped later.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 可滚动列表
 */
public abstract class ScrollableListWrapper<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnRefreshListener lastItemListener;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * Starts at -1 so the first time the end of the list is reached always triggers; it is never
     * reset, so the callback fires again only when the end is reached at a different row count.
     */
    private int lastItemPosition = -1;

    private View emptyView;

    private FrameLayout emptyContainer;

    public ScrollableListWrapper(Context context) {
        // The next line uses wrappedView, so it must already be set once the superclass
        // constructor returns.
        super(context);

        ((AbsListView) wrappedView).setOnScrollListener(this);
    }

    /**
     * [判断第一个item是否显示在最顶部]
     */
    private boolean isListAtTop() {
        int count = ((AbsListView) wrappedView).getCount();

        // A list holding only header and footer rows counts as being at its top.
        if (count <= getExtraCount()) {
            return true;
        }

        if (((AbsListView) wrappedView).getFirstVisiblePosition() == 0) {
            View view = ((AbsListView) wrappedView).getChildAt(0);
            if (view != null) {
                // True only when position 0 is first visible and its view's top is not above the
                // list's own top.
                return view.getTop() >= ((AbsListView) wrappedView).getTop();
            }
        }
        return false;
    }

    /**
     * [判断最后一个item是否显示在最底部]
     */
    private boolean isListAtBottom() {
        int count = ((AbsListView) wrappedView).getCount();
        int position = ((AbsListView) wrappedView).getLastVisiblePosition();

        if (count <= getExtraCount()) {
            return true;
        }

        if (position == count - 1) {
            // Converts the adapter position into a child index, e.g. first visible 6 and last 9
            // gives child 3.
            int visibleIndex = position - ((AbsListView) wrappedView).getFirstVisiblePosition();
            View view = ((AbsListView) wrappedView).getChildAt(visibleIndex);
            if (view != null) {
                return view.getBottom() <= ((AbsListView) wrappedView).getBottom();
            }
        }
        return false;
    }

    /**
     * [获取head count]
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * 用FrameLayout包裹内部的listview的目的:增加一个布局,提供空数据信息
     */
    @Override
    protected void addListContainer(Context context, T container) {
        emptyContainer = new FrameLayout(context);
        emptyContainer.addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // A zero height with weight 1 lets the container take the height left over by the other
        // children.
        addView(emptyContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    /**
     * [获取footer view count]
     */
    protected int getFooterCount() {
        return 0;
    }

    /**
     * [获取额外的count]
     */
    protected int getExtraCount() {
        return getFooterCount() + getHeaderCount();
    }

    @Override
    protected boolean canScrollUp() {
        return isListAtTop();
    }

    @Override
    protected boolean canScrollDown() {
        return isListAtBottom();
    }

    /**
     * [监听listview滚动]
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example: firstVisibleItem 6, visibleItemCount 4, totalItemCount 10 gives location 10, so
        // the callback fires once. Later scroll events with the same values do not fire it again.
        if (lastItemListener != null) {
            // [判断是否滑动到了最后一项item]
            int location = firstVisibleItem + visibleItemCount;

            // [如果最后一个item可以显示,并且没有回调过这个位置,则回调]
            if (visibleItemCount > 0 && location == totalItemCount
                    && location != lastItemPosition) {
                // [记录当前position]
                lastItemPosition = location;
                // [回调刷新数据]
                lastItemListener.onRefresh();
            }
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // [滑动状态改变时调用]
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * [设置空view]
     */
    public final void setEmptyView(View view) {
        // [第一步，删除以前的View]
        if (this.emptyView != null) {
            emptyContainer.removeView(emptyView);
        }
        this.emptyView = view;

        if (view != null) {
            // A clickable empty view consumes touches instead of passing them to the list behind
            // it.
            view.setClickable(true);

            // [从父布局中删除当前view,然后再添加它]
            ViewParent parent = view.getParent();
            // A view may have only one parent, so it is detached first; adding it while still
            // attached would throw.
            if ((parent != null) && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
            emptyContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Lists that implement EmptyViewHost receive the view through their own method instead
            // of AbsListView.setEmptyView.
            if (wrappedView instanceof EmptyViewHost) {
                ((EmptyViewHost) wrappedView).setEmptyViewInternal(view);
            } else {
                ((AbsListView) wrappedView).setEmptyView(view);
            }
        }
    }

    /**
     * [设置最后一项可见监听]
     */
    public final void setOnLastItemVisibleListener(OnRefreshListener listener) {
        lastItemListener = listener;
    }

    /**
     * [设置滑动监听]
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }
}
