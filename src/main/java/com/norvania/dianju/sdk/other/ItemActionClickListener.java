/*
 * Forwards a click on the row's action button, with its context and the row's currently bound app,
 * to the row's ActionListener.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

    final AppItemView owner;

    ItemActionClickListener(AppItemView appItemView) {
        this.owner = appItemView;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        owner.listener.onItemAction(v, context, owner.app);
    }

}
