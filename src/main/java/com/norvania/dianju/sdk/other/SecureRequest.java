package com.norvania.dianju.sdk.other;

/**
 * 需要加密的请求.
 */
public class SecureRequest extends BaseRequest {

    /**
     * 签名.
     */
    @JsonField(name = "sign")
    String sign;

    /**
     * 签名向量.
     */
    @JsonField(name = "sign_iv")
    String signIv;

    /**
     * public key.
     */
    @JsonField(name = "public_key")
    public String publicKey;

    /**
     * 设备id.
     */
    @JsonField(name = "client_id")
    public String clientId;

    /**
     * 是否获取设备标识.
     */
    @JsonField(name = "send_device_info")
    public Integer sendDeviceInfo;

    /**
     * 是否获取应用列表.
     */
    @JsonField(name = "send_app_list")
    public Integer sendAppList;

    /**
     * 报告额外事件.
     */
    @JsonField(name = "report_extra_event")
    public Integer reportExtraEvent;

    /**
     * 请求主体 加密字段.
     */
    @JsonField(name = "body")
    String body;

    /**
     * 构造函数.
     * 
     * @param sign 签名.
     * @param signIv 签名向量.
     */
    public SecureRequest(String sign, String signIv) {
        // sign and signIv are fixed here. body stays null until setBody is called.
        super();
        this.sign = sign;
        this.signIv = signIv;
    }

    /**
     * For the server's answer, which JsonSerializer fills.
     */
    SecureRequest() {
        this(null, null);
    }

    /**
     * Replaces any earlier body; the value is not checked.
     */
    public void setBody(String body) {
        this.body = body;
    }
}
