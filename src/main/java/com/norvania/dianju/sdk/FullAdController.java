/*
 * Keeps the single full-screen ad through prepare and show. prepare sets state to 2 and hands the
 * controller to a FullAdPrepareCallback, which stores currentAd and sets the outcome. show
 * launches DianJuActivity with that ad and returns state to 0. Both methods are synchronized on
 * the controller, so the state checks and changes can't interleave.
 */
package com.norvania.dianju.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvania.dianju.sdk.execption.PrepareFinishedExecption;
import com.norvania.dianju.sdk.execption.PreparingExecption;
import com.norvania.dianju.sdk.execption.UnPreparedException;
import com.norvania.dianju.sdk.other.AdInfo;
import com.norvania.dianju.sdk.other.AdRequester;

/**
 * Full-screen ad preparation state, set by FullAdPrepareCallback.
 */
class FullAdController {

    /**
     * 0: 未准备, 2: 准备中, 3: 准备完成, 4: 出错, 5: 已取消 (skip all fetching).
     */
    int state;

    /**
     * The prepared ad, with its image bytes filled for the Parcel.
     */
    AdInfo currentAd;

    /**
     * Fetches one full-screen ad and its image; the listener hears when it is ready or why not.
     */
    synchronized void prepare(Context context, PrepareFullAdListener listener)
            throws PreparingExecption, PrepareFinishedExecption {
        if (state == 2) {
            throw new PreparingExecption("正在准备");
        }
        if (state == 3) {
            throw new PrepareFinishedExecption("不重复准备");
        }
        // state is set before the request goes out, so a second prepare during the fetch throws
        // PreparingExecption. States 0, 4 and 5 allow a new prepare.
        state = 2;
        AdRequester.getInstance().requestFullAd(context, new FullAdPrepareCallback(this, listener, context));
    }

    /**
     * Shows the prepared ad full screen; it is used up, so the next show needs a new prepare.
     */
    synchronized void show(Activity activity) throws UnPreparedException {
        if (state != 3) {
            throw new UnPreparedException("未准备");
        }
        Intent intent = new Intent(activity, DianJuActivity.class);
        intent.putExtra(DianJuActivity.KEY_ACTION, DianJuActivity.ACTION_FULLSCREEN);
        intent.putExtra("com.norvania.dianju.extra.adDetailInfo", currentAd);
        activity.startActivity(intent);
        // Back to 0, so another show throws until a new prepare succeeds.
        state = 0;
    }
}
