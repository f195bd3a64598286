/*
 * Collects share parameters as string key-value pairs. Each setter puts one fixed key and returns
 * the same builder, so calls can be chained, and build hands back the collected map. The
 * LinkedHashMap keeps keys in the order they were first set, and setting a key again replaces its
 * value without moving it.
 */
package com.mitera.bradelia.common.share;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 分享参数: 职位、牛人、期望、分享类型、securityId
 */
public class ShareParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ShareParamsBuilder newBuilder() {
        return new ShareParamsBuilder();
    }

    public ShareParamsBuilder jobId(String jobId) {
        params.put("jobId", jobId);
        return this;
    }

    public ShareParamsBuilder geekId(String geekId) {
        params.put("geekId", geekId);
        return this;
    }

    public ShareParamsBuilder expectId(String expectId) {
        params.put("expectId", expectId);
        return this;
    }

    public ShareParamsBuilder shareType(String shareType) {
        params.put("shareType", shareType);
        return this;
    }

    public ShareParamsBuilder securityId(String securityId) {
        params.put("securityId", securityId);
        return this;
    }

    /**
     * Returns the builder's own map rather than a copy, so setter calls made after build still
     * change the map the caller holds.
     */
    public Map<String, String> build() {
        return params;
    }
}
