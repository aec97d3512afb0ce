/*
 * Header button events: back, show downloads, edit and finish. The edit, finish and show-downloads
 * events also pass the clicked view.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

public interface WallHeaderListener {

    void onBackPressed();

    void onShowDownload(View v);

    void onEditClick(View view);

    void onFinishClick(View view);
}
