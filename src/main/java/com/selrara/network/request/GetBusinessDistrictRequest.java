/*
 * GET request to the business-district endpoint with an identity value. Its
 * GetBusinessDistrictResponse goes to the callback given to the constructor.
 */
package com.selrara.network.request;

import net.bradelia.api.GetBusinessDistrictResponse;
import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBusinessDistrictRequest extends BaseApiRequest<GetBusinessDistrictResponse> {

    public GetBusinessDistrictRequest(HttpCallback<GetBusinessDistrictResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.businessDistrictApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Expose
    public int identity;
}
