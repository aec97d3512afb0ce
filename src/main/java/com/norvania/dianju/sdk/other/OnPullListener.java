/*
 * Callback with separate argument-free hooks for downward and upward pulls.
 */
package com.norvania.dianju.sdk.other;

public interface OnPullListener {

    void onPullDown();

    void onPullUp();

}
