/*
 * ListView used inside PullToRefreshListView that forwards empty-view handling to its owner and
 * gives the owner a back door to ListView's own implementation.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

class InnerListView extends ListView implements EmptyViewHost {
    final PullToRefreshListView outer;

    public InnerListView(PullToRefreshListView adview, Context context) {
        super(context);
        outer = adview;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public void setEmptyView(View view) {
        // Routes callers that set the empty view on the list itself through the wrapper.
        outer.setEmptyView(view);
    }

    @Override
    public void setEmptyViewInternal(View view) {
        // Lets the wrapper reach ListView's own setEmptyView without looping back through the
        // override above.
        super.setEmptyView(view);
    }
}
