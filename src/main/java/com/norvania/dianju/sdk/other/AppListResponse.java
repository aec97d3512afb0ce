package com.norvania.dianju.sdk.other;

import java.util.List;

/**
 * app 列表响应.
 */
public class AppListResponse extends BaseRequest {

    /**
     * app info 列表.
     */
    @JsonField(name = "list")
    public List<AppInfo> list;
}
