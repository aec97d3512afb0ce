/*
 * Base for the request and record types, holding fields they all send under their JSON names.
 * fillCommonFields sets the mode from a device check and fills a fresh random interference string.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.os.Build;

import java.util.Random;

public class BaseRequest {

    /**
     * 运行模式，默认0.
     */
    @JsonField(name = "mode")
    int mode = 0;

    /**
     * 操作系统.
     */
    @JsonField(name = "os")
    int os = 1;

    /**
     * 设备型号.
     */
    @JsonField(name = "device_model")
    String deviceModel = Build.MODEL;

    /**
     * SDK 版本.
     */
    @JsonField(name = "version")
    String version;

    /**
     * 网络链接状态.
     */
    @JsonField(name = "network")
    int network;

    /**
     * 干扰字段.
     */
    @JsonField(name = "interference")
    String interference;

    /**
     * 填充公共字段.
     */
    public void fillCommonFields(Context context) {
        // Once mode is 1 it stays 1; from 0 it is checked again on every call.
        if (1 != mode) {
            mode = DeviceUtils.isEmulatorOrUnknownDevice(context) ? 1 : 0;
        }
        final int random = 10;
        // nextInt(9) gives 0 to 8, so the string is 10 to 18 characters long, new on each call.
        interference = DeviceUtils.randomString((new Random().nextInt(9) + random), true);
    }
}
