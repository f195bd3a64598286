/*
 * Parameterless GET for the search card list. The reply is GeekSearchCardResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekSearchCardRequest extends BaseApiRequest<GeekSearchCardResponse> {


    public GeekSearchCardRequest(HttpCallback<GeekSearchCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchCardListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
