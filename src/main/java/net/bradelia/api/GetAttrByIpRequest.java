/*
 * Sends a GET to ApiUrls.attributionByIpApi with no fields of its own, and the reply is typed as
 * GetAttrByIpResponse for the callback passed to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAttrByIpRequest extends BaseApiRequest<GetAttrByIpResponse> {

    public GetAttrByIpRequest(HttpCallback<GetAttrByIpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.attributionByIpApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
