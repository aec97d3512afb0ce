package com.norvania.dianju.sdk.other;

import android.graphics.Color;

/**
 * 定义基础颜色
 */
public final class BasicColors {

    /**
     * 获取字体颜色
     *
     * @return 颜色
     */
    public static int getPrimaryTextColor() {
        // All three text getters return opaque black. Only the error color differs.
        return Color.BLACK;
    }

    /**
     * 获取次要文本颜色
     *
     * @return 颜色
     */
    public static int getSecondaryTextColor() {
        return Color.BLACK;
    }

    /**
     * 获取弱文本
     *
     * @return 颜色
     */
    public static int getHintTextColor() {
        return Color.BLACK;
    }

    /**
     * 获取错误颜色
     *
     * @return 颜色
     */
    public static int getErrorColor() {
        // Opaque red from the platform constant.
        return Color.RED;
    }
}
