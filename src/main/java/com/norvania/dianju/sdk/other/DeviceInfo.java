package com.norvania.dianju.sdk.other;

/**
 * 设备信息.
 */
public class DeviceInfo extends BaseRequest {

    /**
     * 安卓系统版本.
     */
    @JsonField(name = "android_version")
    public String androidVersion;

    /**
     * 手机号码.
     */
    @JsonField(name = "phone_number")
    public String phoneNumber;

    /**
     * 国家.
     */
    @JsonField(name = "country")
    public String country;

    /**
     * 语言环境信息.
     */
    @JsonField(name = "language")
    public String language;

    /**
     * sim卡国际识别码.
     */
    @JsonField(name = "imsi")
    public String imsi;

    /**
     * 运营商名称.
     */
    @JsonField(name = "network_operator")
    public String networkOperator;

    /**
     * 设备品牌：小米、三星 .
     */
    @JsonField(name = "manufacturer")
    public String manufacturer;

    /**
     * 屏幕尺寸.
     */
    @JsonField(name = "screen_size")
    public String screenSize;

    /**
     * 屏幕像素密度.
     */
    @JsonField(name = "screen_density")
    public String screenDensity;

    /**
     * android id.
     */
    @JsonField(name = "android_id")
    public Integer sdkVersion;

    /**
     * sim 序列号.
     */
    @JsonField(name = "sim_serial_number")
    public String simSerialNumber;

    /**
     * 未知源, 1:开启，0：不开启.
     */
    @JsonField(name = "unknown_source")
    public String unknownSource;

    /**
     * 是否有root权限.
     */
    @JsonField(name = "has_root")
    public Integer hasRoot;
}
