package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:BOSS相关信息列表请求
 */
public class GetRelatedGeekListRequest extends BaseApiRequest<GetRelatedGeekListResponse> {
    /**
     * Both ids are strings passed through unchanged to the related-info endpoint.
     */
    @a_2
    public String lid;

    @a_2
    public String securityId;


    public GetRelatedGeekListRequest(HttpCallback<GetRelatedGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossRelatedInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
