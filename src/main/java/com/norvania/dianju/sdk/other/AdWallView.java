/*
 * Builds the ad wall screen: a header bar on top and a two-page ViewPager below it, with page 0
 * holding the featured app list and page 1 holding the download manager. The view subscribes to
 * the shared download manager as its DownloadListener and passes each task update, load or removal
 * on to one or both pages. WallEventHandler handles header button clicks and WallPageListener
 * handles page swipes. Both find the header by id 6 and reach the pager and download page through
 * package-visible fields. Callers are expected to call resetToFirstPage when the wall is shown and
 * close(beginTime) when it is dismissed, which unsubscribes the view.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvania.dianju.sdk.DianJuActivity;

import java.util.LinkedList;
import java.util.List;

public class AdWallView extends RelativeLayout implements DownloadListener {

    /**
     * The header and page listeners read these two fields directly, so they must be set before any
     * click or page change can arrive.
     */
    DownloadView downloadView;
    ViewPager pager;
    private AppListController featuredView;

    public AdWallView(Context context, WallCloseCallback closeCallback) {
        super(context);
        addView(createHeader(closeCallback), createHeaderParams(context));
        pager = createPager(context);
        addView(pager, createPagerParams());

        // The shared manager is set up and asked to load before this view subscribes. The
        // subscription made here is the one undone in close.
        AppDownloadManager.getInstance().registerCallback();
        AppDownloadManager.getInstance().load(getContext());
        AppDownloadManager.getInstance().addListener(getContext(), this);
    }

    private LayoutParams createHeaderParams(Context context) {
        int height = FormatUtils.dipToPx(context, 55.0f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        return params;
    }

    private WallHeaderView createHeader(WallCloseCallback closeCallback) {
        WallHeaderView headerView = new WallHeaderView(getContext(), new WallEventHandler(this, closeCallback));
        // Id 6 is the anchor for the pager's BELOW rule and for the findViewById lookups in the
        // event and page listeners, so all of them must keep the same value.
        headerView.setId(6);

        return headerView;
    }

    private ViewPager createPager(Context context) {
        ViewPager viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(createPageListener());
        viewPager.setId(10);

        List<View> pages = new LinkedList<View>();
        // Pages are added in a fixed order: index 0 is the featured list and index 1 is the
        // download view. WallEventHandler and WallPageListener rely on these indexes.
        featuredView = new AppListController(context, this);
        featuredView.setId(7);
        pages.add(featuredView);
        downloadView = new DownloadView(context);
        downloadView.setId(8);
        pages.add(downloadView);

        WallPagerAdapter adapter = new WallPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        return viewPager;
    }

    private void reportWallClosed(long beginTime) {
        ReportEvent event = new ReportEvent(EventType.WALL_CLOSED.code);
        // The elapsed milliseconds are narrowed to int, so a span over Integer.MAX_VALUE ms (about
        // 24.8 days) would wrap to a negative duration.
        int duration = (int) (System.currentTimeMillis() - beginTime);
        event.duration = duration;
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    private void reportWallOpened() {
        ReportEvent event = new ReportEvent(EventType.WALL_OPEN.code);
        ReportManager.getInstance().reportIfActive(getContext(), event);
    }

    private LayoutParams createPagerParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the pager under the header by its id 6 and lets it fill the remaining height.
        params.addRule(RelativeLayout.BELOW, 6);

        return params;
    }

    private ViewPager.OnPageChangeListener createPageListener() {
        return new WallPageListener(this);
    }

    @Override
    public void onListChanged() {
        downloadView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 关闭积分墙
     *
     * @param beginTime
     *            打开积分墙时间
     */
    public void close(long beginTime) {
        AppDownloadManager.getInstance().removeListener(getContext(), this);
        // Shrinks the shared ad cache to 20 entries each time the wall closes, before the close
        // event is reported.
        AdCache.getInstance().trimTo(20);
        reportWallClosed(beginTime);
    }

    @Override
    public void onTaskUpdated(AdInfo task) {
        downloadView.onTaskUpdated(task);
        featuredView.onTaskUpdated(task);
    }

    @Override
    public void onTasksLoaded(List<AdInfo> tasks, List<AdInfo> historyTasks) {
        WallItemAdapter adapter = downloadView.getAdapter();
        adapter.setTasks(tasks, historyTasks);
        downloadView.onListChanged();
        adapter.notifyDataSetChanged();

        featuredView.setItemList(tasks, historyTasks);
        featuredView.refresh();
    }

    public void resetToFirstPage() {
        reportWallOpened();
        // Reports the open first, then jumps back to the featured page so each showing starts on
        // page 0.
        pager.setCurrentItem(0);
    }

    @Override
    public void onTaskRemoved(AdInfo task) {
        featuredView.onTaskRemoved(task);
    }

    public void openDetail(final AdInfo info) {
        Intent intent = new Intent(getContext(), DianJuActivity.class);
        intent.putExtra("com.norvania.dianju.intent.action.key", "com.norvania.dianju.intent.action.detail");
        intent.putExtra("com.norvania.dianju.ad.key.app", info.appId);
        intent.putExtra("com.norvania.dianju.ad.key.ad", info.adId);
        getContext().startActivity(intent);
    }
}
