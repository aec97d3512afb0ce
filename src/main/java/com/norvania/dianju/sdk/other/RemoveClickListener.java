/*
 * Click handler for the cancel button that asks the download manager to delete the shown ad's
 * task, then resets the detail view to idle.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    RemoveClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        AppDownloadManager.getInstance().deleteTask(detailView.getContext(), detailView.app);
        detailView.resetState();
    }
}
