/*
 * Passes download manager callbacks for the ad shown in an AppDetailView on to that view. An
 * update whose download URL matches copies the task's state into the view's ad and refreshes the
 * three bar buttons, and removal of the same ad resets them; list and load callbacks are ignored.
 */
package com.norvania.dianju.sdk.other;

import android.text.TextUtils;

import java.util.List;

class DetailListener implements DownloadListener {
    final AppDetailView detailView;

    DetailListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onTaskUpdated(AdInfo task) {
        // Only state is copied into app; the buttons are given task itself.
        if (detailView.app != null && TextUtils.equals(task.appDownloadUrl, detailView.app.appDownloadUrl)) {
            detailView.app.state = task.state;
            detailView.actionButton.updateState(task);
            ((CancelButton) detailView.findViewById(68)).applyState(task);
            ((PauseButton) detailView.findViewById(67)).updateState(task);
        }
    }

    @Override
    public void onTaskRemoved(AdInfo task) {
        // Matches by AdInfo.equals, not by URL. The state goes back to 0 and the buttons with it.
        if (task.equals(detailView.app)) {
            detailView.app.state = DownloadState.IDLE.state;
            detailView.resetState();
        }
    }

    @Override
    public void onListChanged() {
        // do nothing
    }

    @Override
    public void onTasksLoaded(List<AdInfo> downloadingTasks, List<AdInfo> historyTasks) {
        // do nothing
    }
}
