/*
 * Wrapper whose refreshable child is an InnerListView. The base class calls createRefreshableView
 * to build the child, and context-menu lookups are passed down to that list.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class PullToRefreshListView extends ScrollableListWrapper {

    public PullToRefreshListView(Context context) {
        super(context);
        // Passes false so scrolling is not turned off during a refresh.
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    protected View createRefreshableView(Context context) {
        return createListView(context);
    }

    protected final ListView createListView(Context context) {

        ListView lv = new InnerListView(this, context);
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Uses the framework list id so code that looks the list up by android.R.id.list finds it.
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setLoadingIndicatorBackground(int resourceId) {
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView builds its child through this final
        // createListView.
        return ((InnerListView) getRefreshableView()).getContextMenuInfo();
    }

}
