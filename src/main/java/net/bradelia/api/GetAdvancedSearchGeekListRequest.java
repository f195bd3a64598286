/*
 * Sends a GET to ApiUrls.bossItemSearchApi with no filter fields declared here, and the reply
 * GetAdvancedSearchGeekListResponse holds the result bean plus texts for an empty result.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取增强版查询列表
 */
public class GetAdvancedSearchGeekListRequest extends BaseApiRequest<GetAdvancedSearchGeekListResponse> {
    public GetAdvancedSearchGeekListRequest(HttpCallback<GetAdvancedSearchGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossItemSearchApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
