/*
 * Adapter presenting two AdInfo lists as one. Positions below tasks.size() map into tasks, and the
 * rest map into historyTasks. setTasks keeps the caller's lists rather than copies, so addItems
 * and clearItems then change the caller's first list as well, and all changes show only after
 * notifyDataSetChanged.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * AppItemView rows over two lists shown one after the other. The download page hands it the
 * download manager's own lists (setTasks); the featured page fills the first list itself (addItems).
 */
class WallItemAdapter extends BaseAdapter {

    private final ActionListener listener;
    /**
     * Both lists start empty, so getCount and addItems work before setTasks is called.
     */
    private List<AdInfo> tasks = new ArrayList<AdInfo>();
    private List<AdInfo> historyTasks = new ArrayList<AdInfo>();
    /**
     * Set by DownloadView in edit mode: the action buttons then read "删除".
     */
    boolean editing;

    WallItemAdapter(ActionListener listener) {
        this.listener = listener;
    }

    void setTasks(List<AdInfo> tasks, List<AdInfo> historyTasks) {
        this.tasks = tasks;
        this.historyTasks = historyTasks;
    }

    void addItems(List<AdInfo> items) {
        tasks.addAll(items);
    }

    void clearItems() {
        tasks.clear();
    }

    @Override
    public int getCount() {
        return tasks.size() + historyTasks.size();
    }

    @Override
    public AdInfo getItem(int position) {
        // Example: with 3 tasks and 2 history entries, position 4 maps to historyTasks.get(1).
        return position < tasks.size() ? tasks.get(position) : historyTasks.get(position - tasks.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled AppItemView is reused and rebound to this position's item.
        AppItemView row = convertView instanceof AppItemView ? (AppItemView) convertView
                : new AppItemView(parent.getContext(), listener);
        row.bind(getItem(position));
        // The flag is read each time a row is bound, so changing it reaches rows already on screen
        // only after they are redrawn.
        if (editing) {
            ((TextView) row.findViewById(5)).setText("删除");
        }
        return row;
    }
}
