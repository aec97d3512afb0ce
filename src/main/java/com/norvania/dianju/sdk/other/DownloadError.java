/*
 * Download error kinds, each pairing a numeric code with a user-facing message.
 */
package com.norvania.dianju.sdk.other;

/**
 * 错误状态
 */
public enum DownloadError {
    /*
    * 网络没打开
    */
    NETWORK_DISCONNECTED(6, "哎呀，网络没打开"),

    /*
     * 空间不足
     */
    NOT_ENOUGH_SPACE(4, "存储空间不足."),

    /*
    * 网络不给力(服务错误)
    */
    ERROR_SERVICE(1, "哎呀，网络不给力"),

    /*
    * 未知包大小
    * （下载文件异常）
   */
    UNKNOWN_TOTAL_SIZE(2, "下载文件异常。"),

    /*
    * 文件不完整
    */
    UNREADABLE_FILE_BLOCK(5, "下载文件异常，不完整。"),

    /*
    * 未知
    */
    UNKOWN(-1, "未知异常。");


    /**
     * 错误代码
     */
    public int code;

    /**
     * 错误描述
     */
    public String message;

    DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DownloadError fromCode(int code) {
        // Linear search over the declared values. Undeclared codes such as 0 or 3 map to UNKOWN,
        // as does -1 itself.
        for (DownloadError e : DownloadError.values()) {
            if (e.code == code) {
                return e;
            }
        }
        return UNKOWN;
    }
}
