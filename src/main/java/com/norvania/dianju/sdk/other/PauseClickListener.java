/*
 * Click handler for the pause/continue button: state 1 resumes the shown ad's download, state 2
 * pauses it, and other states do nothing, matching when PauseButton is clickable.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    PauseClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        switch (detailView.app.state) {
            case 1:
                AppDownloadManager.getInstance().resumeDownload(detailView.app, detailView.getContext());
                break;
            case 2:
                AppDownloadManager.getInstance().pauseDownload(detailView.getContext(), detailView.app);
                break;
        }
    }
}
