/*
 * Event codes used in reports, each carrying the same number as text in codeText. For the ad
 * events the hundreds follow the ad's life: requests 10 to 12, fetches 100s, resource downloads
 * 200s, displays 300s, display ends 400s, clicks 500s, browser open, load and close 600s to 800s,
 * detail opens 900s and closes 1000s. In those groups the last digit picks the ad kind: 0 banner,
 * 1 full screen, 2 recommendation wall, 3 wall app detail. App downloads use 1100 and 1200, and
 * installs use 1300 and 1400.
 */
package com.norvania.dianju.sdk.other;

public enum EventType {

    /**
     * 应用启动使用时长
     */
    APP_LAUNCH_DURATION(1, "1"),

    /**
     * 请求banner广告
     */
    REQUSET_BANNER_AD(10, "10"),

    /**
     * 请求全屏广告
     */
    REQUSET_FULL_AD(11, "11"),

    /**
     * 请求推荐墙优惠广告
     */
    REQUSET_WALL_AD(12, "12"),

    /**
     * 获取banner广告
     */
    FETCH_BANNER_AD(100, "100"),

    /**
     * 获取全屏广告
     */
    FETCH_FULL_AD(101, "101"),

    /**
     * 获取推荐墙优惠
     */
    FETCH_WALL_AD(102, "102"),

    /**
     * banner广告资源下载成功
     */
    BANNER_AD_RES_DOWNLOAD(200, "200"),

    /**
     * 全屏广告资源下载成功
     */
    FULL_AD_RES_DOWNLOAD(201, "201"),

    /**
     * banner广告显示
     */
    BANNER_DISPLAY(300, "300"),

    /**
     * 全屏广告显示
     */
    FULLSCREEN_DISPLAY(301, "301"),

    /**
     * banner广告显示结束，获取下一条即将显示的广告
     */
    BANNER_DISPLAY_END(400, "400"),

    /**
     * 全屏广告显示结束，获取下一条即将显示的广告
     */
    FULLSCREEN_DISPLAY_END(401, "401"),

    /**
     * 打开banner广告详情
     */
    BANNER_OPEN(900, "900"),

    /**
     * 打开全屏广告详情
     */
    FULLSCREEN_OPEN(901, "901"),

    /**
     * 打开推荐墙详情
     */
    WALL_OPEN(902, "902"),

    /**
     * 关闭banner广告详情
     */
    BANNER_CLOSED(1000, "1000"),

    /**
     * 关闭全屏广告详情
     */
    FULLSCREEN_CLOSED(1001, "1001"),

    /**
     * 关闭推荐墙详情
     */
    WALL_CLOSED(1002, "1002"),

    /**
     * banner广告广告点击
     */
    BANNER_CLICK(500, "500"),

    /**
     * 全屏广告广告点击
     */
    FULLSCREEN_CLICK(501, "501"),

    /**
     * 打开内部流量浏览器
     */
    BANNER_OPEN_BROWSER(600, "600"),

    /**
     * 打开内部流量浏览器
     */
    FULLSCREEN_OPEN_BROWSER(601, "601"),

    /**
     * Webview加载成功
     */
    BANNER_BROWSER_LOADED(700, "700"),

    /**
     * Webview加载成功
     */
    FULLSCREEN_BROWSER_LOADED(701, "701"),

    /**
     * 关闭内部浏览器
     */
    BANNER_BROWSER_CLOSE(800, "800"),

    /**
     * 关闭内部浏览器
     */
    FULLSCREEN_BROWSER_CLOSE(801, "801"),

    /**
     * 推荐墙应用详情页打开
     */
    APP_DETAIL_OPEN(903, "903"),

    /**
     * 推荐墙应用详情关闭
     */
    APP_DETAIL_CLOSE(1003, "1003"),

    /**
     * 下载应用开始
     */
    DOWNLOAD_APP_START(1100, "1100"),

    /**
     * 下载应用成功
     */
    DOWNLOAD_APP_COMPLETED(1200, "1200"),

    /**
     * 应用安装开始
     */
    APP_INSTALL_OPEN(1300, "1300"),

    /**
     * 应用安装完成
     */
    APP_INSTALL_COMPLETED(1400, "1400"),

    /**
     * 未知事件类型
     */
    UNKOWN(-1, "-1");

    /**
     * Passed to ReportEvent constructors, as AdDisplayEndTask does with
     * FULLSCREEN_DISPLAY_END.code.
     */
    public int code;

    /**
     * Text form of code; for every constant it equals the decimal digits of code, -1 included.
     */
    public String codeText;

    EventType(int code, String codeText) {
        this.code = code;
        this.codeText = codeText;
    }
}
