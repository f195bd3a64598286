/*
 * A GET to the VIP state endpoint with a reply type of GetBossBlockVipStatusResponse; it can be
 * built with or without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取boss会员状态
 */

public class GetBossBlockVipStatusRequest extends BaseApiRequest<GetBossBlockVipStatusResponse> {
    /**
     * Passes no callback to the base class; the other constructor supplies one.
     */
    public GetBossBlockVipStatusRequest() {
    }

    public GetBossBlockVipStatusRequest(HttpCallback<GetBossBlockVipStatusResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipStateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
