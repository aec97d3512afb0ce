/*
 * Click handler for the expand link that makes the detail view swap the three-line description for
 * the full text.
 */
package com.norvania.dianju.sdk.other;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final AppDetailView detailView;

    ExpandClickListener(AppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        detailView.expandDescription();
    }
}
