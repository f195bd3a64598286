/*
 * Builds a POST request for business areas around one point: the caller sets latitude and
 * longitude, the callback gets a GetBusinessAreaResponse, and the address comes from
 * ApiUrls.jobAreaAlternativeApi.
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
public class GetBusinessAreaRequest extends BaseApiRequest<GetBusinessAreaResponse> {

    /**
     * Both coordinates are doubles that stay 0.0 if never assigned.
     */
    @Expose
    public double latitude;
    @Expose
    public double longitude;


    public GetBusinessAreaRequest(HttpCallback<GetBusinessAreaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAreaAlternativeApi;
    }



    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
