/*
 * Callback with a single argument-free onRefresh notification.
 */
package com.norvania.dianju.sdk.other;

public interface OnRefreshListener {

    public void onRefresh();

}
