/*
 * Callback the ad wall calls when the user leaves it from the first page through the header back
 * button.
 */
package com.norvania.dianju.sdk.other;

public interface WallCloseCallback {

    void close();
}
