/*
 * Describes a GET request to ApiUrls.sampleBrandByNameApi, typed to GetSampleBrandByNameResponse,
 * that sends a company name and a brand name. It is the only request here whose constructor takes
 * an ApiRequestCallback instead of an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * File Description:解析公司名称
 */
public class GetSampleBrandByNameRequest extends BaseApiRequest<GetSampleBrandByNameResponse> {
    @Expose
    public String comName;//公司名称
    @Expose
    public String brandName;//原brandName

    public GetSampleBrandByNameRequest(ApiRequestCallback<GetSampleBrandByNameResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sampleBrandByNameApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
