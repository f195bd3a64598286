/*
 * Describes a GET request to ApiUrls.bossRelatedInfoApi, typed to GetRelatedGeekListResponse, that
 * carries two exposed string parameters, lid and securityId. Its only constructor takes an
 * HttpCallback and passes it to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:BOSS相关信息列表请求
 */
public class GetRelatedGeekListRequest extends BaseApiRequest<GetRelatedGeekListResponse> {
    @Expose
    public String lid;

    @Expose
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
