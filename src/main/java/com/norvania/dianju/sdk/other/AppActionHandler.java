/*
 * Turns a tap on a row's action button into a download-manager call chosen by the app's numeric
 * state, and hands a tap on the row body to the owning controller's host. If launching the app
 * fails, it rolls the item's state back and passes the item to notifyTaskUpdated.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.View;

class AppActionHandler implements ActionListener {

    final AppListController owner;

    AppActionHandler(AppListController appListController) {
        this.owner = appListController;
    }

    @Override
    public void onItemAction(View currentView, Context context, AdInfo appObj) {
        // Only states 2, 3 and 5 have their own branch; every other value, unknown ones included,
        // resumes the download.
        switch (appObj.state) {
            case 2:
                AppDownloadManager.getInstance().pauseDownload(context, appObj);
                break;
            case 3:
                AppDownloadManager.getInstance().installApp(context, appObj);
                break;
            case 5:
                try {
                    DeviceUtils.launchApp(context, appObj.appPackageName);
                } catch (Exception e) {
                    DeviceUtils.showToast(context, "已经被你卸载了哦");
                    // The launch threw, so the state falls back to downloaded if the file is still
                    // present, otherwise to idle, and the changed item is published.
                    if (AppDownloadManager.getInstance().isFileDownloaded(appObj)) {
                        appObj.state = DownloadState.DOWNLOADED.state;
                    } else {
                        appObj.state = DownloadState.IDLE.state;
                    }
                    AppDownloadManager.getInstance().notifyTaskUpdated(appObj);
                }
                break;
            default:
                AppDownloadManager.getInstance().resumeDownload(appObj, context);
                break;
        }
    }

    @Override
    public void onItemClick(AdInfo appObj) {
        // A click on the row body is passed on to the host as a selection.
        owner.host.openDetail(appObj);
    }

}
