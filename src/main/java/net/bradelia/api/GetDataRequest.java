/*
 * Fetches common data with a parameterless GET to ApiUrls.commonDataApi; the reply,
 * GetDataResponse, pairs a data version with its value.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDataRequest extends BaseApiRequest<GetDataResponse> {

    /**
     * This is the only constructor, so a callback is always supplied to the base class.
     */
    public GetDataRequest(HttpCallback<GetDataResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.commonDataApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
