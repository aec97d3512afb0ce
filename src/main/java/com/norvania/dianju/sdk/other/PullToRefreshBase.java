/*
 * Abstract vertical layout that places a text header above a view supplied by a subclass and lets
 * the user pull down to trigger a refresh. The header is hidden by a negative top padding;
 * dragging scrolls the layout to negative y so the header slides in. onInterceptTouchEvent decides
 * when a downward drag starts, and onTouchEvent follows the drag. On release it either starts a
 * refresh, calling the listener and keeping the header visible, or scrolls back. A refresh lasts
 * until completeRefresh is called, and all animations run through SmoothScroller posted on the
 * view's Handler.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新: a vertical layout with a loading header above the wrapped view. The header sits above
 * the top edge (negative top padding) and is scrolled in when the wrapped view, already at its top,
 * is pulled down. Released past the header's height, the listener refreshes until completeRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The header moves half as far as the finger.
     */
    private static final float FRICTION = 2.0F;

    /**
     * Set in the superclass constructor by createRefreshableView. That call runs before any
     * subclass field initializers, so the subclass implementation cannot rely on its own fields
     * yet.
     */
    protected T wrappedView;

    private final TextView headerView;
    private final int headerHeight;
    private final int touchSlop;
    /**
     * The Handler binds to the looper of the thread constructing the view, so scroll steps run on
     * that thread.
     */
    private final Handler handler = new Handler();
    private SmoothScroller scroller;
    private OnRefreshListener refreshListener;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = FormatUtils.dipToPx(context, 60);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(DownloadColors.getLineColor());
        headerView.setText("下拉刷新");
        addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // A top padding of minus the header height moves the header just above the visible area.
        // At scrollY 0 only the wrapped view shows; at scrollY -headerHeight the whole header is
        // visible.
        setPadding(0, -headerHeight, 0, 0);

        wrappedView = createRefreshableView(context);
        addListContainer(context, wrappedView);
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * Adds the wrapped view below the header.
     */
    protected abstract void addListContainer(Context context, T view);

    /**
     * True when the wrapped view shows its top, so a pull down can start.
     */
    protected abstract boolean canScrollUp();

    /**
     * True when the wrapped view shows its bottom.
     */
    protected abstract boolean canScrollDown();

    public final T getRefreshableView() {
        return wrappedView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * When set, touches are swallowed while refreshing.
     */
    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /**
     * Ends the refresh and hides the header.
     */
    public void completeRefresh() {
        // When no refresh is running this only scrolls back to 0, and smoothScrollTo skips even
        // that if the layout is already there.
        refreshing = false;
        headerView.setText("下拉刷新");
        smoothScrollTo(0);
    }

    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with the option on, every event is intercepted so the wrapped view gets
        // none; onTouchEvent then consumes them all.
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when no refresh is running, the finger has moved down by more
                // than the touch slop since ACTION_DOWN, and canScrollUp is true. Returning true
                // from then on takes the rest of the gesture away from the wrapped view.
                if (!refreshing && event.getY() - initialY > touchSlop && canScrollUp()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing && disableScrollingWhileRefreshing) {
            return true;
        }
        // Touches that did not start a drag are not consumed.
        if (!dragging) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example with a 120 px header: a finger 150 px below its start gives min(-150, 0)
                // / 2 = -75, so the layout scrolls to -75. The text changes to release at -120,
                // which takes 240 px of finger travel. Moving above the start point is clamped to
                // 0.
                int y = Math.round(Math.min(initialY - event.getY(), 0) / FRICTION);
                setHeaderScroll(y);
                headerView.setText(y <= -headerHeight ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // CANCEL is handled like UP. A refresh starts only when the whole header is
                // showing and a listener is set; otherwise the header slides back.
                if (getScrollY() <= -headerHeight && refreshListener != null) {
                    refreshing = true;
                    headerView.setText("正在加载...");
                    // The layout is held at -headerHeight so the header stays visible for the
                    // whole refresh.
                    smoothScrollTo(-headerHeight);
                    refreshListener.onRefresh();
                } else {
                    smoothScrollTo(0);
                }
                break;
        }
        return true;
    }

    /**
     * Any running animation is stopped first so two scrollers never fight. Nothing is posted when
     * the layout is already at the target.
     */
    private void smoothScrollTo(int y) {
        if (scroller != null) {
            scroller.stop();
        }
        if (getScrollY() != y) {
            scroller = new SmoothScroller(this, handler, getScrollY(), y);
            handler.post(scroller);
        }
    }
}
