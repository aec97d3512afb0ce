/*
 * Callbacks through which the download manager reports loaded task lists, removals, list changes
 * and per-task updates.
 */
package com.norvania.dianju.sdk.other;

import java.util.List;

public interface DownloadListener {

    void onTasksLoaded(List<AdInfo> downloadingTasks, List<AdInfo> historyTasks);

    void onTaskRemoved(AdInfo info);

    void onListChanged();

    void onTaskUpdated(AdInfo info);
}
