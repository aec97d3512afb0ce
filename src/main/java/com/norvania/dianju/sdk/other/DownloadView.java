/*
 * Owns one WallItemAdapter that receives this view as its ActionListener. showFinishMode and
 * showEditMode flip the adapter's editing flag, and every change calls notifyDataSetChanged so the
 * adapter rereads its data. Row taps come back through onItemAction and onItemClick, which branch
 * on that flag.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下载管理: the wall's second page. It lists the download manager's downloading and downloaded
 * tasks, live. In edit mode (the header shows "finish") a tap on a row or its button deletes the
 * task; otherwise the button acts as on the featured page.
 */
class DownloadView extends FrameLayout implements ActionListener {

    private final WallItemAdapter adapter;
    /**
     * The featured page's state dispatch, used for the action buttons outside edit mode.
     */
    private final ActionListener actions = new AppActionHandler(null);

    DownloadView(Context context) {
        super(context);
        adapter = new WallItemAdapter(this);

        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(DownloadColors.getLineColor());
        emptyView.setText("暂无下载任务");
        addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The empty text sits over the list in the same frame; setEmptyView shows only whichever
        // one applies.
        listView.setEmptyView(emptyView);
    }

    WallItemAdapter getAdapter() {
        return adapter;
    }

    /**
     * The task argument is ignored; any update refreshes the whole list.
     */
    void onTaskUpdated(AdInfo task) {
        adapter.notifyDataSetChanged();
    }

    void onListChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Edit mode on.
     */
    void showFinishMode() {
        adapter.editing = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Edit mode off.
     */
    void showEditMode() {
        adapter.editing = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAction(View view, Context context, AdInfo app) {
        if (adapter.editing) {
            // In edit mode the button deletes, as tapping the row does.
            onItemClick(app);
        } else {
            actions.onItemAction(view, context, app);
        }
    }

    @Override
    public void onItemClick(AdInfo app) {
        // Outside edit mode a row tap does nothing.
        if (adapter.editing) {
            AppDownloadManager.getInstance().deleteTask(getContext(), app);
        }
    }
}
