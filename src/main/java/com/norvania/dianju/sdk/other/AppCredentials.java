package com.norvania.dianju.sdk.other;

/**
 * app凭证.
 */
public class AppCredentials {

    /**
     * app id.
     */
    @JsonField(name = "app_id")
    public String appId;

    /**
     * app key.
     */
    @JsonField(name = "app_key")
    public String appKey;

    /**
     * mac 地址.
     */
    @JsonField(name = "mac")
    public String mac;

    /**
     * IMEI.
     */
    @JsonField(name = "imei")
    public String imei;
}
