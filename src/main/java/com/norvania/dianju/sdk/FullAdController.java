package com.norvania.dianju.sdk;

import com.norvania.dianju.sdk.other.AdInfo;

/**
 * Full-screen ad preparation state, set by FullAdPrepareCallback.
 */
class FullAdController {

    /**
     * 3: 准备完成, 4: 出错, 5: 已取消 (skip all fetching).
     */
    int state;

    /**
     * The prepared ad, with its image bytes filled for the Parcel.
     */
    AdInfo currentAd;
}
