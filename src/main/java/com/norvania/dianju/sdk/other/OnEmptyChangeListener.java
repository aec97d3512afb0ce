/*
 * Callback with one argument-free notification, onChanged.
 */
package com.norvania.dianju.sdk.other;

public interface OnEmptyChangeListener {

    public void onChanged();

}
