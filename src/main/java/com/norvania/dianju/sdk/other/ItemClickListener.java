package com.norvania.dianju.sdk.other;

import android.view.View;

/**
 * Row click: forwards the bound app to listener.onItemClick.
 */
class ItemClickListener implements View.OnClickListener {

    final AppItemView owner;

    ItemClickListener(AppItemView appItemView) {
        this.owner = appItemView;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(owner.app);
    }

}
