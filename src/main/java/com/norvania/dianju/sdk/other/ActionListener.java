/*
 * Callback through which an AppItemView row passes on its button press and its body click, along
 * with the row's AdInfo.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.view.View;

/**
 * Events of an AppItemView row: its action button, and a click on the row body.
 */
public interface ActionListener {

    void onItemAction(View view, Context context, AdInfo app);

    void onItemClick(AdInfo app);
}
