/*
 * Click handler for the collapse link that makes the detail view show the three-line description
 * and expand link again.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    CollapseClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.collapseDescription();
    }
}
