/*
 * Callback passed to DianJuPlatform.prepareFullAd to hear the outcome of one preparation.
 */
package com.norvania.dianju.sdk;

/**
 * Told whether a full-screen ad was prepared; codes and messages come from ErrorCode.
 */
public interface PrepareFullAdListener {

    void onSucceed();

    void onError(int code, String message);
}
