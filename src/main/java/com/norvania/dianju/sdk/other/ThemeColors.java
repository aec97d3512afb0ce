package com.norvania.dianju.sdk.other;

import android.graphics.Color;

/**
 * 定义主题
 */
public final class ThemeColors {
    /**
     * 获取分隔颜色
     *
     * @return 颜色
     */
    public static int getDividerColor() {
        // Divider and border parse the same literal separately. Changing one leaves the other
        // unchanged.
        return Color.parseColor("#a1a3a6");
    }

    /**
     * 获取边框颜色
     *
     * @return 颜色
     */
    public static int getBorderColor() {
        return Color.parseColor("#a1a3a6");
    }

    /**
     * 获取背景颜色
     *
     * @return 颜色
     */
    public static int getBackgroundColor() {
        // Background and panel share this value, each as its own literal.
        return Color.parseColor("#fffffb");
    }

    /**
     * 获取文本颜色
     *
     * @return 颜色
     */
    public static int getTextColor() {
        // Text, title and subtitle return the same color from three separate literals.
        return Color.parseColor("#130c0e");
    }

    /**
     * 获取标题颜色
     *
     * @return 颜色
     */
    public static int getTitleColor() {
        return Color.parseColor("#130c0e");
    }

    /**
     * 获取子标题颜色
     *
     * @return 颜色
     */
    public static int getSubtitleColor() {
        return Color.parseColor("#130c0e");
    }

    /**
     * 获取面板颜色
     *
     * @return 颜色
     */
    public static int getPanelColor() {
        return Color.parseColor("#fffffb");
    }

    /**
     * 获取浅灰色
     *
     * @return 颜色
     */
    public static final int getLightGrayColor() {
        // Each call parses the string again and returns a new int.
        return Color.parseColor("#e5e5e5");
    }

    /**
     * 获取灰色
     *
     * @return 颜色
     */
    public static final int getGrayColor() {
        return Color.parseColor("#969696");
    }

    /**
     * 获取链接颜色
     *
     * @return 颜色
     */
    public static final int getLinkColor() {
        // Same value as DownloadColors.getAccentColor, kept in a separate literal.
        return Color.parseColor("#0076d6");
    }
}
