/*
 * Handles the answer to a full-screen ad request by writing into the shared controller. onResponse
 * moves the first ad of the list into controller.currentAd, reports the fetch, loads the icon and
 * full-screen images, and keeps the full-screen image as PNG bytes. onSuccess sets controller
 * state 3 and calls onSucceed only when currentAd holds a loaded full-screen bitmap, and otherwise
 * sets state 4 with NO_AD_DATA. onResult and onError always set state 4 and hand the listener an
 * error code. While the controller's state is 5, onResponse and onSuccess change nothing.
 */
package com.norvania.dianju.sdk;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;

import com.norvania.dianju.sdk.other.AdListResponse;
import com.norvania.dianju.sdk.other.AdResponsePacket;
import com.norvania.dianju.sdk.other.DataParseException;
import com.norvania.dianju.sdk.other.ErrorCode;
import com.norvania.dianju.sdk.other.EventType;
import com.norvania.dianju.sdk.other.ImageLoader;
import com.norvania.dianju.sdk.other.ReportEvent;
import com.norvania.dianju.sdk.other.ReportManager;
import com.norvania.dianju.sdk.other.ResponseHandler;
import com.norvania.dianju.sdk.other.ResultCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class FullAdPrepareCallback extends ResponseHandler<AdListResponse> {

    /**
     * Shared with the caller: this callback writes its state and currentAd, and onSuccess reads
     * what onResponse stored there.
     */
    final FullAdController controller;

    /**
     * May be null; each notification below checks it first.
     */
    private final PrepareFullAdListener listener;

    private final Context context;

    FullAdPrepareCallback(FullAdController controller, PrepareFullAdListener listener, Context context) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Object onResponse(AdListResponse data, AdResponsePacket response) {
        ReportEvent event;
        // A null or empty list, or state 5, skips all loading, so onSuccess judges whatever
        // currentAd already held. remove(0) also takes the ad out of the response's own list.
        if (controller.state != 5 && data != null && data.list != null && !data.list.isEmpty()) {

            // 获取第一条广告.
            controller.currentAd = data.list.remove(0);

            // The fetch is reported as soon as an ad is taken, before either image is loaded.
            event = new ReportEvent(EventType.FETCH_FULL_AD.code, controller.currentAd.taskId, controller.currentAd.adId);
            ReportManager.getInstance().reportIfActive(context, event);

            // 加载广告应用图标图片.
            controller.currentAd.iconBitmap = ImageLoader.getInstance().loadBitmap(controller.currentAd.appIconUrl, true);

            // 加载全屏广告图片.
            controller.currentAd.adBitmap = ImageLoader.getInstance().loadBitmap(controller.currentAd.fullScreenUrl, true);
            // Only the full-screen image decides readiness; a null icon is allowed. The PNG bytes
            // and their length are what AdInfo.writeToParcel writes, so the image survives
            // parceling, and the quality value 100 has no effect on lossless PNG.
            if (controller.currentAd.adBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                controller.currentAd.adBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                controller.currentAd.adBitMapBytes = baos.toByteArray();
                controller.currentAd.adBitMapSize = controller.currentAd.adBitMapBytes.length;

                // The resource-download event is sent only when the full-screen image loaded.
                event = new ReportEvent(EventType.FULL_AD_RES_DOWNLOAD.code, controller.currentAd.taskId, controller.currentAd.adId);
                ReportManager.getInstance().reportIfActive(context, event);
            }
        }
        // The null returned here is the extra that onSuccess receives and does not read.
        return null;
    }

    /**
     * Every result code is treated as a failure: state 4 and RESPONSE_ERROR, whatever the code
     * says.
     */
    @Override
    public void onResult(AdListResponse packageData, AdResponsePacket response,
            ResultCode resultCode) {
        // 4: 出错.
        controller.state = 4;
        if (listener != null) {
            listener.onError(ErrorCode.RESPONSE_ERROR.code, ErrorCode.RESPONSE_ERROR.message);
        }
    }

    @Override
    public void onSuccess(AdListResponse packageData, AdResponsePacket response, Object extra) {
        // State 5 wins over a successful response: state and listener are left untouched.
        if (controller.state == 5) {
            return;
        }
        if (controller.currentAd != null && controller.currentAd.adBitmap != null) {
            // 3: 准备完成.
            controller.state = 3;
            if (listener != null) {
                listener.onSucceed();
            }
        } else {
            controller.state = 4;
            if (listener != null) {
                listener.onError(ErrorCode.NO_AD_DATA.code, ErrorCode.NO_AD_DATA.message);
            }
        }
    }

    /**
     * Types are tested in this order and the first match decides the code; any other exception
     * maps to UNKOWN.
     */
    @Override
    public void onError(Exception error) {
        controller.state = 4;
        if (listener != null) {
            if (error instanceof NetworkErrorException) {
                listener.onError(ErrorCode.NETWORK_DISCONNECTED.code, ErrorCode.NETWORK_DISCONNECTED.message);
            } else if (error instanceof DataParseException) {
                listener.onError(ErrorCode.PARSE_DATA_ERROR.code, ErrorCode.PARSE_DATA_ERROR.message);
            } else if (error instanceof IOException) {
                listener.onError(ErrorCode.NET_IO_ERROR.code, ErrorCode.NET_IO_ERROR.message);
            } else {
                listener.onError(ErrorCode.UNKOWN.code, ErrorCode.UNKOWN.message);
            }
        }
    }
}
