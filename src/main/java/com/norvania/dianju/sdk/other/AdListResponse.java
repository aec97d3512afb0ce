package com.norvania.dianju.sdk.other;

import java.util.List;

/**
 * 获取广告对应响应.
 */
public class AdListResponse extends BaseRequest {

    /**
     * offset.
     */
    @JsonField(name = "offset")
    public Integer offset;

    /**
     * size.
     */
    @JsonField(name = "size")
    public Integer size;

    /**
     * count.
     */
    @JsonField(name = "count")
    public Integer count;

    /**
     * ad_type.
     */
    @JsonField(name = "ad_type")
    public Integer adType;

    /**
     * exclude_list， 该字段值为appid 串.
     */
    @JsonField(name = "exclude_list")
    public String excludeList;

    /**
     * 广告列表.
     */
    @JsonField(name = "list")
    public List<AdInfo> list;
}
