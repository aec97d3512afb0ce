/*
 * Maps between the numeric state kept on an ad and its constant; the numbers run 0 to 5 in
 * declaration order.
 */
package com.norvania.dianju.sdk.other;

/**
 * The values of AdInfo.state, each with the short label its action button shows.
 */
public enum DownloadState {

    IDLE(0, "下载"),
    PAUSED(1, "继续"),
    DOWNLOADING(2, "暂停"),
    DOWNLOADED(3, "安装"),
    FAILED(4, "失败"),
    INSTALLED(5, "打开");

    public final int state;

    public final String label;

    DownloadState(int state, String label) {
        this.state = state;
        this.label = label;
    }

    /**
     * An unknown value gives IDLE, as AppActionHandler starts a download for it.
     */
    public static DownloadState fromState(int state) {
        // Linear search over values(); fromState(3) gives DOWNLOADED and fromState(9) gives IDLE.
        for (DownloadState s : values()) {
            if (s.state == state) {
                return s;
            }
        }
        return IDLE;
    }
}
