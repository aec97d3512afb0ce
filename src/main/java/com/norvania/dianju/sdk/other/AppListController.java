/*
 * Builds the wall's first page: a PullToRefreshListView over a WallItemAdapter whose row actions
 * go to an AppActionHandler, with a TextView standing in for an empty list. Pulling down calls
 * refresh, which asks AdRequester for the first PAGE_SIZE wall ads; reaching the last row calls
 * loadMore for the next page. onTaskUpdated and onTaskRemoved copy download state into the rows of
 * the same app.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐: the wall's first page. A pull-to-refresh list of wall ads, with the apps the download
 * manager is downloading (headerApps) and has downloaded (extraApps) pinned on top. Pulling down
 * reloads the first page; reaching the last row loads the next one.
 */
class AppListController extends FrameLayout implements OnRefreshListener {

    /**
     * Rows per server request, for the first page and for every later one.
     */
    private final static int PAGE_SIZE = 10;

    final AdWallView host;
    final WallItemAdapter adapter;
    List<AdInfo> headerApps = new ArrayList<AdInfo>();
    List<AdInfo> extraApps = new ArrayList<AdInfo>();
    private final PullToRefreshListView refreshView;
    private final TextView messageView;

    AppListController(Context context, AdWallView host) {
        super(context);
        this.host = host;
        adapter = new WallItemAdapter(new AppActionHandler(this));

        refreshView = new PullToRefreshListView(context);
        ((ListView) refreshView.getRefreshableView()).setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLastItemVisibleListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMore();
            }
        });

        // Shown by the list while it has no rows.
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(DownloadColors.getLineColor());
        refreshView.setEmptyView(messageView);

        addView(refreshView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    PullToRefreshListView getRefreshView() {
        return refreshView;
    }

    /**
     * The download manager's live lists: downloading apps and downloaded ones.
     */
    void setItemList(List<AdInfo> downloading, List<AdInfo> history) {
        headerApps = downloading;
        extraApps = history;
    }

    /**
     * Loads the first page again; RefreshListCallback replaces the rows.
     */
    void refresh() {
        // The loading text only matters while the list is empty, because that is when the message
        // view shows.
        if (adapter.getCount() <= 0) {
            messageView.setText("正在加载...");
        }
        AdRequester.getInstance().requestWallAd(getContext(), 0, PAGE_SIZE, new RefreshListCallback(this));
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Loads the page after the rows the server has already sent; AppendListCallback appends it.
     */
    private void loadMore() {
        // Counts only the rows that came from the server, leaving out the pinned downloading and
        // downloaded apps. Example: 25 rows with 3 downloading and 2 downloaded gives an offset of
        // 20.
        int offset = adapter.getCount() - headerApps.size() - extraApps.size();
        AdRequester.getInstance().requestWallAd(getContext(), offset, PAGE_SIZE, new AppendListCallback(this));
    }

    void onFirstItemLoaded(AdInfo first) {
        ReportEvent event = new ReportEvent(EventType.FETCH_WALL_AD.code, first.taskId, first.adId);
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    /**
     * In the empty list's place while there are no rows, else as a toast.
     */
    void showMessage(String message) {
        messageView.setText(message);
        // The message view is visible only while the list is empty, so when rows are present the
        // text also goes out as a toast.
        if (adapter.getCount() > 0) {
            DeviceUtils.showToast(getContext(), message);
        }
    }

    void handleError(Exception error) {
        showMessage("哎呀，网络不给力");
        // The pull-down refresh is ended on failure as well.
        refreshView.completeRefresh();
    }

    /**
     * A row of the same app (AdInfo.equals) takes the task's download state.
     */
    void onTaskUpdated(AdInfo task) {
        // Every matching row is updated, not just the first one.
        for (int i = 0; i < adapter.getCount(); i++) {
            AdInfo item = adapter.getItem(i);
            if (item.equals(task)) {
                item.state = task.state;
                item.percentage = task.percentage;
                item.errorMessage = task.errorMessage;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The task was deleted: its row offers the download again.
     */
    void onTaskRemoved(AdInfo task) {
        for (int i = 0; i < adapter.getCount(); i++) {
            AdInfo item = adapter.getItem(i);
            if (item.equals(task)) {
                // Back to IDLE with no progress, the state a row has before any download.
                item.state = DownloadState.IDLE.state;
                item.percentage = 0;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
