/*
 * Builds a GET request to ApiUrls.businessDistrictApi that carries one identity value and delivers
 * a GetBusinessDistrictResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @说明: 获取商圈
 */
public class GetBusinessDistrictRequest extends BaseApiRequest<GetBusinessDistrictResponse> {

    /**
     * Defaults to 0 when the caller does not assign it.
     */
    @Expose
    public int identity;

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

}
