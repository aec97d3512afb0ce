package com.norvania.dianju.sdk.other;

import android.view.View;

/**
 * Chooses the download action from app.state. States outside 0, 3, 4 and 5 do nothing.
 */
class ActionClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    ActionClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        switch (detailView.app.state) {
            case 0:
                detailView.startDownload(detailView.app);
                break;
            case 3:
                // In state 3, the download button hands the ad to installApp instead of starting a
                // download.
                AppDownloadManager.getInstance().installApp(detailView.getContext(), detailView.app);
                break;
            case 4:
                detailView.startDownload(detailView.app);
                break;
            case 5:
                // launch the installed app; if it is gone, fall back to the downloaded or idle state
                try {
                    DeviceUtils.launchApp(detailView.getContext(), detailView.app.appPackageName);
                } catch (Exception goe) {
                    DeviceUtils.showToast(detailView.getContext(), "已经被你卸载了哦");
                    // The fallback state depends on whether the file is still on disk: 3 if
                    // downloaded, otherwise 0.
                    if (AppDownloadManager.getInstance().isFileDownloaded(detailView.app)) {
                        detailView.app.state = DownloadState.DOWNLOADED.state;
                    } else {
                        detailView.app.state = DownloadState.IDLE.state;
                    }
                    // Announces the changed state so that listeners, including this view's
                    // DetailListener, redraw the buttons.
                    AppDownloadManager.getInstance().notifyTaskUpdated(detailView.app);
                }
                break;
        }
    }
}
