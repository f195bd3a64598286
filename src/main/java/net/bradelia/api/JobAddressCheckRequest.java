/*
 * Request object for the job address check: a caller fills address and poiType, and the two
 * overrides give the base request its endpoint, ApiUrls.jobAddressCheckApi, and send it as a POST,
 * with the result typed as JobAddressCheckResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Description：获取关键词是否地址检查
 */
public class JobAddressCheckRequest extends BaseApiRequest<JobAddressCheckResponse> {

    @Expose
    public String address;
    @Expose
    public String poiType;

    public JobAddressCheckRequest(HttpCallback<JobAddressCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAddressCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
