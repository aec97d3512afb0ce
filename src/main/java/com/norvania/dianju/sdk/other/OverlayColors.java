/*
 * Parses the overlay color from its ARGB hex string on each call; BannerView paints its download
 * panel with it.
 */
package com.norvania.dianju.sdk.other;

import android.graphics.Color;

/**
 * 定义蒙层颜色
 */
public final class OverlayColors {

    /**
     * 获取蒙层颜色
     *
     * @return 颜色
     */
    public static int getOverlayColor() {
        return Color.parseColor("#55000000");
    }
}
