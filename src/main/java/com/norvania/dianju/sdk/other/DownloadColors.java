/*
 * Color values for the download UI: the getters parse their hex strings on each call, while the
 * two static fields are computed once when the class initializes.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Color;

/**
 * 定义安装按钮颜色
 */
public final class DownloadColors {

    /**
     * 获取分隔颜色
     */
    public static int getLineColor() {
        // This parses the same string as download_vertical_line.
        return Color.parseColor("#a1a3a6");
    }

    /**
     * 获取黑色
     */
    public static int getBlackColor() {
        return Color.BLACK;
    }

    /**
     * 获取白色
     */
    public static int getWhiteColor() {
        return Color.WHITE;
    }

    /**
     * 获取链接、强调色
     */
    public static int getAccentColor() {
        return Color.parseColor("#0076d6");
    }

    /**
     * 分割线
     */
    public static final int download_vertical_line = Color.parseColor("#a1a3a6");

    /**
     * 头部文字
     */
    public static final int header_headingtag = Color.WHITE;

    public static final int getDividerLightColor() {
        return Color.parseColor("#e5e5e5");
    }
}
