/*
 * Queries an address by addressType and cityCode with a GET to ApiUrls.homeAddressQueryApi,
 * returned as GetGeekAddressResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekAddressRequest extends BaseApiRequest<GetGeekAddressResponse> {
    /**
     * Both parameters are primitive ints, so each is 0 unless the caller sets it.
     */
    @Expose
    public int addressType;

    @Expose
    public int cityCode;

    public GetGeekAddressRequest(HttpCallback<GetGeekAddressResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homeAddressQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
